package unnamed;

import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

/**
 * Daily post-credit data for the post-history screen: keeps the days by date, shows the balance
 * and countdown, and regroups the list once the history page is in. Responses of an older
 * request generation are dropped.
 */
public final class CreditDailyCallback implements RequestCallback {
    public final PostHistoryActivity activity;
    public final int generation;

    public CreditDailyCallback(PostHistoryActivity activity, int generation) {
        this.activity = activity;
        this.generation = generation;
    }

    @Override
    public void onResult(Object result) {
        // A finished screen or a newer request makes this answer stale, and it then changes
        // nothing, not even the user's balance.
        if (activity.isFinishing() || generation != activity.requestGeneration) return;
        ApiDtos.CreditDailyResponse credits = (ApiDtos.CreditDailyResponse) result;
        // Cleared first, so days missing from this answer do not linger; null days and days
        // without a date are skipped.
        activity.creditDaysByDate.clear();
        if (credits.days != null) {
            for (ApiDtos.CreditDayDto day : credits.days) {
                if (day != null && day.date != null) activity.creditDaysByDate.put(day.date, day);
            }
        }
        User user = DataManager.getInstance().getLoggedInUser();
        if (user != null) {
            user.setPostCredits(credits.balance);
            if (credits.nextFreePostAt != null) user.setNextFreePostAt(credits.nextFreePostAt);
        }
        activity.updateBalance(credits.balance, credits);
        // While the history page is still loading, grouping waits for it and then uses the days
        // stored above.
        if (!activity.isLoading) {
            PostHistoryActivity.buildGroupedItems(activity);
        }
    }

    @Override
    public void onFailure(String message) {
        // The cached balance shown at start stays.
    }
}
