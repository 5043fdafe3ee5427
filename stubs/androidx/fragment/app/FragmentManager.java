// Stand-in for androidx FragmentManager (not served here): wraps the activity's framework
// FragmentManager, which does the fragment work.
package androidx.fragment.app;

public class FragmentManager {

    final android.app.FragmentManager framework;

    FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    public boolean executePendingTransactions() {
        return framework.executePendingTransactions();
    }
}
