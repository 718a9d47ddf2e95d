/*
 * Sends the install-referrer broadcast to the app and checks what the receiver keeps. A non-empty
 * referrer is stored under refer in the nss_app preferences, and an empty one leaves it unchanged.
 * An intent without extras logs an error report as JSON under the SPEEDNET tag and stores nothing.
 */
package com.talvalia.speednetwork.apptrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talvalia.speednetwork.utils.AssetsLoader;
import com.talvalia.speednetwork.utils.ReferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstallRefReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The error report's loader keeps the first caller's Context: here it is the receiver's.
        ReflectionHelpers.setStaticField(AssetsLoader.class, "instance", null);
    }

    private void referrer(Intent intent) {
        app.sendBroadcast(intent.setAction("com.android.vending.INSTALL_REFERRER"));
        // Idles the main looper so the broadcast is delivered and handled before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesTheReferrerAndKeepsItOverAnEmptyOne() {
        referrer(new Intent().putExtra("referrer", "utm_source=a"));
        assertEquals("utm_source=a", app.getSharedPreferences("nss_app", 0).getString("refer", null));
        referrer(new Intent().putExtra("referrer", ""));
        // Read through ReferUtils this time, which returns the value stored in the preferences.
        assertEquals("utm_source=a", ReferUtils.get(app));
    }

    @Test
    public void reportsAnIntentWithoutExtrasAsJson() {
        referrer(new Intent());
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("SPEEDNET").get(0);
        assertTrue(report.msg, report.msg.startsWith(" Json ErrorHandler {\"device_properties\":{\"os\":\"Android\""));
        // The report carries the device fields, a null dimension, zero app_id and partner, and the
        // class name of the exception the missing extras led to.
        assertTrue(report.msg, report.msg.contains("\"dimension\":null},\"app_id\":0,\"partner\":0,\"error\":\"java.lang.NullPointerException"));
        assertEquals("", ReferUtils.get(app));
    }
}
