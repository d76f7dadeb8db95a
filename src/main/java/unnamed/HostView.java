package unnamed;

import android.view.View;

/** The view that hosts pointer input; positions are packed as (x float bits << 32 | y float bits). */
public final class HostView implements PositionMapper {
    public final View view;

    public HostView(View view) {
        this.view = view;
    }

    @Override
    public long screenToLocal(long positionOnScreen) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = Float.intBitsToFloat((int) (positionOnScreen >>> 32)) - location[0];
        float y = Float.intBitsToFloat((int) positionOnScreen) - location[1];
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
