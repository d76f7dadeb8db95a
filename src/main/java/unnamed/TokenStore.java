package unnamed;

import java.util.ArrayDeque;

/**
 * Two roles under one name. A transport's two ends, dispatcher and listener, that a
 * DispatchRunnable hands its request to. And the frame hand-over between two GL shader stages:
 * frames from the producing stage wait here until the consuming stage says it has room.
 */
public final class TokenStore {
    /** Marks the end of the input stream in the queue of waiting frames. */
    private static final long END_OF_STREAM = Long.MIN_VALUE;

    public Object dispatcher;
    public Object listener;

    public final GlObjectsSource objectsSource;
    public final ShaderStage consumer;
    public final GlTaskExecutor taskExecutor;
    /**
     * Each entry is {frame, presentation time}. The end marker has a null frame.
     */
    private final ArrayDeque<Object[]> availableFrames = new ArrayDeque<>();
    /**
     * Room the consumer announced that no frame has used yet. It is above zero only while no
     * frames wait.
     */
    private int consumerCapacity;

    public TokenStore(GlObjectsSource objectsSource, ShaderStage consumer, GlTaskExecutor taskExecutor) {
        this.objectsSource = objectsSource;
        this.consumer = consumer;
        this.taskExecutor = taskExecutor;
    }

    /** The consumer can take one more frame: the oldest waiting frame goes, else the room is kept. */
    public void readyForInput() {
        Object[] pending = availableFrames.poll();
        if (pending == null) {
            consumerCapacity++;
            return;
        }
        TextureFrame frame = (TextureFrame) pending[0];
        long presentationTimeUs = (Long) pending[1];
        taskExecutor.submit(() -> consumer.queueInputFrame(objectsSource, frame, presentationTimeUs), false);
        Object[] next = availableFrames.peek();
        // The end marker needs no room, so it follows the last frame at once. E.g. with A, B and
        // the end waiting, the second call sends B and then the end.
        if (next != null && (Long) next[1] == END_OF_STREAM) {
            taskExecutor.submit(consumer::signalEndOfCurrentInputStream, false);
            availableFrames.remove();
        }
    }

    /** Drops the waiting frames and the consumer's announced room. */
    public void flush() {
        // Room announced before the flush is forgotten, so the consumer must announce it again.
        consumerCapacity = 0;
        availableFrames.clear();
    }

    public void queueFrame(TextureFrame frame, long presentationTimeUs) {
        // Frames are handed on in arrival order, either straight away or through the queue.
        if (consumerCapacity > 0) {
            taskExecutor.submit(() -> consumer.queueInputFrame(objectsSource, frame, presentationTimeUs), false);
            consumerCapacity--;
        } else {
            availableFrames.add(new Object[] {frame, presentationTimeUs});
        }
    }

    /** The end is passed on after the frames still waiting, or at once when none wait. */
    public void endOfStream() {
        if (!availableFrames.isEmpty()) {
            // A real frame stamped Long.MIN_VALUE would be read as this marker.
            availableFrames.add(new Object[] {null, END_OF_STREAM});
        } else {
            // Signalled even when no room was announced.
            taskExecutor.submit(consumer::signalEndOfCurrentInputStream, false);
        }
    }
}
