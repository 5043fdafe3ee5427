// Stand-in for androidx DialogFragment (not served here): the framework DialogFragment, shown
// through the support FragmentManager; showNow adds it and runs the transaction at once.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void showNow(FragmentManager manager, String tag) {
        show(manager.framework, tag);
        manager.executePendingTransactions();
    }
}
