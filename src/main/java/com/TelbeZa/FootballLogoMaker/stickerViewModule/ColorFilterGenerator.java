/*
 * Builds Android ColorMatrixColorFilter objects for four slider adjustments. Each method clamps
 * its input first, so out-of-range slider values stop at the ends instead of overshooting. Every
 * call returns a new filter.
 */
package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the background adjustments. Each takes a slider value where 0 leaves the
 * image unchanged: brightness -255..255 (added to each channel), hue -180..180 degrees, saturation
 * and contrast -100..100 (percent).
 */
public class ColorFilterGenerator {

    public static ColorFilter adjustBrightness(int value) {
        // The clamped value goes into the fifth (offset) column of the R, G and B rows, so 300
        // becomes +255 and each colour channel shifts by that much while alpha stays as it is.
        float v = clamp(value, -255, 255);
        ColorMatrix cm = new ColorMatrix(new float[]{
                1, 0, 0, 0, v,
                0, 1, 0, 0, v,
                0, 0, 1, 0, v,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(cm);
    }

    public static ColorFilter adjustHue(int value) {
        float angle = (float) Math.toRadians(clamp(value, -180, 180));
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        // At 0 degrees cos is 1 and sin is 0, so the first row reduces to lr + (1 - lr), lg - lg,
        // lb - lb, that is 1, 0, 0, and the whole matrix is the identity. The three weights sum to
        // 1.
        ColorMatrix cm = new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * (0.143f), lg + cos * (1 - lg) + sin * (0.140f), lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * (lg), lb + cos * (1 - lb) + sin * (lb), 0, 0,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(cm);
    }

    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix cm = new ColorMatrix();
        // Maps -100..100 onto a factor of 0..2: -100 gives 0 (grey), 0 gives 1 (unchanged) and 100
        // gives 2.
        cm.setSaturation(1f + clamp(value, -100, 100) / 100f);
        return new ColorMatrixColorFilter(cm);
    }

    public static ColorFilter adjustContrast(int value) {
        float scale = 1f + clamp(value, -100, 100) / 100f;
        // The offset keeps a channel value of 128 fixed. For value 50, scale is 1.5 and translate
        // is -64, so 128 maps to 192 - 64 = 128. At -100, scale is 0 and every channel becomes
        // 128.
        float translate = 128f * (1f - scale);
        ColorMatrix cm = new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(cm);
    }

    private static float clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
