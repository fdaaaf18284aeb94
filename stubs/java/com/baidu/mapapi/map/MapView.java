/*
 * Stand-in for the map SDK's map view (the map and the device's location are a device service that
 * no Maven registry serves): a plain view that shows, as text, the position the device is at. That
 * position is a setting of the stand-in: the system properties standin.map.lng and standin.map.lat
 * (degrees), or setPosition(longitude, latitude) called by a run or a test.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MapView extends TextView {

	private static double longitude = Double.parseDouble(System.getProperty("standin.map.lng", "121.4737"));
	private static double latitude = Double.parseDouble(System.getProperty("standin.map.lat", "31.2304"));

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onResume();
	}

	/** Where the device is from now on. */
	public static void setPosition(double longitude, double latitude) {
		MapView.longitude = longitude;
		MapView.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	/** Shows the present position. */
	public void onResume() {
		setText("经度 " + longitude + "  纬度 " + latitude);
	}

	/** The stand-in runs nothing while paused, so there is nothing to stop. */
	public void onPause() {
	}

	/** The stand-in holds nothing to release. */
	public void onDestroy() {
	}
}
