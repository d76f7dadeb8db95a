package unnamed;

import android.content.Context;
import android.view.View;

import com.eltatro.activities.LanguageOnboardingActivity;

/**
 * A language button of the onboarding screen (0 English, 1 Hindi, 2 Marathi): stores the choice,
 * applies it and opens the next screen.
 */
public final class LanguageClickListener implements View.OnClickListener {
    /**
     * Indexed by the button index. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] CODES = {"en", "hi", "mr"};

    public final LanguageOnboardingActivity activity;
    public final int index;

    public LanguageClickListener(LanguageOnboardingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.setLanguage(activity, CODES[index]);
        // apply() writes in the background, so the next screen opens without waiting for the disk.
        activity.getSharedPreferences("eltatro_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("app_language_chosen", true).apply();
        activity.openNextScreen();
    }
}
