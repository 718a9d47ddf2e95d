/*
 * Holds a log tag string in a static field that any class can read.
 */
package com.talvalia.speednetwork.utils;

public final class AppConstants {
	
	public static String TAG = "SPEEDNET";

}
