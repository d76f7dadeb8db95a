/*
 * Native graphics mode makes drawing into a Bitmap produce real pixels. A 100×50 dark gray child
 * sits in a 200×50 ShimmerLayout, with the sweep fixed at offset 0. The reddest pixel of the
 * middle row over the child must beat dark gray's red channel, 0x44. Pixel (150,25) lies outside
 * the child and must stay fully transparent.
 */
package com.eltatro.widgets;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShimmerLayoutTest {
    @Test
    public void sweepLightensOnlyWhatTheChildrenDrew() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShimmerLayout shimmer = new ShimmerLayout(activity, Robolectric.buildAttributeSet().build());
        View child = new View(activity);
        child.setBackgroundColor(Color.DKGRAY);
        shimmer.addView(child, 100, 50);
        activity.setContentView(shimmer);
        shimmer.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        shimmer.layout(0, 0, 200, 50);
        shimmer.onSizeChanged(200, 50, 0, 0);
        shimmer.shimmerOffset = 0;

        Bitmap bmp = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        shimmer.draw(new Canvas(bmp));

        int[] row = new int[100];
        // Reads 100 pixels of row y=25, spanning x 0 to 99, which is exactly the child's area.
        bmp.getPixels(row, 0, 100, 0, 25, 100, 1);
        int brightest = 0;
        for (int p : row) brightest = Math.max(brightest, Color.red(p));
        assertTrue("band brightens the child", brightest > Color.red(Color.DKGRAY));
        assertEquals("nothing drawn outside the child", 0, Color.alpha(bmp.getPixel(150, 25)));
    }
}
