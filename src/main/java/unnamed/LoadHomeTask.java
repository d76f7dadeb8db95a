package unnamed;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

/**
 * Builds the home sections off the main thread, then applies them on it, unless a newer build
 * was started meanwhile (its generation moved on) or the screen went away.
 */
public final class LoadHomeTask implements Runnable {
    public final HomeFragment fragment;
    public final ArrayList products;
    public final ArrayList popularity;
    public final ArrayList categories;
    public final long now;
    public final int generation;
    public final String key;

    public LoadHomeTask(HomeFragment fragment, ArrayList products, ArrayList popularity, ArrayList categories,
                        long now, int generation, String key) {
        this.fragment = fragment;
        this.products = products;
        this.popularity = popularity;
        this.categories = categories;
        this.now = now;
        this.generation = generation;
        this.key = key;
    }

    @Override
    public void run() {
        // Runs on the background thread, so no view or fragment state is touched here.
        HomeData data = ProductUtils.buildHomeData(products, popularity, categories, now);
        // Results are applied on the main thread, where views and the view model may be used.
        fragment.mainHandler.post(() -> {
            HomeFragment home = fragment;
            // A newer load has moved loadGeneration on, so this stale result is dropped. A
            // detached fragment or a destroyed view has nothing to apply to.
            if (generation != home.loadGeneration || !home.isAdded() || home.getView() == null) {
                return;
            }
            HomeViewModel vm = new ViewModelProvider(home).get(HomeViewModel.class);
            // Saved in the view model so the built data outlasts recreation of the fragment.
            vm.key = key;
            vm.data = data;
            // Recorded before applying, so the fragment knows which build its views show.
            home.appliedGeneration = generation;
            home.applyHomeData(data);
        });
    }
}
