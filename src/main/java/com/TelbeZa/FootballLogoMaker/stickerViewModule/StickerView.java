/*
 * A RelativeLayout that holds the sticker views of a logo board as its children and keeps them in
 * stickerList, whose order sets which sticker draws on top. One selected sticker (currentSticker)
 * receives move, scale, rotation and opacity commands from the owner. The board background is
 * drawn into ImageViews and a RoundableLayout that live outside this layout. They must be handed
 * in through setUpBackgroundViews before any background setter runs. Color, gradient, texture and
 * image are mutually exclusive sources: setting one clears the others. Brightness, hue,
 * saturation, contrast and blur always rebuild the shown bitmap from the stored original image, so
 * repeated adjustments do not stack.
 */
package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.TelbeZa.FootballLogoMaker.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerView extends RelativeLayout {

    /**
     * Receives layer callbacks from setSticker and setCurrentSticker(int); it may stay null, and
     * both call sites check for that before calling it.
     */
    StickerLayersListener layersListener;
    public boolean bringToFrontCurrentSticker;
    /**
     * Holds the listener of the sticker most recently added or copied. If a later sticker is
     * neither an ImagerSticker nor a TextSticker, this keeps its old value and that older listener
     * is notified instead.
     */
    StickerOperationListener operationListener;
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Target of every move, scale, rotation and opacity command below; only
     * setCurrentSticker(RelativeLayout) changes it, and each command does nothing while it is
     * null.
     */
    RelativeLayout currentSticker = null;

    private static final String TAG = "StickerView";

    public static final String KEY_BOARD_ID = "boardId";
    public static final String KEY_BOARD_ICON_SAMPLE = "board_icon_sample";

    private String backgroundColor;
    private String backgroundGradientStartColor;
    private String backgroundGradientEndColor;
    private String backgroundGradientType;
    private boolean backgroundGradientEnabled;
    private int backgroundGradientOrientation;
    private Bitmap backgroundTexture;
    /**
     * Target density given to the tiled texture drawable. A tile's drawn size is its pixel size
     * times this value divided by the bitmap's own density, so a smaller value draws smaller, more
     * numerous tiles.
     */
    private int backgroundTextureDensity = 100;
    private Bitmap backgroundImage;
    /**
     * Opacity values in this class run from 0 to 255 and go to ImageView.setAlpha(int), so the
     * default 255 is fully opaque.
     */
    private int backgroundOpacity = 255;
    private int backgroundImageFilter = 0;
    private Bitmap backgroundEffect;
    private int backgroundEffectOpacity = 255;
    private int backgroundRoundCorners = 0;
    private int backgroundRoundCornerTopLeft = 0;
    private int backgroundRoundCornerTopRight = 0;
    private int backgroundRoundCornerBottomLeft = 0;
    private int backgroundRoundCornerBottomRight = 0;

    /**
     * Color adjustment amounts kept as floats but cast to int when handed to ColorFilterGenerator,
     * so 12.7 is applied as 12.
     */
    private float backgroundBrightness = 0.0f;
    private float backgroundHue = 0.0f;
    private float backgroundSaturation = 0.0f;
    private float backgroundContrast = 0.0f;

    /**
     * Blur radius for ScriptIntrinsicBlur, which only accepts values above 0 and up to 25;
     * blurBitmap replaces 0 with 1 for that reason.
     */
    private float backgroundBlur = 0.0f;

    private int boardWidth = 0;
    private int boardHeight = 0;

    /**
     * String names for each background setting; KEY_BACKGROUND_EFFECT_OPACITY's text uses the
     * plural "effects" while its constant name does not, so go by the string value, not the name.
     */
    private static final String KEY_BACKGROUND_COLOR = "background_color";
    private static final String KEY_BACKGROUND_GRADIENT_START_COLOR = "background_gradient_start_color";
    private static final String KEY_BACKGROUND_GRADIENT_END_COLOR = "background_gradient_end_color";
    private static final String KEY_BACKGROUND_GRADIENT_TYPE = "background_gradient_type";
    private static final String KEY_BACKGROUND_GRADIENT_ENABLED = "background_gradient_enabled";
    private static final String KEY_BACKGROUND_GRADIENT_ORIENTATION = "background_gradient_orientation";
    private static final String KEY_BACKGROUND_TEXTURE = "background_texture";
    private static final String KEY_BACKGROUND_TEXTURE_DENSITY = "background_texture_density";
    private static final String KEY_BACKGROUND_IMAGE = "background_image";
    private static final String KEY_BACKGROUND_OPACITY = "background_opacity";
    private static final String KEY_BACKGROUND_IMAGE_FILTER = "background_image_filter";
    private static final String KEY_BACKGROUND_EFFECT = "background_effect";
    private static final String KEY_BACKGROUND_EFFECT_OPACITY = "background_effects_opacity";
    private static final String KEY_BACKGROUND_ROUND_CORNERS = "background_round_corners";
    private static final String KEY_BACKGROUND_ROUND_CORNER_LEFT_TOP = "background_round_corner_left_top";
    private static final String KEY_BACKGROUND_ROUND_CORNER_RIGHT_TOP = "background_round_corner_right_top";
    private static final String KEY_BACKGROUND_ROUND_CORNER_LEFT_BOTTOM = "background_round_corner_left_bottom";
    private static final String KEY_BACKGROUND_ROUND_CORNER_RIGHT_BOTTOM = "background_round_corner_right_bottom";
    private static final String KEY_BACKGROUND_BLUR = "background_blur";
    private static final String KEY_LAYERS = "layers";
    public static final String KEY_BOARD_WIDTH = "board_width";
    public static final String KEY_BOARD_HEIGHT = "board_height";
    public static final String KEY_ELEMENTS = "elements";

    /**
     * Set through setUpBackgroundViews. The background setters dereference these three without
     * null checks, so that call must come before any of them.
     */
    private ImageView backgroundImageView;
    private ImageView backgroundEffectImageView;
    private RoundableLayout rounded_layout;
    /**
     * Half the board size, kept in step by setBoardWidth and setBoardHeight: a 1000 by 600 board
     * gives 500.0 and 300.0. The height starts at 0 because getHeight() returns 0 before the first
     * layout pass.
     */
    float width_center_offset = 0;
    float height_center_offset = this.getHeight() / 2.0f;

    // reference to the list of added stickers
    ArrayList<StickerItem> stickerList = new ArrayList<>();
    public boolean showBorder;
    public boolean showIcons;


    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayersListener(StickerLayersListener layersListener) {
        this.layersListener = layersListener;
    }

    /**
     * Moves the selected sticker up by lowering its top margin in pixels; a negative value moves
     * it down. The params are set back on the view because setLayoutParams requests a new layout,
     * which editing the margin object alone would not.
     */
    public void moveUpCurrentSticker(int topMargin) {
        if (currentSticker != null) {
            if ((currentSticker instanceof TextSticker) || (currentSticker instanceof ImagerSticker)) {
                LayoutParams layoutParams = (LayoutParams) currentSticker.getLayoutParams();
                layoutParams.topMargin -= topMargin;
                currentSticker.setLayoutParams(layoutParams);
                currentSticker.invalidate();
            }
        }
    }

    /**
     * Same as moveUpCurrentSticker with the sign flipped: the top margin grows, so the sticker
     * moves down.
     */
    public void moveDownCurrentSticker(int topMargin) {
        if (currentSticker != null) {
            if ((currentSticker instanceof TextSticker) || (currentSticker instanceof ImagerSticker)) {
                LayoutParams layoutParams = (LayoutParams) currentSticker.getLayoutParams();
                layoutParams.topMargin += topMargin;
                currentSticker.setLayoutParams(layoutParams);
                currentSticker.invalidate();
            }
        }
    }

    /**
     * Lowers the left margin so the sticker moves left; like the other move methods it only acts
     * on TextSticker and ImagerSticker.
     */
    public void moveLeftCurrentSticker(int leftMargin) {
        if (currentSticker != null) {
            if ((currentSticker instanceof TextSticker) || (currentSticker instanceof ImagerSticker)) {
                LayoutParams layoutParams = (LayoutParams) currentSticker.getLayoutParams();
                layoutParams.leftMargin -= leftMargin;
                currentSticker.setLayoutParams(layoutParams);
                currentSticker.invalidate();
            }
        }
    }

    /**
     * Raises the left margin so the sticker moves right by the given number of pixels.
     */
    public void moveRightCurrentSticker(int leftMargin) {
        if (currentSticker != null) {
            if ((currentSticker instanceof TextSticker) || (currentSticker instanceof ImagerSticker)) {
                LayoutParams layoutParams = (LayoutParams) currentSticker.getLayoutParams();
                layoutParams.leftMargin += leftMargin;
                currentSticker.setLayoutParams(layoutParams);
                currentSticker.invalidate();
            }
        }
    }

    /**
     * Passes the raw value to the sticker's own setStickerScale; how a value maps to a size is up
     * to each sticker type.
     */
    public void changeScaleOfCurrentSticker(int scaleValue) {
        if (currentSticker != null) {
            if (currentSticker instanceof ImagerSticker)
                ((ImagerSticker) currentSticker).setStickerScale(scaleValue);
            if (currentSticker instanceof TextSticker)
                ((TextSticker) currentSticker).setStickerScale(scaleValue);
        }
    }

    public void changeRotationOfCurrentSticker(int rotationValue) {
        if (currentSticker != null) {
            if (currentSticker instanceof ImagerSticker)
                ((ImagerSticker) currentSticker).setStickerRotation(rotationValue);
            if (currentSticker instanceof TextSticker)
                ((TextSticker) currentSticker).setStickerRotation(rotationValue);
        }
    }

    /**
     * The two sticker types take opacity in different ranges. An ImagerSticker gets a fraction, so
     * 128 becomes 128 / 255 ≈ 0.502. A TextSticker gets the raw 0 to 255 value.
     */
    public void changeOpacityOfCurrentSticker(int opacityValue) {
        if (currentSticker != null) {
            if (currentSticker instanceof ImagerSticker)
                ((ImagerSticker) currentSticker).adjustOpacity(opacityValue / 255f);
            if (currentSticker instanceof TextSticker)
                ((TextSticker) currentSticker).setOpacity(opacityValue);
        }
    }

    /**
     * Calls setRotationX on the sticker with the int widened to the float it takes; the Y version
     * below works the same way.
     */
    public void changeRotationXOfCurrentSticker(int rotatexValue) {
        if (currentSticker != null) {
            if (currentSticker instanceof ImagerSticker)
                ((ImagerSticker) currentSticker).setRotationX(rotatexValue);
            if (currentSticker instanceof TextSticker)
                ((TextSticker) currentSticker).setRotationX(rotatexValue);
        }
    }

    public void changeRotationYOfCurrentSticker(int rotateyValue) {
        if (currentSticker != null) {
            if (currentSticker instanceof ImagerSticker)
                ((ImagerSticker) currentSticker).setRotationY(rotateyValue);
            if (currentSticker instanceof TextSticker)
                ((TextSticker) currentSticker).setRotationY(rotateyValue);
        }
    }

    /**
     * Places a new sticker in a square one third of the screen width, centered horizontally. On a
     * 1080 px wide display it is 360 by 360 with both margins 540 - 180 = 360. The top margin uses
     * the width too, so the sticker sits in the middle of a screen-wide square at the top, not at
     * the vertical center of the screen.
     */
    public void addSticker(Activity activity, RelativeLayout sticker) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int display_width = outMetrics.widthPixels;

        // Any sticker that is neither ImagerSticker nor TextSticker keeps these wrap-content
        // params and no margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (sticker instanceof ImagerSticker) {
            ImagerSticker imagerStricker = (ImagerSticker) sticker;
            operationListener = imagerStricker.getStickerOperationListener();
            layoutParams.width = display_width / 3;
            layoutParams.height = display_width / 3;
            layoutParams.topMargin = display_width / 2 - layoutParams.height / 2;
            layoutParams.leftMargin = display_width / 2 - layoutParams.width / 2;
        }

        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            operationListener = textSticker.getStickerOperationListener();

            int text_width = 0;
            int text_height = 0;
            Paint textPaint = new Paint();
            Rect rect = new Rect();
            textPaint.setTypeface(Typeface.DEFAULT);
            String text = textSticker.getText();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            text_width = rect.width();
            text_height = rect.height();
            Log.i(TAG, "addSticker: " + text_width);
            Log.i(TAG, "addSticker: " + text_height);
            layoutParams.width = display_width / 3;
            layoutParams.height = display_width / 3;
            layoutParams.topMargin = display_width / 2 - layoutParams.height / 2;
            layoutParams.leftMargin = display_width / 2 - layoutParams.width / 2;
        }
        // Adding the view, then bringing it to front, puts the new sticker above every existing
        // one; appending its item to stickerList keeps the list order matching that z-order.
        addView(sticker, layoutParams);
        sticker.bringToFront();
        stickerList.add(new StickerItem(sticker, false, true));

        // Fires after the view is attached and listed, so the listener can already find it among
        // the children and in getStickers().
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
    }

    /**
     * Copies the current sticker's layout params into the copy, so currentSticker must be set
     * before calling this. The copy is shifted 50 px right and down: an original at margins (360,
     * 360) yields a copy at (410, 410).
     */
    public void addStickerCopy(RelativeLayout stickerCopy) {
        RelativeLayout stickerOriginal = getCurrentSticker();
        LayoutParams lparam = (LayoutParams) stickerOriginal.getLayoutParams();
        LayoutParams copyParams = new LayoutParams(lparam);
        copyParams.topMargin = copyParams.topMargin + 50;
        copyParams.leftMargin = copyParams.leftMargin + 50;
        addView(stickerCopy, copyParams);
        stickerCopy.bringToFront();
        stickerList.add(new StickerItem(stickerCopy, false, true));

        if (stickerCopy instanceof ImagerSticker) {
            operationListener = ((ImagerSticker) stickerCopy).getStickerOperationListener();
        }

        if (stickerCopy instanceof TextSticker) {
            operationListener = ((TextSticker) stickerCopy).getStickerOperationListener();
        }

        if (operationListener != null) {
            operationListener.onStickerAdded(stickerCopy);
        }
    }

    /**
     * Returns the live list itself, so a caller that reorders or edits it changes the layer order
     * that setSticker and removeSticker work on.
     */
    public ArrayList<StickerItem> getStickers() {
        return stickerList;
    }

    /**
     * Finds the first list entry whose view id equals the sticker's id and drops it. If several
     * stickers share an id, only the first match goes. This method does not call removeView, so
     * the view's place among the children is unaffected.
     */
    public void removeSticker(RelativeLayout sticker) {
        boolean containSticker = false;
        int position = 0;
        if (sticker instanceof ImagerSticker) {
            ImagerSticker imagerSticker = (ImagerSticker) sticker;
            for (int i = 0; i < stickerList.size(); i++) {
                if (stickerList.get(i).getSticker().getId() == imagerSticker.getId()) {
                    containSticker = true;
                    position = i;
                    break;
                }
            }
            if (containSticker)
                stickerList.remove(position);
        }

        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            for (int i = 0; i < stickerList.size(); i++) {
                if (stickerList.get(i).getSticker().getId() == textSticker.getId()) {
                    containSticker = true;
                    position = i;
                    break;
                }
            }
            if (containSticker)
                stickerList.remove(position);
        }
    }

    /**
     * The listener hears of the swap before the list changes. Collections.swap throws for an
     * out-of-range index, which happens after the listener has already been called.
     */
    public void setSticker(int currentPosition, int finalPosition) {
        if (layersListener != null)
            layersListener.onStickerSwapCall(currentPosition, finalPosition);
        Collections.swap(stickerList, currentPosition, finalPosition);

        // Brings every sticker to front in list order, so the last entry ends on top. For [A, B,
        // C], swap(0, 2) gives [C, B, A], and A is then drawn above B and C.
        for (int i = 0; i < stickerList.size(); i++) {
            stickerList.get(i).getSticker().bringToFront();
        }
    }

    /**
     * Only forwards the position to the layers listener; it does not change currentSticker, which
     * only the RelativeLayout overload sets.
     */
    public void setCurrentSticker(int position) {
        if (layersListener != null)
            layersListener.onStickerCurrentSelectedCall(position);
    }

    public void setCurrentSticker(RelativeLayout sticker) {
        currentSticker = sticker;
    }

    public RelativeLayout getCurrentSticker() {
        return currentSticker;
    }

    public JSONObject exportData() {
        JSONObject jsonItem = null;
        Toast.makeText(getContext(), "export data call in sticker view", Toast.LENGTH_SHORT).show();
        try {
            jsonItem = new JSONObject("");
            return jsonItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonItem;
    }

    public void saveInstance() {
        Toast.makeText(getContext(), "save instance sticker view call", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    public void setBackgroundImageView(ImageView backgroundImageView) {
        this.backgroundImageView = backgroundImageView;
    }

    public ImageView getBackgroundEffectImageView() {
        return backgroundEffectImageView;
    }

    public void setBackgroundEffectImageView(ImageView backgroundEffectImageView) {
        this.backgroundEffectImageView = backgroundEffectImageView;
    }

    public void setRounded_layout(RoundableLayout rounded_layout) {
        this.rounded_layout = rounded_layout;
    }

    // color attribute methods
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A null or empty string just clears the image view. Otherwise the other sources are cleared
     * first and only then is the color bitmap set, so the clearing calls cannot wipe the new
     * color. Those clearing calls pass null or false, so they take their clear branches and do not
     * recurse back here.
     */
    public void setBackgroundColor(String backgroundColor, View view) {
        this.backgroundColor = backgroundColor;
        if (backgroundColor != null && !backgroundColor.equals("")) {
            setBackgroundGradientEnabled(false, null);
            setBackgroundImage(null);
            setBackgroundTexture(null);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            backgroundImageView.setImageBitmap(Utils.createColorBitmap(view, Color.parseColor(backgroundColor)));
        } else {
            backgroundImageView.setImageBitmap(null);
        }
    }

    public Bitmap getBackgroundEffect() {
        return backgroundEffect;
    }

    /**
     * A new effect always resets the effect view's View alpha to 0.5. This is separate from
     * setBackgroundEffectOpacity, which sets the image alpha, so both apply at once.
     */
    public void setBackgroundEffect(Bitmap backgroundEffect) {
        this.backgroundEffect = backgroundEffect;
        if (backgroundEffect != null) {
            backgroundEffectImageView.setImageBitmap(backgroundEffect);
            backgroundEffectImageView.setAlpha(0.5f);
        } else {
            backgroundEffectImageView.setImageBitmap(null);
        }
    }

    public boolean isBackgroundGradientEnabled() {
        return backgroundGradientEnabled;
    }

    /**
     * When enabled, the start and end color strings must already be set to parseable values and
     * layout must be the view the gradient is sized for. setBackgroundColor(null, null) clears
     * only the image view and returns, so passing null views there is fine.
     */
    public void setBackgroundGradientEnabled(boolean backgroundGradientEnabled, View layout) {
        this.backgroundGradientEnabled = backgroundGradientEnabled;
        if (backgroundGradientEnabled) {
            setBackgroundColor(null, null);
            setBackgroundImage(null);
            setBackgroundTexture(null);
            // Utils.createCustomGradient returns a Drawable; drawableToBitmap turns it into a
            // bitmap so it can go into the same ImageView as the other sources.
            Bitmap bitmap = drawableToBitmap((Utils.createCustomGradient(layout, Color.parseColor(getBackgroundGradientStartColor()), Color.parseColor(getBackgroundGradientEndColor()), getBackgroundGradientType(), getBackgroundGradientOrientation())));
            backgroundImageView.setImageBitmap(bitmap);
        } else {
            backgroundImageView.setImageBitmap(null);
        }
    }

    public String getBackgroundGradientStartColor() {
        return backgroundGradientStartColor;
    }

    public void setBackgroundGradientStartColor(String backgroundGradientStartColor) {
        this.backgroundGradientStartColor = backgroundGradientStartColor;
    }

    public String getBackgroundGradientEndColor() {
        return backgroundGradientEndColor;
    }

    public void setBackgroundGradientEndColor(String backgroundGradientEndColor) {
        this.backgroundGradientEndColor = backgroundGradientEndColor;
    }

    public String getBackgroundGradientType() {
        return backgroundGradientType;
    }

    public void setBackgroundGradientType(String backgroundGradientType) {
        this.backgroundGradientType = backgroundGradientType;
    }

    public int getBackgroundGradientOrientation() {
        return backgroundGradientOrientation;
    }

    public void setBackgroundGradientOrientation(int backgroundGradientOrientation) {
        this.backgroundGradientOrientation = backgroundGradientOrientation;
    }

    public Bitmap getBackgroundTexture() {
        return backgroundTexture;
    }

    /**
     * Sets a tiled texture after clearing image, gradient and color. A null texture clears the
     * view even if another source was showing, because every clearing path here writes null into
     * the same ImageView.
     */
    public void setBackgroundTexture(Bitmap backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
        if (backgroundTexture != null) {
            setBackgroundImage(null);
            setBackgroundGradientEnabled(false, null);
            setBackgroundColor(null, null);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundTexture);
            // REPEAT on both axes makes the drawable tile the bitmap over the whole ImageView
            // instead of stretching it.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmapDrawable.setTargetDensity(backgroundTextureDensity);
            backgroundImageView.setImageDrawable(bitmapDrawable);
        } else {
            backgroundImageView.setImageDrawable(null);
        }
    }

    public int getBackgroundTextureDensity() {
        return backgroundTextureDensity;
    }

    /**
     * Stores the density and, if a texture is showing, rebuilds the tiled drawable so the new tile
     * size is seen at once. If no texture is set, the value is kept for the next
     * setBackgroundTexture.
     */
    public void setBackgroundTextureDensity(int backgroundTextureDensity) {
        this.backgroundTextureDensity = backgroundTextureDensity;
        if (backgroundTexture != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundTexture);
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmapDrawable.setTargetDensity(backgroundTextureDensity);
            backgroundImageView.setImageDrawable(bitmapDrawable);
        }
    }

    public int getBackgroundOpacity() {
        return backgroundOpacity;
    }

    /**
     * Uses ImageView.setAlpha(int), which sets the image alpha on the 0 to 255 scale; it does not
     * change the View alpha.
     */
    public void setBackgroundOpacity(int backgroundOpacity) {
        this.backgroundOpacity = backgroundOpacity;
        backgroundImageView.setAlpha(backgroundOpacity);
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Stores the original bitmap that the brightness, hue, saturation, contrast and blur setters
     * rebuild from. A null image only clears the view and skips clearing the other sources.
     */
    public void setBackgroundImage(final Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
        if (backgroundImage == null) {
            backgroundImageView.setImageDrawable(null);
            return;
        }
        // These clearing calls run before the drawable is set, for the same reason as in
        // setBackgroundColor: each of them writes null into the shared ImageView.
        setBackgroundGradientEnabled(false, null);
        setBackgroundColor(null, null);
        setBackgroundTexture(null);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundImage);
        backgroundImageView.setImageDrawable(bitmapDrawable);
    }

    public int getBackgroundImageFilter() {
        return backgroundImageFilter;
    }

    /**
     * Only records the value; nothing in this class applies it to the displayed bitmap.
     */
    public void setBackgroundImageFilter(int backgroundImageFilter) {
        this.backgroundImageFilter = backgroundImageFilter;
    }

    public int getBackgroundEffectOpacity() {
        return backgroundEffectOpacity;
    }

    /**
     * Sets the image alpha (0 to 255) of the effect view; the 0.5 View alpha set by
     * setBackgroundEffect still multiplies with it.
     */
    public void setBackgroundEffectOpacity(int backgroundEffectOpacity) {
        this.backgroundEffectOpacity = backgroundEffectOpacity;
        backgroundEffectImageView.setAlpha(backgroundEffectOpacity);
    }

    public int getBackgroundRoundCorners() {
        return backgroundRoundCorners;
    }

    /**
     * Sets all four corners on the rounded layout but leaves the four per-corner fields unchanged,
     * so their getters can disagree with what is shown.
     */
    public void setBackgroundRoundCorners(int corners) {
        backgroundRoundCorners = corners;
        rounded_layout.setCornerAll(corners);

    }

    public int getBackgroundRoundCornerTopLeft() {
        return backgroundRoundCornerTopLeft;
    }

    /**
     * Each per-corner setter updates only its own field and its own corner on the rounded layout.
     */
    public void setBackgroundRoundCornerTopLeft(int backgroundRoundCornerTopLeft) {
        this.backgroundRoundCornerTopLeft = backgroundRoundCornerTopLeft;
        rounded_layout.setCornerLeftTop(backgroundRoundCornerTopLeft);
    }

    public int getBackgroundRoundCornerTopRight() {
        return backgroundRoundCornerTopRight;
    }

    public void setBackgroundRoundCornerTopRight(int backgroundRoundCornerTopRight) {
        this.backgroundRoundCornerTopRight = backgroundRoundCornerTopRight;
        rounded_layout.setCornerRightTop(backgroundRoundCornerTopRight);
    }

    public int getBackgroundRoundCornerBottomLeft() {
        return backgroundRoundCornerBottomLeft;
    }

    public void setBackgroundRoundCornerBottomLeft(int backgroundRoundCornerBottomLeft) {
        this.backgroundRoundCornerBottomLeft = backgroundRoundCornerBottomLeft;
        rounded_layout.setCornerLeftBottom(backgroundRoundCornerBottomLeft);
    }

    public int getBackgroundRoundCornerBottomRight() {
        return backgroundRoundCornerBottomRight;
    }

    public void setBackgroundRoundCornerBottomRight(int backgroundRoundCornerBottomRight) {
        this.backgroundRoundCornerBottomRight = backgroundRoundCornerBottomRight;
        rounded_layout.setCornerRightBottom(backgroundRoundCornerBottomRight);
    }

    public float getBackgroundBlur() {
        return backgroundBlur;
    }

    /**
     * Stores the radius even when there is no image, so a later call that does blur can use it.
     * With an image, the four color filters are applied first and the blur runs on that result.
     */
    public void setBackgroundBlur(Context context, float backgroundBlur) {
        this.backgroundBlur = backgroundBlur;

        if (this.backgroundImage == null) {
            Log.i("TAG", "setBackgroundBlur: " + this.backgroundImage);
            return;
        }

        // The filtered bitmap is a fresh copy because the list holds four filters, so blurBitmap
        // recycling its input leaves the stored backgroundImage usable.
        backgroundImageView.setImageBitmap(blurBitmap(context, getColorFiltersBitmap(this.backgroundImage, new ArrayList<ColorFilter>() {{
            add(ColorFilterGenerator.adjustBrightness((int) backgroundBrightness));
            add(ColorFilterGenerator.adjustHue((int) backgroundHue));
            add(ColorFilterGenerator.adjustSaturation((int) backgroundSaturation));
            add(ColorFilterGenerator.adjustContrast((int) backgroundContrast));
        }})));

    }

    public float getBackgroundBrightness() {
        return backgroundBrightness;
    }

    /**
     * Rebuilds the shown bitmap from the original image with all four current adjustments, so only
     * the latest values count. This path does not run the blur; the stored blur radius is kept but
     * not shown until setBackgroundBlur runs again.
     */
    public void setBackgroundBrightness(final float backgroundBrightness) {
        this.backgroundBrightness = backgroundBrightness;

        if (this.backgroundImage == null) {
            return;
        }

        backgroundImageView.setImageBitmap(getColorFiltersBitmap(this.backgroundImage, new ArrayList<ColorFilter>() {{
            add(ColorFilterGenerator.adjustBrightness((int) backgroundBrightness));
            add(ColorFilterGenerator.adjustHue((int) backgroundHue));
            add(ColorFilterGenerator.adjustSaturation((int) backgroundSaturation));
            add(ColorFilterGenerator.adjustContrast((int) backgroundContrast));
        }}));
    }

    public float getBackgroundHue() {
        return backgroundHue;
    }

    /**
     * Same rebuild as setBackgroundBrightness, with the new hue value.
     */
    public void setBackgroundHue(final float backgroundHue) {
        this.backgroundHue = backgroundHue;

        if (this.backgroundImage == null) {
            return;
        }

        backgroundImageView.setImageBitmap(getColorFiltersBitmap(this.backgroundImage, new ArrayList<ColorFilter>() {{
            add(ColorFilterGenerator.adjustBrightness((int) backgroundBrightness));
            add(ColorFilterGenerator.adjustHue((int) backgroundHue));
            add(ColorFilterGenerator.adjustSaturation((int) backgroundSaturation));
            add(ColorFilterGenerator.adjustContrast((int) backgroundContrast));
        }}));
    }

    public float getBackgroundSaturation() {
        return backgroundSaturation;
    }

    /**
     * Same rebuild as setBackgroundBrightness, with the new saturation value.
     */
    public void setBackgroundSaturation(final float backgroundSaturation) {
        this.backgroundSaturation = backgroundSaturation;

        if (this.backgroundImage == null) {
            return;
        }

        backgroundImageView.setImageBitmap(getColorFiltersBitmap(this.backgroundImage, new ArrayList<ColorFilter>() {{
            add(ColorFilterGenerator.adjustBrightness((int) backgroundBrightness));
            add(ColorFilterGenerator.adjustHue((int) backgroundHue));
            add(ColorFilterGenerator.adjustSaturation((int) backgroundSaturation));
            add(ColorFilterGenerator.adjustContrast((int) backgroundContrast));
        }}));
    }

    public float getBackgroundContrast() {
        return backgroundContrast;
    }

    /**
     * Same rebuild as setBackgroundBrightness, with the new contrast value.
     */
    public void setBackgroundContrast(final float backgroundContrast) {
        this.backgroundContrast = backgroundContrast;

        if (this.backgroundImage == null) {
            return;
        }

        backgroundImageView.setImageBitmap(getColorFiltersBitmap(this.backgroundImage, new ArrayList<ColorFilter>() {{
            add(ColorFilterGenerator.adjustBrightness((int) backgroundBrightness));
            add(ColorFilterGenerator.adjustHue((int) backgroundHue));
            add(ColorFilterGenerator.adjustSaturation((int) backgroundSaturation));
            add(ColorFilterGenerator.adjustContrast((int) backgroundContrast));
        }}));
    }

    public int getBoardWidth() {
        return boardWidth;
    }

    /**
     * Keeps width_center_offset at half the width; 1080 gives 540.0.
     */
    public void setBoardWidth(int boardWidth) {
        this.width_center_offset = (boardWidth / 2.0f);
        this.boardWidth = boardWidth;
    }

    public int getBoardHeight() {
        return boardHeight;
    }

    public void setBoardHeight(int boardHeight) {
        this.height_center_offset = (boardHeight / 2.0f);
        this.boardHeight = boardHeight;
    }

    /**
     * Clears every background source and the effect overlay. Each clearing call only resets its
     * own field and empties the view, so the order does not change the result.
     */
    public void onBackgroundClearClick() {
        setBackgroundColor(null, null);
        setBackgroundTexture(null);
        setBackgroundGradientEnabled(false, null);
        setBackgroundImage(null);
        setBackgroundEffect(null);
    }

    /**
     * Must run before any background setter, since those setters use these views without checking
     * for null.
     */
    public void setUpBackgroundViews(RoundableLayout roundableLayout, ImageView bgImageView, ImageView bgeffImageView) {
        this.backgroundImageView = bgImageView;
        backgroundEffectImageView = bgeffImageView;
        rounded_layout = roundableLayout;
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the 70 quality value. NO_WRAP keeps the Base64
     * text on one line with no line breaks.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }

    /**
     * Returns null when the text is not valid Base64, which is caught here, and also when the
     * bytes are not a decodable image, since BitmapFactory returns null then. The string itself
     * must not be null.
     */
    private Bitmap convertBase64ToBitmap(String base64String) {
        try {
            byte[] decode = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (IllegalArgumentException ee) {
            Log.i("TAG", "convertBase64ToBitmap: error is : " + ee.getMessage());
        }
        return null;
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly, not a copy. Any other drawable is drawn
     * into a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // A drawable that reports no intrinsic size (-1, for example) gets a 1 by 1 bitmap so that
        // createBitmap never receives a zero or negative size.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Applies the filters in list order, each pass producing a new bitmap from the last one. An
     * empty list returns src itself, not a copy.
     */
    private Bitmap getColorFiltersBitmap(Bitmap src, ArrayList<ColorFilter> colorFilters) {
        Bitmap filteredBitmap = src;
        for (int i = 0; i < colorFilters.size(); i++) {
            filteredBitmap = getColorFilterBitmap(filteredBitmap, colorFilters.get(i));
        }
        return filteredBitmap;
    }

    /**
     * Draws src once at the origin through the filter into a same-sized ARGB_8888 bitmap; src is
     * left unchanged.
     */
    private Bitmap getColorFilterBitmap(Bitmap src, ColorFilter colorFilter) {
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(src, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Blurs with a RenderScript context created for this single call and destroyed at the end. The
     * input bitmap is recycled afterwards, so callers must not pass a bitmap they still need.
     */
    Bitmap blurBitmap(Context context, Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript renderScript = RenderScript.create(context);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation allocation = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outAllocation = Allocation.createFromBitmap(renderScript, output);

        // A zero radius becomes 1 because ScriptIntrinsicBlur accepts only values above 0 up to
        // 25; for example, a radius of 10 is passed unchanged.
        blur.setRadius(this.backgroundBlur == 0 ? 1 : this.backgroundBlur);
        blur.setInput(allocation);
        blur.forEach(outAllocation);

        // forEach writes the result into the output allocation only; copyTo brings those pixels
        // back into the output bitmap.
        outAllocation.copyTo(output);

        if (bitmap != output) {
            bitmap.recycle();
        }

        renderScript.destroy();

        return output;
    }

    /**
     * Either sticker argument may be null; only the non-null ones are switched.
     */
    private void setStickerEnabled(TextSticker textSticker, ImagerSticker imagerSticker, boolean isEnabled) {
        if (isEnabled) {
            // enable the interaction
            if (imagerSticker != null) {
                imagerSticker.makeTouchListenerEnable();
            }
            if (textSticker != null) {
                textSticker.makeTouchListenerEnable();
            }
        } else {
            // disable the interaction
            if (imagerSticker != null) {
                imagerSticker.makeTouchListenerDisable();
            }
            if (textSticker != null) {
                textSticker.makeTouchListenerDisable();
            }
        }
    }

    /**
     * GONE hides a sticker and also removes it from layout; each argument may be null and is then
     * skipped.
     */
    private void setStickerShow(TextSticker textSticker, ImagerSticker imagerSticker, boolean isVisible) {
        if (isVisible) {
            // show the stickers
            if (imagerSticker != null) {
                imagerSticker.setVisibility(VISIBLE);
            }
            if (textSticker != null) {
                textSticker.setVisibility(VISIBLE);
            }
        } else {
            // hide the stickers
            if (imagerSticker != null) {
                imagerSticker.setVisibility(GONE);
            }
            if (textSticker != null) {
                textSticker.setVisibility(GONE);
            }
        }
    }

    /**
     * Implemented by the owner of this view: setCurrentSticker(int) reports a selected position,
     * and setSticker reports a swap before it happens.
     */
    public interface StickerLayersListener {
        void onStickerCurrentSelectedCall(int position);

        void onStickerSwapCall(int currentPostion, int finalPostion);
    }
}
