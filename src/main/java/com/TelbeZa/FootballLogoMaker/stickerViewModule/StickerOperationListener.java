package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.widget.RelativeLayout;

/**
 * Told by the stickers and StickerView when a sticker is added, closed, raised or selected.
 */
public interface StickerOperationListener {

    void onStickerAdded(RelativeLayout sticker);

    void onStickerClosed(RelativeLayout sticker, boolean current);

    void onStickerBringToFront(RelativeLayout sticker);

    void onStickerSelected(RelativeLayout sticker);
}
