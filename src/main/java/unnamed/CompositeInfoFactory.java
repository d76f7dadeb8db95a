/*
 * Order in factories decides which factory answers when more than one supports a type.
 */
package unnamed;

/** Asks several message-info factories in turn; the first that supports a type answers. */
public final class CompositeInfoFactory implements InfoFactory {
    /**
     * Must be set before either method runs, since both iterate it.
     */
    public InfoFactory[] factories;

    @Override
    public boolean isSupported(Class<?> messageType) {
        for (InfoFactory factory : factories) {
            if (factory.isSupported(messageType)) return true;
        }
        return false;
    }

    @Override
    public Object messageInfoFor(Class<?> messageType) {
        for (InfoFactory factory : factories) {
            if (factory.isSupported(messageType)) return factory.messageInfoFor(messageType);
        }
        // Reached when no factory supports the type, which includes an empty array.
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}
