package unnamed;

/** The resource a ResourceKey stands for. */
public interface KeyResource {
}
