package com.talvalia.speednetwork.utils;

import com.talvalia.speednetwork.objects.DeviceProperties;
import com.talvalia.speednetwork.objects.Dimension;
import com.talvalia.speednetwork.objects.ErrorHandler;

import org.json.JSONObject;

/**
 * Builds JSON text by hand; string values are appended as-is between quotes, except the error
 * text, which is escaped.
 */
public class NextJsonUtil {

	/**
	 * For example, 1080 wide and 1920 high gives {"width":1080,"height":1920}. A device whose
	 * size could not be read has none, which gives null.
	 */
	public static String toJsonString(Dimension dimension) {
		if (dimension == null)
			return "null";

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("{");

		stringBuilder.append("\"").append("width").append("\":").append(dimension.getWidth()).append(",");

		stringBuilder.append("\"").append("height").append("\":").append(dimension.getHeight());

		stringBuilder.append("}");

		return stringBuilder.toString();
	}

	/**
	 * A null string field is written as the text null inside quotes, for example
	 * "device_id":"null".
	 */
	public static String toJsonString(DeviceProperties deviceProperties) {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("{");

		stringBuilder.append("\"").append("os").append("\":").append("\"")
				.append(deviceProperties.getOs()).append("\",");

		stringBuilder.append("\"").append("device_id").append("\":")
				.append("\"").append(deviceProperties.getDeviceId())
				.append("\",");

		stringBuilder.append("\"").append("os_version").append("\":")
				.append("\"").append(deviceProperties.getOsVersion())
				.append("\",");

		stringBuilder.append("\"").append("manufacturer").append("\":")
				.append("\"").append(deviceProperties.getManufacturer())
				.append("\",");

		stringBuilder.append("\"").append("brand").append("\":").append("\"")
				.append(deviceProperties.getBrand()).append("\",");

		stringBuilder.append("\"").append("model").append("\":").append("\"")
				.append(deviceProperties.getModel()).append("\",");

		// The nested dimension object is the last member, so no comma follows it.
		stringBuilder.append("\"").append("dimension").append("\":")
				.append(NextJsonUtil.toJsonString(deviceProperties.getDimension()));

		stringBuilder.append("}");

		return stringBuilder.toString();

	}

	public static String toJsonString(ErrorHandler errorHandler) {

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("{");

		stringBuilder.append("\"").append("device_properties").append("\":")
				.append(toJsonString(errorHandler.getDeviceProperties()))
				.append(",");


		// app_id and partner are written without quotes; the error field holds a multi-line stack
		// trace text, quoted and escaped so that its line breaks and quotes keep the JSON valid.
		stringBuilder.append("\"").append("app_id").append("\":")
				.append(errorHandler.getAppId()).append(",");

		stringBuilder.append("\"").append("partner").append("\":")
				.append(errorHandler.getPartner()).append(",");

		stringBuilder.append("\"").append("error").append("\":")
				.append(JSONObject.quote(errorHandler.getError()));

		stringBuilder.append("}");

		return stringBuilder.toString();

	}

}
