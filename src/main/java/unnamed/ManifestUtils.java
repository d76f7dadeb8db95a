package unnamed;

public abstract class ManifestUtils {
    /**
     * The part of manifest from positionMs on, at most durationMs long (the start clamped to the
     * manifest, the end when clampEnd), for loading from a seek point.
     */
    public static Manifest trim(Manifest manifest, long positionMs, long durationMs, Object reference,
            boolean clampStart, boolean clampEnd) {
        long start = clampStart ? Math.max(manifest.startMs, positionMs) : positionMs;
        long end = start + durationMs;
        long manifestEnd = manifest.startMs + manifest.durationMs;
        // Example: manifest 0 to 30000 ms, start 0, duration 50000 ms: end clamps to 30000.
        if (clampEnd && manifest.durationMs > 0 && end > manifestEnd) {
            end = manifestEnd;
        }
        // Periods pass through whole; a negative span becomes 0.
        return new Manifest(manifest.periods, start, Math.max(0L, end - start));
    }
}
