package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class TypeConverterFactory {

    // No converter by default; subclasses may provide one.
    public Converter converterFor(Type type) {
        return null;
    }

    /**
     * Returns the converter for a type given its annotations.
     */
    public abstract Converter getConverter(Type type, Annotation[] annotations, RestClient adapterBuilder);

}
