/*
 * Read-only collection view over the values of an IntCountMap. Size and contains ask the map, and
 * iteration walks the map's nodes starting from its root.
 */
package unnamed;

import java.util.Iterator;

// Values view backed by an IntCountMap.
public final class IntMapValues extends BaseCollection {

   public final IntCountMap map;

   public IntMapValues(IntCountMap map) {
      this.map = map;
   }

   @Override
   public final int size() {
      IntCountMap map = this.map;
      // If no map was given, getClass throws a NullPointerException here.
      map.getClass();
      return map.size;
   }

   @Override
   public final boolean contains(Object value) {
      return this.map.containsValue(value);
   }

   @Override
   public final Iterator iterator() {
      MapNode rootNode = this.map.root;
      IteratorSlot[] iteratorSlots = new IteratorSlot[8];
      for(int i = 0; i < 8; i++) {
         iteratorSlots[i] = new SlotState(2);
      }

      return new MapIterator(rootNode, iteratorSlots);
   }
}
