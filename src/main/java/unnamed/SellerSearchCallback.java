package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;

/** The seller half of a home search: the server's matching sellers as rows. */
public final class SellerSearchCallback {
    /**
     * One-element holders shared with the other half of the search, so both halves see the same
     * slots.
     */
    public final List[] serverOwners;
    public final boolean[] done;
    public final HomeLoadCallback joined;

    public SellerSearchCallback(List[] serverOwners, boolean[] done, HomeLoadCallback joined) {
        this.serverOwners = serverOwners;
        this.done = done;
        this.joined = joined;
    }

    public void onSellers(List hits) {
        ArrayList rows = new ArrayList();
        // Null hits give an empty list, which still replaces the holder's value.
        if (hits != null) {
            for (ApiDtos.SellerHitDto hit : (List<ApiDtos.SellerHitDto>) hits) {
                // A blank shop name falls back to the person's name, untrimmed.
                String name = hit.shopName != null && !hit.shopName.trim().isEmpty() ? hit.shopName : hit.name;
                rows.add(new SellerResult(hit.id, name, hit.mobile, (int) hit.listings));
            }
        }
        serverOwners[0] = rows;
        done[0] = true;
        // done is set first so the join sees this half finished.
        joined.run();
    }

    /** A failed seller search leaves the sellers found on the device. */
    public void onFailed() {
        // serverOwners[0] is left as it was.
        done[0] = true;
        joined.run();
    }
}
