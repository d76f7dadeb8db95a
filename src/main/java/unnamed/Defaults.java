package unnamed;

public abstract class Defaults {
    /**
     * A single shared serializer built from the default configuration.
     */
    public static final ValueSerializer defaultSerializer = new ValueSerializer(SerializerConfig.DEFAULT);

    /** The shared default a provider hands out (DataSourceHelper.get). */
    public static final ValueSerializer INSTANCE = defaultSerializer;
}
