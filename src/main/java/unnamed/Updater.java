package unnamed;

import kotlin.jvm.functions.Function2;

/** Writes a value on the composer's current node, when inserting or when the value changed. */
public final class Updater {
    public static void set(Composer composer, Function2 setter, Object value) {
        // changed(value) is evaluated first, so it is recorded even while inserting.
        if (composer.changed(value) || composer.inserting) {
            setter.invoke(composer.currentNode, value);
        }
    }
}
