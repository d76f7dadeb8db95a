/*
 * Reports a width, a height and a density as plain ints.
 */
package unnamed;

public interface DimensionsProvider {

  int getWidth();

  int getHeight();

  int getDensity();
}
