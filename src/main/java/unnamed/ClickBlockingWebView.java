/*
 * WebView that still runs the base touch and click handling but always reports both as not handled
 * by returning false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class ClickBlockingWebView extends WebView {
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The event still reaches WebView; only the return value is overridden.
        super.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return false;
    }

    public ClickBlockingWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
