/*
 * Exposes rr.a under the shared name DEFAULTS through an interface constant.
 */
package unnamed;

public interface ConstantsHolder
{
    public static final rr DEFAULTS = rr.a;
}
