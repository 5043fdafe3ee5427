// Stand-in for Glide (com.github.bumptech.glide, not served here): the entry point the app calls,
// Glide.with(Context), handing out a RequestManager bound to that context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
