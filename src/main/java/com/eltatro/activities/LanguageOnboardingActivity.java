/*
 * Lets a first-time user choose the app language from three buttons. If a stored flag says a
 * language was already chosen, the screen is skipped straight away. openNextScreen goes to
 * permissions onboarding until its flag is set, then to AuthActivity, and finishes this activity
 * so that back does not return here.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltatro.R;

import unnamed.AgeOptions;
import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.LanguageClickListener;
import unnamed.ScreenSetup;

/** App-wide language selection for first-time users. */
public class LanguageOnboardingActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is checked before setContentView, so a returning user never sees this layout.
        if (getSharedPreferences("eltatro_prefs", MODE_PRIVATE).getBoolean("app_language_chosen", false)) {
            openNextScreen();
            return;
        }

        setContentView(R.layout.activity_language_onboarding);
        ScreenSetup.apply(this);

        // All three buttons use the same listener type, told apart by the indexes 0, 1 and 2.
        findViewById(R.id.btnLangEnglish).setOnClickListener(new LanguageClickListener(this, 0));
        findViewById(R.id.btnLangHindi).setOnClickListener(new LanguageClickListener(this, 1));
        findViewById(R.id.btnLangMarathi).setOnClickListener(new LanguageClickListener(this, 2));
    }

    public final void openNextScreen() {
        boolean permissionsDone = AgeOptions.Companion.getPermissionPrefs(this)
                .getBoolean("onboarding_permissions_shown", false);
        Intent next = permissionsDone
                ? new Intent(this, AuthActivity.class)
                : new Intent(this, PermissionsOnboardingActivity.class);
        startActivity(next);
        finish();
    }
}
