/*
 * Applies a broadcast summary result to PostHistoryActivity. Unless the activity is finishing, it
 * shows the post and delivered counts formatted for the first configured locale. When the
 * summary's sending count differs from the activity's deliveredCount, it stores that count and
 * rebuilds the filter chips. Failures are ignored.
 */
package unnamed;

import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.api.dto.ApiDtos;

import java.text.NumberFormat;

public final class BroadcastSummaryCallback implements RequestCallback
{
    public final PostHistoryActivity activity;
    
    public BroadcastSummaryCallback(final PostHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(final String s) {
    }
    
    @Override
    public final void onResult(final Object o) {
        final ApiDtos.BroadcastSummaryDto broadcastSummaryDto = (ApiDtos.BroadcastSummaryDto)o;
        // Once the activity is finishing, no view is touched, so a late response does nothing.
        if (!this.activity.isFinishing()) {
            final NumberFormat integerInstance = NumberFormat.getIntegerInstance(this.activity.getResources().getConfiguration().getLocales().get(0));
            this.activity.postsStatView.setText(integerInstance.format(broadcastSummaryDto.posts));
            this.activity.deliveredStatView.setText(integerInstance.format(broadcastSummaryDto.delivered));
            final long sending = broadcastSummaryDto.sending;
            // Chips are rebuilt only on a change. With 3 stored, a sending value of 3 leaves them
            // alone, while 4 stores 4 and repopulates.
            if (sending != this.activity.deliveredCount) {
                this.activity.deliveredCount = sending;
                this.activity.populateFilterChips();
            }
        }
    }
}
