package unnamed;

/** What a loaded stream tells about seeking: d whether it can seek, b whether it may still change. */
public interface Vw0 {
    boolean b();

    boolean d();
}
