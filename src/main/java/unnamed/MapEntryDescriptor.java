package unnamed;

/** Describes the entries of a protobuf map field: key type, value type and the default value. */
public final class MapEntryDescriptor {
    public final WireFieldType keyType;
    public final WireFieldType valueType;
    /**
     * The default for the entry's value field.
     */
    public final Object defaultValue;

    public MapEntryDescriptor(WireFieldType keyType, WireFieldType valueType, Object defaultValue) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
