package unnamed;

import androidx.compose.runtime.MutableState;

/**
 * Maps a value through the state's transform and records whether the
 * result is positive or negative.  NaN maps to 0.
 */
public final class SignTrackingFloatMapper implements FloatConverter {

    public final MediaSource state;

    public SignTrackingFloatMapper(MediaSource state) {
        this.state = state;
    }

    @Override
    public final float convert(float f) {
        // NaN returns 0 without calling the transform or changing either flag.
        if (Float.isNaN(f)) {
            return 0f;
        }
        MediaSource state = this.state;
        float floatValue = ((Number) ((ChildLayoutFunction) state
                .transform).apply(f)).floatValue();
        // A result of zero sets both flags to false.
        Boolean bool = floatValue > 0.0f;
        ((MutableState) state.positiveFlag).setValue(bool);
        Boolean bool2 = floatValue < 0.0f;
        ((MutableState) state.negativeFlag).setValue(bool2);
        return floatValue;
    }
}
