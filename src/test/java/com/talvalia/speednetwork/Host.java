/*
 * Sets up a fake device for Robolectric tests through shadows, with helpers used by the activity
 * tests and LaunchApp. phone must run before an activity is built, because it installs the
 * packages, memory figures, storage stats, running processes and the bound service that the
 * screens read when they start. runTasks, layOut and rows then drive the main looper and read back
 * what the task list shows.
 */
package com.talvalia.speednetwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvalia.speednetwork.service.CleanerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone the app runs on: apps with cache (app1 to app3, 4, 8 and 12 MB; app4 with none),
 * two running apps beside this one, RAM 75% used, storage 60% used, and the real CleanerService
 * ready to be bound.
 */
public class Host {

    public static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        // Four packages; app4's cache is zero, so a scan does not list it.
        for (int i = 1; i <= 4; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            PackageStats stats = new PackageStats(info.packageName);
            // i × 4,000,000 gives 4,000,000, 8,000,000 and 12,000,000 bytes for app1 to app3,
            // 24,000,000 in all.
            stats.cacheSize = i < 4 ? i * 4_000_000L : 0;
            shadowOf(app.getPackageManager()).addPackage(info, stats);
        }
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB in total with 1 GiB free: (4 − 1) / 4 = 75% used.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(activityManager).setMemoryInfo(memory);
        // The last entry has this process's own pid, so a kill pass spares it; the other two are
        // killed in list order, app1 then app2.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process(1001, "com.example.app1"), process(1002, "com.example.app2"),
                process(Process.myPid(), app.getPackageName())));
        // 1000 blocks with 400 free and 400 available: 600 / 1000 = 60% used, on internal and
        // external storage alike.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        // Starts the real service once and answers every bindService for CleanerService with its
        // binder, so each activity binds this same instance and its action queue.
        CleanerService service = Robolectric.setupService(CleanerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CleanerService.class), service.onBind(null));
    }

    private static ActivityManager.RunningAppProcessInfo process(int pid, String packageName) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = pid;
        process.processName = packageName;
        // One package per process, so each kill reports exactly one package.
        process.pkgList = new String[]{packageName};
        return process;
    }

    /**
     * Runs the main thread's next tasks. MainActivity's download poll re-posts itself at once for
     * as long as it runs, so the looper is never idle while it is online.
     */
    public static void runTasks(int count) {
        // Runs a fixed number of tasks instead of idling, so the work stays bounded while a task
        // keeps posting itself again.
        for (int i = 0; i < count; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /**
     * Lays the screen out as a phone of 1080 by 1920 pixels does.
     */
    public static View layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to that size whatever its content asks for, so the
        // RecyclerView only lays out the rows that fit in 1920 pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return screen;
    }

    /**
     * The names that a list's rows show, top first.
     */
    public static List<String> rows(Activity activity) {
        RecyclerView list = (RecyclerView) layOut(activity).findViewById(R.id.recyclerViewTask);
        List<String> rows = new ArrayList<>();
        // The children are only the rows laid out, so rows below the screen's height are not
        // returned.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txtNameTask)).getText().toString());
        return rows;
    }
}
