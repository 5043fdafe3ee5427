/*
 * A plain holder that pairs a sticker view with mutable lock and show flags. Only the flags can
 * change after construction.
 */
package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.widget.RelativeLayout;

/**
 * One entry of StickerView's layer list: the sticker view and its lock / visibility flags.
 */
public class StickerItem {

    private RelativeLayout sticker;
    /**
     * The flags are stored and returned exactly as given; nothing in this class acts on them.
     */
    private boolean lock;
    private boolean show;

    public StickerItem(RelativeLayout sticker, boolean lock, boolean show) {
        this.sticker = sticker;
        this.lock = lock;
        this.show = show;
    }

    public RelativeLayout getSticker() {
        return sticker;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isShow() {
        return show;
    }

    public void setisLock(boolean lock) {
        this.lock = lock;
    }

    public void setisShow(boolean show) {
        this.show = show;
    }
}
