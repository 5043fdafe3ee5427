// Stand-in for Glide's RequestBuilder (not served here): decodes a drawable resource id, a file or
// content Uri, or a path/uri string, and delivers the result on the main thread (posted, so it
// arrives when the main looper runs). A newer request into the same ImageView or Target replaces
// an older one that hasn't been delivered; thumbnail(f) first delivers a copy decoded at f of the
// size. ImageView loads are downsampled to the view's size (or the screen's when not laid out);
// Target loads keep the original size. No network.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each into() call stamps its target in CURRENT with a fresh token and posts one or two decodes to
 * the main looper. deliver drops any decode whose token is no longer the latest, so the last
 * request into a target wins. sampled doubles the sample while both halved sides stay at least the
 * requested size, then multiplies by the thumbnail factor. For example, a 4000×3000 image into a
 * 1000×700 view gets sample 4, and with thumbnail(0.25f) the first delivery uses inSampleSize 16.
 */
public class RequestBuilder<T> {
    private static final String TAG = "Glide";
    // target (ImageView or Target) -> token of its latest request
    private static final Map<Object, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private Object model;
    private float thumbnail;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<T> load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder<T> load(String string) {
        model = string;
        return this;
    }

    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        thumbnail = sizeMultiplier;
        return this;
    }

    public void into(ImageView view) {
        start(view, view, null);
    }

    public <Y extends Target<T>> Y into(Y target) {
        start(target, null, target);
        return target;
    }

    private void start(final Object key, final ImageView view, final Target<T> target) {
        final Object model = this.model;
        final Object token = new Object();
        CURRENT.put(key, token);
        Handler main = new Handler(Looper.getMainLooper());
        if (thumbnail > 0f && thumbnail < 1f) {
            final int factor = Math.max(1, Math.round(1f / thumbnail));
            main.post(() -> deliver(key, token, model, factor, view, target));
        }
        main.post(() -> deliver(key, token, model, 1, view, target));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object key, Object token, Object model, int factor, ImageView view,
                         Target<T> target) {
        if (CURRENT.get(key) != token) {
            return; // replaced by a newer request into the same target
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Object result;
        try {
            // Every delivery decodes from scratch here, while Glide itself serves repeat loads
            // from its memory and disk caches.
            result = decode(model, view, factor);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "load failed for " + model, e);
            return;
        }
        if (result == null) {
            Log.w(TAG, "load failed for " + model);
            return;
        }
        if (view != null) {
            if (result instanceof Bitmap) {
                view.setImageBitmap((Bitmap) result);
            } else {
                view.setImageDrawable((Drawable) result);
            }
        } else {
            target.onResourceReady((T) result, null);
        }
    }

    /** A Bitmap (asBitmap) or a Drawable, or null when nothing could be decoded. */
    private Object decode(Object model, ImageView view, int factor) throws IOException {
        int reqW = 0;
        int reqH = 0;
        if (view != null) {
            reqW = view.getWidth();
            reqH = view.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (reqW <= 0 && lp != null && lp.width > 0) reqW = lp.width;
            if (reqH <= 0 && lp != null && lp.height > 0) reqH = lp.height;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (reqW <= 0) reqW = dm.widthPixels;
            if (reqH <= 0) reqH = dm.heightPixels;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        if (model instanceof Integer) {
            int id = (Integer) model;
            BitmapFactory.decodeResource(context.getResources(), id, bounds);
            if (bounds.outWidth > 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), id,
                        sampled(bounds, reqW, reqH, factor));
            }
            if (bitmap == null) {
                // not a bitmap resource (e.g. an XML shape): use it as a drawable
                Drawable drawable = context.getDrawable(id);
                if (drawable == null || !asBitmap) {
                    return drawable;
                }
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, reqW);
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, reqH);
                bitmap = Bitmap.createBitmap(Math.max(1, w / factor), Math.max(1, h / factor),
                        Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(new Canvas(bitmap));
            }
        } else if (model instanceof Uri || model instanceof String) {
            Uri uri = toUri(model);
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0) {
                return null;
            }
            try (InputStream in = open(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, sampled(bounds, reqW, reqH, factor));
            }
        } else {
            return null;
        }
        if (bitmap == null || asBitmap) {
            return bitmap;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static BitmapFactory.Options sampled(BitmapFactory.Options bounds, int reqW, int reqH,
                                                 int factor) {
        int sample = 1;
        if (reqW > 0 && reqH > 0) {
            while (bounds.outWidth / (sample * 2) >= reqW && bounds.outHeight / (sample * 2) >= reqH) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample * factor;
        return options;
    }

    private static Uri toUri(Object model) {
        if (model instanceof Uri) {
            return (Uri) model;
        }
        String s = (String) model;
        Uri uri = Uri.parse(s);
        if (s.startsWith("/") || uri.getScheme() == null) {
            return Uri.fromFile(new java.io.File(s));
        }
        return uri;
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        // Glide itself fetches http and https URLs over the network; here such a load throws, so
        // it is only logged and nothing is shown.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            throw new IOException("no network here: " + uri);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
