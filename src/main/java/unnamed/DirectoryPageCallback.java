package unnamed;

import android.view.View;

import com.eltatro.api.dto.ApiDtos;

/**
 * One page of the directory. An answer for an older search (another generation) is dropped; a
 * page appends its people, the counts go on the stats row and the chips.
 */
public final class DirectoryPageCallback implements RequestCallback {
    public final UserDirectoryDialog sheet;
    public final int generation;
    public final int page;

    public DirectoryPageCallback(UserDirectoryDialog sheet, int generation, int page) {
        this.sheet = sheet;
        this.generation = generation;
        this.page = page;
    }

    @Override
    public void onResult(Object result) {
        // A newer search has changed the generation; applying this page would mix people from two
        // searches.
        if (generation != sheet.requestGeneration) return;
        ApiDtos.DirectoryPageDto body = (ApiDtos.DirectoryPageDto) result;
        sheet.loading = false;
        sheet.pendingCall = null;
        sheet.progressBar.setVisibility(View.GONE);
        if (body.items != null) sheet.adapter.items.addAll(body.items);
        sheet.hasMorePages = body.hasMore;
        // The next request asks for the following page, e.g. an answer to page 2 leads to page 3.
        sheet.pageIndex = page + 1;
        sheet.adapter.footerError = null;
        // The loading footer stays only while more pages exist; the refresh below makes the change
        // visible.
        sheet.adapter.setFooterVisible(body.hasMore);
        // Totals and chips are taken from the first page only.
        if (page == 0) {
            sheet.peopleStatView.setText(java.text.NumberFormat.getIntegerInstance().format(body.total));
            sheet.sellersStatView.setText(java.text.NumberFormat.getIntegerInstance().format(body.sellers));
            // The chip of the shown audience carries its count.
            if (sheet.sellersOnly) {
                sheet.sellersChipRadius = body.total;
            } else {
                sheet.everyoneChipRadius = body.total;
            }
            sheet.rebuildFilterChips();
        }
        sheet.adapter.refresh();
        UserDirectoryDialog.updateEmptyState(sheet, null);
    }

    @Override
    public void onFailure(String message) {
        if (generation != sheet.requestGeneration) return;
        sheet.loading = false;
        sheet.pendingCall = null;
        sheet.progressBar.setVisibility(View.GONE);
        // With nobody listed yet, the failure becomes the sheet's empty state and the footer goes
        // away.
        if (sheet.adapter.items.isEmpty()) {
            sheet.adapter.setFooterVisible(false);
            // A null message becomes empty, because null here means no error.
            UserDirectoryDialog.updateEmptyState(sheet, message != null ? message : "");
        } else {
            // A later page failed: the footer offers a retry.
            sheet.adapter.footerError = message != null ? message : "";
        }
        sheet.adapter.refresh();
    }
}
