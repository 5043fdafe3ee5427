/*
 * Mutable record for one row of the layers list, built by Layers.addingDataToList: a row shows
 * either a bitmap (isDrawable true) or a text, and carries flags for display, per-row lock, the
 * lock-all header and visibility. The header row is the one made with lockAllLayerShow true, while
 * sticker rows copy loacked and visible from their sticker. Each field has a getter and setter;
 * setDrawable is overloaded, so the Bitmap form replaces the image while the boolean form only
 * changes isDrawable.
 */
package com.TelbeZa.FootballLogoMaker.layers;

import android.graphics.Bitmap;

public class LayerCons {

    /**
     * Null for text rows, for the header row and for the placeholder row that stands in when there
     * are no stickers.
     */
    Bitmap drawable;
    String text;
    boolean isDrawable;
    boolean showLayers;
    boolean loacked;
    boolean lockAllLayerShow;
    boolean isAllLocked;
    boolean visible;

    public LayerCons(Bitmap drawable, String text, boolean isDrawable, boolean showLayers, boolean loacked, boolean lockAllLayerShow, boolean isAllLocked, boolean visible) {
        this.drawable = drawable;
        this.text = text;
        this.isDrawable = isDrawable;
        this.showLayers = showLayers;
        this.loacked = loacked;
        this.lockAllLayerShow = lockAllLayerShow;
        this.isAllLocked = isAllLocked;
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isAllLocked() {
        return isAllLocked;
    }

    public void setAllLocked(boolean allLocked) {
        isAllLocked = allLocked;
    }

    public boolean isLockAllLayerShow() {
        return lockAllLayerShow;
    }

    public void setLockAllLayerShow(boolean lockAllLayerShow) {
        this.lockAllLayerShow = lockAllLayerShow;
    }

    public boolean isLoacked() {
        return loacked;
    }

    public void setLoacked(boolean loacked) {
        this.loacked = loacked;
    }

    public boolean isShowLayers() {
        return showLayers;
    }

    public void setShowLayers(boolean showLayers) {
        this.showLayers = showLayers;
    }

    public Bitmap getDrawable() {
        return drawable;
    }

    public void setDrawable(Bitmap drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDrawable() {
        return isDrawable;
    }

    public void setDrawable(boolean drawable) {
        isDrawable = drawable;
    }
}
