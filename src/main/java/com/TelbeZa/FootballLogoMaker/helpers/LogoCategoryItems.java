package com.TelbeZa.FootballLogoMaker.helpers;

/**
 * A category chip: its icon (drawable id) and its name.
 */
public class LogoCategoryItems {

    private int image;
    private String text;

    public LogoCategoryItems(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
