/*
 * Receives a broadcast with a "referrer" extra, logs it and passes it to ReferUtils.store. Any
 * failure is logged and sent to NextsHandlerException.
 */
package com.talvalia.speednetwork.apptrack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvalia.speednetwork.utils.NextsHandlerException;
import com.talvalia.speednetwork.utils.ReferUtils;

public class InstallRefReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the broadcast has no extras, an exception is thrown here and handled in the catch
            // block, so nothing is stored.
            Bundle extras = intent.getExtras();
            String referrerString = extras.getString("referrer");
            Log.d("REFTRACK", "Referrer is: " + referrerString);

            ReferUtils.store(context, referrerString);
        } catch(Exception ex) {
            Log.e("REFTRACK", "Exception " + ex);
            NextsHandlerException.handleException(context, ex);
            ex.printStackTrace();
        }
    }
}
