/*
 * Turns an exception into a JSON error report and writes it to the debug log. The JSON holds the
 * stack trace text, the device properties and the partner value from AssetsLoader. Nothing is sent
 * anywhere or returned to the caller.
 */
package com.talvalia.speednetwork.utils;

import android.content.Context;
import android.util.Log;

import com.talvalia.speednetwork.objects.ErrorHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class NextsHandlerException {

	/**
	 * One object is shared by all calls. Each call overwrites its device properties, partner and
	 * error fields. This class never sets its app ID.
	 */
	private static ErrorHandler errorHandler = new ErrorHandler();

	public static void handleException(Context context, Exception exception) {
		exception.printStackTrace();
		fillErrorHandler(context, exception);
		String errorString = NextJsonUtil.toJsonString(errorHandler);
		Log.d(Utils.TAG, " Json ErrorHandler " + errorString);
	}

	private static void fillErrorHandler(Context context, Exception exception) {

		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		// Prints the whole stack trace into a StringWriter so it can be stored as one text value.
		exception.printStackTrace(printWriter);
		String stackTrace = result.toString();
		errorHandler.setDeviceProperties(AssetsLoader.getInstance(context)
				.getDeviceProperties());

		errorHandler.setPartner(AssetsLoader.getInstance(context).getPartner());
		errorHandler.setError(stackTrace);
	}
}
