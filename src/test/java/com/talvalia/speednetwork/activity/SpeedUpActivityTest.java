/*
 * Checks SpeedUpActivity on Host's phone: by the time setup returns, the cache has been measured
 * and cleaned and the other apps' processes killed, and the screen moves on to DoneActivity ten
 * seconds later. A second test checks that DoneActivity's button closes it.
 */
package com.talvalia.speednetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.talvalia.speednetwork.Host;
import com.talvalia.speednetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedUpActivityTest {

    @Test
    public void cleansAndKillsOnOpenThenOpensDoneAfterTenSeconds() {
        Host.phone();
        SpeedUpActivity activity = Robolectric.buildActivity(SpeedUpActivity.class).setup().get();
        // 4 + 8 + 12 MB measured before the clean.
        assertEquals("CLEANED 24 MB", ((TextView) activity.findViewById(R.id.txtCleaned)).getText().toString());
        // The kill has already completed by the time setup returns.
        assertEquals("Kill process background completed", ((TextView) activity.findViewById(R.id.txtStatus)).getText().toString());
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The last package killed; app1 came before it, and this app's own process was skipped.
        assertEquals("com.example.app2", shadowOf(activityManager).getBackgroundPackage());

        // 9999 ms keeps the activity open and one more millisecond opens DoneActivity, so the
        // delay is exactly 10,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(DoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneCloses() {
        DoneActivity activity = Robolectric.buildActivity(DoneActivity.class).setup().get();
        // Clicking done is enough to finish the activity, with no wait on the looper.
        activity.findViewById(R.id.btnDone).performClick();
        assertTrue(activity.isFinishing());
    }
}
