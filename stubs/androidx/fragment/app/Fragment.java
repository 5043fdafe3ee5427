// Stand-in for androidx Fragment (not served here): the framework Fragment, hosted by the
// framework FragmentManager that the support FragmentManager wraps.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

public class Fragment extends android.app.Fragment {

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
