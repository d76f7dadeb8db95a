package unnamed;

import java.util.Set;

/**
 * A WebVTT "::cue" style rule: its selector (id, tag, classes, voice) and its declarations. The
 * tri-state and unit fields hold -1 when unset, 1 when set.
 */
public final class CueStyle {
    public String id;
    public String tag;
    /**
     * Turned into an array for the library style, so it must not be null.
     */
    public Set<String> classes;
    public String voice;
    public String fontFamily;
    public int fontColor;
    /**
     * fontColor counts only when hasFontColor is true; backgroundColor likewise.
     */
    public boolean hasFontColor;
    public int backgroundColor;
    public boolean hasBackgroundColor;
    public int lineThrough;
    public int underline;
    public int bold;
    public int italic;
    public int fontSizeUnit;
    public float fontSize;
    public int rubyPosition;
    public boolean combineUpright;
}
