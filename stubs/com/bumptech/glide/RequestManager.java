// Stand-in for Glide's RequestManager (not served here): starts requests for drawables (default)
// or bitmaps (asBitmap()) from a drawable resource id, a Uri or a path/uri string.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, true);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<Drawable>(context, false).load(resourceId);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return new RequestBuilder<Drawable>(context, false).load(uri);
    }

    public RequestBuilder<Drawable> load(String string) {
        return new RequestBuilder<Drawable>(context, false).load(string);
    }
}
