/*
 * Holds stateless static helpers. One reports whether a mobile or Wi-Fi network is connected; the
 * other maps a speed reading onto a gauge angle.
 */
package com.talvalia.speednetwork.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {


    /**
     * Has the same value as AppConstants.TAG. NextsHandlerException logs with this constant.
     */
    public static final String TAG = "SPEEDNET";

    /**
     * The mobile and Wi-Fi networks are tried in turn. Returns true if either is CONNECTED, and
     * false on any exception.
     */
    public static boolean isNetworkConnect(Context context) {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Wi-Fi is checked only when mobile is absent or not connected. No other network type
            // is checked, so it gives false.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null
                    && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null
                        && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    // Maps a speed value piecewise onto the gauge angle (0..240 degrees)
    public static  float getDegree(long progress){
        float degrees = 0f;
        // Up to 3000, about 16.67 units make one degree: 1500 gives about 89.98 and 3000 gives
        // about 179.96. Negative input gives a negative angle.
        if (progress<=3000L)
            degrees = progress/16.67F;
        else if (progress>3000L &&
                progress<=5000L)
           degrees = 180.0F +(progress- 3000L)/66.67F;
        else if (progress> 5000L &&
                progress<=10000L)
            degrees = 210.0F +(progress- 5000L)/166.67F;
        else degrees = 240.0F;
        // Worked values: 4000 gives 180 + 1000/66.67 ≈ 195.0; 5000 gives ≈ 209.99; 10000 gives 210
        // + 5000/166.67 ≈ 239.99. Anything above 10000 gives exactly 240.
        return degrees;
    }


}
