/*
 * Drives a waiting screen that watches DataManager until the session sync finishes, then opens
 * MainActivity. onCreate builds the welcome text, binds the user and the product list, starts a
 * pulsing logo when system animations are on, schedules an action 20 s ahead and calls
 * showProgress. Between onStart and onStop the activity is a DataManager listener, and each change
 * rebinds products and calls refreshState. refreshState either marks the screen loaded and posts a
 * delayed action, or shows an error panel with a retry button. finishSetup sets the navigating
 * flag before anything else, so a second call does nothing; it can store a per-user flag and
 * starts MainActivity with the welcome texts as extras.
 */
package com.eltatro.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.eltatro.R;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import unnamed.BaseActivity;
import unnamed.CategoryLabels;
import unnamed.ChangeListener;
import unnamed.ClickHandler;
import unnamed.DelayedAction;
import unnamed.DialogHelper;
import unnamed.EltatroRepository;

public class AccountSetupActivity extends BaseActivity
        implements ChangeListener {

    /**
     * Marker passed as the token to postAtTime, so removeCallbacksAndMessages(TIMEOUT_TOKEN)
     * cancels only that scheduled action and leaves the other posts on messageHandler in place.
     */
    public static final Object TIMEOUT_TOKEN = new Object();
    private static final long   MAX_WAIT_MS   = 20_000L;

    /**
     * Runs all delayed work here on the main thread; onDestroy clears it with a null token, so no
     * pending callback runs after the activity is gone.
     */
    public final android.os.Handler messageHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());

    public ObjectAnimator         logoAnimator;

    public View         scrollView;
    public TextView problemText;
    public MaterialButton retryButton;
    public View problemLayout;

    /**
     * Wall-clock creation time; refreshState subtracts it to work out how much of the 1.4 s
     * minimum display is left.
     */
    public final long startTime = System.currentTimeMillis();
    public boolean animationsEnabled;
    /**
     * Set only by finishSetup and never cleared; once true, refreshState, showProgress and the
     * product rebind in onDataChanged stop doing work.
     */
    public boolean navigating;
    /**
     * Set when the sync is first seen as complete, which turns refreshState and showProgress into
     * no-ops so the success branch runs once.
     */
    public boolean loaded;
    /**
     * Kept as fields because finishSetup forwards both the welcome text and the subtitle resource
     * to MainActivity.
     */
    public String welcomeText;
    public int subtitleRes;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the one tagged with
        // TIMEOUT_TOKEN.
        messageHandler.removeCallbacksAndMessages(null);
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(DialogHelper.applyLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setup);

        scrollView =  findViewById(R.id.scrollSetup);
        // A scale of 0 means animations are switched off in system settings; when the setting is
        // absent the default 1f counts as enabled.
        animationsEnabled = Settings.Global.getFloat(
                getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f) != 0f;

        User user = DataManager.getInstance().getLoggedInUser();
        // A null user or a null name both give an empty string, which selects the plain greeting
        // without a first name.
        String fullName = user != null && user.getName() != null
                ? user.getName().trim() : "";
        // A missing intent or missing "returning" extra counts as false, choosing the first-time
        // greeting and subtitle.
        boolean returning = getIntent() != null
                && getIntent().getBooleanExtra("returning", false);
        if (returning) {
            welcomeText = fullName.isEmpty()
                    ? getString(R.string.setup_welcome_back_plain)
                    : getString(R.string.setup_welcome_back,
                    firstName(fullName));
        } else {
            welcomeText = fullName.isEmpty()
                    ? getString(R.string.setup_welcome_plain)
                    : getString(R.string.setup_welcome,
                    firstName(fullName));
        }
        ((TextView) findViewById(R.id.tvSetupWelcome)).setText(welcomeText);
        subtitleRes = returning ? R.string.setup_subtitle_back
                : R.string.setup_subtitle;
        ((TextView) findViewById(R.id.tvSetupSubtitle)).setText(subtitleRes);

        CategoryLabels.bindUser(scrollView, user);

        CategoryLabels.setStepState(scrollView, 1, 2);
        CategoryLabels.setStepState(scrollView, 2, 1);
        CategoryLabels.setStepState(scrollView, 3, 0);
        // First bind is never animated, and the count starts at 0 until refreshState sees the sync
        // complete.
        CategoryLabels.bindProducts(scrollView, DataManager.getInstance().getProducts(), false);
        CategoryLabels.setProductCount(scrollView, 0);
        problemLayout =  findViewById(R.id.layoutSetupProblem);
        problemText =  findViewById(R.id.tvSetupProblem);
        retryButton = findViewById(R.id.btnSetupRetry);

        findViewById(R.id.btnSetupContinue).setOnClickListener(
                new ClickHandler(this, 0));
        retryButton.setOnClickListener(new ClickHandler(this, 1));

        if (animationsEnabled) {
            View logo = findViewById(R.id.frameSetupLogo);
            logoAnimator = ObjectAnimator.ofPropertyValuesHolder(logo,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f));
            logoAnimator.setDuration(900L);
            logoAnimator.setRepeatMode(ValueAnimator.REVERSE);
            logoAnimator.setRepeatCount(ValueAnimator.INFINITE);
            logoAnimator.start();
        }

        // Drops any earlier tagged post before scheduling a new one; the deadline uses the uptime
        // clock, which is what postAtTime expects.
        messageHandler.removeCallbacksAndMessages(TIMEOUT_TOKEN);
        messageHandler.postAtTime(new DelayedAction(this, 1),
                TIMEOUT_TOKEN,
                SystemClock.uptimeMillis() + MAX_WAIT_MS);
        showProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is attached only while started, so refreshState runs here to catch up on
        // any sync state reached while stopped.
        DataManager.getInstance().addListener(this);
        refreshState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DataManager.getInstance().removeListener(this);
    }

    @Override
    public void onDataChanged() {
        // Rebinding stops after navigation begins, but refreshState is still called because it
        // makes its own check.
        if (!navigating) {
            CategoryLabels.bindProducts(scrollView, DataManager.getInstance().getProducts(),
                    animationsEnabled);
        }
        refreshState();
    }

    public final void refreshState() {
        if (navigating || loaded) return;
        DataManager data = DataManager.getInstance();
        if (data.sessionSynced) {
            loaded = true;
            // The sync finished, so the 20 s action is no longer needed.
            messageHandler.removeCallbacksAndMessages(TIMEOUT_TOKEN);
            problemLayout.setVisibility(View.GONE);
            int count = data.getProducts().size();
            CategoryLabels.setProductCount(scrollView, count);
            CategoryLabels.bindProducts(scrollView, data.getProducts(), animationsEnabled);
            CategoryLabels.setStepState(scrollView, 2, 2);
            CategoryLabels.setStepState(scrollView, 3, 1);
            // Keep the setup screen visible for at least 1.4 s after it opened.
            long elapsed = System.currentTimeMillis() - startTime;
            // Delay example: opened 500 ms ago gives 1400 - 500 = 900 ms; opened 2 s ago gives
            // -600, clamped by Math.max to 0 so the post runs at once.
            messageHandler.postDelayed(
                    new DelayedAction(this, 0),
                    Math.max(0L, 1400L - elapsed));
        } else if (data.feedLoadFinished
                && !EltatroRepository.getInstance().initialized) {
            // Failure path: the feed load ended but the repository is not initialized. loaded
            // stays false, so a later data change can still reach the success branch.
            messageHandler.removeCallbacksAndMessages(TIMEOUT_TOKEN);
            CategoryLabels.setStepState(scrollView, 2, 0);
            problemText.setText(R.string.setup_error);
            retryButton.setVisibility(View.VISIBLE);
            problemLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void finishSetup(boolean productsDone) {
        // Returns when navigation already started or the activity is finishing or destroyed, so
        // MainActivity is launched at most once.
        if (navigating || isFinishing() || isDestroyed()) return;
        navigating = true;
        if (productsDone) {
            DataManager data = DataManager.getInstance();
            String userId = data.getCurrentUserId();
            // Stores true under "account_setup_done_" plus the user id; skipped when there is no
            // current user id or no preferences object.
            if (userId != null && data.prefs != null) {
                data.prefs.edit().putBoolean(
                        "account_setup_done_"
                                + userId, true).apply();
            }
        }
        startActivity(new Intent(this, com.eltatro.activities.MainActivity.class)
                .putExtra("setup_overlay", true)
                .putExtra("setup_welcome", welcomeText)
                .putExtra("setup_subtitle", subtitleRes)
                .putExtra("setup_products_done", productsDone));
        // Zero resources for both animations turn off the window transition between the two
        // activities.
        overridePendingTransition(0, 0);
        finish();
    }

    public final void showProgress() {
        if (navigating || loaded) return;
        // While waiting, the repository's syncPageCount is shown in the product count slot.
        CategoryLabels.setProductCount(
                scrollView,
                EltatroRepository.getInstance().syncPageCount);
        // Schedules another action 350 ms later; it is untagged, so only onDestroy's null-token
        // clear removes it.
        messageHandler.postDelayed(new DelayedAction(this, 2), 350L);
    }

    private static String firstName(String fullName) {
        // Returns the text before the first space, e.g. "Mary Ann Lee" gives "Mary"; a single
        // word, or a space at index 0, returns the whole string.
        int space = fullName.indexOf(' ');
        return space > 0 ? fullName.substring(0, space) : fullName;
    }
}
