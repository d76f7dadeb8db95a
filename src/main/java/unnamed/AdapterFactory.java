package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Creates type adapters for {@code type}.
 */
public abstract class AdapterFactory {
  /**
   * Returns a ValueConverter for the given type and its annotations.
   */
  public abstract ValueConverter createAdapter(Type type, Annotation[] annotations);
}
