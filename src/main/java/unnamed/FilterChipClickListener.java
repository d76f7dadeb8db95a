/*
 * Switches the directory sheet between everyone and sellers only. Tapping the chip already in
 * effect rebuilds and reloads nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.chip.Chip;

/** An audience chip of the directory (everyone or sellers): picks it and reloads. */
public final class FilterChipClickListener implements View.OnClickListener {
    public final UserDirectoryDialog sheet;
    public final boolean sellers;
    public final Chip chip;

    public FilterChipClickListener(UserDirectoryDialog sheet, boolean sellers, Chip chip) {
        this.sheet = sheet;
        this.sellers = sellers;
        this.chip = chip;
    }

    @Override
    public final void onClick(View view) {
        if (sheet.sellersOnly == sellers) {
            // Re-checks the chip in case the tap toggled it off, so the audience in effect stays
            // shown as picked.
            chip.setChecked(true);
            return;
        }
        sheet.sellersOnly = sellers;
        sheet.rebuildFilterChips();
        sheet.resetAndReload();
    }
}
