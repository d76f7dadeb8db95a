package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.eltatro.R;

import java.util.List;

/**
 * A button of the media viewer acting on the image on screen: kind 0 downloads it to the
 * device's Pictures folder, kind 1 shares its link.
 */
public final class ImageActionListener implements View.OnClickListener {
    public final Context context;
    public final List urls;
    public final ViewPager2 pager;
    public final int kind;

    public ImageActionListener(Context context, List urls, ViewPager2 pager, int kind) {
        this.context = context;
        this.urls = urls;
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int index = pager.getCurrentItem();
        if (index < 0 || index >= urls.size()) {
            return;
        }
        String url = String.valueOf(urls.get(index));
        if (kind == 0) {
            Uri uri = Uri.parse(url);
            if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
                // A local image is already on the device.
                AppUtils.showToast(context, R.string.msg_image_saved, 0);
                return;
            }
            String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "image_" + System.currentTimeMillis() + ".jpg";
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, name);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.enqueue(request);
                AppUtils.showToast(context, R.string.msg_image_downloading, 0);
            }
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.action_share)));
    }
}
