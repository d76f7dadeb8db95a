package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The parameter is one part of a multipart body (a MultipartBody.Part when the name is empty). */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Ci0 {
    /**
     * A non-empty value names the part. An empty value means the parameter is already a whole
     * part.
     */
    String value() default "";
}
