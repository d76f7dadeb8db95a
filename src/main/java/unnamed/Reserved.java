/*
 * Marker annotation type declaring no members and no explicit retention.
 */
package unnamed;

public @interface Reserved {}
