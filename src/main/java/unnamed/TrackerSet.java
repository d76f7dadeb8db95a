/*
 * Wraps one list, items, which different methods read in different ways. Offer and poll treat it
 * as a max-heap of ints, applyTrackers as TrackerItem objects, and getCues returns it whole.
 * parseCaptions reads caption service descriptors from a byte payload and returns either this list
 * or a new list of formats. The constructor decides what the list holds: a given list, seven
 * tracker wrappers built from a TrackerBundle, or an empty ArrayList.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TrackerSet implements Tracker {

   public final List items;

   public TrackerSet(List list) {
      this.items = list;
   }

   public TrackerSet(TrackerBundle trackers) {
      super();
      zX.m(trackers, "trackers");
      // The network tracker backs four of the seven items: twice through TrackerWrapper with
      // different kinds, and once each through ChainTracker and TimeTracker.
      List list = fg0.G(
         new TrackerItem[]{
            new TrackerWrapper(trackers.chargingTracker, 0),
            new TrackerWrapper(trackers.batteryTracker),
            new TrackerWrapper(trackers.storageTracker, 4),
            new TrackerWrapper(trackers.networkTracker, 2),
            new TrackerWrapper(trackers.networkTracker, 3),
            new ChainTracker(trackers.networkTracker),
            new TimeTracker(trackers.networkTracker)
         }
      );
      this.items = list;
   }

   public TrackerSet() {
      super();
      ArrayList list = new ArrayList();
      this.items = list;
   }

   /**
    * Only the root and the last slot are checked for an equal value, so a duplicate sitting
    * elsewhere in the heap is still added.
    */
   public void offer(int element) {
      List heap = this.items;
      if (!heap.isEmpty()) {
         if (((Number)heap.get(0)).intValue() == element) {
            return;
         }

         if (((Number)heap.get(heap.size() - 1)).intValue() == element) {
            return;
         }
      }

      int index = heap.size();
      heap.add(element);

      // Sift the new element up the max-heap.
      while(index > 0) {
         // This is the parent of a zero-based index. For index 4, (5 >>> 1) - 1 gives 1; for index
         // 2, (3 >>> 1) - 1 gives 0.
         int parentIndex = (index + 1 >>> 1) - 1;
         int parentValue = ((Number)heap.get(parentIndex)).intValue();
         if (element <= parentValue) {
            break;
         }

         heap.set(index, parentValue);
         index = parentIndex;
      }

      heap.set(index, element);
   }

   @Override
   public int indexFor(long characterOffsetUs) {
      byte result;
      if (characterOffsetUs < 0L) {
         result = 0;
      } else {
         result = -1;
      }

      return result;
   }

   public boolean applyTrackers(Filter filter) {
      ArrayList matched = new ArrayList();
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         Object next = iterator.next();
         Object candidate = next;
         TrackerItem item = (TrackerItem)candidate;
         item.getClass();
         // An item is kept when it applies to the filter and its tracker's current state counts as
         // constrained.
         if (item.appliesTo(filter) && item.isConstrained(item.tracker.getState())) {
            matched.add(candidate);
         }
      }

      if (!matched.isEmpty()) {
         Scheduler scheduler = Scheduler.get();
         int level = Metrics.LEVEL;
         CollectionUtils.joinToString(matched, null, null, null, Comparator2.DESCRIBE, 31);
         scheduler.getClass();
      }

      // Returns true only when no item matched.
      return matched.isEmpty();
   }

   public List parseCaptions(OffersCallback format) {
      BitReader reader = new BitReader((byte[])format.payload);
      List result = this.items;

      // Each descriptor is a tag byte, a length byte and a body. The reader then jumps to the end
      // of the body, so unknown tags and unread bytes are skipped.
      while(reader.bytesLeft() > 0) {
         int descriptorTag = reader.readUnsignedByte();
         int descriptorLength = reader.readUnsignedByte();
         int nextPosition = reader.position + descriptorLength;
         if (descriptorTag == 134) {
            // Each tag 134 descriptor starts a fresh list, so the last one wins. With no such
            // descriptor, the original items list is returned.
            result = new ArrayList();
            int serviceCount = reader.readUnsignedByte() & 31;

            for(int i = 0; i < serviceCount; ++i) {
               String language = reader.readString(3, StandardCharsets.UTF_8);
               int serviceFlags = reader.readUnsignedByte();
               boolean isDigital;
               // Example: a flags byte of 133 has bit 128 set, so it is CEA-708 on channel 133 &
               // 63 = 5. Without that bit it is CEA-608 on channel 1.
               if ((serviceFlags & 128) != 0) {
                  isDigital = true;
               } else {
                  isDigital = false;
               }

               String mimeType;
               int channel;
               if (isDigital) {
                  mimeType = "application/cea-708";
                  channel = serviceFlags & 63;
               } else {
                  mimeType = "application/cea-608";
                  channel = 1;
               }

               byte flags = (byte)reader.readUnsignedByte();
               reader.skipBytes(1);
               List initializationData;
               if (isDigital) {
                  boolean flagSet;
                  if ((flags & 64) != 0) {
                     flagSet = true;
                  } else {
                     flagSet = false;
                  }

                  byte[] bytes = Constants2.bytes;
                  // For CEA-708 the initialization data is a single byte: 1 when bit 64 of the
                  // second flags byte is set, otherwise 0.
                  initializationData = Collections.singletonList(flagSet ? new byte[]{1} : new byte[]{0});
               } else {
                  initializationData = null;
               }

               FormatBuilder builder = new FormatBuilder();
               builder.sampleMimeType = d90.l(mimeType);
               builder.language = new LanguageInfo(language);
               builder.accessibilityChannel = channel;
               builder.initializationData = initializationData;
               result.add(new FormatWrapper(builder));
            }
         }

         reader.setPosition(nextPosition);
      }

      return result;
   }

   public int poll() {
      List heap = this.items;
      int size = heap.size();
      boolean nonEmpty = true;
      if (size <= 0) {
         nonEmpty = false;
      }

      if (nonEmpty) {
         // Example: [9, 9, 5] returns 9. The first pass gives [5, 9], which sifts to [9, 5]; the
         // second pass leaves [5], and the loop stops because 5 differs from 9.
         int top = ((Number)heap.get(0)).intValue();

         // Remove every copy of the top value, sifting the replacement down each time.
         drain:
         while(!heap.isEmpty() && ((Number)heap.get(0)).intValue() == top) {
            heap.set(0, CollectionUtils.last(heap));
            heap.remove(heap.size() - 1);
            int count = heap.size();
            // Slots from half onward are leaves, so a sift that reaches them is finished.
            int half = heap.size() >>> 1;
            int index = 0;

            while(true) {
               if (index >= half) {
                  continue drain;
               }

               int parentValue = ((Number)heap.get(index)).intValue();
               int rightIndex = (index + 1) * 2;
               int leftIndex = rightIndex - 1;
               int leftValue = ((Number)heap.get(leftIndex)).intValue();
               int childValue = leftValue;
               int childIndex = leftIndex;
               // The right child exists only when its index is below the shrunken size, and the
               // larger of the two children is chosen.
               if (rightIndex < count) {
                  int rightValue = ((Number)heap.get(rightIndex)).intValue();
                  if (rightValue > leftValue) {
                     childValue = rightValue;
                     childIndex = rightIndex;
                  }
               }

               if (childValue <= parentValue) {
                  break;
               }

               heap.set(index, childValue);
               heap.set(childIndex, parentValue);
               index = childIndex;
            }
         }

         return top;
      } else {
         // An empty heap takes the failure path with the message "Set is empty" instead of
         // returning a value.
         CoroutineUtils.fail("Set is empty");
         throw null;
      }
   }

   @Override
   public long getDurationUs(int localTime) {
      boolean isFirst;
      if (localTime == 0) {
         isFirst = true;
      } else {
         isFirst = false;
      }

      rN0.t(isFirst);
      return 0L;
   }

   @Override
   public List getCues(long timeUs) {
      List cues;
      // Any non-negative time yields the whole items list, and a negative time yields an empty
      // list.
      if (timeUs >= 0L) {
         cues = this.items;
      } else {
         cues = Collections.emptyList();
      }

      return cues;
   }

   @Override
   public int getWindowCount() {
      return 1;
   }
}
