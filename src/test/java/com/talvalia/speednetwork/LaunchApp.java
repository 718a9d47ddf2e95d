/*
 * Finds every activity that answers a launcher intent for this package, starts each one in turn
 * through create, start, post-create and resume, runs main-looper tasks, then prints the laid-out
 * view tree. Host.phone runs once, so all launcher activities share the same fake device and
 * CleanerService. print walks the tree depth first, writing named text views and arc progress
 * views and indenting the items inside a RecyclerView.
 */
package com.talvalia.speednetwork;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: opens each of the app's launcher entries in Robolectric, as a phone's launcher does,
 * on the phone that Host sets up, and prints what its screen shows. Not in the test run:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.phone();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            // asSubclass throws ClassCastException for a launcher entry that is not an Activity,
            // which ends the run.
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                    new Intent(launcher).setClassName(app, entry.activityInfo.name));
            controller.create().start().postCreate(null).resume();
            // 100 tasks give the service time to connect and its first actions time to finish
            // before the screen is read.
            Host.runTasks(100);
            View screen = Host.layOut(controller.get());
            System.out.println("== " + entry.loadLabel(app.getPackageManager()) + " (" + type.getSimpleName() + ")");
            print(screen, "");
        }
    }

    private static void print(View view, String indent) {
        // Returning here also skips the whole subtree of a hidden view.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A view with no id gets an empty name, so a text view without an id is not printed.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && !name.isEmpty())
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        else if (view instanceof ArcProgress)
            System.out.println(indent + name + ": " + ((ArcProgress) view).getProgress() + "%");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  - " : indent);
    }
}
