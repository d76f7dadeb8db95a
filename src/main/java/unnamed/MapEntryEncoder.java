/*
 * Encoder whose behaviour is picked by kind. Kind 1 writes a Map.Entry into the encoding context
 * as two fields, its key and its value. Kind 0 and every other kind reject the value with an
 * EncodingException that names its class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ConfigurableEncoder {
   public final int kind;

   public MapEntryEncoder(int kind) {
      this.kind = kind;
   }

   @Override
   public final void encode(Object value, Object target) throws IOException {
      switch(this.kind) {
      case 0:
         EncodingContext missingContext = (EncodingContext)target;
         // A null value fails with NullPointerException before the message is built.
         throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
      case 1:
         Map.Entry entry = (Map.Entry)value;
         EncodingContext entryContext = (EncodingContext)target;
         entryContext.add(MapEntryFields.KEY, entry.getKey());
         entryContext.add(MapEntryFields.VALUE, entry.getValue());
         break;
      default:
         EncodingContext fallbackContext = (EncodingContext)target;
         throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
      }
   }
}
