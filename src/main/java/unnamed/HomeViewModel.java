package unnamed;

import androidx.lifecycle.ViewModel;

/** Keeps the last home sections built (and the data key they were built for) across re-creation. */
public final class HomeViewModel extends ViewModel {
    public String key;
    public HomeData data;
}
