/*
 * Checks under Robolectric that AssetsLoader, built from a DoneActivity, falls back to defaults
 * when no config ships, and that its device properties mirror the activity's display metrics. A
 * second test sends an exception through NextsHandlerException.handleException and reads back the
 * first message logged under Utils.TAG, expecting a JSON report that holds the device dimension
 * and an escaped stack trace.
 */
package com.talvalia.speednetwork.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.talvalia.speednetwork.activity.DoneActivity;
import com.talvalia.speednetwork.objects.DeviceProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AssetsLoaderTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The loader keeps the first caller's Context for the whole process: start each test anew.
        ReflectionHelpers.setStaticField(AssetsLoader.class, "instance", null);
        // setup() runs the activity through its lifecycle, so its resources and display metrics
        // are ready before a test reads them.
        activity = Robolectric.buildActivity(DoneActivity.class).setup().get();
    }

    @Test
    public void readsDefaultsWallpaperAndDevice() {
        AssetsLoader loader = AssetsLoader.getInstance(activity);
        // No config.properties ships, so both fall back.
        assertEquals("Speed Network", loader.getType());
        assertEquals(0, loader.getPartner());
        assertEquals(16, loader.getScreen().getWidth());
        DeviceProperties device = loader.getDeviceProperties();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The expected sizes come from the same activity's metrics, so the test holds for whatever
        // display Robolectric reports.
        assertEquals(metrics.widthPixels, device.getDimension().getWidth());
        assertEquals(metrics.heightPixels, device.getDimension().getHeight());
        assertEquals("Android", device.getOs());
    }

    @Test
    public void errorReportLogsDeviceAndStackTraceAsJson() {
        // The quotes in the message exercise the escaping checked below.
        NextsHandlerException.handleException(activity, new IllegalStateException("no \"p\""));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        String report = ShadowLog.getLogsForTag(Utils.TAG).get(0).msg;
        // The report doubles as the failure message, and the two closing braces expect dimension
        // to be the last field of its enclosing object.
        assertTrue(report, report.contains("\"dimension\":{\"width\":" + metrics.widthPixels + ",\"height\":" + metrics.heightPixels + "}}"));
        // The stack trace's quotes and line breaks are escaped, so the JSON stays valid.
        assertTrue(report, report.contains("\"partner\":0,\"error\":\"java.lang.IllegalStateException: no \\\"p\\\"\\n\\tat "));
    }
}
