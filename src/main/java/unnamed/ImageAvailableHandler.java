/*
 * Acts as the handler behind a dynamic proxy: only a call to a method named onImageAvailable is
 * handled, by taking the Bitmap from the second argument and posting work with it to the
 * PlayerView's thread. Every call, handled or not, returns null.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ImageAvailableHandler implements InvocationHandler {
    public final PlayerView playerView;

    public ImageAvailableHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        int i = 0;
        PlayerView playerView = this.playerView;
        playerView.getClass();
        if (method.getName().equals("onImageAvailable")) {
            Bitmap bitmap = (Bitmap) args[1];
            playerView.post(new CategoryFilterAction(playerView, 6, bitmap));
            return null;
        }
        return null;
    }
}
