/*
 * Mutable holder for one Transformer, null until it is assigned.
 */
package unnamed;

public final class ResultHandlerHolder {
  public Transformer handler;
}
