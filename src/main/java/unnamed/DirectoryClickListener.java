/*
 * Sends taps on the directory sheet's buttons to the sheet, chosen by kind. Any kind other than 0
 * or 1 dismisses the sheet's dialog.
 */
package unnamed;

import android.view.View;

/** Buttons of the directory sheet: 0 clear the search, 1 retry, 2 close. */
public final class DirectoryClickListener implements View.OnClickListener {
    public final UserDirectoryDialog sheet;
    public final int kind;

    public DirectoryClickListener(UserDirectoryDialog sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                sheet.searchInput.setText("");
                return;
            case 1:
                sheet.resetAndReload();
                return;
            default:
                sheet.dialog.dismiss();
        }
    }
}
