package unnamed;

import android.content.Intent;

import com.eltatro.models.Order;

/** Typed reads of intent extras. */
public abstract class IntentExtras {
    /** The order under the "order" extra (API 33+ typed read). */
    public static Order getOrder(Intent intent) {
        // This typed overload exists only from API 33 on.
        return intent.getSerializableExtra("order", Order.class);
    }
}
