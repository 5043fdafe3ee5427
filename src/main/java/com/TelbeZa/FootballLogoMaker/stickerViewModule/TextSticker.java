/*
 * Provides a draggable, scalable, rotatable text sticker: a RelativeLayout that inflates a text
 * view, a background image and handle buttons, then moves and sizes itself by rewriting its own
 * RelativeLayout.LayoutParams margins, width and height. Styling (colour, gradient or bitmap
 * shader, shadow, stroke, font, spacing, flips and 3D angles) is kept in fields and pushed to the
 * AutoResizeTextView by setters. generateJson and loadJsonData write and read the same field set,
 * and getCopyInstance duplicates it into a new sticker. Every gesture handler shares one set of
 * snapshot fields (mBaseX, mBaseY, mBaseWidth, mBaseHeight, mMarginLeft, mMarginTop), filled on
 * ACTION_DOWN and read on ACTION_MOVE. The sticker must sit inside a RelativeLayout parent,
 * because several paths cast getParent() and the layout params to RelativeLayout types.
 */
package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.Rotate3dAnimation;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the height-differ callback so the embedded AutoResizeTextView can report when its
 * measured height and its line layout disagree, and the sticker then resizes its own box.
 */
public class TextSticker extends RelativeLayout implements AutoResizeTextView.OnTextHeightDifferListener {
    private static final String TAG = "TextSticker";


    public static final String TEXT_BEND_CURVE = "text_curve";
    public static final String TEXT_BEND_WAVE = "text_wave";
    /**
     * These keys are what loadJsonData reads, while generateJson writes the same names as string
     * literals, so a renamed key has to be changed in both places or saved data will no longer
     * load back.
     */
    private static final String KEY_TEXT = "text";
    private static final String KEY_TEXT_COLOR = "textColor";
    private static final String KEY_TEXT_STROKE_WIDTH = "textStrokeWidth";
    /**
     * Written under the "type" key by generateJson so that a reader of the JSON can tell this
     * sticker kind apart.
     */
    public static final String type_text = "text";
    private static final String KEY_BOLD_TEXT = "boldText";
    private static final String KEY_ITALIC_TEXT = "itelicText";
    private static final String KEY_UNDERLINE_TEXT = "underLineText";
    private static final String KEY_ALLCAPS_TEXT = "allcaps";
    private static final String KEY_SIZE = "textSize";
    private static final String KEY_TEXT_FONT = "textFont";
    private static final String KEY_TEXT_FONT_FILE = "textFontFile";
    private static final String KEY_TEXT_LETTER_SPACING = "textLetterSpacing";
    private static final String KEY_TEXT_OPACITY = "textOpacity";
    private static final String KEY_TEXT_GRADIENT_START_COLOR = "textGradientStartColor";
    private static final String KEY_TEXT_GRADIENT_END_COLOR = "textGradientEndColor";
    private static final String KEY_TEXT_ARC_Y1 = "textArcY1";
    private static final String KEY_TEXT_ARC_X2 = "textArcX2";
    private static final String KEY_TEXT_ARC_Y2 = "textArcY2";
    private static final String KEY_TEXT_ARC_HEIGHT = "textArcHeight";
    private static final String KEY_TEXT_ARC_X1 = "textArcX1";
    private static final String KEY_TEXT_ARC_LENGTH = "textArcLength";
    private static final String KEY_TEXT_ARC_TYPE = "textArcType";
    private static final String KEY_TEXT_ARC_PROGRESS = "textArcProgress";
    private static final String KEY_TEXT_SHADER_BITMAP = "textShaderBitmap";
    private static final String KEY_TEXT_GRADIENT_ENABLE = "textGradientEnable";
    private static final String KEY_TEXT_STROKE_OUTLINE_WIDTH = "textStrokeOutlineWidth";
    private static final String KEY_TEXT_STROKE_COLOR = "textStrokeColor";
    private static final String KEY_TEXT_SHADOW_RADIUS = "textShadowRadius";
    private static final String KEY_TEXT_SHADOW_COLOR = "textShadowColor";
    private static final String KEY_TEXT_SHADOW_DX = "textShadowDx";
    private static final String KEY_TEXT_SHADOW_DY = "textShadowDy";
    private static final String KEY_FLIP_VERTICALLY = "flipVertically";
    private static final String KEY_FLIP_HORIZONTALLY = "flipHorizontally";
    private static final String KEY_TYPE = "type";

    private static final String KEY_MATRIX = "matrix";

    private static final String KEY_INTRINSIC_WIDTH = "intrinsicWidth";
    private static final String KEY_INTRINSIC_HEIGHT = "intrinsicHeight";

    private static final String KEY_3D_ROTATION_X = "rotationX3d";
    private static final String KEY_3D_ROTATION_Y = "rotationY3d";
    private static final String KEY_3D_ROTATION_Z = "rotationZ3d";

    private static final String KEY_TEXT_STROKE_OUTLINE_COLOR = "textStrokeOutlineColor";

    /**
     * Colours are kept as strings and turned into ints with Color.parseColor each time they are
     * applied, so every stored value must be a format parseColor accepts; an unknown colour makes
     * parseColor throw IllegalArgumentException.
     */
    protected String gradientStartColor = "#F2F2F2";
    protected String gradientEndColor = "#000000";
    protected boolean shaderEnabled = false;
    protected float letterSpacing = 0;
    protected float linesSpacing = 0;

    /**
     * Opacity values run from 0 to 255 and are mapped to a View alpha by dividing by 255, so 255
     * means fully opaque and 0 means invisible.
     */
    protected int opacity = 255;
    protected int bg_opacity = 255;
    /**
     * setTextSize only updates this field; the value is serialized and copied, while the text
     * view's own size is set through textViewArt directly.
     */
    protected float textSize = 40;
    protected String textColor = "#000000";
    protected int shadowRadius = 0;
    protected String shadowColor = "#000000";
    protected int shadow_transformX;
    protected int shadow_transformY;
    protected int stroke_width = 0;
    protected int stroke_outline = 0;
    protected String strokeColor = "#000000";
    protected String strokeOutlineColor = "#000000";
    /**
     * font is an asset path passed to Typeface.createFromAsset by setFont, setBoldText and
     * setItalicText, so it must name a file that exists in the app's assets.
     */
    protected String fontFile = null;
    protected String font = "f1.ttf";
    boolean isFontApplied = false;
    public AutoResizeTextView textViewArt;
    private ImageView textbackgroundimage;
    /**
     * When this is non-null, setShaderEnabled(true) fills the text with this bitmap instead of
     * building the two-colour gradient.
     */
    private Bitmap shaderBitmap;
    private boolean boldText;
    private boolean itelicText;
    private boolean underLineText;
    private boolean allcaps;
    private float skew;

    private boolean flipVertical = false;
    private boolean flipHorizontal = false;

    private Rect textRect;
    private Rect realBounds;
    private int alignment;

    /**
     * 3D angles in degrees, applied to the text view through a Rotate3dAnimation with fillAfter;
     * each setter restarts the animation with all three current values so that they combine.
     */
    public float xRotate;
    public float yRotate;
    public float zRotate;

    /**
     * Gesture snapshot shared by the drag, scale, side-scale and rotate handlers: each handler
     * overwrites it on ACTION_DOWN, so only one gesture at a time gives consistent results.
     */
    private float mMarginLeft;
    private float mMarginTop;

    private int mBaseX;
    private int mBaseY;
    private int mBaseWidth;
    private int mBaseHeight;

    /**
     * Sticker rotation captured when a rotate gesture begins; each move adds its angle change to
     * this value rather than to the live rotation.
     */
    private float startDegree;
    /**
     * Width divided by height of the layout params, used by movePxToGetExactLineCount to keep the
     * aspect ratio when it nudges the box.
     */
    float ratioScale = 0;

    private String text;
    private RelativeLayout mRelativeLayoutGroup;
    private RelativeLayout mRelativeLayoutBackground;
    private OnCloseListener mOnCloseListener;
    private DoubleTapListener mDoubleTaplistener;
    private Button mButtonRemove, mButtonRotate, mButtonScale, mButtonBringToFront, mButtonScaleSideLeft, mButtonScaleSideRight;

    private ImageView mButtonRound;
    private Context mActivity;
    /**
     * Sticker centre in parent coordinates, recomputed on each rotate ACTION_DOWN from the margins
     * plus half the current size.
     */
    private int pivx, pivy;
    public LayoutInflater mInflater;
    /**
     * Its parity decides the mirror state: an odd count turns the text view to rotationY 180, an
     * even count turns it back to 0.
     */
    int bringToFrontCount = 0;

    /**
     * While true, every touch handler returns true at once, consuming the event with no effect,
     * and both remove paths do nothing.
     */
    private boolean isFree = false;
    private boolean isSaved = false;



    private StickerOperationListener stickerOperationListener;

    public TextSticker(Context context, String name) {
        super(context);
        text = name;
        mActivity = context;
        // The group is this sticker itself, so every handler below edits this view's own layout
        // params and rotation.
        mRelativeLayoutGroup = TextSticker.this;
        mBaseX = 0;
        mBaseY = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.text_art, this, true);
        textViewArt = this.findViewById(R.id.textviewart);
        textViewArt.setHeightDifferListener(this);
        textbackgroundimage = this.findViewById(R.id.textbackgroundimage);
        textViewArt.setText(mActivity.getResources().getString(R.string.txt_double_tap_to_edit));
        textViewArt.setTextColor(Color.parseColor(textColor));
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setEnableSizeCache(true);
        textViewArt.setTextSize(1000);

        mButtonRemove = this.findViewById(R.id.close);
        mButtonRotate = this.findViewById(R.id.rotate);
        mButtonScale = this.findViewById(R.id.zoom);
        mButtonRound = this.findViewById(R.id.outring);
        mButtonBringToFront = this.findViewById(R.id.bringToFront);
        mButtonScaleSideLeft = this.findViewById(R.id.zoom_side_left);
        mButtonScaleSideRight = this.findViewById(R.id.zoom_side_right);
        // The side handles start hidden, and neither enableAll nor the drag handler ever shows
        // them again.
        mButtonScaleSideLeft.setVisibility(View.GONE);
        mButtonScaleSideRight.setVisibility(View.GONE);

        textViewArt.setText(name);
        // Returning false leaves the editor action to the text view's default handling.
        textViewArt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        makeTouchListenerEnable();

        // Corner scale handle that resizes around the centre. The finger's screen delta is turned
        // into the sticker's rotated frame by subtracting the rotation from its angle; width and
        // height then grow by twice the projected deltas, while the left and top margins shift by
        // one delta each, which keeps the centre still. Example at rotation 0, finger 30 right and
        // 10 down: side is 31.62, angle 18.43°, so width +60, height +20, leftMargin −30,
        // topMargin −10. At rotation 90 the same move gives an x delta of 10 and a y delta of −30.
        mButtonScale.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (isFree) {
                    return isFree;
                }
                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();

                // The params object is changed in place, and setLayoutParams is still called
                // afterwards so that the parent lays the sticker out again.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mBaseX = X;
                        mBaseY = Y;
                        mBaseWidth = mRelativeLayoutGroup.getWidth();
                        mBaseHeight = mRelativeLayoutGroup.getHeight();
                        int loc[] = new int[2];
                        mRelativeLayoutGroup.getLocationOnScreen(loc);
                        mMarginLeft = params.leftMargin;
                        mMarginTop = params.topMargin;
                        ratioScale = (float) TextSticker.this.getLayoutParams().width / (float) TextSticker.this.getLayoutParams().height;
                        // Scale-all mode is switched on for the length of the gesture and switched
                        // off again on ACTION_UP or ACTION_CANCEL.
                        textViewArt.setScaleAll(true);
                        // TextView.setLines fixes the view at the current line count, so resizing
                        // the box does not change how many lines the text occupies.
                        if (textViewArt.getLineCount() > 1) {
                            textViewArt.setLines(textViewArt.getLineCount());
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A running Rotate3dAnimation is re-applied through resetTextParams before
                        // resizing, so the text keeps its 3D angles.
                        if (textViewArt.getAnimation() != null) {
                            resetTextParams();
                        }
                        textViewArt.clearComposingText();
                        textViewArt.reAdjust();
                        float angle_src = (float) Math.toDegrees(Math.atan2(Y - mBaseY, X - mBaseX));
                        if (angle_src < 0)
                            angle_src += 360;
                        int x_dif = (X - mBaseX);
                        int y_dif = (Y - mBaseY);
                        double side = Math.sqrt(x_dif * x_dif + y_dif * y_dif);
                        double angle_rel_src = angle_src - mRelativeLayoutGroup.getRotation();
                        int actual_x_dif = (int) (side * Math.cos(Math.toRadians(angle_rel_src)));
                        int actual_y_dif = (int) (side * Math.sin(Math.toRadians(angle_rel_src)));
                        int new_width = mBaseWidth + actual_x_dif * 2;
                        int new_height = mBaseHeight + actual_y_dif * 2;
                        // Width and height each have a floor of 150 px and are checked separately;
                        // a move that would take one of them to 150 or below leaves that size and
                        // its margin as they were.
                        if (new_width > 150) {
                            params.width = new_width;
                            params.leftMargin = (int) (mMarginLeft - actual_x_dif);
                        }
                        if (new_height > 150) {
                            params.height = new_height;
                            params.topMargin = (int) (mMarginTop - actual_y_dif);
                        }
                        mRelativeLayoutGroup.setLayoutParams(params);
                        mRelativeLayoutGroup.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        textViewArt.setSingleLine(false);
                        textViewArt.setScaleAll(false);
                        break;
                    // A second finger lifting fires the sticker's long-click listener, if one is
                    // set elsewhere.
                    case MotionEvent.ACTION_POINTER_UP:
                        mRelativeLayoutGroup.performLongClick();
                        break;
                }

                mRelativeLayoutGroup.invalidate();
                textViewArt.reAdjust();
                textViewArt.invalidate();
                invalidate();

                return true;
            }
        });

        // Rotate handle. Touch points are made relative to the parent, and y is taken as pivy − y
        // so that up counts as positive; rot is the start angle minus the current angle, which
        // matches View's clockwise-positive rotation. Example: the finger starts 100 px to the
        // right of the centre (0°) and moves to 100 px below it (atan2(−100, 0) = −90°), so rot =
        // 90 and the sticker turns 90° clockwise, following the finger.
        mButtonRotate.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (isFree) {
                    return isFree;
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                // The parent must be a RelativeLayout; the cast throws ClassCastException for any
                // other container.
                mRelativeLayoutBackground = (RelativeLayout) getParent();
                int location[] = new int[2];
                mRelativeLayoutBackground.getLocationOnScreen(location);

                int x = ((int) event.getRawX()) - location[0];
                int y = ((int) event.getRawY()) - location[1];
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        startDegree = mRelativeLayoutGroup.getRotation();
                        pivx = (layoutParams.leftMargin) + (getWidth() / 2);
                        pivy = (layoutParams.topMargin) + (getHeight() / 2);
                        mBaseX = (x - pivx);
                        mBaseY = (pivy - y);
                    }
                    break;

                    case MotionEvent.ACTION_MOVE: {
                        int dely = pivy - y;
                        int detX = x - pivx;
                        double ang_start = Math.atan2(mBaseY, mBaseX);
                        double ang_pos = Math.atan2(dely, detX);
                        int rot = (int) (Math.toDegrees(ang_start) - Math.toDegrees(ang_pos));
                        mRelativeLayoutGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // Taking the result modulo 360 keeps the rotation inside (−360, 360)
                        // however far the user spins.
                        mRelativeLayoutGroup.setRotation(((startDegree + rot) % 360));
                        break;
                    }
                }
                mRelativeLayoutGroup.invalidate();
                textViewArt.invalidate();
                textViewArt.reAdjust();

                return true;
            }

        });

        // The listeners are told first, while the sticker is still attached; the parent is then
        // clicked, and the sticker is removed from it last.
        mButtonRemove.setOnClickListener(view -> {
            if(!isFree) {
                if (mOnCloseListener != null) {
                    mOnCloseListener.close();
                }
                if (stickerOperationListener != null) {
                    stickerOperationListener.onStickerClosed(TextSticker.this, false);
                }
                mRelativeLayoutBackground = (RelativeLayout) getParent();
                mRelativeLayoutBackground.performClick();
                mRelativeLayoutBackground.removeView(mRelativeLayoutGroup);

            }
        });

        mButtonBringToFront.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bringToFrontCount++;
                textViewArt.getRotationY();
                if (bringToFrontCount % 2 == 0) {
                    textViewArt.setRotationY(0);
                } else {
                    textViewArt.setRotationY(180);
                }

            }
        });

        //zoom left right
        mButtonScaleSideRight.setOnTouchListener(new OnTouchListener() {
            // Right side handle that changes only the width, by twice the delta projected onto the
            // sticker's rotated x axis; the left margin stays put, so the box grows to the right.
            // Example at rotation 0, finger 20 px right: width +40. The width floor is 150 px. The
            // text size is set back to 1000 on every move, and lifting or cancelling fires the
            // long-click listener.
            public boolean onTouch(View v, MotionEvent event) {
                if (isFree) {
                    return isFree;
                }

                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mBaseX = X;
                        mBaseY = Y;
                        mBaseWidth = mRelativeLayoutGroup.getWidth();
                        mBaseHeight = mRelativeLayoutGroup.getHeight();
                        int loc[] = new int[2];
                        mRelativeLayoutGroup.getLocationOnScreen(loc);
                        mMarginLeft = params.leftMargin;
                        mMarginTop = params.topMargin;
                        textViewArt.setSingleLine(false);
                        break;


                    case MotionEvent.ACTION_MOVE:
                        float angle_src = (float) Math.toDegrees(Math.atan2(Y - mBaseY, X - mBaseX));
                        if (angle_src < 0)
                            angle_src += 360;
                        int x_dif = (X - mBaseX);
                        int y_dif = (Y - mBaseY);
                        double side = Math.sqrt(x_dif * x_dif + y_dif * y_dif);
                        double angle_rel_src = angle_src - mRelativeLayoutGroup.getRotation();
                        int actual_x_dif = (int) (side * Math.cos(Math.toRadians(angle_rel_src)));
                        int actual_y_dif = (int) (Math.sqrt(actual_x_dif * actual_x_dif + y_dif * y_dif) * Math.sin(Math.toRadians(angle_rel_src)));
                        int new_width = mBaseWidth + actual_x_dif * 2;
                        if (new_width > 150) {
                            params.width = new_width;
                        }
                        textViewArt.setTextSize(1000);
                        mRelativeLayoutGroup.setLayoutParams(params);
                        mRelativeLayoutGroup.invalidate();

                        break;

                    case MotionEvent.ACTION_UP:
                        mRelativeLayoutGroup.performLongClick();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        mRelativeLayoutGroup.performLongClick();
                        break;
                }

                mRelativeLayoutGroup.invalidate();
                textViewArt.reAdjust();
                textViewArt.invalidate();
                invalidate();

                return true;
            }
        });

        // Left side handle. The deltas are computed as base minus current, so a move to the left
        // counts as positive; the width grows by that single delta and the left margin moves left
        // by the same amount, which keeps the right edge fixed. Example at rotation 0, finger 25
        // px left: x_dif 25, angle 0°, so width +25 and leftMargin −25.
        mButtonScaleSideLeft.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (isFree) {
                    return isFree;
                }

                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mBaseX = X;
                        mBaseY = Y;
                        mBaseWidth = mRelativeLayoutGroup.getWidth();
                        mBaseHeight = mRelativeLayoutGroup.getHeight();
                        int loc[] = new int[2];
                        mRelativeLayoutGroup.getLocationOnScreen(loc);
                        mMarginLeft = params.leftMargin;
                        mMarginTop = params.topMargin;
                        textViewArt.setSingleLine(false);
                        break;


                    case MotionEvent.ACTION_MOVE:
                        float angle_src = (float) Math.toDegrees(Math.atan2(mBaseY - Y, mBaseX - X));
                        if (angle_src < 0)
                            angle_src += 360;
                        int x_dif = (mBaseX - X);
                        int y_dif = (mBaseY - Y);
                        double side = Math.sqrt(x_dif * x_dif + y_dif * y_dif);
                        double angle_rel_src = angle_src - mRelativeLayoutGroup.getRotation();
                        int actual_x_dif = (int) (side * Math.cos(Math.toRadians(angle_rel_src)));
                        int actual_y_dif = (int) (Math.sqrt(actual_x_dif * actual_x_dif + y_dif * y_dif) * Math.sin(Math.toRadians(angle_rel_src)));
                        int new_width = mBaseWidth + actual_x_dif ;
                        if (new_width > 150) {
                            params.width = new_width;
                            params.leftMargin = (int) (mMarginLeft - actual_x_dif);
                        }
                        textViewArt.setTextSize(1000);
                        mRelativeLayoutGroup.setLayoutParams(params);
                        mRelativeLayoutGroup.invalidate();

                        break;

                    case MotionEvent.ACTION_UP:
                        mRelativeLayoutGroup.performLongClick();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        mRelativeLayoutGroup.performLongClick();
                        break;

                }

                mRelativeLayoutGroup.invalidate();
                textViewArt.reAdjust();
                textViewArt.invalidate();
                invalidate();

                return true;
            }
        });
    }

    public void setStickerOperationListener(StickerOperationListener stickerOperationListener) {
        this.stickerOperationListener = stickerOperationListener;
    }

    public StickerOperationListener getStickerOperationListener() {
        return stickerOperationListener;
    }

    @Override
    public void onTextHeightDiffer(int measuredTextHeight, int textSize, int lineCount, int lineheight, float setTextSize) {
        textViewArt.setHeightDifferListenerEnable(false);
        if (lineCount != 0) {
            RelativeLayout.LayoutParams params;
            int scalledlineheight = (lineCount * lineheight);
            if (measuredTextHeight < scalledlineheight) {
                params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                params.height += scalledlineheight - measuredTextHeight + 100;
                textViewArt.reAdjust();
                textViewArt.invalidate();
                mRelativeLayoutGroup.setLayoutParams(params);
                mRelativeLayoutGroup.invalidate();
                // The size the text view reported is applied back to it after the grow step.
                textViewArt.setTextSize(setTextSize);
            }
            if (measuredTextHeight > scalledlineheight + 100) {
                params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                params.height -= measuredTextHeight - (scalledlineheight + 100);
                params.height += 50;
                mRelativeLayoutGroup.setLayoutParams(params);
            }
        }
    }

    /**
     * Installs the drag and double-tap handling on the text view. ACTION_DOWN shows the handles
     * and stores the finger offset from the top-left margin, ACTION_MOVE places the margins so the
     * grab point stays under the finger, and ACTION_UP reports the selection. A double-tap makes
     * the text editable and clears the placeholder text. After that, touches return false while
     * the text view is focused, so dragging stops during editing.
     */
    public void makeTouchListenerEnable() {


        textViewArt.setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    textViewArt.setFocusable(true);
                    textViewArt.setFocusableInTouchMode(true);
                    textViewArt.setClickable(true);
                    textViewArt.setSelected(true);
                    textViewArt.setCursorVisible(true);

                    if (textViewArt.getText().toString().equals(mActivity.getResources().getString(R.string.txt_double_tap_to_edit))) {
                        textViewArt.setText("");
                    }

                    return false;
                }
            });

            public boolean onTouch(View v, MotionEvent event) {
                if (isFree) {
                    return isFree;
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
                if (textViewArt.isFocused()) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        mRelativeLayoutGroup.performClick();
                        mButtonRemove.setVisibility(VISIBLE);
                        mButtonRotate.setVisibility(VISIBLE);
                        mButtonScale.setVisibility(VISIBLE);
                        mButtonRound.setVisibility(VISIBLE);
                        mButtonBringToFront.setVisibility(VISIBLE);
                        mButtonRound.setVisibility(VISIBLE);
                        // Storing raw position minus margin means leftMargin = rawX − mBaseX on
                        // each move. Example: margin 50 and touch at 120 give an offset of 70, so
                        // a finger at 200 puts the margin at 130.
                        mBaseX = (int) (event.getRawX() - layoutParams.leftMargin);
                        mBaseY = (int) (event.getRawY() - layoutParams.topMargin);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        mRelativeLayoutBackground = (RelativeLayout) getParent();
                        layoutParams.leftMargin = x - mBaseX;
                        layoutParams.topMargin = y - mBaseY;
                        layoutParams.rightMargin = -1000;
                        layoutParams.bottomMargin = -1000;
                        mRelativeLayoutGroup.setLayoutParams(layoutParams);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (stickerOperationListener != null) {
                            stickerOperationListener.onStickerSelected(TextSticker.this);
                        }
                    }
                    break;
                }

                mRelativeLayoutGroup.invalidate();
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Removing the listener turns off both dragging and double-tap editing until
     * makeTouchListenerEnable is called again.
     */
    public void makeTouchListenerDisable() {
        textViewArt.setOnTouchListener(null);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.mOnCloseListener = onCloseListener;
    }

    public void setOnDoubleTapListener(DoubleTapListener doubleTaplistener) {
        this.mDoubleTaplistener = doubleTaplistener;
    }

    float scaleLastValue = 0;

    /**
     * Compares v with scaleLastValue and steps the size by a fixed 3 px: larger grows, smaller
     * shrinks, equal leaves it alone. The margin shift add / 2 truncates toward zero, so it is 1
     * for +3 and −1 for −3; the box keeps its top-left nearly fixed rather than its exact centre.
     */
    public void setStickerScale(float v) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();

        int add = 0;
        if (v > scaleLastValue) {
            add = 3;
        }
        if (v < scaleLastValue) {
            add = -3;
        }
        int dx = add / 2;
        int dy = add / 2;
        int new_width = params.width + add;
        int new_height = params.height + add;
        params.width = new_width;
        params.height = new_height;
        params.leftMargin = params.leftMargin - dx;
        params.topMargin = params.topMargin - dy;
        mRelativeLayoutGroup.setLayoutParams(params);
        this.invalidate();
    }

    /**
     * Adds rot to the current rotation, so repeated calls accumulate; setStickerRotationAngle sets
     * an absolute angle instead.
     */
    public void setStickerRotation(float rot) {
        setStickerRotationAngle(getStickerRotationAngle() + rot);
        this.invalidate();
    }

    public void setStickerRotationAngle(float rot) {

        // Uses a hardware layer before rotating, as the rotate handle does.
        mRelativeLayoutGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRelativeLayoutGroup.setRotation(rot);
        this.invalidate();
    }

    public Float getStickerRotationAngle() {
        return mRelativeLayoutGroup.getRotation();
    }

    /**
     * The override does not call super; the value goes into yRotate and is applied to the text
     * view through setyRotate's 3D animation, so the sticker View's own rotationX property stays
     * unchanged.
     */
    @Override
    public void setRotationX(float rotationX) {
        setyRotate(rotationX);
        this.invalidate();
    }

    @Override
    public void setRotationY(float rotationY) {
        setxRotate(rotationY);
        this.invalidate();
    }

    /**
     * Needs to run after the sticker is attached and the parent has been measured. The margins are
     * picked at random in [0, parent size − 400); for example, a parent 1000 px tall gives a
     * topMargin below 600. A parent smaller than 400 px makes the range negative, so the margin
     * can be negative.
     */
    public void setLocation() {
        mRelativeLayoutBackground = (RelativeLayout) getParent();
        Log.e("size", "h" + mRelativeLayoutBackground.getHeight() + " w" + mRelativeLayoutBackground.getWidth());
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
        params.topMargin = (int) (Math.random() * (mRelativeLayoutBackground.getHeight() - 400));
        params.leftMargin = (int) (Math.random() * (mRelativeLayoutBackground.getWidth() - 400));
        mRelativeLayoutGroup.setLayoutParams(params);
    }

    /**
     * Hides every handle, side handles included, and makes the text view non-editable, the reverse
     * of what a double-tap enables.
     */
    public void disableAll() {
        mButtonRemove.setVisibility(View.GONE);
        mButtonRotate.setVisibility(View.GONE);
        mButtonScale.setVisibility(View.GONE);
        mButtonRound.setVisibility(View.GONE);
        mButtonScaleSideLeft.setVisibility(View.GONE);
        mButtonScaleSideRight.setVisibility(View.GONE);
        mButtonBringToFront.setVisibility(View.GONE);


        textViewArt.setFocusable(false);
        textViewArt.setFocusableInTouchMode(false);
        textViewArt.setClickable(false);
        textViewArt.setSelected(false);
        textViewArt.setCursorVisible(false);
    }

    /**
     * Shows the handles, except the side handles, and calls the operation listener without a null
     * check, so setStickerOperationListener must have been called first.
     */
    public void enableAll() {
        mRelativeLayoutGroup.performClick();
        mButtonRemove.setVisibility(VISIBLE);
        mButtonRotate.setVisibility(VISIBLE);
        mButtonScale.setVisibility(VISIBLE);
        mButtonRound.setVisibility(VISIBLE);
        mButtonBringToFront.setVisibility(VISIBLE);


        stickerOperationListener.onStickerSelected(TextSticker.this);
    }




    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    /**
     * Adding CENTER_VERTICAL keeps the text vertically centred whatever horizontal gravity is
     * passed.
     */
    public void setTextGravity(int gravity) {
        textViewArt.setGravity(gravity | Gravity.CENTER_VERTICAL);
        mRelativeLayoutGroup.performLongClick();
    }

    public TextPaint getPaint() {
        return textViewArt.getPaint();
    }

    /**
     * Tiles a bitmap shrunk by the integer factor n as the text fill. Example: a 400×200 bitmap
     * with n = 4 repeats as a 100×50 tile. n must not be 0, and must leave both scaled sides at
     * least 1 px, or the division or createScaledBitmap fails.
     */
    public void setMask(Bitmap bmp, int n) {

        Bitmap bmpscale = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / n, bmp.getHeight() / n, false);
        BitmapShader b = new BitmapShader(bmpscale, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textColor = "#FFFFFF";
        textViewArt.setShaderView(b);
        mRelativeLayoutGroup.invalidate();
        textViewArt.invalidate();
        textViewArt.reAdjust();
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    /**
     * The flip setters only store flags, so this must be called to mirror the text view through
     * scale −1 on each axis; loadJsonData and getCopyInstance set the flags without calling it.
     */
    public void invalidateDrawOperation() {
        if (flipVertical) {
            textViewArt.setScaleY(-1);
        } else {
            textViewArt.setScaleY(1);
        }
        if (flipHorizontal) {
            textViewArt.setScaleX(-1);
        } else {
            textViewArt.setScaleX(1);
        }
        mRelativeLayoutGroup.invalidate();
        textViewArt.invalidate();
        textViewArt.reAdjust();
    }

    /**
     * A 1 ms animation whose start and end angles are equal, with fillAfter, holds the text view
     * at the current 3D angles; the scale handle uses it to put the transform back during
     * resizing.
     */
    public void resetTextParams() {


        Rotate3dAnimation r = new Rotate3dAnimation(getxRotate(), getxRotate(), getyRotate(), getyRotate(), getzRotate(), getzRotate());

        r.setFillAfter(true);

        r.setDuration(1);

        r.getMatrix();

        textViewArt.startAnimation(r);
        textViewArt.invalidate();
    }

    public float getxRotate() {
        return xRotate;
    }

    /**
     * Each rotation setter stores its own axis and rebuilds the animation from all three stored
     * angles, because a new startAnimation replaces the one before it.
     */
    public void setxRotate(float x) {
        xRotate = (x);

        Rotate3dAnimation r = new Rotate3dAnimation(xRotate, xRotate, getyRotate(), getyRotate(), getzRotate(), getzRotate());
        r.setFillAfter(true);
        r.setDuration(1);
        textViewArt.startAnimation(r);
    }

    public float getyRotate() {
        return yRotate;
    }

    public void setyRotate(float y) {
        yRotate = y;

        Rotate3dAnimation r = new Rotate3dAnimation(getxRotate(), getxRotate(), yRotate, yRotate, getzRotate(), getzRotate());
        r.setFillAfter(true);
        r.setDuration(1);
        textViewArt.startAnimation(r);
    }

    public float getzRotate() {
        return zRotate;
    }

    public void setzRotate(float z) {
        zRotate = z;

        Rotate3dAnimation r = new Rotate3dAnimation(getxRotate(), getxRotate(), getyRotate(), getyRotate(), zRotate, zRotate);
        r.setFillAfter(true);
        r.setDuration(1);
        textViewArt.startAnimation(r);
    }

    public void setTextAlign(int align) {
        alignment = align;
        textViewArt.setTextAlignment(align);
        textViewArt.invalidate();
    }

    public interface OnCloseListener {
        public void close();
    }

    public interface DoubleTapListener {
        public void onDoubleTap();
    }



    /**
     * Builds one flat JSON object from the style fields. The shader bitmap is stored as a Base64
     * PNG string, or "" when there is none, and a null fontFile is dropped because Android's
     * JSONObject.put removes a key given a null value. A JSONException is rethrown as an unchecked
     * RuntimeException.
     */
    public JSONObject generateJson() {
        JSONObject j = new JSONObject();

        try {
            /* TEXT */
            j.put("text", text);
            j.put("textSize", textSize);
            j.put("textColor", textColor);
            j.put("textShadowRadius", shadowRadius);
            j.put("textShadowColor", shadowColor);
            j.put("textShadowDx", shadow_transformX);
            j.put("textShadowDy", shadow_transformY);
            j.put("textStrokeWidth", stroke_width);
            j.put("textStrokeColor", strokeColor);
            j.put("textStrokeOutlineWidth", stroke_outline);
            j.put("textStrokeOutlineColor", strokeOutlineColor);
            j.put("textFont", font);
            j.put("textFontFile", fontFile);
            j.put("textLetterSpacing", letterSpacing);
            j.put("textOpacity", opacity);
            j.put("textGradientStartColor", gradientStartColor);
            j.put("textGradientEndColor", gradientEndColor);
            j.put("textShaderBitmap", getEncoded64ImageStringFromBitmap(shaderBitmap));
            j.put("textGradientEnable", shaderEnabled);
            j.put("boldText", boldText);
            j.put("itelicText", itelicText);
            j.put("underLineText", underLineText);
            j.put("allcaps", allcaps);
            j.put("flipVertically", this.isFlipVertical());
            j.put("flipHorizontally", this.isFlipHorizontal());
            j.put("type", type_text);
            j.put("rotationX3d", this.xRotate);
            j.put("rotationY3d", this.yRotate);
            j.put("rotationZ3d", this.zRotate);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return j;
    }

    /**
     * The call order matters here. setTextColor switches the shader off, so the bitmap and the
     * shader flag are restored after it. setShaderBitmap runs before setShaderEnabled so that an
     * enabled shader picks up the bitmap. Each shadow setter re-adds the shadow from all the
     * current fields, so the final transform-Y call applies the complete shadow. setFont throws if
     * the stored font asset is missing.
     */
    public void loadJsonData(Context context, AssetManager assetManager, JSONObject j) {
        // Only the field is set; the text view keeps its text until setText is called.
        text = j.optString(KEY_TEXT,"");
        textSize = (float) j.optDouble(KEY_SIZE);
        setTextColor(j.optString(KEY_TEXT_COLOR));
        setShadowRadius(j.optInt(KEY_TEXT_SHADOW_RADIUS));
        setShadowColor(j.optString(KEY_TEXT_SHADOW_COLOR));
        setShadow_transformX(j.optInt(KEY_TEXT_SHADOW_DX));
        setShadow_transformY(j.optInt(KEY_TEXT_SHADOW_DY));
        setStroke_width(j.optInt(KEY_TEXT_STROKE_WIDTH));
        setStroke_outline(j.optInt(KEY_TEXT_STROKE_OUTLINE_WIDTH));
        setStrokeColor(j.optString(KEY_TEXT_STROKE_COLOR));
        setStrokeOutlineColor(j.optString(KEY_TEXT_STROKE_OUTLINE_COLOR));
        setFont(assetManager, j.optString(KEY_TEXT_FONT));
        // optDouble returns NaN for a missing key, and formatting it with "" + then parsing it
        // gives Float.NaN.
        setLetterSpacing(Float.parseFloat("" + j.optDouble(KEY_TEXT_LETTER_SPACING)));
        setOpacity(j.optInt(KEY_TEXT_OPACITY));
        setGradientStartColor(j.optString(KEY_TEXT_GRADIENT_START_COLOR));
        setGradientEndColor(j.optString(KEY_TEXT_GRADIENT_END_COLOR));
        // An undecodable string comes back as null from convertBase64ToBitmap, and
        // setShaderEnabled then falls back to the gradient.
        setShaderBitmap(convertBase64ToBitmap(j.optString(KEY_TEXT_SHADER_BITMAP)));
        setShaderEnabled(j.optBoolean(KEY_TEXT_GRADIENT_ENABLE));
        setxRotate(Float.parseFloat("" + j.optDouble(KEY_3D_ROTATION_X)));
        setyRotate(Float.parseFloat("" + j.optDouble(KEY_3D_ROTATION_Y)));
        setzRotate(Float.parseFloat("" + j.optDouble(KEY_3D_ROTATION_Z)));
        this.setFlipHorizontal(j.optBoolean(KEY_FLIP_HORIZONTALLY));
        this.setFlipVertical(j.optBoolean(KEY_FLIP_VERTICALLY));

    }

    public String getText() {
        return text;
    }

    /**
     * Keeps the stored text and the displayed text in step; unlike loadJsonData, which sets only
     * the field.
     */
    public void setText(String text) {
        this.text = text;
        textViewArt.setText(text);
        textViewArt.invalidate();
    }

    public String getGradientStartColor() {
        return gradientStartColor;
    }

    public void setGradientStartColor(String gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public String getGradientEndColor() {
        return gradientEndColor;
    }

    public void setGradientEndColor(String gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public boolean isShaderEnabled() {
        return shaderEnabled;
    }

    /**
     * When disabled, the shader is removed from the text view. When enabled, a stored bitmap is
     * used, clamped horizontally and repeated vertically; otherwise a vertical two-colour gradient
     * is built from 0 down to the sticker's current height and mirrored beyond it. The gradient
     * uses the height at the time of the call and is not rebuilt when the handles resize the box.
     * Outer shadows are cleared whenever a shader is applied.
     */
    public void setShaderEnabled(boolean shaderEnabled) {
        this.shaderEnabled = shaderEnabled;

        if (shaderEnabled == false) {
            textViewArt.setShaderView(null);

            mRelativeLayoutGroup.invalidate();
            textViewArt.invalidate();
            return;
        }


        Shader textShader;
        if (this.getShaderBitmap() != null) {
            textShader = new BitmapShader(getShaderBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        } else {
            textShader = new LinearGradient(0, 0, 0, this.getHeight(),
                    new int[]{
                            Color.parseColor(this.getGradientStartColor()),
                            Color.parseColor(this.getGradientEndColor()),
                    }, new float[]{0, 1}, Shader.TileMode.MIRROR);
        }

        textViewArt.setShaderView(textShader);
        textViewArt.clearOuterShadows();

        mRelativeLayoutGroup.invalidate();
        textViewArt.invalidate();
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * TextView letter spacing is measured in ems, so 0.1 adds a tenth of the text size between
     * characters.
     */
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        textViewArt.setLetterSpacing(letterSpacing);
        textViewArt.invalidate();
    }

    public float getLinespacing() {
        return linesSpacing;
    }

    /**
     * Passed as the additive extra, with a multiplier of 1, so the value adds pixels to each
     * line's height.
     */
    public void setLinespacing(float linespacing) {
        this.linesSpacing = linespacing;
        textViewArt.setLineSpacing(linespacing, 1);
        textViewArt.invalidate();
    }

    public int getOpacity() {
        return opacity;
    }

    public int getBgOpacity() {
        return bg_opacity;
    }

    /**
     * Example: 128 becomes an alpha of about 0.502.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        textViewArt.setAlpha((float) opacity / 255);
        this.invalidate();
    }

    public void setBgOpacity(int opacity) {
        this.bg_opacity = opacity;
        textbackgroundimage.setAlpha((float) opacity / 255);
        this.invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Setting a solid colour always disables the gradient or bitmap shader, so any shader has to
     * be applied after the colour.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
        textViewArt.setTextColor(Color.parseColor(textColor));
        this.setShaderEnabled(false);
        textViewArt.setShaderView(null);
        mRelativeLayoutGroup.invalidate();
        textViewArt.invalidate();
    }

    public void setTextBgColor(String textColor) {
        textbackgroundimage.setBackgroundColor(Color.parseColor(textColor));
    }

    public void setTextBgOpacity(float opacity) {
        textbackgroundimage.setAlpha(opacity);
    }

    /**
     * A null bitmap clears the background drawable and leaves a transparent colour.
     */
    public void setTextBgMask(Bitmap bmp) {
        if (bmp == null) {
            textbackgroundimage.setBackground(null);
            textbackgroundimage.setBackgroundColor(Color.TRANSPARENT);
        } else {
            textbackgroundimage.setBackground(new BitmapDrawable(bmp));
        }
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Re-adds the outer shadow on the text view from the stored offsets and colour together with
     * the new radius.
     */
    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        if (shadowRadius == 0) {
            textViewArt.addOuterShadow(0, shadow_transformX, shadow_transformY, Color.parseColor(shadowColor));
        } else {
            textViewArt.addOuterShadow(shadowRadius, shadow_transformX, shadow_transformY, Color.parseColor(shadowColor));

        }
        textViewArt.invalidate();
    }

    public String getShadowColor() {
        return shadowColor;
    }

    /**
     * When the stored radius is 0, the shadow is re-added with radius 1 instead, while the
     * shadowRadius field stays 0.
     */
    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
        if (shadowRadius == 0) {
            textViewArt.addOuterShadow(1, shadow_transformX, shadow_transformY, Color.parseColor(shadowColor));
        } else {
            textViewArt.addOuterShadow(shadowRadius, shadow_transformX, shadow_transformY, Color.parseColor(shadowColor));

        }
        textViewArt.invalidate();
    }

    public int getShadow_transformX() {
        return shadow_transformX;
    }

    /**
     * Always passes the stored radius, even when it is 0, together with the new x offset.
     */
    public void setShadow_transformX(int shadow_transformX) {
        this.shadow_transformX = shadow_transformX;
        textViewArt.addOuterShadow(shadowRadius, shadow_transformX, shadow_transformY, Color.parseColor(shadowColor));
        textViewArt.invalidate();
    }

    public int getShadow_transformY() {
        return shadow_transformY;
    }

    public void setShadow_transformY(int shadow_transformY) {
        this.shadow_transformY = shadow_transformY;
        if (shadowRadius == 0) {
            textViewArt.addOuterShadow(0, shadow_transformX, shadow_transformY, Color.parseColor(shadowColor));
        } else {
            textViewArt.addOuterShadow(shadowRadius, shadow_transformX, shadow_transformY, Color.parseColor(shadowColor));
        }
        textViewArt.invalidate();
    }

    public int getStroke_width() {
        return stroke_width;
    }

    /**
     * The stroke is applied with the current strokeColor, and setStrokeColor reuses the current
     * width, so the two setters together keep one outer stroke in sync.
     */
    public void setStroke_width(int stroke_width) {
        this.stroke_width = stroke_width;
        textViewArt.setOuterStroke(stroke_width, Color.parseColor(strokeColor));
        mRelativeLayoutGroup.invalidate();
        textViewArt.invalidate();
        textViewArt.reAdjust();
        this.invalidate();
    }

    public int getStroke_outline() {
        return stroke_outline;
    }

    /**
     * Only stored, for serialization and copying; this outline value is not applied to the text
     * view here.
     */
    public void setStroke_outline(int stroke_outline) {
        this.stroke_outline = stroke_outline;

    }

    public String getStrokeColor() {

        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
        textViewArt.setOuterStroke(stroke_width, Color.parseColor(strokeColor));
        mRelativeLayoutGroup.invalidate();
        textViewArt.invalidate();
        textViewArt.reAdjust();
        this.invalidate();
    }

    public String getStrokeOutlineColor() {
        return strokeOutlineColor;
    }

    public void setStrokeOutlineColor(String strokeOutlineColor) {
        this.strokeOutlineColor = strokeOutlineColor;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getFont() {
        return font;
    }

    /**
     * Loads the typeface from the assets, which throws when the asset is missing, and then clears
     * the text view's size cache. It then calls movePxToGetExactLineCount(1), which widens the box
     * by 2 px and re-arms the height-differ callback so the new font's line layout corrects the
     * box height. mRelativeLayoutGroup is checked for null before the long click is fired.
     */
    public void setFont(AssetManager assetManager, String font) {
        this.font = font;
        isFontApplied = true;
        textViewArt.setTypeface(Typeface.createFromAsset(assetManager, font));
        textViewArt.setClearSizeCache();
        movePxToGetExactLineCount(1);
        if (mRelativeLayoutGroup != null)
            mRelativeLayoutGroup.performLongClick();
    }

    public boolean isFontApplied() {
        return isFontApplied;
    }

    public void setFontApplied(boolean fontApplied) {
        isFontApplied = fontApplied;
    }


    public Bitmap getShaderBitmap() {
        return shaderBitmap;
    }

    public void setShaderBitmap(Bitmap shaderBitmap) {
        this.shaderBitmap = shaderBitmap;
    }

    public boolean isBoldText() {
        return boldText;
    }

    /**
     * Toggles bold. The base face is reloaded from the font asset and combined with the italic
     * flag. Example: with bold off and italic on, the paint gets BOLD_ITALIC and boldText becomes
     * true; the next call gives ITALIC. Only the paint typeface changes, not the font field.
     */
    public void setBoldText(AssetManager assetManager) {
        Typeface face = Typeface.createFromAsset(assetManager, font);
        textViewArt.getPaint().setTypeface(face);
        if (isBoldText() == false) {
            if (isItelicText()) {
                Typeface tf = Typeface.create(face, Typeface.BOLD_ITALIC);
                textViewArt.getPaint().setTypeface(tf);
            } else {
                Typeface tf = Typeface.create(face, Typeface.BOLD);
                textViewArt.getPaint().setTypeface(tf);
            }
            boldText = true;
        } else {
            if (isItelicText()) {
                Typeface tf = Typeface.create(face, Typeface.ITALIC);
                textViewArt.getPaint().setTypeface(tf);
            } else {
                Typeface tf = Typeface.create(face, Typeface.NORMAL);
                textViewArt.getPaint().setTypeface(tf);
            }
            boldText = false;
        }

        textViewArt.invalidate();
    }

    public boolean isItelicText() {
        return itelicText;
    }

    /**
     * Toggles italic in the same way as setBoldText, combining with the bold flag; with both off
     * it becomes ITALIC, and turning italic off while bold is on leaves BOLD.
     */
    public void setItalicText(AssetManager assetManager) {
        Typeface face = Typeface.createFromAsset(assetManager, font);
        textViewArt.getPaint().setTypeface(face);
        if (isItelicText() == false) {
            if (isBoldText()) {
                Typeface tf = Typeface.create(face, Typeface.BOLD_ITALIC);
                textViewArt.getPaint().setTypeface(tf);
            } else {
                Typeface tf = Typeface.create(face, Typeface.ITALIC);
                textViewArt.getPaint().setTypeface(tf);
            }
            itelicText = true;
        } else {
            if (isBoldText()) {
                Typeface tf = Typeface.create(face, Typeface.BOLD);
                textViewArt.getPaint().setTypeface(tf);
            } else {
                Typeface tf = Typeface.create(face, Typeface.NORMAL);
                textViewArt.getPaint().setTypeface(tf);
            }
            itelicText = false;
        }
        textViewArt.invalidate();
    }

    public boolean isUnderLineText() {
        return underLineText;
    }

    /**
     * Flips the underline flag and applies it straight to the text paint.
     */
    public void setUnderLineText() {
        if (underLineText) {
            underLineText = false;
            textViewArt.getPaint().setUnderlineText(underLineText);
        } else {
            underLineText = true;
            textViewArt.getPaint().setUnderlineText(underLineText);
        }
        textViewArt.invalidate();
    }

    public boolean isAllcaps() {
        return allcaps;
    }

    /**
     * Only sets the flag, without changing the displayed text; setallCaps is the method that
     * toggles and applies it.
     */
    public void setAllcaps(boolean allcaps) {
        this.allcaps = allcaps;
    }

    /**
     * Derives the displayed text from the stored text rather than from the view, and leaves the
     * field unchanged. Example: "Goal" shows as "GOAL", then the next call shows "goal", not
     * "Goal".
     */
    public void setallCaps() {
        if (allcaps) {
            this.allcaps = false;
            textViewArt.setText(getText().toLowerCase());
        } else {
            this.allcaps = true;
            textViewArt.setText(getText().toUpperCase());
        }
        textViewArt.invalidate();
    }

    /**
     * Widens the box by 2n and sets the height from the width divided by ratioScale, moving both
     * margins by n. Example: n = 1 with a 300×150 box gives a ratio of 2, a new size of 302×151,
     * and left and top margins each down by 1. The 150 px floors match the scale handle.
     * Re-enabling the height-differ listener first lets the resulting layout trigger
     * onTextHeightDiffer once.
     */
    private void movePxToGetExactLineCount(int n) {
        textViewArt.setHeightDifferListenerEnable(true);
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) mRelativeLayoutGroup.getLayoutParams();
        ratioScale = (float) getLayoutParams().width / (float) getLayoutParams().height;
        mBaseWidth = mRelativeLayoutGroup.getWidth();
        mBaseHeight = mRelativeLayoutGroup.getHeight();
        int loc[] = new int[2];
        mRelativeLayoutGroup.getLocationOnScreen(loc);
        mMarginLeft = params.leftMargin;
        mMarginTop = params.topMargin;
        int new_width = mBaseWidth + (n * 2);
        int new_height = (int) (new_width / ratioScale);
        if (new_width > 150) {
            params.width = new_width;
            params.leftMargin = (int) (mMarginLeft - n);
        }
        if (new_height > 150) {
            params.height = new_height;
            params.topMargin = (int) (mMarginTop - n);
        }
        mRelativeLayoutGroup.setLayoutParams(params);
        mRelativeLayoutGroup.invalidate();
    }

    /**
     * Same sequence as the remove button, for callers that remove the sticker without a tap on it.
     */
    public void onStickerRemoveOperation() {
        if(!isFree) {
            if (mOnCloseListener != null) {
                mOnCloseListener.close();
            }
            if (stickerOperationListener != null) {
                stickerOperationListener.onStickerClosed(TextSticker.this, false);
            }
            mRelativeLayoutBackground = (RelativeLayout) getParent();
            mRelativeLayoutBackground.performClick();
            mRelativeLayoutBackground.removeView(mRelativeLayoutGroup);

        }
    }

    /**
     * Builds a new sticker with empty text and copies the state into it. The setters run in an
     * order where setTextColor clears the shader and setShaderBitmap and setShaderEnabled then
     * restore it. Fields assigned directly, such as the font, the bold, italic and underline flags
     * and the flips, are not pushed to the new text view; they take effect only when the matching
     * apply methods run. textRect and realBounds are shared by reference, and layout params are
     * not copied.
     */
    public  TextSticker getCopyInstance(Activity activity) {

        TextSticker textSticker = new TextSticker(activity,"");
            textSticker.textRect = textRect;
            textSticker.realBounds = realBounds;
            textSticker.alignment = alignment;
            textSticker.setText(this.text);
            textSticker.setGradientStartColor(this.gradientStartColor);
            textSticker.setGradientEndColor(this.gradientEndColor);
            textSticker.setOpacity(this.opacity);
            textSticker.setBgOpacity(this.bg_opacity);
            textSticker.setTextColor(this.textColor);
            textSticker.setShaderBitmap(this.shaderBitmap);
            textSticker.setShadowColor(this.shadowColor);
            textSticker.setShadowRadius(this.shadowRadius);
            textSticker.setShadow_transformX(this.shadow_transformX);
            textSticker.setShadow_transformY(this.shadow_transformY);
            textSticker.setStroke_width(this.stroke_width);
            textSticker.setStrokeColor(this.strokeColor);
            textSticker.setShaderEnabled(this.shaderEnabled);
            textSticker.textSize = this.textSize;
            textSticker.stroke_outline = this.stroke_outline;
            textSticker.strokeOutlineColor = this.strokeOutlineColor;
            textSticker.fontFile = this.fontFile;
            textSticker.font = this.font;
            textSticker.skew = this.skew;
            textSticker.boldText = this.boldText;
            textSticker.itelicText = this.itelicText;
            textSticker.underLineText = this.underLineText;
            textSticker.mBaseHeight = this.mBaseHeight;
            textSticker.mBaseWidth = this.mBaseWidth;
            textSticker.mBaseX = this.mBaseX;
            textSticker.mBaseY = this.mBaseY;
            textSticker.mMarginLeft = this.mMarginLeft;
            textSticker.mMarginTop = this.mMarginTop;
            textSticker.pivx = this.pivx;
            textSticker.pivy = this.pivy;
            textSticker.flipVertical = this.flipVertical;
            textSticker.flipHorizontal = this.flipHorizontal;
            textSticker.startDegree = this.startDegree;
            textSticker.setxRotate(this.xRotate);
            textSticker.setyRotate(this .yRotate);
            textSticker.setzRotate(this.zRotate);
            textSticker.ratioScale = this.ratioScale;

        return textSticker;
    }

    /**
     * Returns "" for a null bitmap. The quality argument has no effect on lossless PNG output, and
     * NO_WRAP produces a single line without line breaks, which suits a JSON value.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        return android.util.Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }

    /**
     * A malformed Base64 string throws IllegalArgumentException, which is logged and turned into
     * null; bytes that BitmapFactory cannot decode also give null.
     */
    private Bitmap convertBase64ToBitmap(String b64) {

        try {
            byte[] imageAsBytes = Base64.decode(b64.getBytes(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

        } catch (IllegalArgumentException exception) {
            Log.i("TAG", "convertBase64ToBitmap: error is : " + exception.getMessage());
            return null;
        }
    }

    public void setTextViewId() {
    }

}
