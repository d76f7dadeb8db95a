/*
 * Holds one shared TouchActionResolver built from DefaultValues.DEFAULT_POINTERS and a null second
 * argument.
 */
package unnamed;

public abstract class DefaultsHolder {

    public static final TouchActionResolver DEFAULT_CONFIG = new TouchActionResolver(DefaultValues.DEFAULT_POINTERS, null);

}
