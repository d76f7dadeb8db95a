package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** HTTP POST of the service method; value is the path relative to the base URL. */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Fh0 {
    /**
     * Kept at run time (RUNTIME retention), so the path can be read from the method by reflection.
     */
    String value() default "";
}
