/*
 * Checks that each start-screen button launches the right screen. A fresh StartActivity is built
 * per test, the button is found by exact text through a depth-first walk of the view tree and
 * clicked, and the intent it started is examined.
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Returns the first match in child order, or null if there is none, in which case click fails
     * with a NullPointerException.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = button(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent click(String text) {
        // setup runs the activity through its lifecycle so the view tree exists before searching.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        button(activity.getWindow().getDecorView(), text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void createOpensTheEditor() {
        Intent intent = click("Create Logo");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as false, so this passes whether the extra is absent or false.
        assertEquals(false, intent.getBooleanExtra("showTemplates", false));
    }

    @Test
    public void templatesOpensTheEditorWithTheBackgrounds() {
        Intent intent = click("Templates");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("showTemplates", false));
    }

    @Test
    public void savedOpensTheSavedScreen() {
        assertEquals(SavedActivity.class.getName(), click("Saved").getComponent().getClassName());
    }
}
