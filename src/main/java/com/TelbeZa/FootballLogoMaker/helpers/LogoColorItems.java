package com.TelbeZa.FootballLogoMaker.helpers;

/**
 * A colour swatch; the colour is held as a @color resource id.
 */
public class LogoColorItems {

    private int imageColor;

    public LogoColorItems() {
    }

    public void setImageColor(int imageColor) {
        this.imageColor = imageColor;
    }

    public int getImageColor() {
        return imageColor;
    }
}
