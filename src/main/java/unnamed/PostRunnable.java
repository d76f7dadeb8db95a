package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

import com.eltatro.R;
import com.eltatro.activities.NearbyMapActivity;
import com.google.android.gms.maps.CameraUpdate;

/**
 * A piece of work posted to a view, handler or executor; kind picks the job:
 * <ul>
 *   <li>12 (Uri image, Context appContext): shares a saved chat image through the system share
 *   sheet (a null Uri means saving failed: a toast says so);</li>
 *   <li>15 (View formRoot, FormController form): after the form is laid out, records its state as
 *   the saved snapshot, so the close guard only asks about real edits;</li>
 *   <li>26 (NearbyMapActivity, CameraUpdate): retries a camera move the map refused before it was
 *   laid out;</li>
 *   <li>29 (TexturePool watcher, Context): registers the connectivity receiver of the network-type
 *   watcher, which reads the type once right away.</li>
 * </ul>
 */
public final class PostRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object argument;

    public PostRunnable(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                // For kind 12 the Uri comes in the owner slot and the context in argument.
                Uri uri = (Uri) owner;
                Context context = (Context) argument;
                if (uri == null) {
                    AppUtils.showToast(context, R.string.msg_image_load_failed, 0);
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content Uri without holding a permission of its
                // own.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(send, context.getString(R.string.action_share));
                // Started from the application context, so it needs a task of its own.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
                return;
            }
            case 15: {
                FormController form = (FormController) argument;
                // Taken after layout, so the snapshot matches what the form shows; later edits are
                // compared against it.
                form.savedSnapshot = form.snapshotState();
                return;
            }
            case 26: {
                NearbyMapActivity activity = (NearbyMapActivity) owner;
                // By the time this runs the map may be gone or the screen may be closing, so
                // nothing is moved then.
                if (activity.map == null || activity.isFinishing()) return;
                try {
                    // With reduced motion the camera jumps instead of animating.
                    if (activity.reducedMotion) {
                        activity.map.moveCamera((CameraUpdate) argument);
                    } else {
                        activity.map.animateCamera((CameraUpdate) argument);
                    }
                } catch (IllegalStateException ignored) {
                    // Still not laid out: the next camera change or padding update moves it.
                }
                return;
            }
            case 29: {
                TexturePool watcher = (TexturePool) owner;
                Context context = (Context) argument;
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registered on the application context, so the receiver is not tied to the
                // caller's context.
                PoolHolder receiver = new PoolHolder(watcher);
                // The sticky broadcast delivered on registration gives the first reading.
                if (Build.VERSION.SDK_INT >= 33) {
                    // From API 33 the export flag can be given; a receiver that is not exported
                    // still gets system broadcasts such as this one.
                    context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.getApplicationContext().registerReceiver(receiver, filter);
                }
                return;
            }
            default:
                // An unknown kind fails loudly instead of doing nothing.
                throw new IllegalStateException("PostRunnable: unknown kind " + kind);
        }
    }
}
