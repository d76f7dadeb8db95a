package unnamed;

import android.view.View;

import java.util.List;

/**
 * The server's category stats for the home screen. Kind 0 (opening the all-categories sheet)
 * shows the sheet with them, or with stats counted on the device when the request failed. Kind 1
 * (the background refresh) keeps them and redraws the category hero.
 */
public final class ResultCallback implements CategoryStatsListener {
   public final HomeFragment owner;
   public final int kind;

   public ResultCallback(HomeFragment owner) {
      this(owner, 0);
   }

   public ResultCallback(HomeFragment owner, int kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public final void finish() {
      HomeFragment fragment = this.owner;
      fragment.categoryStatsLoading = false;
      if(this.kind == 1) {
         return;
      }
      if(fragment.isAdded() && fragment.getView() != null) {
         View loadingBar = fragment.loadingBar;
         if(loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
         }

         fragment.showAllCategoriesDialog(fragment.buildCategoryStatsFromItems());
      }

   }

   @Override
   public final void onResult(List stats) {
      HomeFragment fragment = this.owner;
      fragment.categoryStatsLoading = false;
      if(this.kind == 1) {
         fragment.categoryStats = HomeFragment.buildCategoryStats(stats);
         fragment.lastCategoryStatsMillis = System.currentTimeMillis();
         if(fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshCategoryHero();
         }
         return;
      }
      if(fragment.isAdded() && fragment.getView() != null) {
         View loadingBar = fragment.loadingBar;
         if(loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
         }

         fragment.categoryStats = HomeFragment.buildCategoryStats(stats);
         // The timestamp records when the cached stats were fetched.
         fragment.lastCategoryStatsMillis = System.currentTimeMillis();
         fragment.showAllCategoriesDialog(fragment.categoryStats);
      }

   }
}
