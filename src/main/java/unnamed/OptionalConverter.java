/*
 * Builds a converter for Optional response types by getting the client's converter for the type
 * argument and wrapping each of its results.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

/** Response converter for {@code Optional<T>}: the next converter reads T, an empty body gives empty. */
public final class OptionalConverter extends TypeConverterFactory {
    public static final OptionalConverter INSTANCE = new OptionalConverter();

    @Override
    public Converter getConverter(Type type, Annotation[] annotations, RestClient adapterBuilder) {
        // A type that is not Optional, or a raw Optional with no type argument, gets null: this
        // factory declines it.
        if (DrawableFactory.getRawType(type) != Optional.class || !(type instanceof ParameterizedType)) {
            return null;
        }
        Type inner = ((ParameterizedType) type).getActualTypeArguments()[0];
        Converter delegate = adapterBuilder.responseBodyConverter(this, inner, annotations);
        // A null from the inner converter becomes Optional.empty().
        return value -> Optional.ofNullable(delegate.convert(value));
    }
}
