package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ConverterAdapterFactory extends TypeConverterFactory {
    public boolean unitSupported;

    @Override
    public final Converter getConverter(Type type) {
        // Only types whose raw type is a ResultWrapper get a converter. Others return null,
        // meaning not handled here.
        if (ResultWrapper.class.isAssignableFrom(DrawableFactory.getRawType(type))) {
            return AppHelper.KIND_2;
        }
        return null;
    }

    @Override
    public final Converter createConverter(Type type,
                                           Annotation[] annotationArr,
                                           GsonContext gsonContext) {
        if (type == ResponseBody2.class) {
            // The annotation selects the nullable body converter.
            return DrawableFactory.hasAnnotation(annotationArr, AnnotationType.class) ? SnapshotPolicies.NULLABLE_BODY : SignatureLookup.PLAIN_BODY;
        }
        if (type == Void.class) {
            return VoidConverter.INSTANCE;
        }
        if (this.unitSupported) {
            try {
                if (type == Unit.class) {
                    return UnitConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError e) {
                this.unitSupported = false;
            }
        }
        return null;
    }
}
