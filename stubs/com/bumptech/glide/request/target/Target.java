// Stand-in for Glide's request.target.Target (not served here): what a finished load is handed to.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);
}
