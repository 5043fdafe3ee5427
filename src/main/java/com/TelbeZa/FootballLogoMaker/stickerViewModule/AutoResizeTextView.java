package com.TelbeZa.FootballLogoMaker.stickerViewModule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An EditText that fits its text size to its box: the largest size, at most the one set with
 * setTextSize, at which the wrapped text fits the box's height without breaking words. It also
 * draws an outer stroke under the glyphs, one outer shadow, and an optional shader as the glyph
 * fill.
 */
public class AutoResizeTextView extends EditText {

    /**
     * Told after a fit (while enabled) with the text box's height, the fitted size in px, the
     * line count and line height of the fitted text, and the size last passed to setTextSize.
     */
    public interface OnTextHeightDifferListener {
        void onTextHeightDiffer(int measuredTextHeight, int textSize, int lineCount, int lineHeight, float setTextSize);
    }

    private static final float MIN_TEXT_SIZE_PX = 8f;
    private static final int MAX_CACHE_ENTRIES = 256;

    private boolean initialized;
    private float maxTextSizePx;
    private float maxTextSizeArg;
    private boolean enableSizeCache;
    private boolean scaleAll;
    private final Map<String, Float> sizeCache = new LinkedHashMap<String, Float>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Float> eldest) {
            return size() > MAX_CACHE_ENTRIES;
        }
    };

    private OnTextHeightDifferListener heightDifferListener;
    private boolean heightDifferListenerEnabled = true;
    private boolean notifyPending;

    private Shader shader;
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor;
    private int strokeWidth;
    private int strokeColor;
    private boolean freezeInvalidate;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSizePx = getTextSize();
        maxTextSizeArg = maxTextSizePx;
        initialized = true;
    }

    public void setHeightDifferListener(OnTextHeightDifferListener listener) {
        heightDifferListener = listener;
    }

    public void setHeightDifferListenerEnable(boolean enable) {
        heightDifferListenerEnabled = enable;
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        if (!enable) {
            sizeCache.clear();
        }
    }

    public void setClearSizeCache() {
        sizeCache.clear();
    }

    /**
     * Fits the text to the box again.
     */
    public void reAdjust() {
        adjustTextSize();
    }

    /**
     * While on (a handle drag), every step is fitted afresh, without the size cache, so the text
     * follows the box; turning it off fits once more.
     */
    public void setScaleAll(boolean scaleAll) {
        this.scaleAll = scaleAll;
        if (!scaleAll) {
            adjustTextSize();
        }
    }

    /**
     * The shader fills the glyphs; null goes back to the text colour.
     */
    public void setShaderView(Shader shader) {
        this.shader = shader;
        getPaint().setShader(shader);
        invalidate();
    }

    public void clearOuterShadows() {
        shadowRadius = 0;
        shadowDx = 0;
        shadowDy = 0;
        shadowColor = 0;
        super.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * Replaces the outer shadow drawn under the text. As with Paint, radius 0 means no shadow.
     */
    public void addOuterShadow(float r, float dx, float dy, int color) {
        shadowRadius = r;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        super.setShadowLayer(r, dx, dy, color);
    }

    /**
     * An outline of the given width (px) and colour drawn under the fill; width 0 removes it.
     */
    public void setOuterStroke(int width, int color) {
        strokeWidth = Math.max(0, width);
        strokeColor = color;
        // Drawn in software so both passes of onDraw really draw (no cached text display lists).
        setLayerType(strokeWidth > 0 ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        adjustTextSize();
        invalidate();
    }

    /**
     * The size set here is the largest the fit may use.
     */
    @Override
    public void setTextSize(int unit, float size) {
        if (!initialized) {
            super.setTextSize(unit, size);
            return;
        }
        maxTextSizeArg = size;
        maxTextSizePx = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        if (!adjustTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(getTextSize(), maxTextSizePx));
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        if (initialized) {
            adjustTextSize();
        }
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        super.setLetterSpacing(letterSpacing);
        if (initialized) {
            adjustTextSize();
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        if (initialized) {
            adjustTextSize();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (initialized) {
            adjustTextSize();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (initialized && (w != oldw || h != oldh)) {
            adjustTextSize();
        }
    }

    private int availableWidth() {
        return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight() - strokeWidth;
    }

    private int availableHeight() {
        return getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom() - strokeWidth;
    }

    /**
     * Returns false when the box has no size yet (nothing fitted).
     */
    private boolean adjustTextSize() {
        int width = availableWidth();
        int height = availableHeight();
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text == null || text.length() == 0) {
            return false;
        }
        String key = null;
        Float size = null;
        if (enableSizeCache && !scaleAll) {
            key = text + "\u0000" + width + "x" + height + "\u0000" + maxTextSizePx + "\u0000"
                    + getLetterSpacing() + "\u0000" + getLineSpacingExtra() + "\u0000"
                    + getLineSpacingMultiplier() + "\u0000" + getMaxLines() + "\u0000"
                    + System.identityHashCode(getPaint().getTypeface());
            size = sizeCache.get(key);
        }
        if (size == null) {
            size = findFittingSize(text, width, height);
            if (key != null) {
                sizeCache.put(key, size);
            }
        }
        if (Math.abs(getTextSize() - size) > 0.01f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        notifyHeightDiffer();
        return true;
    }

    /**
     * Binary search for the largest size in [MIN, max] whose layout fits; MIN when none does.
     */
    private float findFittingSize(CharSequence text, int width, int height) {
        float low = Math.min(MIN_TEXT_SIZE_PX, maxTextSizePx);
        float high = maxTextSizePx;
        if (fits(text, high, width, height)) {
            return high;
        }
        float best = low;
        while (high - low > 0.5f) {
            float mid = (low + high) / 2f;
            if (fits(text, mid, width, height)) {
                best = mid;
                low = mid;
            } else {
                high = mid;
            }
        }
        return best;
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        Layout layout = makeLayout(text, size, width);
        int maxLines = getMaxLines();
        if (maxLines > 0 && layout.getLineCount() > maxLines) {
            return false;
        }
        if (layout.getHeight() > height) {
            return false;
        }
        // A word split over two lines means the size is too big for the width.
        for (int i = 0; i < layout.getLineCount() - 1; i++) {
            int end = layout.getLineEnd(i);
            if (end > 0 && end < text.length()
                    && Character.isLetterOrDigit(text.charAt(end - 1))
                    && Character.isLetterOrDigit(text.charAt(end))) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private Layout makeLayout(CharSequence text, float size, int width) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        paint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .setBreakStrategy(getBreakStrategy())
                    .setHyphenationFrequency(getHyphenationFrequency())
                    .build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    /**
     * The listener changes the parent's layout, so it is told from the message queue, once for a
     * run of fits, with the values current at that time.
     */
    private void notifyHeightDiffer() {
        if (heightDifferListener == null || !heightDifferListenerEnabled || notifyPending) {
            return;
        }
        notifyPending = true;
        post(new Runnable() {
            @Override
            public void run() {
                notifyPending = false;
                CharSequence text = getText();
                int width = availableWidth();
                if (heightDifferListener == null || !heightDifferListenerEnabled || width <= 0
                        || text == null || text.length() == 0) {
                    return;
                }
                Layout layout = makeLayout(text, getTextSize(), width);
                int lineCount = layout.getLineCount();
                int lineHeight = lineCount > 0 ? Math.round((float) layout.getHeight() / lineCount) : 0;
                heightDifferListener.onTextHeightDiffer(availableHeight() + strokeWidth, Math.round(getTextSize()),
                        lineCount, lineHeight, maxTextSizeArg);
            }
        });
    }

    @Override
    public void invalidate() {
        if (!freezeInvalidate) {
            super.invalidate();
        }
    }

    /**
     * With an outer stroke the text is drawn twice: first as an outline in the stroke colour
     * (carrying the shadow), then filled (colour or shader) on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        ColorStateList colors = getTextColors();
        freezeInvalidate = true;
        try {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setShader(shader);
            paint.clearShadowLayer();
            setTextColor(colors);
            super.onDraw(canvas);
        } finally {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
            if (shadowRadius > 0) {
                paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
            freezeInvalidate = false;
        }
    }
}
