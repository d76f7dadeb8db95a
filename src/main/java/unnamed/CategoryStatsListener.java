package unnamed;

import java.util.List;

/**
 * Receives the server's category stats (a list of ApiDtos.CategoryStatsDto) from
 * CategoryStatsCallback; finish() runs instead when the request failed.
 */
public interface CategoryStatsListener {
    void onResult(List stats);

    /**
     * Called instead of onResult when the request or its response fails.
     */
    void finish();
}
