/*
 * Finds the activity that answers the launcher intent for this app's package and builds it under
 * Robolectric. It prints the view tree before and after the window is made visible, then prints
 * the next activity started, if any. A RuntimeException during layout is reported with only the
 * app's own stack frames, and the run carries on to the last step.
 */
package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

// Starts the app as the launcher does and prints what the screen shows (README: start command).
@RunWith(RobolectricTestRunner.class)
public class AppLauncherRun {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) requires at least one launcher activity; with none the list is empty and this
        // throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("launcher: " + launcher.getName());
        // The intent gets an explicit component, so the built activity receives the same intent a
        // launcher tap would send.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher,
                main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Activity activity = controller.create().start().resume().get();
        print(activity.getWindow().getDecorView(), "");
        try {
            // visible() attaches and lays out the window, and idling the looper runs posted work,
            // so the second print shows the screen after layout.
            controller.visible();
            ShadowLooper.idleMainLooper();
            print(activity.getWindow().getDecorView(), "");
        } catch (RuntimeException e) {
            System.out.println("stopped while laying out the screen: " + e);
            for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().startsWith("com.gallaza")) System.out.println("  at " + el);
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("started: " + next.getComponent());
    }

    private static void print(View v, String indent) {
        // Only positive ids are looked up, since View.NO_ID is -1; safeName turns a failed lookup
        // into an empty label.
        String id = v.getId() > 0 && v.getResources() != null ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids that
     * have no resource entry.
     */
    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
