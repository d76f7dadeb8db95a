package unnamed;

/** Where a GL shader stage gets the GL objects (framebuffers, textures) it draws with. */
public interface GlObjectsSource {
}
