/*
 * Launches the activity that the manifest resolves for MAIN/LAUNCHER in this package, lets it
 * settle, and prints a text tree of its visible views. It then adds the latest dialog if it is
 * still showing, and the latest toast. print walks the view hierarchy recursively and builds one
 * string, which is written out once.
 */
package com.jaldador.mhp3tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric and
 * prints what its screen shows. Not a test: surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Files.createDirectories(Paths.get("/sdcard"));
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity. With no launcher entry, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Gives threads started during setup a second, then drains whatever they posted to the
        // main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("== " + cls.getSimpleName() + ": " + activity.getTitle() + "\n");
        print(activity.getWindow().getDecorView(), out, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            print(dialog.getWindow().getDecorView(), out, "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        System.out.println(out);
    }

    /**
     * Depth first: a view that is not VISIBLE is skipped along with its children. A TextView with
     * text prints its class and trimmed text, with newlines shown as " | ". An adapter view lists
     * its adapter's items through toString instead of its child views, so rows that are not laid
     * out still appear.
     */
    private static void print(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText().toString().trim().replace("\n", " | ")).append("\n");
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(indent).append("  [").append(i).append("] ").append(list.getAdapter().getItem(i)).append("\n");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out, indent + "  ");
            }
        }
    }
}
