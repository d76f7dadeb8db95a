/*
 * Marker interface that adds no members to ViewStateSource.
 */
package unnamed;

public interface RenderStateSource extends ViewStateSource {}
