package unnamed;

import android.view.View;

import java.util.List;

public final class ResultCallback implements CategoryStatsListener {
   public final HomeFragment owner;

   public ResultCallback(HomeFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void finish() {
      HomeFragment fragment = this.owner;
      fragment.categoryStatsLoading = false;
      if(fragment.isFragmentActive() && fragment.rootView != null) {
         View loadingBar = fragment.loadingBar;
         if(loadingBar != null) {
            loadingBar.setVisibility(8);
         }

         fragment.showAllCategoriesDialog(fragment.buildCategoryStatsFromItems());
      }

   }

   @Override
   public final void onResult(List stats) {
      HomeFragment fragment = this.owner;
      fragment.categoryStatsLoading = false;
      if(fragment.isFragmentActive() && fragment.rootView != null) {
         View loadingBar = fragment.loadingBar;
         if(loadingBar != null) {
            loadingBar.setVisibility(8);
         }

         fragment.categoryStats = HomeFragment.buildCategoryStats(stats);
         // The timestamp records when the cached stats were fetched.
         fragment.lastCategoryStatsMillis = System.currentTimeMillis();
         fragment.showAllCategoriesDialog(fragment.categoryStats);
      }

   }
}
