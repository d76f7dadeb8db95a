/*
 * Converts between ARGB colors and CAM16 appearance values. fromInt takes an sRGB color through
 * XYZ, the CAM16 cone space, adaptation by the viewing conditions, response compression and the
 * opponent a/b axes to hue, J and chroma. fromJch starts from J, chroma and hue directly. Both end
 * in fromParts, which adds the UCS coordinates. toArgb runs these steps backwards under the given
 * conditions.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * A color in the CAM16 appearance model: hue, chroma and lightness J, with the CAM16-UCS
 * coordinates jStar, aStar, bStar used for color differences.
 */
public final class ColorAppearance {
    /**
     * Maps XYZ to the CAM16 cone responses; CAM16RGB_TO_XYZ below is its inverse and is used by
     * toArgb.
     */
    static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    static final float[][] CAM16RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};

    public final float hue;
    public final float chroma;
    public final float j;
    public final float q;
    public final float m;
    public final float s;
    public final float jStar;
    public final float aStar;
    public final float bStar;

    private ColorAppearance(float hue, float chroma, float j, float q, float m, float s, float jStar, float aStar,
            float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.q = q;
        this.m = m;
        this.s = s;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /** The appearance of an ARGB color under the default viewing conditions. */
    public static ColorAppearance fromInt(int argb) {
        ColorWhitePoint vc = ColorWhitePoint.WHITE_POINT;
        double[] xyz = new double[3];
        ColorUtils.colorToXYZ(argb, xyz);
        float x = (float) xyz[0];
        float y = (float) xyz[1];
        float z = (float) xyz[2];
        float[][] matrix = XYZ_TO_CAM16RGB;
        float rC = x * matrix[0][0] + y * matrix[0][1] + z * matrix[0][2];
        float gC = x * matrix[1][0] + y * matrix[1][1] + z * matrix[1][2];
        float bC = x * matrix[2][0] + y * matrix[2][1] + z * matrix[2][2];
        float rD = vc.rgbD[0] * rC;
        float gD = vc.rgbD[1] * gC;
        float bD = vc.rgbD[2] * bC;
        // Compression is applied to the magnitude, and the next step puts the sign back, so
        // negative cone responses from saturated colors stay negative.
        float rAF = (float) Math.pow(vc.fl * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(vc.fl * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(vc.fl * Math.abs(bD) / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        // a and b are the opponent axes whose angle gives the hue; u and p2 weight the same
        // responses differently, feeding the chroma term t and the achromatic signal ac.
        float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
        float b = (float) (rA + gA - 2.0 * bA) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
        float atanDegrees = (float) Math.atan2(b, a) * 180.0f / (float) Math.PI;
        // atan2 returns -180 to 180, so a negative angle is moved up: -30 becomes 330.
        float hue = atanDegrees < 0 ? atanDegrees + 360.0f : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
        float hueRadians = hue * (float) Math.PI / 180.0f;
        float ac = p2 * vc.nbb;
        // J comes from the achromatic signal relative to vc.aw, so ac equal to vc.aw gives J =
        // 100.
        float j = 100.0f * (float) Math.pow(ac / vc.aw, vc.c * vc.z);
        float q = 4.0f / vc.c * (float) Math.sqrt(j / 100.0f) * (vc.aw + 4.0f) * vc.flRoot;
        // Hues below 20.14 are raised by 360 before the eccentricity term, so a hue of 10 is
        // treated as 370.
        float huePrime = hue < 20.14 ? hue + 360 : hue;
        float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = 50000.0f / 13.0f * eHue * vc.nc * vc.ncb;
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) Math.pow(t, 0.9) * (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73);
        // Chroma is alpha scaled by the square root of J/100; toArgb divides by that same root to
        // get alpha back.
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * vc.flRoot;
        float s = 50.0f * (float) Math.sqrt(alpha * vc.c / (vc.aw + 4.0f));
        return fromParts(hue, c, j, q, m, s);
    }

    /** The color of lightness j, chroma c and hue h (degrees) under the default conditions. */
    public static ColorAppearance fromJch(float j, float c, float h) {
        ColorWhitePoint vc = ColorWhitePoint.WHITE_POINT;
        float q = 4.0f / vc.c * (float) Math.sqrt(j / 100.0) * (vc.aw + 4.0f) * vc.flRoot;
        float m = c * vc.flRoot;
        float alpha = c / (float) Math.sqrt(j / 100.0);
        float s = 50.0f * (float) Math.sqrt(alpha * vc.c / (vc.aw + 4.0f));
        return fromParts(h, c, j, q, m, s);
    }

    private static ColorAppearance fromParts(float hue, float c, float j, float q, float m, float s) {
        float hueRadians = hue * (float) Math.PI / 180.0f;
        // UCS lightness: j = 50 gives 1.7 * 50 / 1.35, about 62.96, and j = 100 gives exactly 100.
        float jStar = (1.0f + 100.0f * 0.007f) * j / (1.0f + 0.007f * j);
        float mStar = 1.0f / 0.0228f * (float) Math.log(1.0 + 0.0228 * m);
        return new ColorAppearance(hue, c, j, q, m, s, jStar, mStar * (float) Math.cos(hueRadians),
                mStar * (float) Math.sin(hueRadians));
    }

    /** The ARGB color this appearance has under the viewing conditions vc (alpha 255). */
    public int toArgb(ColorWhitePoint vc) {
        // Gray (chroma 0) and black (j 0) get alpha 0 directly, which also avoids dividing by a
        // zero root when j is 0.
        float alpha = chroma == 0.0f || j == 0.0f ? 0.0f : chroma / (float) Math.sqrt(j / 100.0);
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.0 / 0.9);
        float hRad = hue * (float) Math.PI / 180.0f;
        float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        float ac = vc.aw * (float) Math.pow(j / 100.0, 1.0 / vc.c / vc.z);
        float p1 = eHue * (50000.0f / 13.0f) * vc.nc * vc.ncb;
        float p2 = ac / vc.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        // gamma is the length of the a/b vector, computed in closed form from p2, t and the hue; a
        // and b then lie along the hue angle.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;
        float rF = unadapt(rA, vc) / vc.rgbD[0];
        float gF = unadapt(gA, vc) / vc.rgbD[1];
        float bF = unadapt(bA, vc) / vc.rgbD[2];
        float[][] matrix = CAM16RGB_TO_XYZ;
        float x = rF * matrix[0][0] + gF * matrix[0][1] + bF * matrix[0][2];
        float y = rF * matrix[1][0] + gF * matrix[1][1] + bF * matrix[1][2];
        float z = rF * matrix[2][0] + gF * matrix[2][1] + bF * matrix[2][2];
        // XYZToColor returns an opaque color and clamps channels that fall outside sRGB.
        return ColorUtils.XYZToColor(x, y, z);
    }

    private static float unadapt(float adapted, ColorWhitePoint vc) {
        // Inverts the compression used in fromInt: an adapted value of 0 gives 0, and a base that
        // would be negative, from a magnitude above 400, is clamped to 0.
        float base = (float) Math.max(0, 27.13 * Math.abs(adapted) / (400.0 - Math.abs(adapted)));
        return Math.signum(adapted) * (100.0f / vc.fl) * (float) Math.pow(base, 1.0 / 0.42);
    }
}
