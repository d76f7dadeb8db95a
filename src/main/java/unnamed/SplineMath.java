/*
 * Builds 101 samples of the fling distance curve once, when the class loads. A position is
 * answered by straight-line interpolation between the two neighbouring samples. Each sample
 * bisects the curve's parameter until its x is within 1e-5 of the sample time.
 */
package unnamed;

/** The platform's fling curve (the spline Android's Scroller uses), sampled at 100 points. */
public final class SplineMath {
    private static final int SAMPLES = 100;
    private static final float INFLECTION = 0.35f;
    private static final float START_TENSION = 0.5f;
    private static final float END_TENSION = 1.0f;
    private static final float[] POSITIONS = new float[SAMPLES + 1];

    static {
        float p1 = START_TENSION * INFLECTION;
        float p2 = 1.0f - END_TENSION * (1.0f - INFLECTION);
        float xMin = 0.0f;
        // xMin carries over between samples. The time rises with i, and x rises with the
        // parameter, so each root lies at or past the previous one.
        for (int i = 0; i < SAMPLES; i++) {
            float alpha = (float) i / SAMPLES;
            float xMax = 1.0f;
            float x;
            float coef;
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                float tx = coef * ((1.0f - x) * p1 + x * p2) + x * x * x;
                if (Math.abs(tx - alpha) < 1e-5f) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            POSITIONS[i] = coef * ((1.0f - x) * START_TENSION + x) + x * x * x;
        }
        POSITIONS[SAMPLES] = 1.0f;
    }

    private SplineMath() {
    }

    /** The curve at time (0 to 1 of the fling's duration); at or past the end, all covered, velocity 0. */
    public static SplinePoint flingPosition(float time) {
        // For example, time 0.255 gives index 25, a velocity of (POSITIONS[26] - POSITIONS[25]) /
        // 0.01 and a distance of POSITIONS[25] + 0.005 * velocity. The cast truncates toward zero,
        // so times just below 0 still use index 0.
        int index = (int) (SAMPLES * time);
        float distance = 1.0f;
        float velocity = 0.0f;
        if (index >= 0 && index < SAMPLES) {
            float tInf = (float) index / SAMPLES;
            float tSup = (float) (index + 1) / SAMPLES;
            float dInf = POSITIONS[index];
            float dSup = POSITIONS[index + 1];
            velocity = (dSup - dInf) / (tSup - tInf);
            distance = dInf + (time - tInf) * velocity;
        }
        return new SplinePoint(distance, velocity);
    }

    /** The log deceleration of a fling of velocity under friction (Scroller's getSplineDeceleration). */
    static double deceleration(float velocity, float friction) {
        // A velocity of 0 gives negative infinity.
        return Math.log(INFLECTION * Math.abs(velocity) / friction);
    }
}
