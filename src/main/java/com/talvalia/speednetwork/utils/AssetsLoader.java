/*
 * Loads the config.properties asset once, in a single shared instance, and answers configuration,
 * image and device questions from it. getInstance creates the instance on its first call and keeps
 * that call's context. getType and getPartner read from the loaded properties and fall back to
 * defaults. getScreen and getBitmapFromAsset decode images from the assets. getDeviceProperties
 * combines screen size, Build fields and the Android ID into one DeviceProperties object.
 */
package com.talvalia.speednetwork.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.talvalia.speednetwork.R;
import com.talvalia.speednetwork.objects.DeviceProperties;
import com.talvalia.speednetwork.objects.Dimension;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AssetsLoader {
	/**
	 * Stays null until the first getInstance call; after that every call returns this same object.
	 */
	private static AssetsLoader instance;

	/**
	 * The context from the first getInstance call. getDeviceProperties can read the screen size
	 * only if this context is an Activity.
	 */
	private Context context;

	/**
	 * Created before the asset is opened, so it is never null. If reading fails, it stays empty or
	 * partly loaded, and lookups use their defaults.
	 */
	private Properties props;
	
	private AssetManager assetManager;

	private AssetsLoader(Context context) {
		this.context = context;
		assetManager = context.getAssets();
		try {
			props = new Properties();
			// Read as UTF-8. Any failure is printed and is not passed to the caller.
			InputStream inputStream = assetManager.open("config.properties");
			props.load(new InputStreamReader(inputStream, "UTF-8"));
			inputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The context argument is used only when no instance exists yet. Later calls ignore it.
	 */
	public static AssetsLoader getInstance(Context context) {

		if (instance == null)
			instance = new AssetsLoader(context);

		return instance;
	}

	public String getType() {
		String type = "";
		try {
			// If app_type is absent, the app_name string resource is used instead.
			type = props.getProperty("app_type", context.getString(R.string.app_name));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return type;
	}

	public long getPartner() {
		long partner = 0;
		try {
			// A missing or non-numeric p value gives 0. For example, "12a" fails to parse and 0 is
			// returned.
			partner = Long.parseLong(props.getProperty("p", "0"));
		} catch (Exception ex) {
		}
		return partner;
	}

	public Bitmap getScreen() {
		Bitmap bitmapScreen = null;
		try {
			// Gives null if the image is missing or cannot be decoded.
			bitmapScreen = getBitmapFromAsset("wallpaper/screen.jpg");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmapScreen;
	}


	public Bitmap getBitmapFromAsset(String strName) {
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			// If opening the asset throws an IOException, the method returns null.
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		}catch (IOException e){
			e.printStackTrace();
		}

		return bitmap;
	}

	public DeviceProperties getDeviceProperties() {

		DeviceProperties deviceProperties = new DeviceProperties();
		try {

			// If the context is not an Activity, the cast throws. The exception is caught, no
			// dimension is set, and the remaining fields are still filled.
			DisplayMetrics displayMetrics = new DisplayMetrics();

			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			// The Dimension constructor takes height first, then width.
			Dimension dimension = new Dimension(displayMetrics.heightPixels,displayMetrics.widthPixels);

			deviceProperties.setDimension(dimension);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		deviceProperties.setBrand(Build.BRAND);
		deviceProperties.setModel(Build.MODEL);
		deviceProperties.setManufacturer(Build.MANUFACTURER);
		deviceProperties.setOsVersion(Build.VERSION.RELEASE);
		deviceProperties.setOs("Android");
		try {
			// If this lookup throws, the device ID stays unset.
			String androidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			deviceProperties.setDeviceId(androidId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return deviceProperties;

	}

}
