package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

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
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public Object fragment;
    public androidx.activity.result.ActivityResultLauncher launcher;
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
        if (input != null) {
            launcher.launch(input);
            return;
        }
        Context context = ((androidx.fragment.app.Fragment) fragment).requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            new Thread(new FileDeleter(this, 11, context.getApplicationContext())).start();
        } else {
            launcher.launch(Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * The profile's broadcast-contacts sheet: the saved contacts with their broadcast status
     * (whatsapp/contacts/insights), each deleted by its row's button; the sheet's button imports
     * more from the phone.
     */
    public final void showContacts() {
        androidx.fragment.app.Fragment host = (androidx.fragment.app.Fragment) fragment;
        Context context = host.requireContext();
        android.view.View view = host.getLayoutInflater().inflate(com.eltatro.R.layout.dialog_broadcast_contacts, null);
        CategorySheet sheet = new CategorySheet(context);
        sheet.setContentView(view);
        ContactListAdapter adapter = new ContactListAdapter(this);
        androidx.recyclerview.widget.RecyclerView list = view.findViewById(com.eltatro.R.id.recyclerBroadcastContacts);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        list.setAdapter(adapter);
        java.util.Map<String, com.eltatro.api.dto.ApiDtos.ContactInsightDto> insights = new java.util.HashMap<>();
        pending = (Runnable) () -> {
            adapter.items.clear();
            java.util.Map<String, String> seen = new java.util.HashMap<>();
            for (com.eltatro.models.Contact c : (java.util.List<com.eltatro.models.Contact>) DataManager.getInstance().loadBroadcastContacts()) {
                String phone = PhoneFormatter.normalize(c.getMobile());
                com.eltatro.api.dto.ApiDtos.ContactInsightDto i = insights.get(phone);
                String first = seen.putIfAbsent(phone, c.getName());
                int status = phone.length() != 10 ? 1 : first != null ? 2 : i == null ? 7 : i.optedOut ? 3
                        : i.lastFailedAt != null && (i.lastDeliveredAt == null || i.lastFailedAt.compareTo(i.lastDeliveredAt) > 0) ? 4
                        : i.waiting > 0 ? 5 : i.delivered > 0 ? 6 : 7;
                adapter.items.add(new ContactItem(c.getId(), c.getName(), c.getMobile(), status, first, i == null ? null
                        : new ContactStats(i.delivered, i.lastDeliveredAt == null ? 0L : java.time.Instant.parse(i.lastDeliveredAt).toEpochMilli())));
            }
            adapter.notifyDataSetChanged();
            view.findViewById(com.eltatro.R.id.tvBroadcastContactsEmpty).setVisibility(adapter.items.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        };
        adapter.showNewStatus = true;
        view.findViewById(com.eltatro.R.id.btnAddBroadcastContacts).setOnClickListener(v -> {
            sheet.dismiss();
            launch(null);
        });
        ((Runnable) pending).run();
        EltatroRepository.getInstance().api.contactInsights().enqueue(new MessageSink<java.util.List<com.eltatro.api.dto.ApiDtos.ContactInsightDto>>() {
            @Override
            public void onResponse(ApiCall<java.util.List<com.eltatro.api.dto.ApiDtos.ContactInsightDto>> call,
                                   MessageListResult<java.util.List<com.eltatro.api.dto.ApiDtos.ContactInsightDto>> response) {
                if (!response.isSuccessful() || response.body == null) return;
                for (com.eltatro.api.dto.ApiDtos.ContactInsightDto i : response.body) insights.put(PhoneFormatter.normalize(i.phone), i);
                if (sheet.isShowing()) ((Runnable) pending).run();
            }

            @Override
            public void onFailure(ApiCall<java.util.List<com.eltatro.api.dto.ApiDtos.ContactInsightDto>> call, Throwable t) {
            }
        });
        sheet.show();
    }

    /** The broadcast-contacts list changed its selection. */
    public final void onSelectionChanged(int count, boolean selectionMode) {
        if (pending instanceof Runnable) ((Runnable) pending).run();
    }

    /** A contact's delete button was tapped: the contact is removed and the list refreshed. */
    public final void onContactSelected(ContactItem item) {
        DataManager.getInstance().deleteContact(item.id);
        if (pending instanceof Runnable) ((Runnable) pending).run();
    }

    public static boolean hasLocationPermission(Context context) {
        return context != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = context == null ? null : ContextCompat.getSystemService(context, LocationManager.class);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static void showToast(Context context, int messageRes, int duration) {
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
        if (user != null && (user.getLatitude() != 0 || user.getLongitude() != 0)) {
            return new double[]{user.getLatitude(), user.getLongitude()};
        }
        return context == null ? null : getLastLocation(context);
    }

    /** Asks for one fresh fix; the callback gets {lat, lng}, or null when none can be had. */
    public static void requestCurrentLocation(Context context, androidx.core.util.Consumer<double[]> callback) {
        LocationManager manager = context == null ? null : ContextCompat.getSystemService(context, LocationManager.class);
        if (manager == null || !hasLocationPermission(context)) {
            callback.accept(null);
            return;
        }
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            callback.accept(getLastLocation(context));
            return;
        }
        Executor mainExecutor = ContextCompat.getMainExecutor(context);
        try {
            LocationManagerCompat.getCurrentLocation(manager, provider, (CancellationSignal) null, mainExecutor,
                    fix -> callback.accept(fix != null ? new double[]{fix.getLatitude(), fix.getLongitude()} : getLastLocation(context)));
        } catch (SecurityException e) {
            callback.accept(null);
        }
    }
}
