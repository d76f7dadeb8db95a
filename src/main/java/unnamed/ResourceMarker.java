/*
 * Marker annotation instance whose annotationType reports Marker.
 */
package unnamed;

public final class ResourceMarker implements Marker {
    @Override
    public Class<? extends java.lang.annotation.Annotation> annotationType() {
        return Marker.class;
    }
}
