/*
 * Callback receiving a timestamp with a float array per frame, plus clear().
 */
package unnamed;

public interface FrameCallback2 {
    void onFrame(long time, float[] values);

    void clear();
}
