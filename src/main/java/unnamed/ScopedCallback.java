/*
 * Interface that extends i20 and adds no members.
 */
package unnamed;

public interface ScopedCallback extends i20
{
}
