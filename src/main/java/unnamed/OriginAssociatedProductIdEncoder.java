/*
 * Encodes an OriginInfo by writing its single originAssociatedProductId value under a fixed field
 * key. The encoder keeps no state, so the one shared INSTANCE serves every call.
 */
package unnamed;

import java.io.IOException;

public final class OriginAssociatedProductIdEncoder implements ConfigurableEncoder {
    public static final OriginAssociatedProductIdEncoder INSTANCE = new OriginAssociatedProductIdEncoder();
    public static final FieldInfo ORIGIN_ASSOCIATED_PRODUCT_ID_KEY = FieldInfo.of("originAssociatedProductId");

    @Override
    public final void encode(Object in, Object out) throws IOException {
        // Both arguments are cast without checks, so a caller must pass an OriginInfo and an
        // EncodingContext.
        OriginInfo object = (OriginInfo) in;
        EncodingContext objectEncoderContext = (EncodingContext) out;
        objectEncoderContext.add(ORIGIN_ASSOCIATED_PRODUCT_ID_KEY, ((OriginInfoValue) object).originAssociatedProductId);
    }
}
