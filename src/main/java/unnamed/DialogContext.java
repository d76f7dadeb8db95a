package unnamed;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

/** A dialog host with the live state it renders and the callbacks told when it renders. */
public class DialogContext implements DialogOwner {
    public final LiveData<Object> liveData;
    /**
     * Starts empty. The list is the same instance callers add to and remove from.
     */
    public final ArrayList<Object> listeners = new ArrayList<>();

    public DialogContext(LiveData<Object> liveData) {
        this.liveData = liveData;
    }
}
