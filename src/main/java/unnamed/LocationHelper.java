package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Contact;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Helper bound to a screen: imports device contacts through its permission launcher, holds the
 * pending action of a location prompt, and hears the broadcast-contacts list (selection count, a
 * contact's delete).
 * Its statics answer location questions (permission, switch, last fix, one fresh fix). The
 * provider fields are filled by AppServiceFactory when it serves as the upload scheduler's
 * dependency holder.
 */
public final class LocationHelper {
    /**
     * Either one is enough; hasLocationPermission accepts fine or coarse.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public Object fragment;
    public androidx.activity.result.ActivityResultLauncher launcher;
    /**
     * showContacts sets this to the sheet's refresh Runnable; the list callbacks check it with
     * instanceof.
     */
    public Object pending;
    public Object location;
    public Object contextProvider;
    public Object connectivityProvider;
    public Object compositeProvider;
    public Object pairProvider;
    public Object listProvider;
    public Object secondCompositeProvider;
    public Object defaultFactory;
    public Object stableIds;
    public Object thirdCompositeProvider;

    public LocationHelper() {
    }

    public LocationHelper(Object fragment, androidx.activity.result.ActivityResultLauncher launcher) {
        this.fragment = fragment;
        this.launcher = launcher;
    }

    /**
     * Starts the bound launcher with the given input. Without an input it is the contacts import:
     * with the contacts permission the device contacts are read off the main thread and offered
     * in the import sheet (FileDeleter kinds 11 and 12), else the permission is asked for.
     */
    public final void launch(Object input) {
        // Any non-null input goes straight to the launcher, skipping the contacts flow.
        if (input != null) {
            launcher.launch(input);
            return;
        }
        Context context = ((androidx.fragment.app.Fragment) fragment).requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // The application context goes to the background read, so the thread does not hold the
            // fragment's context.
            new Thread(new FileDeleter(this, 11, context.getApplicationContext())).start();
        } else {
            // Launched with a permission name, so the bound launcher must take a single permission
            // string.
            launcher.launch(Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * The profile's broadcast-contacts sheet: the saved contacts with their broadcast status
     * (whatsapp/contacts/insights), each deleted by its row's button; the sheet's button imports
     * more from the phone.
     */
    public final void showContacts() {
        Fragment host = (Fragment) fragment;
        Context context = host.requireContext();
        View view = host.getLayoutInflater().inflate(R.layout.dialog_broadcast_contacts, null);
        CategorySheet sheet = new CategorySheet(context);
        sheet.setContentView(view);
        ContactListAdapter adapter = new ContactListAdapter(this);
        RecyclerView list = view.findViewById(R.id.recyclerBroadcastContacts);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Empty until the insights call answers; the refresh reads it on every run.
        Map<String, ApiDtos.ContactInsightDto> insights = new HashMap<>();
        // Rebuilds every row from storage; a selection change or a delete runs it again.
        pending = (Runnable) () -> {
            adapter.items.clear();
            // The first name saved per normalized phone; putIfAbsent gives null for a first
            // sighting and that name for later duplicates.
            Map<String, String> seen = new HashMap<>();
            for (Contact c : (List<Contact>) DataManager.getInstance().loadBroadcastContacts()) {
                String phone = PhoneFormatter.normalize(c.getMobile());
                ApiDtos.ContactInsightDto insight = insights.get(phone);
                String first = seen.putIfAbsent(phone, c.getName());
                adapter.items.add(new ContactItem(c.getId(), c.getName(), c.getMobile(), contactStatus(phone, first, insight), first,
                        insight == null ? null : new ContactStats(insight.delivered, EltatroRepository.parseTimestamp(insight.lastDeliveredAt))));
            }
            adapter.notifyDataSetChanged();
            view.findViewById(R.id.tvBroadcastContactsEmpty).setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        };
        adapter.showNewStatus = true;
        view.findViewById(R.id.btnAddBroadcastContacts).setOnClickListener(v -> {
            // The sheet is dismissed first, then the import starts, which may ask for the contacts
            // permission.
            sheet.dismiss();
            launch(null);
        });
        ((Runnable) pending).run();
        // Rows show at once without stats; a failed or empty answer leaves them so.
        EltatroRepository.getInstance().api.contactInsights().enqueue(new MessageSink<List<ApiDtos.ContactInsightDto>>() {
            @Override
            public void onResponse(ApiCall<List<ApiDtos.ContactInsightDto>> call, MessageListResult<List<ApiDtos.ContactInsightDto>> response) {
                if (!response.isSuccessful() || response.body == null) return;
                for (ApiDtos.ContactInsightDto i : response.body) insights.put(PhoneFormatter.normalize(i.phone), i);
                // Once the sheet is closed no refresh runs, though the insights are still stored.
                if (sheet.isShowing()) ((Runnable) pending).run();
            }

            @Override
            public void onFailure(ApiCall<List<ApiDtos.ContactInsightDto>> call, Throwable t) {
            }
        });
        sheet.show();
    }

    /**
     * A saved contact's status as ContactItem numbers it: a number that is not 10 digits, one
     * saved before under another name (first), then what the broadcasts did (opted out, a failure
     * newer than the last delivery, waiting, received), else new.
     */
    static int contactStatus(String phone, String first, ApiDtos.ContactInsightDto insight) {
        // The order matters: a number that is not 10 digits is 1 even when it is also a duplicate.
        if (phone.length() != 10) return 1;
        if (first != null) return 2;
        if (insight == null) return 7;
        if (insight.optedOut) return 3;
        // A failure counts when nothing was ever delivered or it is newer than the last delivery.
        if (insight.lastFailedAt != null
                && (insight.lastDeliveredAt == null || insight.lastFailedAt.compareTo(insight.lastDeliveredAt) > 0)) return 4;
        if (insight.waiting > 0) return 5;
        // An insight with nothing delivered and nothing waiting still reads as new (7).
        return insight.delivered > 0 ? 6 : 7;
    }

    /** The broadcast-contacts list changed its selection. */
    public final void onSelectionChanged(int count, boolean selectionMode) {
        // The refresh rebuilds every row whatever the count or mode.
        if (pending instanceof Runnable) ((Runnable) pending).run();
    }

    /** A contact's delete button was tapped: the contact is removed and the list refreshed. */
    public final void onContactSelected(ContactItem item) {
        // Deleted from storage first, so the refresh no longer lists it.
        DataManager.getInstance().deleteContact(item.id);
        if (pending instanceof Runnable) ((Runnable) pending).run();
    }

    public static boolean hasLocationPermission(Context context) {
        // A null context counts as no permission.
        return context != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isLocationEnabled(Context context) {
        // A null context or a missing location service counts as off.
        LocationManager manager = context == null ? null : ContextCompat.getSystemService(context, LocationManager.class);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static void showToast(Context context, int messageRes, int duration) {
        // Nothing shows for a null context, so callers need not check.
        if (context != null) Toast.makeText(context, messageRes, duration).show();
    }

    public static void showToast(Context context, CharSequence message, int duration) {
        if (context != null) Toast.makeText(context, message, duration).show();
    }

    /** The newest last-known fix of any provider as {lat, lng}, or null. */
    public static double[] getLastLocation(Context context) {
        if (!hasLocationPermission(context)) return null;
        LocationManager manager = ContextCompat.getSystemService(context, LocationManager.class);
        if (manager == null) return null;
        Location best = null;
        try {
            // Only enabled providers are asked; the newest fix by time wins, whatever its
            // accuracy.
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
    }

    /** The signed-in user's saved location, else the device's last fix, as {lat, lng}, or null. */
    public static double[] loadUserLocation(Context context) {
        User user = DataManager.getInstance().getLoggedInUser();
        // 0,0 counts as no saved location, so a user saved at exactly 0,0 falls back to the
        // device.
        if (user != null && (user.getLatitude() != 0 || user.getLongitude() != 0)) {
            return new double[]{user.getLatitude(), user.getLongitude()};
        }
        return context == null ? null : getLastLocation(context);
    }

    /** Asks for one fresh fix; the callback gets {lat, lng}, or null when none can be had. */
    public static void requestCurrentLocation(Context context, androidx.core.util.Consumer<double[]> callback) {
        LocationManager manager = context == null ? null : ContextCompat.getSystemService(context, LocationManager.class);
        // The callback always gets exactly one answer; here it is null at once.
        if (manager == null || !hasLocationPermission(context)) {
            callback.accept(null);
            return;
        }
        // GPS comes before network; no other provider is tried.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            // With neither enabled, the last known fix is answered instead, possibly null.
            callback.accept(getLastLocation(context));
            return;
        }
        // The fix is delivered on the main thread, so the callback may touch views.
        Executor mainExecutor = ContextCompat.getMainExecutor(context);
        try {
            // With no cancellation signal the request cannot be cancelled; a null fix falls back
            // to the last known one.
            LocationManagerCompat.getCurrentLocation(manager, provider, (CancellationSignal) null, mainExecutor,
                    fix -> callback.accept(fix != null ? new double[]{fix.getLatitude(), fix.getLongitude()} : getLastLocation(context)));
        } catch (SecurityException e) {
            // Thrown when permission is revoked after the check; the callback still gets its one
            // answer.
            callback.accept(null);
        }
    }
}
