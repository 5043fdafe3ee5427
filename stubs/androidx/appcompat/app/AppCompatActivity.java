// Stand-in for androidx AppCompatActivity (not served here): the support action bar is the
// framework one of the window (null when the theme has none); a Toolbar becomes it through
// setActionBar.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
