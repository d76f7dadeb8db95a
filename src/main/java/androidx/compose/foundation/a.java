package androidx.compose.foundation;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.SolidColor;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class a {
    public static Modifier a(Modifier modifier, Brush brush) {
        // Either a brush or a color is passed; the other slot stays 0L or null.
        return BackgroundKt.background(modifier, brush, RectangleShapeKt.getRectangleShape(), 1.0f);
    }

    public static Modifier b(Modifier modifier, long color) {
        return BackgroundKt.background(modifier, solidColor(color), RectangleShapeKt.getRectangleShape(), 1.0f);
    }

    // SolidColor's constructor takes a Compose Color, a value class Java cannot name, so it is
    // reached through its public JVM constructor (packed color, marker).
    private static Brush solidColor(long color) {
        try {
            return SolidColor.class.getConstructor(long.class, DefaultConstructorMarker.class).newInstance(color, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
