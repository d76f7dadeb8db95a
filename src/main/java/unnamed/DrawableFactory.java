package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Small static helpers (types and annotations of the request layer, and others). */
public final class DrawableFactory {
    /** Marks "no segment" where a queue segment or its closed marker is expected. */
    public static final Object NO_SEGMENT = new kotlinx.coroutines.internal.Symbol("NO_SEGMENT");
    private DrawableFactory() {}

    /** The class behind a type: {@code List} for {@code List<String>}, {@code Object} for a type variable. */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof GenericArrayType) {
            // A zero-length array yields the array class, e.g. List<String>[] gives List[].class.
            return java.lang.reflect.Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        // A type variable's bounds are not consulted; it always maps to Object.
        if (type instanceof TypeVariable) return Object.class;
        // A wildcard maps to its first upper bound: "? extends Number" gives Number, "? super
        // Integer" gives Object.
        if (type instanceof WildcardType) return getRawType(((WildcardType) type).getUpperBounds()[0]);
        // Any other Type implementation is rejected.
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    /** Whether one of the annotations is of the given type. */
    public static boolean hasAnnotation(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) return true;
        }
        return false;
    }

    /** Whether a parameter index is the given one. */
    public static boolean matchesIndex(int index, int expected) {
        return index == expected;
    }

    public static boolean sameParam(int index, int expected) {
        return index == expected;
    }

    /** The value in lower case (ASCII only), or null for null. */
    public static String normalize(String value) {
        // Ascii.toLowerCase changes only A to Z, so the result does not depend on the device
        // locale, unlike String.toLowerCase().
        return value == null ? null : com.google.common.base.Ascii.toLowerCase(value);
    }
}
