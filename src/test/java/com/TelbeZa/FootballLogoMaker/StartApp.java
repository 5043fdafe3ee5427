// The host's start of the app (no device here): Robolectric launches the manifest's launcher
// activity with native graphics, saves target/screens/<Activity>.png and prints the view tree.
// Run with: mvn -q test -Dtest=StartApp
package com.TelbeZa.FootballLogoMaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stickers here are placed on the launcher activity's screen, and everything is drawn natively so
 * the PNG shows real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launcher intent is limited to the app's own package, so resolveActivity can only
        // return the activity this manifest marks MAIN/LAUNCHER; null means the manifest has none.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        if (info == null) {
            throw new AssertionError("no launcher activity in the manifest of " + pkg);
        }
        // asSubclass throws ClassCastException if the manifest name is not an Activity, and
        // setClassName makes the intent explicit so the activity receives the same intent a
        // launcher would send.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        launch.setClassName(pkg, info.activityInfo.name);

        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper then runs whatever it posted, so the picture and tree show the settled layout.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a decor view that was never laid out
        // (0x0) gives a 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens", cls.getSimpleName() + ".png");
        // The result of mkdirs is ignored because it is also false when the folder already exists.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + cls.getName() + " -> " + png.getPath()
                + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        print(decor, 0);
    }

    /**
     * Depth-first dump, two spaces per level; a view that is not VISIBLE is skipped with its whole
     * subtree, because the return comes before the recursion.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at runtime have no resource entry, so getResourceEntryName throws
                // Resources.NotFoundException and the id prints as hex instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
