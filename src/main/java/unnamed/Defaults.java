package unnamed;

public abstract class Defaults {
    /**
     * A single shared serializer built from the default configuration.
     */
    public static final ValueSerializer defaultSerializer = new ValueSerializer(SerializerConfig.DEFAULT);
}
