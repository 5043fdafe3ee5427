// Stand-in for Dexter's generated R (com.karumi:dexter, not served here): its transparent dialog
// theme is the framework's translucent, untitled theme (a compile-time constant).
package com.karumi.dexter;

public final class R {
    public static final class style {
        public static final int Dexter_Internal_Theme_Transparent =
                android.R.style.Theme_Translucent_NoTitleBar;
    }
}
