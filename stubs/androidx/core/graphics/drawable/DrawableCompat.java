// Stand-in for androidx.core DrawableCompat (not served here): tinting through the framework
// Drawable (API 21+ drawables tint themselves, so wrap hands the same drawable back).
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
