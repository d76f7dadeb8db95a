package unnamed;

/** A serializer built from its settings (Defaults.defaultSerializer uses SerializerConfig.DEFAULT). */
public final class ValueSerializer {
    /**
     * Final: a serializer keeps the settings it was built with.
     */
    public final SerializerConfig config;

    public ValueSerializer(SerializerConfig config) {
        this.config = config;
    }
}
