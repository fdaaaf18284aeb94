/*
 * Stand-in for the push service's client library (not served by any Maven registry; the push
 * service itself is a remote server this machine lacks). It keeps the alias and tags that the app
 * registers for this device and answers every registration with success (code 0) on the main
 * thread, as the library does once the push server has accepted it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	private static String alias = "";
	private static Set<String> tags = Collections.emptySet();

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		answer(callback, alias, null);
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		tags = new LinkedHashSet<String>(newTags);
		answer(callback, null, tags);
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
			TagAliasCallback callback) {
		alias = newAlias;
		tags = new LinkedHashSet<String>(newTags);
		answer(callback, alias, tags);
	}

	/** The alias last registered for this device ("" when cleared). */
	public static String getAlias() {
		return alias;
	}

	/** The tags last registered for this device. */
	public static Set<String> getTags() {
		return tags;
	}

	private static void answer(final TagAliasCallback callback, final String alias,
			final Set<String> tags) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
