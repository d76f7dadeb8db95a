/*
 * Parses one WebVTT cue by handing it to media3's WebvttCueParser. It rebuilds the block head, an
 * optional id line and the matched timing line, in front of the reader's unread bytes. The library
 * parses that copy, and the reader is then advanced by only the bytes consumed past the head. The
 * cue style rules are converted to WebvttCssStyle objects on every call.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.text.webvtt.WebvttCssStyle;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;
import androidx.media3.extractor.text.webvtt.WebvttCueParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses one WebVTT cue block: its timing line, settings and text, styled by the rules. */
public final class CueBlockParser {
    public static final Pattern TIMING_PATTERN = WebvttCueParser.CUE_HEADER_PATTERN;

    private CueBlockParser() {
    }

    /**
     * The cue whose timing line the matcher matched (with its id, or null), reading the text
     * lines that follow from the reader, up to the blank line that ends the block.
     */
    public static ParsedCue parseCue(String id, Matcher timing, BitReader reader, List styles) {
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        // The head is re-encoded from strings, so its length in UTF-8 bytes, not chars, is what
        // gets subtracted afterwards.
        byte[] head = ((id == null ? "" : id + "\n") + timing.group(0) + "\n").getBytes(StandardCharsets.UTF_8);
        block.write(head, 0, head.length);
        // Copies every remaining byte; the parser's final position then shows how much of it the
        // cue used.
        block.write(reader.data, reader.position, reader.bytesLeft());
        ParsableByteArray input = new ParsableByteArray(block.toByteArray());
        WebvttCueInfo info = WebvttCueParser.parseCue(input, toCssStyles(styles));
        // Example: a 30-byte head and a parser position of 80 move the reader forward by 50;
        // Math.max stops the reader moving backwards if parsing stopped inside the head.
        reader.setPosition(reader.position + Math.max(0, input.getPosition() - head.length));
        // An unparseable cue gives null info, and so a null result.
        return info == null ? null : new ParsedCue(info.cue, info.startTimeUs, info.endTimeUs);
    }

    private static List<WebvttCssStyle> toCssStyles(List styles) {
        List<WebvttCssStyle> result = new ArrayList<>();
        for (Object item : styles) {
            CueStyle style = (CueStyle) item;
            WebvttCssStyle css = new WebvttCssStyle();
            css.setTargetId(style.id);
            css.setTargetTagName(style.tag);
            css.setTargetClasses(style.classes.toArray(new String[0]));
            css.setTargetVoice(style.voice);
            css.setFontFamily(style.fontFamily);
            // Colours and flags are set only when the rule set them, so unset values keep the
            // WebvttCssStyle defaults.
            if (style.hasFontColor) css.setFontColor(style.fontColor);
            if (style.hasBackgroundColor) css.setBackgroundColor(style.backgroundColor);
            if (style.lineThrough == 1) css.setLinethrough(true);
            if (style.underline == 1) css.setUnderline(true);
            if (style.bold == 1) css.setBold(true);
            if (style.italic == 1) css.setItalic(true);
            // A unit of -1 means no size was given; the unit and size are always set together.
            if (style.fontSizeUnit != -1) {
                css.setFontSizeUnit(style.fontSizeUnit);
                css.setFontSize(style.fontSize);
            }
            if (style.rubyPosition != -1) css.setRubyPosition(style.rubyPosition);
            css.setCombineUpright(style.combineUpright);
            result.add(css);
        }
        return result;
    }
}
