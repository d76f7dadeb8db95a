package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Subscribes an observer to live data for as long as the binding lives; returns the observer. */
public final class LiveDataBinder {
    public Observer<Object> bind(LiveData<Object> liveData, Observer<Object> observer) {
        // observeForever ignores lifecycles. The caller must remove the returned observer, or it
        // keeps receiving values and stays referenced.
        liveData.observeForever(observer);
        return observer;
    }
}
