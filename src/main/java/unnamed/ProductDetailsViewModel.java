package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * State of the product details screen that survives recreation: whether the description is
 * expanded ("description_expanded") and the media page shown ("media_page").
 */
public final class ProductDetailsViewModel extends ViewModel {
    public final SavedStateStore savedState;

    public ProductDetailsViewModel(SavedStateHandle handle) {
        // A SavedStateHandle survives recreation and process death, so the expanded state and the
        // page come back.
        this.savedState = new SavedStateStore(handle);
    }
}
