/*
 * Stand-in for the push service's client library (not served by any Maven registry): only the
 * members the app calls. See JPushInterface.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
