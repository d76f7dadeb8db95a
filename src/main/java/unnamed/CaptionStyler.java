/*
 * Builds caption text line by line as Android spannables, tracking italic, underline, foreground
 * and background runs by their start offsets in a shared buffer, where -1 means the run is closed.
 * Callers feed characters through append and switch attributes through setStyle and setColors.
 * Closing a run commits it as a span on the buffer, and a new run opens at the buffer's current
 * length. A newline freezes the buffer into a SpannableString via toSpannable, which also spans
 * still-open runs to the end, and pushes it onto lines. reset clears lines and buffer and restores
 * the starting values.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

/**
 * Renders decoded caption text into styled Spannables using Android Spans.
 */
public final class CaptionStyler {

    /**
     * Color por defecto del texto (blanco opaco)
     */
    public static final int DEFAULT_FG = makeColor(2, 2, 2, 0);
    /**
     * Color por defecto de fondo (negro opaco)
     */
    public static final int DEFAULT_BG = makeColor(0, 0, 0, 0);
    public static final int[] COLOR_MAP_FG = {0, 0, 0, 0, 0, 2, 0};
    public static final int[] COLOR_MAP_BG = {0, 0, 0, 0, 0, 0, 2};
    public static final int[] COLOR_MAP_ALPHA = {
            3, 3, 3, 3, 3, 3, 1
    };
    public static final boolean[] BLINK_FLAGS = {false, false, false, true, true, true, false};
    /**
     * Seven-entry lookup tables indexed in parallel. Color entries come from makeColor, so
     * makeColor(0, 0, 0, 3) in BG_PALETTE slots 1 and 4 is fully transparent black, while the
     * other slots hold DEFAULT_BG.
     */
    public static final int[] BG_PALETTE = {DEFAULT_BG, makeColor(0, 0, 0, 3), DEFAULT_BG, DEFAULT_BG,
            makeColor(0, 0, 0, 3), DEFAULT_BG, DEFAULT_BG};
    public static final int[] FG_PALETTE = {0, 1, 2, 3, 4, 3, 4};
    public static final int[] BG_ROWS = {0, 0, 0, 0, 0, 3, 3};
    /**
     * Same pattern as BG_PALETTE, except the transparent black entries sit in slots 5 and 6.
     */
    public static final int[] DEFAULT_ROWS = {DEFAULT_BG, DEFAULT_BG, DEFAULT_BG, DEFAULT_BG, DEFAULT_BG,
            makeColor(0, 0, 0, 3), makeColor(0, 0, 0, 3)};
    /**
     * Líneas de texto terminadas.
     */
    public final ArrayList lines;
    /**
     * SpannableStringBuilder para la línea actual de entrada.
     */
    public final SpannableStringBuilder buffer;
    /**
     * Número de líneas en "lines".
     */
    public int lineCount;
    public boolean bold;
    public boolean italic;
    public int fgColor;
    public int bgColor;
    /**
     * Posiciones iniciales de las capas de atributos del buffer.
     */
    public int italicStart;
    public int underlineStart;
    public int fgStart;
    public int bgStart;
    public int fgMode;
    public boolean blink;
    public int column;
    public int row;
    public int indent;
    /**
     * Cap read by append. With the default of 15, at most 14 finished lines remain after each
     * newline.
     */
    public int maxLines;
    public int scrollOffset;
    public int cursorStart;
    public int cursorEnd;
    public int defaultBg;

    /**
     * lines and buffer must exist before reset runs, because reset clears both of them.
     */
    public CaptionStyler() {
        this.lines = new ArrayList<>();
        this.buffer = new SpannableStringBuilder();
        reset();
    }

    /**
     * Each of red, green and blue becomes 255 when above 1 and 0 otherwise, so 0 and 1 both give
     * 0, and 2 and 3 both give 255. Opacity 0 or 1 gives alpha 255, 2 gives 127 and 3 gives 0.
     * Example: makeColor(2, 2, 2, 0) is opaque white and makeColor(0, 0, 0, 3) is fully
     * transparent black.
     */
    public static int makeColor(int red, int green, int blue, int opacity) {
        int alpha;
        Assertions.checkElementIndex(red, 4);
        Assertions.checkElementIndex(green, 4);
        Assertions.checkElementIndex(blue, 4);
        Assertions.checkElementIndex(opacity, 4);
        if (opacity == 0 || opacity == 1) {
            alpha = 255;
        } else if (opacity == 2) {
            alpha = 127;
        } else if (opacity != 3) {
            alpha = 255;
        } else {
            alpha = 0;
        }
        return Color.argb(alpha, red > 1 ? 255 : 0, green > 1 ? 255 : 0, blue > 1 ? 255 : 0);
    }

    /**
     * Añade un caracter Unicode al buffer.
     * '\n' corta la línea actual.
     */
    public final void append(char c) {
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        if (c == '\n') {
            ArrayList arrayList = this.lines;
            // The line is frozen before clear(), because toSpannable reads both the buffer text
            // and the open run starts.
            arrayList.add(toSpannable());
            spannableStringBuilder.clear();
            // Open runs carry over to the next line: their start moves to offset 0 of the emptied
            // buffer, while closed runs stay at -1.
            int start = this.italicStart;
            if (start != -1) {
                this.italicStart = 0;
            }
            if (this.underlineStart != -1) {
                this.underlineStart = 0;
            }
            if (this.fgStart != -1) {
                this.fgStart = 0;
            }
            if (this.bgStart != -1) {
                this.bgStart = 0;
            }
            // Drops the oldest lines until the count is below both maxLines and 15. Example:
            // maxLines 3 with 3 lines after the add removes one line, leaving 2.
            while (arrayList.size() >= this.maxLines || arrayList.size() >= 15) {
                arrayList.remove(0);
            }
            this.lineCount = arrayList.size();
            return;
        }
        spannableStringBuilder.append(c);
    }

    /**
     * Devuelve el buffer actual (sin terminar) como una Spannable.
     */
    public final SpannableString toSpannable() {
        // Works on a copy, so the open-run spans added below go only to the snapshot and the
        // buffer's open runs can keep growing.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.buffer);
        int length = spannableStringBuilder.length();
        // An empty buffer gets no spans. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and StyleSpan(2) is
        // italic, matching the spans committed in setStyle and setColors.
        if (length > 0) {
            if (this.italicStart != -1) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.italicStart, length, 33);
            }
            if (this.underlineStart != -1) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.underlineStart, length, 33);
            }
            if (this.fgStart != -1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.fgColor), this.fgStart, length, 33);
            }
            if (this.bgStart != -1) {
                spannableStringBuilder.setSpan(new BackgroundColorSpan(this.bgColor), this.bgStart, length, 33);
            }
        }
        return new SpannableString(spannableStringBuilder);
    }

    /**
     * Limpia todo el estado.
     */
    public final void reset() {
        this.lines.clear();
        this.buffer.clear();
        // All four run starts begin at -1, so nothing is open until setStyle or setColors opens a
        // run.
        this.italicStart = -1;
        this.underlineStart = -1;
        this.fgStart = -1;
        this.bgStart = -1;
        this.lineCount = 0;
        this.bold = false;
        this.italic = false;
        this.fgMode = 4;
        this.blink = false;
        this.column = 0;
        this.row = 0;
        this.indent = 0;
        // 15 matches the hard cap that append also applies.
        this.maxLines = 15;
        this.scrollOffset = 0;
        this.cursorStart = 0;
        this.cursorEnd = 0;
        int background = DEFAULT_BG;
        this.defaultBg = background;
        this.fgColor = DEFAULT_FG;
        this.bgColor = background;
    }

    /**
     * Aplica o cierra el estilo cursiva y/o subrayado en la posición actual.
     */
    public final void setStyle(boolean italicOn, boolean underlineOn) {
        int currentItalicStart = this.italicStart;
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        // Italic run: if it is open and now off, a StyleSpan is committed from its start to the
        // current end and the run closes. If it is closed and now on, it opens at the current end.
        // Otherwise the start is untouched, so repeating "on" keeps the original start. Example:
        // with buffer "ab", setStyle(true, false) opens italic at 2; after appending "cd",
        // setStyle(false, false) spans [2, 4).
        if (currentItalicStart != -1) {
            if (!italicOn) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.italicStart, spannableStringBuilder.length(), 33);
                this.italicStart = -1;
            }
        } else if (italicOn) {
            this.italicStart = spannableStringBuilder.length();
        }
        // Underline follows the same open/close rule. The early returns only skip the opening
        // branch.
        int currentUnderlineStart = this.underlineStart;
        if (currentUnderlineStart != -1) {
            if (!underlineOn) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), currentUnderlineStart, spannableStringBuilder.length(), 33);
                this.underlineStart = -1;
                return;
            }
            return;
        }
        if (underlineOn) {
            this.underlineStart = spannableStringBuilder.length();
        }
    }

    /**
     * Cambiar la configuración de foreground/background.
     */
    public final void setColors(int foreground, int background) {
        int currentFgStart = this.fgStart;
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        // If a foreground run is open and the color changes, the old color is committed as a span
        // up to the current end.
        if (currentFgStart != -1) {
            int currentFg = this.fgColor;
            if (currentFg != foreground) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(currentFg), this.fgStart, spannableStringBuilder.length(), 33);
            }
        }
        // A non-default foreground opens a run at the current end with that color. Passing
        // DEFAULT_FG opens nothing here.
        if (foreground != DEFAULT_FG) {
            this.fgStart = spannableStringBuilder.length();
            this.fgColor = foreground;
        }
        int currentBgStart = this.bgStart;
        // Background goes through the same steps, compared against DEFAULT_BG.
        if (currentBgStart != -1) {
            int currentBg = this.bgColor;
            if (currentBg != background) {
                spannableStringBuilder.setSpan(new BackgroundColorSpan(currentBg), currentBgStart, spannableStringBuilder.length(), 33);
            }
        }
        if (background != DEFAULT_BG) {
            this.bgStart = spannableStringBuilder.length();
            this.bgColor = background;
        }
    }
}
