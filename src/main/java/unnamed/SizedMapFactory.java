/*
 * Creates hash maps presized through Guava so that eight entries fit without resizing.
 */
package unnamed;

import com.google.common.collect.Maps;
import java.util.Map;

public final class SizedMapFactory extends MapFactory {
   public final int size;

   public SizedMapFactory() {
      this.size = 8;
   }

   @Override
   public final Map createMap() {
      return Maps.newHashMapWithExpectedSize(this.size);
   }
}
