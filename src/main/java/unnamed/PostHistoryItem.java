package unnamed;

import com.eltatro.api.dto.ApiDtos;

/**
 * One row of the post-history list: a day header (title, dayCount, creditDay) when broadcast is
 * null, otherwise one broadcast created at timeMillis.
 */
public final class PostHistoryItem {
    public final String title;
    public final int dayCount;
    /**
     * Null marks a day header; check it before reading broadcast fields, since header rows have
     * none.
     */
    public final ApiDtos.BroadcastHistoryDto broadcast;
    public final long timeMillis;
    public final ApiDtos.CreditDayDto creditDay;

    public PostHistoryItem(String title, int dayCount, ApiDtos.BroadcastHistoryDto broadcast, long timeMillis,
            ApiDtos.CreditDayDto creditDay) {
        this.title = title;
        this.dayCount = dayCount;
        this.broadcast = broadcast;
        // timeMillis applies to broadcast rows.
        this.timeMillis = timeMillis;
        this.creditDay = creditDay;
    }
}
