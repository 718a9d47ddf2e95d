/*
 * Drives MainActivity on Host's phone through the start-up scan, the speed-up button, the download
 * speed test and the offline path, checking texts, rows, started activities, toasts and saved
 * preferences. open does not run the main looper, so each test decides with Host.runTasks or
 * idleFor how far the service connection, scan and download poll get. ShadowDownload stands in for
 * DownloadManager only in the speed tests, and its static fields set what the download reports.
 */
package com.talvalia.speednetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.talvalia.speednetwork.Host;
import com.talvalia.speednetwork.R;
import com.talvalia.speednetwork.application.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The download as the system reports it: the bytes received so far and in all, and the file.
     * Robolectric's own DownloadManager reports neither size through getInt nor a local file.
     */
    @Implements(DownloadManager.class)
    public static class ShadowDownload {
        /**
         * Static, so the values live on between tests that use this shadow; each speed test sets
         * total and bytes before opening the screen.
         */
        static long bytes;
        static long total;
        static String file;

        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // Always id 1, since the query below does not look at which download is asked about.
            return 1;
        }

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Builds a new one-row cursor on every query, so a change to bytes between polls shows
            // up in the next poll.
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_LOCAL_FILENAME});
            cursor.addRow(new Object[]{bytes, total, file});
            return cursor;
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so each one starts with the same packages, memory, storage,
        // processes and bound service.
        Host.phone();
    }

    /**
     * Opens the screen as the app does; the service connects and the download poll starts once
     * the main thread runs its tasks.
     */
    private MainActivity open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The main looper is not run here, so no posted task has happened when this returns.
        return controller.create().start().postCreate(null).resume().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsTheApplicationAndScansTheCaches() {
        // Checks that Robolectric created the app's own Application subclass, as named in the
        // manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        MainActivity activity = open();
        Host.runTasks(50);
        assertEquals("scan completed", text(activity, R.id.txtStatus));
        // app3 comes first and app1 last; app4 is absent because its cache is zero.
        assertEquals(Arrays.asList("com.example.app3", "com.example.app2", "com.example.app1"), Host.rows(activity));
        // RAM is (4 GiB − 1 GiB) / 4 GiB = 75 and storage is (1000 − 400) / 1000 = 60, both from
        // Host.phone.
        assertEquals(75, ((ArcProgress) activity.findViewById(R.id.arc_progress_ram)).getProgress());
        assertEquals(60, ((ArcProgress) activity.findViewById(R.id.arc_progress_memory)).getProgress());
    }

    @Test
    public void speedUpCleansKillsOthersAndOpensDone() {
        MainActivity activity = open();
        Host.runTasks(50);
        // Clicked only after the scan has finished, so the clean and kill do not wait behind it.
        activity.findViewById(R.id.btnTangtoc).performClick();
        Host.runTasks(50);
        // This app's own process, listed last, is spared.
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses; app2
        // follows app1 in Host's process list.
        assertEquals("com.example.app2", shadowOf(activityManager).getBackgroundPackage());
        // After the clean, no app is left with a row.
        assertTrue(Host.rows(activity).isEmpty());
        assertEquals(DoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity.onBackPressed();
        // Back on the main screen starts the home screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    @Config(shadows = ShadowDownload.class)
    public void speedTestShowsTheRateThenSavesTheAverage() throws Exception {
        // A real temporary file, so the test can check that the activity deletes it once the
        // download completes.
        File file = File.createTempFile("test", null);
        ShadowDownload.file = file.getPath();
        ShadowDownload.total = 10_000_000;
        ShadowDownload.bytes = 2_000_000;
        long start = SystemClock.uptimeMillis();
        MainActivity activity = open();
        // The clock moves while the looper is paused, so the first poll measures against one full
        // second since open.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The service connects, then the first poll: 2,000 bytes a ms, shown times 3.
        Host.runTasks(2);
        // 2,000 × 3 = 6,000 a ms, times 1000 is 6,000,000 bytes a second, shown as 6.0 MB.
        assertEquals("6.0 MB/sec", text(activity, R.id.txtSpeedTest));
        assertNotNull(activity.findViewById(R.id.needle).getAnimation());

        // All bytes have arrived before the completion broadcast; the saved speed is then awaited
        // over up to 20 tasks, since the poll keeps the looper busy.
        ShadowDownload.bytes = ShadowDownload.total;
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int i = 0; i < 20 && !preferences.contains("speed"); i++)
            Host.runTasks(1);
        // The average over the whole download, in bytes a ms times 3.
        long speed = ShadowDownload.total * 3 / (SystemClock.uptimeMillis() - start);
        assertEquals(speed, preferences.getLong("speed", -1));
        assertEquals(Formatter.formatShortFileSize(activity, speed * 1000) + "/sec", text(activity, R.id.txtSpeedTest));
        // The downloaded file is gone once the speed is saved.
        assertFalse(file.exists());
    }

    @Test
    @Config(shadows = ShadowDownload.class)
    public void speedTestWithNoBytesAfterFiveSecondsCloses() {
        ShadowDownload.total = 10_000_000;
        // No byte ever arrives, so the first poll after five seconds finds nothing received.
        ShadowDownload.bytes = 0;
        MainActivity activity = open();
        // Five seconds with zero bytes is when the activity shows the network error toast and
        // finishes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Host.runTasks(2);
        assertEquals("Error network. Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineClosesAfterThreeSeconds() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi are both set as disconnected, so no network type is left connected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
            shadowOf(connectivityManager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        // No download poll runs offline, so the looper can idle.
        MainActivity activity = open();
        assertEquals("Disconnect network, please connect again", ShadowToast.getTextOfLatestToast());
        // 2999 ms leaves the activity open and one more millisecond finishes it, which pins the
        // delay at exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
    }
}
