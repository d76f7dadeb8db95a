package unnamed;

/** Makes the renderers of a PlaybackController session. */
public interface RendererFactory {
}
