/*
 * A small multi-role object whose kind selects its behaviour in each interface method. Those
 * methods are a no-op reset, an identity float mapping, a switch that binds a listener, a
 * dependency provider for Firebase components, and a reflective lookup of optional extractor
 * constructors. The constructors store only kind: some fix it at 17, 18, 8 or 9, and others copy
 * an int argument. None of their other arguments is kept.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.extractor.Extractor;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Lazy;
import com.google.firebase.components.Qualified;
import java.util.concurrent.Executors;

public final class ComponentFactory implements ResetHook, ObjectHandler, FloatMapper, DependencyFactory {

    /**
     * Chooses the branch in bind, provideDependency and createExtractorConstructor. The same value
     * is read separately by each method.
     */
    public final int kind;

    /** The shared scheduler, made on first use. */
    public static final Lazy<ScheduledExecutorService> SCHEDULER = new Lazy<>(Executors::newSingleThreadScheduledExecutor);

    public ComponentFactory(EventSource player, int nowUs, long elapsedUs, long durationUs) {
        this.kind = 17;
    }

    public ComponentFactory(EventSource player, long durationUs) {
        this.kind = 18;
    }

    public ComponentFactory(EventSource handler, LoadEventInfo operation, MediaLoadData sql, int sqlIndex) {
        // Here kind is taken from the last argument, not from a fixed code.
        this.kind = sqlIndex;
    }

    /** An input-format-changed event of a renderer; kind picks the audio or video listener call. */
    public ComponentFactory(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, androidx.media3.common.Format format, androidx.media3.exoplayer.DecoderReuseEvaluation evaluation, int kind) {
        this.kind = kind;
    }

    public ComponentFactory(EventSource player, boolean isActive) {
        this.kind = 8;
    }

    public ComponentFactory(EventSource handler, Object obj, int victim) {
        this.kind = victim;
    }

    public ComponentFactory(EventSource handler, String str, long elapsedUs, long durationUs) {
        this.kind = 9;
    }

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void reset() {
    }

    @Override
    public float passThrough(float x) {
        return x;
    }

    @Override
    public void bind(Object arg) {
        // The cast throws ClassCastException for an object that is not a listener. Every case then
        // calls getClass, which throws NullPointerException on a null listener and otherwise has
        // no further effect.
        AnalyticsListener item = (AnalyticsListener) arg;
        switch (this.kind) {
            case 0:
                item.getClass();
                break;
            case 1:
                item.getClass();
                break;
            case 2:
                item.getClass();
                break;
            case 3:
                item.getClass();
                break;
            case 4:
                item.getClass();
                break;
            case 5:
                item.getClass();
                break;
            case 6:
                item.getClass();
                break;
            case 7:
                item.getClass();
                break;
            case 8:
                item.getClass();
                break;
            case 9:
                item.getClass();
                break;
            case 10:
                item.getClass();
                break;
            case 11:
                item.getClass();
                break;
            case 12:
                item.getClass();
                break;
            case 13:
                item.getClass();
                break;
            case 14:
                item.getClass();
                break;
            case 15:
                item.getClass();
                break;
            case 16:
                item.getClass();
                break;
            case 17:
                item.getClass();
                break;
            case 18:
                item.getClass();
                break;
            case 19:
                item.getClass();
                break;
            case 20:
                item.getClass();
                break;
            case 21:
                item.getClass();
                break;
            default:
                item.getClass();
                break;
        }
    }

    @Override
    public Object provideDependency(ComponentContainer container) {
        switch (this.kind) {
            case 25:
                // Collects the set of every unqualified LibraryVersion registered in the
                // container.
                Set versions = container.setOf(Qualified.unqualified(LibraryVersion.class));
                // Creates the shared MultiTypeDelegate lazily. The read outside the lock skips
                // locking once the instance exists, and the second read inside the lock stops two
                // threads that both saw null from each creating one.
                MultiTypeDelegate delegate = MultiTypeDelegate.instance;
                if (delegate == null) {
                    synchronized (MultiTypeDelegate.class) {
                        delegate = MultiTypeDelegate.instance;
                        if (delegate == null) {
                            delegate = new MultiTypeDelegate(0);
                            MultiTypeDelegate.instance = delegate;
                        }
                    }
                }
                return new UserAgentPublisher(versions, delegate);
        }
        // Every kind other than 25 gets the same single-thread scheduled executor, which the Lazy
        // creates on its first get.
        return (ScheduledExecutorService) SCHEDULER.get();
    }

    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Any kind other than 23 loads the MIDI extractor's no-argument constructor. A missing
        // class propagates ClassNotFoundException to the caller.
        if (this.kind != 23) {
            return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
        // Kind 23 calls the FLAC library's static isAvailable through reflection. Only a Boolean
        // TRUE result returns the constructor that takes one int; any other result returns null.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(new Class[]{Integer.TYPE});
        }
        return null;
    }
}
