package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;

/**
 * Contact buttons of an order: 0 WhatsApp the mobile in value, 1 chat with the user whose id is
 * in value, 2 call the mobile in value.
 */
public final class ContactActionListener implements View.OnClickListener {
    public final Activity activity;
    public final String value;
    public final String name;
    public final int kind;

    public ContactActionListener(Activity activity, String value, String name, int kind) {
        this.activity = activity;
        this.value = value;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Checked before the switch, so no kind ever acts on an empty or null value.
        if (TextUtils.isEmpty(value)) {
            // A contact without an id has no chat; without a mobile there is nothing to call.
            if (kind != 1) AppUtils.showToast(activity, R.string.msg_seller_mobile_unavailable, 0);
            return;
        }
        // Only 0 and 1 are matched; every other kind dials.
        switch (kind) {
            case 0:
                CategoryLabels.openWhatsApp(activity, value, "");
                return;
            case 1: {
                Intent intent = new Intent(activity, ChatActivity.class);
                // These extra keys must match the ones ChatActivity reads.
                intent.putExtra("other_user_id", value);
                intent.putExtra("other_user_name", name);
                activity.startActivity(intent);
                return;
            }
            default:
                try {
                    // ACTION_DIAL only fills in the dialer and places no call, so no call
                    // permission is needed.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneFormatter.toDialNumber(value))));
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(activity, R.string.msg_call_not_available, 0);
                }
        }
    }
}
