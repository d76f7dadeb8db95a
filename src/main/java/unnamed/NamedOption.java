package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation kept at runtime that carries one string value, readable through reflection.
 */
@Retention(value=RetentionPolicy.RUNTIME)
public @interface NamedOption {

    public String value() default "";
}
