package com.TelbeZa.FootballLogoMaker.helpers;

/**
 * A settings tab that only has a name.
 */
public class SettingItems {

    private String text;

    public SettingItems(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
