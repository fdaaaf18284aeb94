/*
 * Stand-in for the social SDK's global settings (the SDK is not served by any Maven registry): the
 * switch and the dialog the SDK would show while it authorises; the stand-in shows none.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

	public static boolean dialogSwitch = true;
	public static Dialog dialog;
}
