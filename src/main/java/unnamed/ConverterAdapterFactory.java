/*
 * Supplies body converters for HTTP calls. converterFor offers one only for RequestBody subtypes.
 * getConverter picks a response converter for ResponseBody, for Void, and for Kotlin's Unit while
 * that class can be loaded. A null from either method means the type is not handled here.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.Unit;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ConverterAdapterFactory extends TypeConverterFactory {
    public boolean unitSupported;

    @Override
    public final Converter converterFor(Type type) {
        // Only types whose raw type is a RequestBody get a converter. Others return null,
        // meaning not handled here.
        if (RequestBody.class.isAssignableFrom(DrawableFactory.getRawType(type))) {
            return AppHelper.KIND_2;
        }
        return null;
    }

    @Override
    public final Converter getConverter(Type type,
                                           Annotation[] annotationArr,
                                           RestClient restClient) {
        if (type == ResponseBody.class) {
            // A ResponseBody parameter carrying the AnnotationType annotation gets the
            // nullable-body converter; otherwise it gets the plain one.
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
                // If Unit cannot be loaded at runtime, the flag is turned off so later calls skip
                // the Unit check.
                this.unitSupported = false;
            }
        }
        return null;
    }
}
