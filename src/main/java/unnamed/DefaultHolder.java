/*
 * Holds one static LoginCallback instance shared as a default value.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final LoginCallback defaultValue = new LoginCallback(6);
}
