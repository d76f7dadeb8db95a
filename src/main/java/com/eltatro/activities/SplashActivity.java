/*
 * Shows an animated splash screen, then opens one next screen chosen from saved preferences.
 * onCreate schedules three SplashTask instances: one held by StartupGate until startup is ready,
 * one after a 4000 ms minimum, and one at the end of the footer animation. When the system
 * animator scale is 0, it sets the final view values directly instead of animating. navigateNext
 * is guarded by the navigating flag, so it opens a screen and finishes at most once.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.R;

import unnamed.Assertions;
import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.SplashTask;
import unnamed.StartupGate;

public class SplashActivity extends BaseActivity {

    private static final long FOOTER_ANIMATION_DURATION = 220L;
    private static final long MINIMUM_SPLASH_DURATION = 4000L;

    public ImageView logoView;
    public TextView appNameView;
    public TextView taglineView;
    public View footerView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean navigating;
    public boolean animationsDisabled;
    public boolean delayFinished;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(DialogHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        logoView = findViewById(R.id.ivSplashLogo);
        appNameView = findViewById(R.id.tvSplashAppName);
        taglineView = findViewById(R.id.tvSplashTagline);
        footerView = findViewById(R.id.llSplashFooter);

        TextView versionView = findViewById(R.id.tvSplashVersion);
        versionView.setText(getString(R.string.splash_version_format, "1.0.9"));

        // Run once startup work is ready; queue the task until then
        SplashTask readyTask = new SplashTask(this, 0);
        boolean queued = false;
        // The ready check and the add happen under the same lock on pending, so the task is either
        // queued while the gate is not ready or posted right away, never both.
        synchronized (StartupGate.pending) {
            if (!StartupGate.ready) {
                StartupGate.pending.add(readyTask);
                queued = true;
            }
        }
        if (!queued) {
            StartupGate.handler.post(readyTask);
        }

        handler.postDelayed(new SplashTask(this, 1), MINIMUM_SPLASH_DURATION);

        float animatorScale = android.provider.Settings.Global.getFloat(
                getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
        );
        // An animator duration scale of 0 means system animations are off. The views then get the
        // same final values the animations below would reach, for example tagline alpha 0.9 and
        // footer alpha 0.8; the setting defaults to 1 if it is missing.
        if (animatorScale == 0f) {
            logoView.setAlpha(1f);
            logoView.setScaleX(1f);
            logoView.setScaleY(1f);
            appNameView.setAlpha(1f);
            appNameView.setTranslationY(0f);
            taglineView.setAlpha(0.9f);
            taglineView.setTranslationY(0f);
            footerView.setAlpha(0.8f);
            animationsDisabled = true;
            // With animations off, no footer end action will run, so navigation starts here only
            // if delayFinished is already set.
            if (delayFinished) {
                navigateNext();
            }
            return;
        }

        // The animations are staggered: the logo runs 0–380 ms, the name starts at 180 ms, the
        // tagline at 320 ms, and the footer at 480 ms, ending near 700 ms with SplashTask 2.
        logoView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(380L)
                .setInterpolator(new android.view.animation.OvershootInterpolator())
                .start();

        appNameView.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(180L)
                .setDuration(320L)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        taglineView.animate()
                .alpha(0.9f)
                .translationY(0f)
                .setStartDelay(320L)
                .setDuration(260L)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        footerView.animate()
                .alpha(0.8f)
                .setStartDelay(480L)
                .setDuration(FOOTER_ANIMATION_DURATION)
                .withEndAction(new SplashTask(this, 2))
                .start();
    }

    public final void navigateNext() {
        // Repeated triggers and calls after finishing or destruction do nothing.
        if (navigating || isFinishing() || isDestroyed()) return;
        navigating = true;

        SharedPreferences prefs = getSharedPreferences("eltatro_prefs", MODE_PRIVATE);
        Class<?> destination;
        // Checks run in order: the language choice, then the permissions onboarding, then the home
        // class from Assertions.homeActivityClass().
        if (!prefs.getBoolean("app_language_chosen", false)) {
            destination = LanguageOnboardingActivity.class;
        } else {
            SharedPreferences permissionsPrefs = getSharedPreferences("eltatro_permissions", MODE_PRIVATE);
            if (!permissionsPrefs.getBoolean("onboarding_permissions_shown", false)) {
                destination = PermissionsOnboardingActivity.class;
            } else {
                destination = Assertions.homeActivityClass();
            }
        }

        Intent intent = new Intent(this, destination);
        // The from_splash extra is added only when that home class is MainActivity.
        if (destination == MainActivity.class) {
            intent.putExtra("from_splash", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This drops every pending callback, including the delayed SplashTask. Cancelling the
        // animators also stops the footer's end action, which ViewPropertyAnimator does not run on
        // cancel.
        handler.removeCallbacksAndMessages(null);
        logoView.animate().cancel();
        appNameView.animate().cancel();
        taglineView.animate().cancel();
        footerView.animate().cancel();
    }
}
