/*
 * Handles clicks on the PDF viewer's buttons, choosing by the action code fixed at construction: 0
 * closes the activity, 1 shares the activity's current PDF file and any other value offers to open
 * it in another app. Sharing and opening both wrap the file in a content URI from the app's
 * FileProvider and grant read access to whichever app receives it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.eltatro.R;
import com.eltatro.activities.PdfViewerActivity;

/**
 * Single consolidated listener for {@link PdfViewerActivity} action bindings:
 * back, share, open-with.
 */
public final class PdfActionClickListener implements View.OnClickListener {
    public final int action;
    public final PdfViewerActivity activity;

    public PdfActionClickListener(PdfViewerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfViewerActivity act = activity;
        switch (action) {
            case 0:
                act.finish();
                break;

            case 1:
                // The click is silently ignored when no PDF is set or its file no longer exists on
                // disk.
                if (act.pdfFile == null || !act.pdfFile.exists()) return;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("application/pdf");
                // The authority is the package name plus ".provider", so it must match the
                // FileProvider authority declared in the manifest.
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(act,
                                act.getPackageName() + ".provider",
                                act.pdfFile));
                // Without this flag the receiving app could not read the content URI.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A failure to start the chooser is reported with a toast instead of propagating.
                try {
                    act.startActivity(Intent.createChooser(sendIntent, act.getString(R.string.action_share)));
                } catch (Exception e) {
                    AppUtils.showToast(act, R.string.msg_attachment_open_failed, 0);
                }
                break;

            default:
                if (act.pdfFile == null || !act.pdfFile.exists()) return;
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                openIntent.setDataAndType(
                        FileProvider.getUriForFile(act,
                                act.getPackageName() + ".provider",
                                act.pdfFile),
                        "application/pdf");
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    act.startActivity(Intent.createChooser(openIntent, act.getString(R.string.pdf_open_with)));
                } catch (Exception e) {
                    AppUtils.showToast(act, R.string.msg_no_pdf_viewer, 0);
                }
                break;
        }
    }
}
