/*
 * Saves a referrer string and reads it back, under the key refer in the private nss_app
 * preferences file.
 */
package com.talvalia.speednetwork.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ReferUtils {
	
	
	public static void store(Context context,String partner) {
		try {
			// Null or empty values are skipped, so any value stored earlier is kept.
			if(!TextUtils.isEmpty(partner)){
				SharedPreferences preferences = context.getSharedPreferences("nss_app",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("refer", partner);
				// commit writes to storage synchronously.
				editor.commit();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	public static String get(Context context) {
		String partner = "";
		try {
			SharedPreferences preferences = context.getSharedPreferences("nss_app",
					Context.MODE_PRIVATE);
			// Gives an empty string if nothing has been stored or the read fails.
			partner = preferences.getString("refer", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return partner;
	}
}
