/*
 * Holds one shared map-entry descriptor, built once at class load, pairing string keys with
 * message values whose default is the default ValueMessage instance.
 */
package unnamed;

public abstract class FieldDescriptors {

    public static final MapEntryDescriptor descriptor;

    static {
        StringFieldType c = WireFieldType.STRING;
        MessageFieldType d = WireFieldType.MESSAGE;
        ValueMessage defaultValue = ValueMessage.getDefaultInstance();
        descriptor = new MapEntryDescriptor(c, d, defaultValue);
    }
}
