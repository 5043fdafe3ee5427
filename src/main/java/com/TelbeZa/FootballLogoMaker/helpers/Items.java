package com.TelbeZa.FootballLogoMaker.helpers;

/**
 * A list cell: a drawable id, or a style string (a font file name for the font list).
 */
public class Items {

    private int image;
    private String style;

    public Items() {
    }

    public Items(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
