package unnamed;

import java.util.Map;

/** The result of measuring a layout: its size, alignment lines, and how to place its children. */
public interface TextLayout {
    /**
     * A raw Map, so keys and values are untyped and callers must cast.
     */
    Map getAttributes();

    int getWidth();

    void prepare();

    int getLineCount();

    ChildLayoutFunction getLayoutFunction();
}
