package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltatro.R;

import java.util.Locale;

/** The "pinned spot" link: the coordinates open in the device's maps app. */
public final class PinnedSpotClickListener implements View.OnClickListener {
    public final double latitude;
    public final double longitude;
    public final Context context;

    public PinnedSpotClickListener(double latitude, double longitude, Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Locale.US keeps '.' as the decimal mark in the URI.
        String point = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        // q repeats the point, so a maps app can show it as the searched place.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No maps app: the web map instead.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com/maps/search/?api=1&query=" + point)));
            } catch (ActivityNotFoundException ignored) {
                // Neither a maps app nor a browser could open it.
                AppUtils.showToast(context, R.string.msg_error_getting_location, 0);
            }
        }
    }
}
