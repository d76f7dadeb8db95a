/*
 * Holds one value and is both a ValueSink that returns it for any media source and an analytics
 * event that only casts its listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ValueHolder2 implements ValueSink, ListenerSet.Event<Object> {
    public final Object value;

    /**
     * The event time and time are not stored.
     */
    public ValueHolder2(AnalyticsListener.EventTime valueFactory, Object obj, long time) {
        this.value = obj;
    }

    public ValueHolder2(Object value) {
        this.value = value;
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    @Override
    public Object resolve(MediaSource source) {
        // The source is ignored; every call returns the same stored value.
        return this.value;
    }
}
