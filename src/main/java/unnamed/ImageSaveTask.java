/*
 * Background job that loads an image URL as a full-size bitmap. Mode 0 saves it to the gallery,
 * and other modes write it to a cache file for sharing; either way the outcome is then posted to
 * the handler. The success and failure tasks receive appContext, and only ExecutionException and
 * InterruptedException are turned into a failure post.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.ExecutionException;

public final class ImageSaveTask implements Runnable {
   public final Context appContext;
   public final Context context;
   public final Handler handler;
   public final int mode;
   public final String url;

   public ImageSaveTask(Context context, String url, Handler handler, Context appContext, int mode) {
      this.mode = mode;
      this.context = context;
      this.url = url;
      this.handler = handler;
      this.appContext = appContext;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         Context galleryContext = this.context;
         String galleryUrl = this.url;
         Handler galleryHandler = this.handler;
         Context galleryAppContext = this.appContext;

         try {
            // Integer.MIN_VALUE for both sizes asks Glide for the original size, and get blocks,
            // so this must run off the main thread.
            Bitmap bitmap = (Bitmap)com.bumptech.glide.Glide.with(galleryContext).asBitmap().load(galleryUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // The file name carries the current time in milliseconds, so saves made in different
            // milliseconds get distinct names.
            boolean saved = ImageFiles.saveToGallery(galleryContext, bitmap, "tradepost_chat_" + System.currentTimeMillis() + ".jpg");
            galleryHandler.post(new SaveResultTask(2, galleryAppContext, saved));
         } catch (ExecutionException | InterruptedException e) {
            galleryHandler.post(new SaveFailedTask(galleryAppContext, 2));
         }

         return;
      default:
         Context shareContext = this.context;
         String shareUrl = this.url;
         Handler shareHandler = this.handler;
         Context shareAppContext = this.appContext;

         try {
            Bitmap bitmap = (Bitmap)com.bumptech.glide.Glide.with(shareContext).asBitmap().load(shareUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            Uri uri = ImageFiles.saveToCache(shareContext, bitmap);
            shareHandler.post(new PostRunnable(uri, 12, shareAppContext));
         } catch (ExecutionException | InterruptedException e) {
            // Failure tasks get 2 from the gallery path and 3 from this one.
            shareHandler.post(new SaveFailedTask(shareAppContext, 3));
            return;
         }
      }

   }
}
