package com.TelbeZa.FootballLogoMaker.helpers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Sizes a list cell's container (logoCateLinLay) from the screen width, so the grids and strips
 * look the same on every screen. The context may be a Dialog's; only its resources are used.
 */
public class GetDisplayMatrix {

    private final int screenWidth;

    public GetDisplayMatrix(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Cells of the 3-column logo, shape and background grids: a third of the width, square.
     */
    public void setChooseBgMatrix(LinearLayout linearLayout) {
        setSize(linearLayout, screenWidth / 3, screenWidth / 3);
    }

    /**
     * Category chips (icon and name) in the horizontal strips of the logo and shape dialogs.
     */
    public void set_logo_cate_Matrix(LinearLayout linearLayout) {
        setSize(linearLayout, screenWidth / 4, screenWidth / 5);
    }

    /**
     * Square swatches of the colour, gradient, texture and effect strips.
     */
    public void setColorsMatrix(LinearLayout linearLayout) {
        setSize(linearLayout, screenWidth / 7, screenWidth / 7);
    }

    /**
     * Font samples in the font strip: wider than tall.
     */
    public void setFontMatrix(LinearLayout linearLayout) {
        setSize(linearLayout, screenWidth / 4, screenWidth / 7);
    }

    /**
     * Small square swatches of the shadow and stroke colour strips.
     */
    public void setFontShadowColorsMatrix(LinearLayout linearLayout) {
        setSize(linearLayout, screenWidth / 8, screenWidth / 8);
    }

    /**
     * The given size includes the container's margins, so cells placed side by side fill exactly
     * that share of the width.
     */
    private void setSize(LinearLayout linearLayout, int width, int height) {
        if (linearLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        int horizontal = 0;
        int vertical = 0;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            horizontal = margins.leftMargin + margins.rightMargin;
            vertical = margins.topMargin + margins.bottomMargin;
        }
        params.width = Math.max(1, width - horizontal);
        params.height = Math.max(1, height - vertical);
        linearLayout.setLayoutParams(params);
    }
}
