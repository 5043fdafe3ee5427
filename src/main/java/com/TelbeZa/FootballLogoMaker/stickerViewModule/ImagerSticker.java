/*
 * Movable, resizable, rotatable image sticker built as a RelativeLayout that inflates its own
 * layout and sits inside a parent RelativeLayout, where leftMargin and topMargin place it. Touch
 * handlers on the image and on the corner buttons move, resize and rotate the whole group by
 * rewriting its layout params and rotation. The image view itself carries opacity, flips and a 3D
 * rotation held in xRotate, yRotate and zRotate. Property setters store a mask or colour and then
 * call canvasPreDraw, which rebuilds bitmapDraw from bitmapImage and shows it. A
 * StickerOperationListener hears when the sticker is selected or closed, and setFree(true) makes
 * the drag, resize, rotate and remove handlers do nothing.
 */
package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.Rotate3dAnimation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Acts as its own group: mRelativeLayoutGroup is this, so layout-param and rotation changes carry
 * the buttons along with the image.
 */
public class ImagerSticker extends RelativeLayout {
    public static final String type_sticker = "sticker";
    /**
     * Stored 3D angles of the image view; each axis setter reapplies all three through a
     * Rotate3dAnimation, and resetMyImageParams replays them after layout changes.
     */
    float xRotate, yRotate, zRotate;
    /**
     * Click count of the bring-to-front button; odd counts show the image turned 180 degrees about
     * Y, and even counts restore 0.
     */
    int frontToggleCount = 0;
    private static final String TAG = "ImagerSticker";
    //This Delete BUTTON
    private Button mButtonRemove, mButtonBringToFront;
    // this Rotate Button
    private Button mButtonRotate, mButtonScale;
    //this Rounding Button!
    private ImageView mButtonRound;
    //this My Group!!
    private RelativeLayout mRelativeLayoutGroup, mRelativeLayoutBackground;
    // Location X,Y of StickerMe in Background!
    private int mBaseX, mBaseY, mBaseWidth, mBaseHight;
    /**
     * Group margins captured when a resize starts; each move offsets them from these saved values
     * rather than from the current ones, so the sticker stays centred while the drag grows.
     */
    private int mMarginLeft, mMarginTop;
    /**
     * Centre of the sticker in parent coordinates, recorded when a rotate drag starts and used as
     * the rotation origin for the rest of that drag.
     */
    private int pivx, pivy;
    private ImageView mImagView;
    public LayoutInflater mInflater;
    private Activity mActivity;
    private static final String KEY_TYPE = "type";
    private static final String KEY_BITMAP = "bitmap";
    private static final String KEY_BITMAP_Draw = "bitmapDraw";
    private static final String KEY_BITMAP_MASK = "bitmapMask";
    private static final String KEY_BITMAP_STROKE = "bitmapStroke";
    private static final String KEY_BITMAP_COLOR = "bitmapColor";
    private static final String KEY_BITMAP_FILTER_COLOR = "bitmapFilterColor";
    private static final String KEY_STROKE_COLOR = "bitmapStrokeColor";
    private static final String KEY_FILTER_BRIGHTNESS = "bitmapBrightness";
    private static final String KEY_FILTER_HUE = "bitmapHue";
    private static final String KEY_FILTER_SATURATION = "bitmapSaturation";
    private static final String KEY_FILTER_CONTRAST = "bitmapContrast";
    private static final String KEY_BLUR = "bitmapBlur";
    private static final String KEY_STROKE = "b_Stroke";
    private static final String KEY_FLIP_VERTICALLY = "flipVertically";
    private static final String KEY_FLIP_HORIZONTALLY = "flipHorizontally";
    private static final String KEY_MATRIX = "matrix";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_INTRINSIC_WIDTH = "intrinsicWidth";
    private static final String KEY_INTRINSIC_HEIGHT = "intrinsicHeight";
    private static final String KEY_BITMAP_OPACITY = "bitmapOpacity";
    private static final String KEY_3D_ROTATION_X = "rotationX3d";
    private static final String KEY_3D_ROTATION_Y = "rotationY3d";
    private static final String KEY_3D_ROTATION_Z = "rotationZ3d";

    // what image the user sees
    private Bitmap bitmapImage;
    private Bitmap shadowBitmap;
    /**
     * Output of canvasPreDraw: bitmapImage after optional masking, lighting filter and tint; when
     * no step applies it is the same object as bitmapImage.
     */
    private Bitmap bitmapDraw;
    /**
     * When non-null, canvasPreDraw runs masking() with this bitmap before any colour step.
     */
    private Bitmap bitmapMasking;
    private Bitmap bitmapStroke;
    // Filters, colors and animations
    private String bitmapColor = null, bitmapFilterColor = null, bitmapStrokeColor = null;
    // filters
    private float brightness = 0, hue = 0, saturation = 0, contrast = 0, blur = 0;
    private int stroke = 0;
    private boolean isShadow;
    private boolean flipVertical = false, flipHorizontal = false;
    // for scaling and rotation
    float scaleLastValue = 0;
    /**
     * Group rotation at the moment a rotate drag began; each move sets the rotation relative to
     * this, so the sticker turns by the finger's angular travel.
     */
    private float startDegree;
    /**
     * While true, the drag, resize, rotate and remove handlers return at once; the touch handlers
     * still report the event as consumed.
     */
    private boolean isFree = false;
    /**
     * Alpha for the image view, expected within 0 to 1; only the image fades, not the control
     * buttons.
     */
    private float mOpacity = 1.0f;
    /**
     * Screen width and height in pixels, read once in the constructor; size[0] sets the initial
     * square size.
     */
    private int size[];

    //To Detect Double Tap
    private DoubleTapListener mDoubleTaplistener;

    // ImagerSticker for StickerView!
    public ImagerSticker(Activity activity, Bitmap bitmap) {
        super(activity);
        mActivity = activity;

        // Needs mActivity set on the line before, because getScreenSizeInPixels reaches the window
        // manager through it.
        size = getScreenSizeInPixels();
        mRelativeLayoutGroup = this;
        mBaseX = 0;
        mBaseY = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout with this as the attached root, so the findViewById calls below find
        // the image and buttons inside the sticker.
        mInflater.inflate(R.layout.image_art, this, true);
        // Starts as a square half the screen width on a side, e.g. 540 by 540 on a 1080-pixel-wide
        // screen.
        mRelativeLayoutGroup.setLayoutParams(new RelativeLayout.LayoutParams(size[0] / 2, size[0] / 2));
        mImagView = (ImageView) findViewById(R.id.imageview_art);
        mImagView.setTag(0);
        // init Button!
        mButtonRemove = (Button) findViewById(R.id.close);
        mButtonRotate = (Button) findViewById(R.id.rotate);
        mButtonScale = (Button) findViewById(R.id.zoom);
        mButtonRound = (ImageView) findViewById(R.id.outring);
        mButtonBringToFront = (Button) findViewById(R.id.bringToFront);

        bitmapImage = bitmap;
        mImagView.setImageBitmap(bitmapImage);
        mImagView.setAlpha(getmOpacity());
        makeTouchListenerEnable();


        // Resize the sticker with the scale button
        mButtonScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent mevent) {
                // Returning true while free still consumes the touch, so the press does nothing.
                if (isFree) {
                    return isFree;
                }
                int X = (int) mevent.getRawX();
                int Y = (int) mevent.getRawY();
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                switch (mevent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Resize records the raw screen point of the press plus the starting size
                        // and margins; later moves measure the finger's travel from here.
                        mBaseX = X;
                        mBaseY = Y;
                        mBaseWidth = mRelativeLayoutGroup.getWidth();
                        mBaseHight = mRelativeLayoutGroup.getHeight();
                        mRelativeLayoutGroup.getLocationOnScreen(new int[2]);
                        mMarginLeft = parms.leftMargin;
                        mMarginTop = parms.topMargin;
                        // Replays the stored 3D rotation so the image keeps its angles while the
                        // group is resized.
                        if (mImagView.getAnimation() != null) {
                            resetMyImageParams();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mImagView.getAnimation() != null) {
                            resetMyImageParams();
                        }
                        // Angle of the drag vector in screen degrees, folded into 0 to 360;
                        // subtracting the group's rotation below turns the vector into the
                        // sticker's own axes.
                        float angle = (float) Math.toDegrees(Math.atan2(Y - mBaseY, X - mBaseX));
                        if (angle < 0) {
                            angle = 360 + angle;
                        }
                        int incrWidth = X - mBaseX;
                        int incrHigh = Y - mBaseY;
                        // Projects the drag distance onto the sticker's local x and y axes.
                        // Example: rotation 0 and a drag 30 px straight right gives angle 0,
                        // diffDiagonal 30 and diffDiagonal2 0.
                        int diffDiagonal = (int) (Math.sqrt((incrWidth * incrWidth) + (incrHigh * incrHigh)) * Math.cos(Math.toRadians(angle - mRelativeLayoutGroup.getRotation())));
                        int diffDiagonal2 = (int) (Math.sqrt((incrWidth * incrWidth) + (incrHigh * incrHigh)) * Math.sin(Math.toRadians(angle - mRelativeLayoutGroup.getRotation())));
                        // Width grows by twice the projection while the margin moves back by one
                        // projection, so both sides grow and the centre stays put; in the example
                        // width rises by 60 and leftMargin drops by 30.
                        int newWidth = mBaseWidth + 2 * diffDiagonal;
                        int newHight = mBaseHight + 2 * diffDiagonal2;
                        // Sizes of 150 px or less are rejected per axis, keeping the previous
                        // width or height and the matching margin.
                        if (newWidth > 150) {
                            parms.width = newWidth;
                            parms.leftMargin = mMarginLeft - diffDiagonal;
                        }
                        if (newHight > 150) {
                            parms.height = newHight;
                            parms.topMargin = mMarginTop - diffDiagonal2;
                        }

                        mRelativeLayoutGroup.setLayoutParams(parms);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    // Ending the gesture fires the group's long-click handler, so whatever listens
                    // for it can react to the finished resize.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        mRelativeLayoutGroup.performLongClick();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mRelativeLayoutGroup.performLongClick();
                        break;
                }
                mRelativeLayoutGroup.invalidate();
                return true;

            }
        });

        //On Touch Listener on Rotate Button!!
        mButtonRotate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View mView, MotionEvent mEvent) {
                if (isFree) {
                    return isFree;
                }
                final RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                // getParent is cast to RelativeLayout on every event, so the sticker must sit
                // directly in a RelativeLayout.
                mRelativeLayoutBackground = (RelativeLayout) getParent();
                final int[] location = new int[2];
                mRelativeLayoutBackground.getLocationOnScreen(location);
                // Offsets are taken relative to the parent's screen position so they share a frame
                // with the margins that locate the pivot.
                final int OffsetX = (int) mEvent.getRawX() - location[0];
                final int OffsetY = (int) mEvent.getRawY() - location[1];
                int pivw = getWidth();
                int pivh = getHeight();
                switch (mEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startDegree = mRelativeLayoutGroup.getRotation();
                        // Pivot is the sticker's centre in parent coordinates; the start vector
                        // from the pivot flips y so that up is positive, matching the convention
                        // atan2 uses.
                        pivx = cl.leftMargin + pivw / 2;
                        pivy = cl.topMargin + pivh / 2;
                        mBaseX = OffsetX - pivx;
                        mBaseY = pivy - OffsetY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        int dx = OffsetX - pivx;
                        int dy = pivy - OffsetY;
                        // Angle swept from the start vector to the current one; a minus b turns
                        // counter-clockwise math angles into the clockwise-positive rotation of
                        // Android views. Example: start vector (100, 0) gives a = 0, dragging to
                        // directly below the pivot gives b = -90, so the sticker turns 90 degrees
                        // clockwise.
                        double a = Math.toDegrees(Math.atan2(mBaseY, mBaseX));
                        double b = Math.toDegrees(Math.atan2(dy, dx));
                        double angle = a - b;
                        // Renders the group into a hardware layer while it is being rotated.
                        mRelativeLayoutGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // The swept angle is truncated to whole degrees before it is added, and
                        // the sum is reduced modulo 360.
                        mRelativeLayoutGroup.setRotation((startDegree + (int) angle) % 360);
                        break;
                    }
                }
                mRelativeLayoutGroup.invalidate();
                return true;
            }
        });
        //Click Listener on Remove Button!!
        mButtonRemove.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (isFree) {
                    return;
                }
                // The listener hears about the close while the view is still attached, so it can
                // read the sticker's state and position.
                if (stickerOperationListener != null) {
                    stickerOperationListener.onStickerClosed(ImagerSticker.this, false);
                }
                mRelativeLayoutBackground = (RelativeLayout) getParent();
                // Clicks the parent first, so its click handler runs, then detaches this sticker
                // from it.
                mRelativeLayoutBackground.performClick();
                mRelativeLayoutBackground.removeView(mRelativeLayoutGroup);
            }
        });
        // Toggles the image's horizontal flip on each click
        mButtonBringToFront.setOnClickListener(new OnClickListener() {
            // Turns only the image view, not the buttons, and setFree does not block it.
            public void onClick(View v) {
                frontToggleCount++;
                if (frontToggleCount % 2 == 0) {
                    mImagView.setRotationY(0);
                } else {
                    mImagView.setRotationY(180);
                }

            }
        });
    }

    /**
     * Receives onStickerSelected when a drag on the image is released or enableAll runs, and
     * onStickerClosed just before removal.
     */
    private StickerOperationListener stickerOperationListener;

    public void setStickerOperationListener(StickerOperationListener stickerOperationListener) {
        this.stickerOperationListener = stickerOperationListener;
    }

    public StickerOperationListener getStickerOperationListener() {
        return stickerOperationListener;
    }

    /**
     * Rebuilds the displayed bitmap from bitmapImage in a fixed order: mask, then lighting filter,
     * then SRC_ATOP tint, so a tint from bitmapColor paints over the colours the lighting step
     * produced. Colour strings go through Color.parseColor, which throws IllegalArgumentException
     * on an unrecognised format. The mask step draws into a new bitmap and the colour helpers work
     * on copies, so bitmapImage itself is never painted on.
     */
    public void canvasPreDraw(Context context) {
        if (bitmapMasking != null) {
            bitmapDraw = masking(bitmapMasking, bitmapImage);
        } else {
            bitmapDraw = bitmapImage;
        }
        if (bitmapFilterColor != null) {
            bitmapDraw = changeBitmapColorLighting(bitmapDraw, Color.parseColor(bitmapFilterColor));
        }
        if (bitmapColor != null) {
            bitmapDraw = changeBitmapColor(bitmapDraw, Color.parseColor(bitmapColor));
        }

        if (bitmapDraw != null) {
            mImagView.setImageBitmap(bitmapDraw);
            // After a new image is set, the group's long-click handler is fired, as at the end of
            // a resize.
            mRelativeLayoutGroup.performLongClick();
        }
        Log.i("TAG", "run: after wait in preDraw canvas : " + getmOpacity());
        mImagView.setAlpha(getmOpacity());


        // Flips use negative scale on the image view, so they are reapplied on every redraw
        // without touching the bitmaps.
        if (flipVertical) {
            mImagView.setScaleY(-1.0f);
        } else {
            mImagView.setScaleY(1.0f);
        }

        if (flipHorizontal) {
            mImagView.setScaleX(-1.0f);
        } else {
            mImagView.setScaleX(1.0f);
        }

        mRelativeLayoutGroup.invalidate();
        mImagView.invalidate();

    }

    /**
     * Each setter starts a fresh animation that carries all three stored angles, so after the
     * three calls the image shows the stored x, y and z rotation together.
     */
    public void canvasPreDrawRotation() {

        setxRotate(getxRotate());
        setyRotate(getyRotate());
        setzRotate(getzRotate());
    }




    public void setOnDoubleTapListener(DoubleTapListener listener) {
        this.mDoubleTaplistener = listener;
    }

    // To create Touch Listener able
    public void makeTouchListenerEnable() {

        // Replaces any earlier touch listener on the image view, so calling this after
        // makeTouchListenerDisable restores dragging.
        mImagView.setOnTouchListener(new OnTouchListener() {
            // Detect double tap
            final GestureDetector gestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Returns false, so this detector leaves a double tap unhandled.
                    return false;
                }
            });

            @Override
            public boolean onTouch(View mView, MotionEvent mEvent) {
                if (isFree) {
                    return isFree;
                }
                final RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                switch (mEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press selects the sticker: it clicks the group and shows every control
                        // button.
                        mRelativeLayoutGroup.performClick();
                        mButtonRemove.setVisibility(VISIBLE);
                        mButtonRotate.setVisibility(VISIBLE);
                        mButtonScale.setVisibility(VISIBLE);
                        mButtonRound.setVisibility(VISIBLE);
                        mButtonBringToFront.setVisibility(VISIBLE);
                        // While dragging, mBaseX and mBaseY hold the finger's offset from the
                        // group's margins; the resize and rotate handlers reuse the same fields
                        // for a press point and a start vector.
                        mBaseX = (int) (mEvent.getRawX() - cp.leftMargin);
                        mBaseY = (int) (mEvent.getRawY() - cp.topMargin);
                        if (mImagView.getAnimation() != null) {
                            resetMyImageParams();
                        }
                        break;
                    // The listener is told of selection on release rather than on press.
                    case MotionEvent.ACTION_UP:
                        if (stickerOperationListener != null) {
                            stickerOperationListener.onStickerSelected(ImagerSticker.this);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int edgex = (int) mEvent.getRawX();
                        int edgey = (int) mEvent.getRawY();
                        mRelativeLayoutBackground = (RelativeLayout) getParent();
                        // The new leftMargin must stay above minus eight ninths of the sticker's
                        // width and below eight ninths of the parent's width, so a ninth of the
                        // sticker stays visible at the left edge. Example: a sticker 270 wide in a
                        // 900-wide parent allows leftMargin from -239 to 799; a value outside that
                        // leaves the margin unchanged.
                        if ((edgex - mBaseX > -(mRelativeLayoutGroup.getWidth() * 8 / 9)) && (edgex - mBaseX < mRelativeLayoutBackground.getWidth() - ((mRelativeLayoutBackground.getWidth() / 9)))) {
                            cp.leftMargin = edgex - mBaseX;
                        }
                        if ((edgey - mBaseY > -(mRelativeLayoutGroup.getHeight() * 8 / 9)) && (edgey - mBaseY < mRelativeLayoutBackground.getHeight() - ((mRelativeLayoutBackground.getHeight() / 9)))) {
                            cp.topMargin = edgey - mBaseY;
                        }
                        // Large negative right and bottom margins stop RelativeLayout from
                        // squeezing the sticker when it is dragged past the parent's right or
                        // bottom edge.
                        cp.rightMargin = -1000;
                        cp.bottomMargin = -1000;

                        mRelativeLayoutGroup.setLayoutParams(cp);
                        if (mImagView.getAnimation() != null) {
                            resetMyImageParams();
                        }
                        break;
                }
                mRelativeLayoutGroup.invalidate();
                // The detector sees each event after the move has been applied; the handler still
                // returns true so the image keeps receiving the gesture.
                gestureDetector.onTouchEvent(mEvent);
                return true;
            }
        });
    }

    // Set Touch Listener Disable!
    public void makeTouchListenerDisable() {
        // Removes only the image view's drag listener; the resize, rotate and button listeners
        // stay active.
        mImagView.setOnTouchListener(null);
    }

    // Initialize Screen size!
    private int[] getScreenSizeInPixels() {
        // Returns {width, height} of the default display, read through the activity's window
        // manager.
        int screenSize[] = new int[2];
        DisplayMetrics screenMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        int widthPixels = screenMetrics.widthPixels;
        int heightPixels = screenMetrics.heightPixels;
        screenSize[0] = widthPixels;
        screenSize[1] = heightPixels;
        return screenSize;
    }

    // Ramdom Location!
    public void setLocation() {
        // Picks random margins so the top-left corner lands in [0, parent size - 400); the sticker
        // must already be attached to a RelativeLayout parent that has been laid out, and a parent
        // under 400 px gives a negative margin.
        mRelativeLayoutBackground = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
        cp.topMargin = (int) (Math.random() * (mRelativeLayoutBackground.getHeight() - 400));
        cp.leftMargin = (int) (Math.random() * (mRelativeLayoutBackground.getWidth() - 400));
        mRelativeLayoutGroup.setLayoutParams(cp);
    }

    public void setCenterLocation() {
        // Uses the sticker's own layout size, not the parent's: margins become half its width and
        // height minus 100. Example: a 540 by 540 sticker ends up with both margins at 170.
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) getLayoutParams();
        cp.topMargin = cp.height / 2;
        cp.leftMargin = cp.width / 2;
        Log.i(TAG, "setCenterLocation: total width is : " + cp.width);
        Log.i(TAG, "setCenterLocation: total height is : " + cp.height);
        Log.i(TAG, "setCenterLocation: width margin is :" + cp.topMargin);
        Log.i(TAG, "setCenterLocation: lenght margin is " + cp.leftMargin);
        cp.topMargin = cp.topMargin - 100;
        cp.leftMargin = cp.leftMargin - 100;

        Log.i(TAG, "setCenterLocation: width margin is :" + cp.topMargin);
        Log.i(TAG, "setCenterLocation: lenght margin is " + cp.leftMargin);
        this.setLayoutParams(cp);
    }

    public void disableAll() {
        // Hides all five control buttons; the image itself stays draggable.
        mButtonRemove.setVisibility(GONE);
        mButtonBringToFront.setVisibility(GONE);
        mButtonRotate.setVisibility(GONE);
        mButtonScale.setVisibility(GONE);
        mButtonRound.setVisibility(GONE);
    }

    public void enableAll() {
        // Does the same selection as a press on the image, but the listener is used without a null
        // check, so setStickerOperationListener must be called before this.
        mRelativeLayoutGroup.performClick();
        mButtonRemove.setVisibility(VISIBLE);
        mButtonBringToFront.setVisibility(View.VISIBLE);
        mButtonRotate.setVisibility(VISIBLE);
        mButtonScale.setVisibility(VISIBLE);
        mButtonRound.setVisibility(VISIBLE);
        stickerOperationListener.onStickerSelected(this);

        if (mImagView.getAnimation() != null) {
            resetMyImageParams();
        }

    }


    public void setImageId() {
    }

    public void setImage(Bitmap bitmapImage) {
        // Null is ignored; the new bitmap only reaches the screen after canvasPreDraw runs.
        if (bitmapImage != null) {
            this.bitmapImage = bitmapImage;
        }
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void adjustOpacity(float opacity) {
        // Takes effect at once and is also reapplied by every canvasPreDraw.
        mOpacity = opacity;
        mImagView.setAlpha(getmOpacity());
    }


    public void changeImageBitmap(Bitmap newImage) {
        // Unlike setImage, this also stores null; nothing is redrawn until canvasPreDraw runs.
        bitmapImage = newImage;
    }


    public float getmOpacity() {
        return mOpacity;
    }

    public Bitmap getImageBitmap() {
        return bitmapImage;
    }

    public void setStickerRotation(float rotation) {
        // Adds to the current group rotation; e.g. 30 and then 15 leave a sticker that started at
        // 0 at 45 degrees.
        setStickerRotationAngle(getStickerRotationAngle() + rotation);
        invalidate();
    }

    public void setStickerRotationAngle(float angle) {
        // Rotates the whole group, buttons included; unlike the rotate handler, the angle is not
        // reduced modulo 360.
        mRelativeLayoutGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRelativeLayoutGroup.setRotation(angle);
        invalidate();
    }

    public Float getStickerRotationAngle() {
        return mRelativeLayoutGroup.getRotation();
    }

    @Override
    public void setRotationX(float rotateX) {
        // Overrides View.setRotationX: the group itself is not rotated; the value is stored as
        // yRotate and applied to the image view through the 3D animation.
        setyRotate(rotateX);
        invalidate();
    }

    @Override
    public void setRotationY(float rotateY) {
        // Overrides View.setRotationY: the value is stored as xRotate and applied to the image
        // view, not to the group.
        setxRotate(rotateY);
        invalidate();
    }

    /**
     * Only the direction of scale relative to scaleLastValue matters: the group grows or shrinks
     * by 3 px per call, and an equal value leaves it unchanged. Example: inci 3 gives width and
     * height +3 and, through integer division, both margins -1.
     */
    public void setStickerScale(float scale) {
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
        int inci = 0;
        if (scale > scaleLastValue) {
            inci = 3;
        }
        if (scale < scaleLastValue) {
            inci = -3;
        }
        cp.width += inci;
        cp.height += inci;
        cp.leftMargin = cp.leftMargin - inci / 2;
        cp.topMargin = cp.topMargin - inci / 2;
        mRelativeLayoutGroup.setLayoutParams(cp);
        invalidate();
    }

    public void resetMyImageParams() {
        // Restarts a 1 ms Rotate3dAnimation built from the stored angles; fillAfter keeps its
        // final transform, so the image holds those angles after it ends. The handlers call this
        // whenever the image already has an animation, pinning the angles again after layout
        // changes.
        Rotate3dAnimation rotation = new Rotate3dAnimation(getxRotate(), getxRotate(), getyRotate(), getyRotate(), getzRotate(), getzRotate());
        rotation.setFillAfter(true);
        rotation.setDuration(1l);
        mImagView.startAnimation(rotation);
        mImagView.invalidate();
    }

    public float getxRotate() {
        return xRotate;
    }

    public void setxRotate(float xRotate) {
        this.xRotate = xRotate;
        // Each axis setter changes only its own field and then starts a new animation with all
        // three angles, replacing the one already on the image.
        Rotate3dAnimation rotation = new Rotate3dAnimation(xRotate, xRotate, getyRotate(), getyRotate(), getzRotate(), getzRotate());
        rotation.setFillAfter(true);
        rotation.setDuration(1l);
        mImagView.startAnimation(rotation);
    }

    public float getyRotate() {
        return yRotate;
    }

    public void setyRotate(float yRotate) {
        this.yRotate = yRotate;
        Rotate3dAnimation rotation = new Rotate3dAnimation(getxRotate(), getxRotate(), yRotate, yRotate, getzRotate(), getzRotate());
        rotation.setFillAfter(true);
        rotation.setDuration(1l);
        mImagView.startAnimation(rotation);
    }

    public float getzRotate() {
        return zRotate;
    }

    public void setzRotate(float zRotate) {
        this.zRotate = zRotate;
        Rotate3dAnimation rotation = new Rotate3dAnimation(getxRotate(), getxRotate(), getyRotate(), getyRotate(), zRotate, zRotate);
        rotation.setFillAfter(true);
        rotation.setDuration(1l);
        mImagView.startAnimation(rotation);
    }

    public Bitmap getBitmapDraw() {
        return bitmapDraw;
    }

    public void setBitmapDraw(Bitmap bitmapDraw) {
        this.bitmapDraw = bitmapDraw;
    }


    public Bitmap getBitmapMasking() {
        return bitmapMasking;
    }

    public void setBitmapMasking(Context context, Bitmap bitmapMasking) {

        // Skips the redraw only when both the old and the new mask are null; any other call stores
        // the mask (null clears it) and rebuilds through canvasPreDraw.
        if (this.bitmapMasking == null && bitmapMasking == null) {
            return;
        }
        this.bitmapMasking = bitmapMasking;
        canvasPreDraw(context);

    }

    public Bitmap getBitmapStroke() {
        return bitmapStroke;
    }

    public void setBitmapStroke(Context context, Bitmap bitmapStroke) {
        this.bitmapStroke = bitmapStroke;
        canvasPreDraw(context);
    }


    public String getBitmapColor() {
        return bitmapColor;
    }

    public void setBitmapColor(Context context, String bitmapColor) {
        // The colour is kept as a string and parsed on each redraw, so an invalid value only fails
        // when canvasPreDraw reaches Color.parseColor.
        if (this.bitmapColor == null && bitmapColor == null) {
            return;
        }
        this.bitmapColor = bitmapColor;
        canvasPreDraw(context);
    }

    public String getBitmapFilterColor() {
        return bitmapFilterColor;
    }

    public void setBitmapFilterColor(Context context, String bitmapFilterColor) {
        // This colour is the multiplier for the lighting step in canvasPreDraw; the same both-null
        // shortcut as setBitmapColor applies.
        if (this.bitmapFilterColor == null && bitmapFilterColor == null) {
            return;
        }
        this.bitmapFilterColor = bitmapFilterColor;
        canvasPreDraw(context);
    }

    public String getBitmapStrokeColor() {
        return bitmapStrokeColor;
    }

    public void setBitmapStrokeColor(Context context, String bitmapStrokeColor) {
        if (this.bitmapStrokeColor == null && bitmapStrokeColor == null) {
            return;
        }
        this.bitmapStrokeColor = bitmapStrokeColor;
        canvasPreDraw(context);
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(Context context, float brightness) {
        this.brightness = brightness;
        canvasPreDraw(context);

    }

    public float getHue() {
        return hue;
    }

    public void setHue(Context context, float hue) {
        this.hue = hue;
        canvasPreDraw(context);
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(Context context, float saturation) {
        this.saturation = saturation;
        canvasPreDraw(context);
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(Context context, float contrast) {
        this.contrast = contrast;
        canvasPreDraw(context);
    }

    public float getBlur() {
        return blur;
    }

    public void setBlur(Context context, float blur) {
        this.blur = blur;
        canvasPreDraw(context);
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        // Unlike the filter setters, this does not call canvasPreDraw.
        this.stroke = stroke;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipVertical(boolean flipV) {
        // Only stores the flag; canvasPreDraw applies it to the image view.
        flipVertical = flipV;
    }

    public void setFlipHorizontal(boolean flipH) {
        flipHorizontal = flipH;
    }

    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        // Null gives an empty string. PNG is lossless, so the quality of 70 does not change the
        // output, and NO_WRAP keeps the Base64 on one line.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }

    private Bitmap convertBase64ToBitmap(String b64) {
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is logged and
            // turned into null; valid Base64 that holds no decodable image also yields null from
            // BitmapFactory.
            byte[] imageAsBytes = Base64.decode(b64.getBytes(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (IllegalArgumentException e) {
            Log.i("TAG", "convertBase64ToBitmap: error is : " + e.getMessage());
            return null;
        }
    }


    /**
     * Finds intersection of two bitmaps.
     *
     * @param mask1    First bitmap.
     * @param original Second bitmap.
     * @return Bitmap with places at which both given bitmaps contain non-transparent pixels.
     */
    private Bitmap masking(Bitmap mask1, Bitmap original) {
        // The mask is stretched to the original's size without filtering. With DST_IN, the mask
        // already on the canvas is the destination and the original is the source, so each result
        // pixel takes the mask's colour scaled by the original's alpha. Example: an opaque mask
        // pixel under a half-transparent original pixel comes out about half transparent, and a
        // pixel that is fully transparent in either bitmap is cleared.
        mask1 = Bitmap.createScaledBitmap(mask1, original.getWidth(), original.getHeight(), false);
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask1, 0f, 0f, null);
        canvas.drawBitmap(original, 0f, 0f, paint);
        paint.setXfermode(null);
        return result;
    }

    private Bitmap sliceBitmaps(Bitmap top, Bitmap bottom) {
        // The output takes the size of top; bottom is drawn first and clipped to that size, then
        // top is drawn over it at the same origin.
        Bitmap result = Bitmap.createBitmap(top.getWidth(),
                top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(bottom, 0f, 0f, null);
        canvas.drawBitmap(top, 0f, 0f, null);

        return result;
    }


    // Loop through filters and get the param bitmap with filter applied
    private Bitmap getColorFiltersBitmap(Bitmap bitmap, ArrayList<ColorFilter> colorFilters) {

        // An empty list returns the input bitmap itself; otherwise each filter is drawn onto a new
        // bitmap that feeds the next, in list order.
        int length_of_filters = colorFilters.size();

        for (int i = 0; i < length_of_filters; i++) {
            bitmap = getColorFilterBitmap(bitmap, colorFilters.get(i));
        }

        return bitmap;
    }

    /**
     * @param sourceBitmap
     * @param colorFilter
     * @return bitmap with filter applied
     */
    private Bitmap getColorFilterBitmap(Bitmap sourceBitmap, ColorFilter colorFilter) {

        // Draws the source once through the filter onto a fresh ARGB_8888 bitmap of the same size,
        // leaving the source untouched.
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * @param sourceImg param to which bitmap to apply color
     * @param color     param which color to apply
     * @return bitmap from drawable to apply color
     */
    public static Bitmap changeBitmapColor(Bitmap sourceImg, int color) {

        // Paints a mutable copy through a SRC_ATOP filter with the colour as source, which
        // recolours the visible pixels while fully transparent ones stay transparent.
        Bitmap resultBitmap = sourceImg.copy(sourceImg.getConfig(), true);

        Paint paint = new Paint();

        PorterDuffColorFilter filter = new PorterDuffColorFilter(color,
                PorterDuff.Mode.SRC_ATOP); // SRC_ATOP
        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * @param sourceImg param to which bitmap to apply color
     * @param color     param which color to apply
     * @return bitmap from drawable to apply color
     */
    public static Bitmap changeBitmapColorLighting(Bitmap sourceImg, int color) {

        // LightingColorFilter multiplies each RGB channel by the colour's matching channel over
        // 255, then adds the add colour, here 1, which raises only blue by one step. Example:
        // colour #FF8080 turns a white pixel into about (255, 128, 129).
        Bitmap resultBitmap = sourceImg.copy(sourceImg.getConfig(), true);

        Paint paint = new Paint();

        LightingColorFilter filter = new LightingColorFilter(color,
                1);
        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        return resultBitmap;
    }

    Bitmap blurBitmap(Context context, Bitmap bitmap) {
        // Blurs with RenderScript's intrinsic Gaussian, using the blur field as the radius;
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25 and throws otherwise, so
        // blur must be set in that range first. Element U8_4 expects an ARGB_8888 input.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation allocationInput = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation allocationOutput = Allocation.createFromBitmap(renderScript, outputBitmap);
        blurScript.setRadius(blur);
        blurScript.setInput(allocationInput);
        blurScript.forEach(allocationOutput);
        allocationOutput.copyTo(outputBitmap);

        // The output is always a new bitmap, so the input is always recycled, and callers must not
        // draw it again after this returns.
        if (bitmap != outputBitmap) {
            bitmap.recycle();
        }

        renderScript.destroy();
        return outputBitmap;
    }

    public Bitmap shadowImage(Bitmap bitmap) {
        // extractAlpha returns an alpha-only copy and its drawing offset; drawing it with a
        // coloured paint fills the sticker's shape with the paint colour on a transparent bitmap
        // the size of the input, which is returned.
        Bitmap iBm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(iBm);
        int[] offset = new int[2];
        Bitmap b = bitmap.extractAlpha(new Paint(), offset);
        Paint dropShadow = new Paint();
        dropShadow.setColor(-0xAAAAAB);
        c.drawBitmap(
                Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), false),
                offset[0], offset[1], dropShadow);
        // Only the extracted alpha bitmap is recycled; the input bitmap stays usable.
        b.recycle();
        return iBm;
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    /**
     * Does the same as the remove button for callers outside the view; it needs a RelativeLayout
     * parent, and setFree(true) makes it return without acting.
     */
    public void onStickerRemoveOperation() {
        if (isFree) {
            return;
        }
        if (stickerOperationListener != null) {
            stickerOperationListener.onStickerClosed(this, false);
        }
        mRelativeLayoutBackground = (RelativeLayout) getParent();
        mRelativeLayoutBackground.performClick();
        mRelativeLayoutBackground.removeView(mRelativeLayoutGroup);
    }

    public ImagerSticker getCopyInstance(Activity activity){
        // Builds a new sticker through the constructor, so it gets fresh buttons and listeners,
        // the default half-screen-width size and zero margins, and then copies fields across;
        // bitmaps and the size array are shared by reference, not duplicated. Group rotation and
        // layout position live in the view rather than in fields, so the copy does not inherit
        // them, and copied filter and 3D-angle fields only show after canvasPreDraw and
        // canvasPreDrawRotation run on the copy.
        ImagerSticker copySticker = new ImagerSticker(activity, bitmapImage);
        copySticker.stickerOperationListener=this.stickerOperationListener;
        copySticker.bitmapImage = this.bitmapImage;
        copySticker.shadowBitmap = this.shadowBitmap;
        copySticker.bitmapDraw = this.bitmapDraw;
        copySticker.bitmapMasking = this.bitmapMasking;
        copySticker.bitmapStroke = this.bitmapStroke;
        copySticker.bitmapColor = this.bitmapColor;
        copySticker.bitmapFilterColor = this.bitmapFilterColor;
        copySticker.bitmapStrokeColor = this.bitmapStrokeColor;
        copySticker.brightness = this.brightness;
        copySticker.hue = this.hue;
        copySticker.saturation = this.saturation;
        copySticker.contrast = this.contrast;
        copySticker.contrast = this.contrast;
        copySticker.blur = this.blur;
        copySticker.stroke = this.stroke;
        copySticker.xRotate = this.xRotate;
        copySticker.yRotate = this.yRotate;
        copySticker.zRotate = this.zRotate;
        copySticker.mOpacity = this.mOpacity;
        copySticker.startDegree = this.startDegree;
        copySticker.size = this.size;
        copySticker.isShadow = this.isShadow;
        copySticker.isFree = this.isFree;
        copySticker.mBaseHight = this.mBaseHight;
        copySticker.mBaseWidth = this.mBaseWidth;
        copySticker.mBaseX = this.mBaseX;
        copySticker.mBaseY = this.mBaseY;
        copySticker.mMarginLeft = this.mMarginLeft;
        copySticker.mMarginTop = this.mMarginTop;
        copySticker.pivx = this.pivx;
        copySticker.pivy = this.pivy;
        copySticker.flipVertical = this.flipVertical;
        copySticker.flipHorizontal = this.flipHorizontal;
        copySticker.startDegree=this.startDegree;
        copySticker.xRotate = this.xRotate;
        copySticker.yRotate = this.yRotate;
        copySticker.zRotate = this.zRotate;
        return copySticker;
    }

}
