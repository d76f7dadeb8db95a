package androidx.compose.foundation;

import unnamed.Brush;
import unnamed.Modifier;
import unnamed.StateBase;

public abstract class a {
    public static Modifier a(Modifier modifier, Brush brush) {
        // Either a brush or a color is passed; the other slot stays 0L or null.
        return modifier.then(new BackgroundElement(0L, brush, 1.0f, StateBase.DEFAULT, 1));
    }

    public static Modifier b(Modifier modifier, long color) {
        return modifier.then(new BackgroundElement(color, null, 1.0f, StateBase.DEFAULT, 2));
    }
}
