/*
 * Writes a ClientMetrics object into an EncodingContext as four named fields: window,
 * logSourceMetrics, globalMetrics and appNamespace. Their descriptors are built once in the static
 * block, each tagged with its field number 1 to 4, and shared through the single INSTANCE. encode
 * adds the fields in tag order, handing each value to the context.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MetricsEncoder implements ConfigurableEncoder {
    public static final MetricsEncoder INSTANCE = new MetricsEncoder();
    public static final FieldInfo windowDescriptor;
    public static final FieldInfo logSourceMetricsDescriptor;
    public static final FieldInfo globalMetricsDescriptor;
    public static final FieldInfo appNamespaceDescriptor;

    static {
        // Each descriptor's property map is keyed by Reserved.class and holds the field's tag, and
        // it is wrapped as unmodifiable so the shared descriptors cannot be changed.
        HashMap windowProperties = StringUtils.newPropertyMap(Reserved.class, new FieldTag(1));
        windowDescriptor = new FieldInfo("window", StringUtils.unmodifiableMap(windowProperties));
        HashMap logSourceMetricsProperties = StringUtils.newPropertyMap(Reserved.class, new FieldTag(2));
        logSourceMetricsDescriptor = new FieldInfo("logSourceMetrics", StringUtils.unmodifiableMap(logSourceMetricsProperties));
        HashMap globalMetricsProperties = StringUtils.newPropertyMap(Reserved.class, new FieldTag(3));
        globalMetricsDescriptor = new FieldInfo("globalMetrics", StringUtils.unmodifiableMap(globalMetricsProperties));
        HashMap appNamespaceProperties = StringUtils.newPropertyMap(Reserved.class, new FieldTag(4));
        appNamespaceDescriptor = new FieldInfo("appNamespace", StringUtils.unmodifiableMap(appNamespaceProperties));
    }

    /**
     * The casts assume a ClientMetrics value and an EncodingContext; any other types throw
     * ClassCastException before anything is written.
     */
    @Override // unnamed.ConfigurableEncoder
    public final void encode(Object value, Object dataEncoderContext) throws IOException {
        ClientMetrics clientMetrics = (ClientMetrics) value;
        EncodingContext context = (EncodingContext) dataEncoderContext;
        TimeWindow window = clientMetrics.window;
        context.add(windowDescriptor, window);
        context.add(logSourceMetricsDescriptor, clientMetrics.logSourceMetrics);
        context.add(globalMetricsDescriptor, clientMetrics.globalMetrics);
        context.add(appNamespaceDescriptor, clientMetrics.appNamespace);
    }
}
