// Stand-in for Glide's request.target.SimpleTarget (not served here): a Target that takes the
// resource at its original size; the caller implements onResourceReady.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> implements Target<Z> {
}
