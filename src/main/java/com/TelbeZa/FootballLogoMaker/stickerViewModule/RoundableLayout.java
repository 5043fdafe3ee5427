/*
 * Clips everything the children draw to a rounded rectangle the size of the view. The setters
 * write the four radius fields and invalidate, so the next dispatchDraw rebuilds the clip path
 * from the current values. The path and rectangle are shared fields, reset on each draw.
 */
package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children are clipped to a rectangle with rounded corners, each corner
 * radius (px) set on its own or all at once.
 */
public class RoundableLayout extends RelativeLayout {

    private int cornerLeftTop, cornerRightTop, cornerLeftBottom, cornerRightBottom;
    /**
     * Reused on every draw and reset rather than reallocated each frame.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundableLayout(Context context) {
        super(context);
    }

    public RoundableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerAll(int radius) {
        cornerLeftTop = radius;
        cornerRightTop = radius;
        cornerLeftBottom = radius;
        cornerRightBottom = radius;
        invalidate();
    }

    public void setCornerLeftTop(int radius) {
        cornerLeftTop = radius;
        invalidate();
    }

    public void setCornerRightTop(int radius) {
        cornerRightTop = radius;
        invalidate();
    }

    public void setCornerLeftBottom(int radius) {
        cornerLeftBottom = radius;
        invalidate();
    }

    public void setCornerRightBottom(int radius) {
        cornerRightBottom = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With all radii zero the clip would be the plain bounds, so the children are drawn
        // directly with no path work.
        if (cornerLeftTop == 0 && cornerRightTop == 0 && cornerLeftBottom == 0 && cornerRightBottom == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // addRoundRect takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, which is why the bottom-right pair comes before bottom-left here.
        clipPath.addRoundRect(rect, new float[]{
                cornerLeftTop, cornerLeftTop, cornerRightTop, cornerRightTop,
                cornerRightBottom, cornerRightBottom, cornerLeftBottom, cornerLeftBottom}, Path.Direction.CW);
        // Saving, then restoring to the returned count, keeps the clip from applying to anything
        // drawn on this canvas after the children.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
