/*
 * Acts as a Gson type adapter factory that supplies an ExclusionTypeAdapter for anonymous and
 * local classes and returns null for other types so Gson asks the next factory. The shared
 * INSTANCE has empty strategy lists, so for it the strategy checks pass without effect and only
 * the class test decides.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This type adapter factory skips anonymous and local classes.
 */
public final class Excluder implements TypeAdapterFactory, Cloneable {

    public static final Excluder INSTANCE;

    public List serializationStrategies;
    public List deserializationStrategies;

    static {
        Excluder that = new Excluder();
        that.serializationStrategies = Collections.emptyList();
        that.deserializationStrategies = Collections.emptyList();
        INSTANCE = that;

    }

    /**
     * True only for a non-enum, non-static class that is anonymous or local; an enum constant with
     * its own body is anonymous but assignable to Enum, so it is not matched.
     */
    public static boolean isAnonymousOrLocal(Class clazz) {
        return !Enum.class.isAssignableFrom(clazz)
                && (clazz.getModifiers() & Modifier.STATIC) == 0
                && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    @Override
    public final TypeAdapter create(Gson context, TypeToken typeToken) {

        // One class test sets both directions, so such a class is skipped for serialization and
        // deserialization alike.
        boolean skipSerialize = isAnonymousOrLocal(typeToken.getRawType());
        boolean skipDeserialize = skipSerialize;

        if (!skipSerialize) {
            checkStrategies(true);
            skipSerialize = false;
        }

        if (!skipDeserialize) {
            checkStrategies(false);
            skipDeserialize = false;
        }

        // Returning null tells Gson this factory does not handle the type.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        // The adapter takes the deserialize flag before the serialize flag, the reverse of how
        // they are computed here.
        return new ExclusionTypeAdapter(this, skipDeserialize, skipSerialize, context, typeToken);
    }

    /**
     * The flag picks the serialization list when true and the deserialization list when false; an
     * empty list returns at once.
     */
    public final void checkStrategies(boolean whatsitcalled) {
        Iterator it = (whatsitcalled ? serializationStrategies : deserializationStrategies).iterator();
        if (it.hasNext()) {
            FragmentUtilsKt.throwIfNotNull(it.next());
            throw null;
        }
    }

    @Override
    public final Object clone() {
        try {
            return (Excluder) super.clone();
        } catch (CloneNotSupportedException var2) {
            throw new AssertionError(var2);
        }
    }
}
