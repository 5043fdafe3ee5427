// Stand-in for Glide's request.transition.Transition (not served here): the animation handed with
// a resource. This stand-in animates nothing and hands null.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
