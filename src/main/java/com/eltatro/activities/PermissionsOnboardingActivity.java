/*
 * Before drawing anything, checks a flag in private shared preferences. If the flag is set, it
 * goes straight on to AuthActivity and finishes. Otherwise it builds the list of permission rows,
 * each holding an icon, a title, a rationale and one or more permission names. It inflates one row
 * view per entry, registers an activity-result launcher, and gives the Allow all and Skip buttons
 * a PermissionRequestListener with codes 0 and 1. finishOnboarding sets the same flag and moves
 * on, so later launches take the early exit.
 */
package com.eltatro.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.eltatro.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ContractType;
import unnamed.DialogHelper;
import unnamed.PermissionRequestListener;
import unnamed.PermissionRow;
import unnamed.ScreenSetup;
import unnamed.TaskDispatcher2;

/**
 * One-time screen that lists the permissions the app uses, shown before
 * AuthActivity.
 */
public class PermissionsOnboardingActivity extends BaseActivity {

    /**
     * onCreate and finishOnboarding must use the same file name and key, or the screen would
     * reappear on every launch.
     */
    private static final String PREFS_NAME = "eltatro_permissions";
    private static final String KEY_ONBOARDING_SHOWN = "onboarding_permissions_shown";

    public static final int INITIAL_INDEX = 0;

    public ArrayList<PermissionRow> permissionRows;
    /**
     * Stays null on the early-exit path, because registration happens only after the flag check.
     */
    public ActivityResultLauncher<Object> permissionLauncher;

    @Override public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown only once; later launches go straight to AuthActivity.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(KEY_ONBOARDING_SHOWN, false)) {
            // finish() after startActivity takes this screen off the back stack, so Back from
            // AuthActivity does not return here.
            startActivity(new Intent(this, AuthActivity.class));
            finish();
            // Returning before setContentView leaves every field and view of this screen unset.
            return;
        }

        setContentView(R.layout.activity_permissions_onboarding);
        ScreenSetup.apply(this);

        // Must run before the loop below, which reads permissionRows.
        buildPermissionRows();
        permissionLauncher = registerForActivityResult(
                new ContractType(3),
                new TaskDispatcher2(2, this));

        // Build one row view per permission from code.
        LinearLayout container = findViewById(R.id.permissionListContainer);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PermissionRow row : permissionRows) {
            // Passing the container with attachToRoot false gives the row the container's layout
            // params; addView then attaches it explicitly.
            View rowView = inflater.inflate(R.layout.item_permission_row, container, false);
            ((ImageView) rowView.findViewById(R.id.ivPermissionIcon)).setImageResource(row.iconRes);
            ((TextView) rowView.findViewById(R.id.tvPermissionTitle)).setText(row.titleRes);
            ((TextView) rowView.findViewById(R.id.tvPermissionDesc)).setText(row.descriptionRes);
            container.addView(rowView);
        }

        findViewById(R.id.btnAllowAll).setOnClickListener(new PermissionRequestListener(this, 0));
        findViewById(R.id.btnSkip).setOnClickListener(new PermissionRequestListener(this, 1));
    }

    private void buildPermissionRows() {
        permissionRows = new ArrayList<>();
        // The location row carries both the fine and the coarse permission; every other row
        // carries a single permission.
        permissionRows.add(new PermissionRow(R.drawable.ic_location, R.string.perm_row_title_location,
                R.string.rationale_location, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        permissionRows.add(new PermissionRow(R.drawable.ic_camera, R.string.perm_row_title_camera,
                R.string.rationale_camera, Manifest.permission.CAMERA));
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices get three
        // rows instead of four.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRows.add(new PermissionRow(R.drawable.ic_notifications, R.string.perm_row_title_notifications,
                    R.string.rationale_notifications, Manifest.permission.POST_NOTIFICATIONS));
        }
        permissionRows.add(new PermissionRow(R.drawable.ic_profile, R.string.perm_row_title_contacts,
                R.string.rationale_contacts, Manifest.permission.READ_CONTACTS));
    }

    public final void finishOnboarding() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next onCreate already sees the flag.
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_ONBOARDING_SHOWN, true)
                .apply();
        startActivity(new Intent(this, AuthActivity.class));
        finish();
    }

}
