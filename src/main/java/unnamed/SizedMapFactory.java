package unnamed;

import java.util.Map;

/**
 * Creates maps with a fixed size hint of 8.
 */
public final class SizedMapFactory extends CategoryLabels {
   public final int size;

   public SizedMapFactory() {
      this.size = 8;
   }

   @Override
   public final Map createMap() {
      return SizedMaps.create(this.size);
   }
}
