/*
 * Handles a tap on a settings option. Kind 21 reads first as the language code and second as the
 * row of language options; any other kind reads first and second as the dark and light options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Settings sheet options: kind 21 a language (en, mr, hi: stored and applied, the screen is
 * recreated in it), kind 22 the light/dark theme (stored in theme_prefs and applied at once).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final Object first;
    public final Object second;
    public final int kind;

    public OptionClickListener(ProfileFragment fragment, Object first, Object second, int kind) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A tap arriving after the fragment is detached is ignored, since requireContext would
        // throw.
        if (!fragment.isAdded()) return;
        Context context = fragment.requireContext();
        if (kind == 21) {
            String code = (String) first;
            TextView[] options = (TextView[]) second;
            // Only the tapped option is left marked as selected.
            for (TextView option : options) option.setSelected(option == view);
            // Picking the language already in use stops after the highlight, so the activity is
            // not recreated for nothing.
            if (code.equals(DialogHelper.getLanguage(context))) return;
            DialogHelper.setLanguage(context, code);
            // The sheet is closed before the activity is recreated.
            if (fragment.settingsDialog != null) fragment.settingsDialog.dismiss();
            fragment.requireActivity().recreate();
            return;
        }
        TextView dark = (TextView) first;
        TextView light = (TextView) second;
        // Any view other than the dark option counts as choosing light.
        boolean darkMode = view == dark;
        dark.setSelected(darkMode);
        light.setSelected(!darkMode);
        // The choice is saved before applyDarkModeSetting runs.
        context.getApplicationContext().getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("dark_mode_enabled", darkMode).apply();
        ListingUploadHelper.applyDarkModeSetting(context);
    }
}
