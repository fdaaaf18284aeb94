/*
 * Wraps the app's default SharedPreferences behind a lazily created shared instance.
 * getPreferences builds it once, and the string, register and alias setters write through one
 * cached editor, committing each change at once. Change listeners can be registered directly. They
 * can also go through addListener and removeListener, which keep a list of weak references so the
 * same listener is not tracked twice.
 */
package com.talmevex.android.trophy.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TrophyPreferences {

	public static final String LOGIN_INFO_FILE = "TROPHY_LOGIN";
	public static final String HAS_REGISTER = "has_register";
	public static final String HAS_ALIAS_PREFIX = "has_alias";

	/**
	 * One editor is reused by every setter; each setter commits right after its put, so no change
	 * waits for a later call.
	 */
	private SharedPreferences.Editor mEditor;

	private static SharedPreferences mSharedPreferences;
	private static TrophyPreferences mPreferences;

	/**
	 * Entries are matched by their referent, since WeakReference uses identity equals.
	 */
	private ArrayList<WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>> mListeners = new ArrayList<WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>>();

	/**
	 * Compares referents by identity and returns -1 when the listener is absent. A cleared
	 * reference yields null, so it matches only a null argument, and callers filter null out
	 * first.
	 */
	private int indexOfListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		for (int i = 0; i < mListeners.size(); i++) {
			if (mListeners.get(i).get() == listener) {
				return i;
			}
		}
		return -1;
	}

	// 使用默认的preference文件
	public TrophyPreferences(Context context) {
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mEditor = mSharedPreferences.edit();
	}
	
	public synchronized boolean addListener(SharedPreferences.OnSharedPreferenceChangeListener listener
			) {
		boolean ret = false;
		if (listener != null) {
			WeakReference<SharedPreferences.OnSharedPreferenceChangeListener> ref = new WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>(
					listener);
			// Only an untracked listener is added, so ret is true only on the first add; the
			// registration below runs either way.
			if (indexOfListener(listener) < 0) {
				ret = mListeners.add(ref);
			}
			mSharedPreferences
			.registerOnSharedPreferenceChangeListener(listener);
		}
		return ret;
	}

	public synchronized boolean removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener
			) {
		boolean ret = false;
		if (listener != null) {
			int index = indexOfListener(listener);
			if (index >= 0) {
				ret = mListeners.remove(index) != null;
			}
		}
		// Runs even when the listener was null or untracked; the result reports only whether it
		// was tracked.
		mSharedPreferences
		.unregisterOnSharedPreferenceChangeListener(listener);
		return ret;
	}

	public void setListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mSharedPreferences
				.registerOnSharedPreferenceChangeListener(listener);
	}

	// 此处关闭监听
	public void deleteListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		mSharedPreferences
				.unregisterOnSharedPreferenceChangeListener(listener);
	};

	/**
	 * Context is used only on the first call; later calls return the cached instance whatever
	 * context they pass.
	 */
	public synchronized static TrophyPreferences getPreferences(Context context)  {
		if (mPreferences == null) {
			mPreferences = new TrophyPreferences(context);
		}
		return mPreferences;
	}

	public void setString(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public String getString(String key) {
		// A missing key yields an empty string, not null.
		return mSharedPreferences.getString(key, "");
	}

	public void setRegisterFlag(boolean flag) {
		mEditor.putBoolean(HAS_REGISTER, flag);
		mEditor.commit();
	}

	public boolean getRegisterFlag() {
		return mSharedPreferences.getBoolean(HAS_REGISTER, false);
	}
	
	
	
	public boolean getAliasFlag(String customerId){
		// The key is the prefix plus the id as text: customer 42 reads has_alias42, and a null id
		// gives has_aliasnull.
		return mSharedPreferences.getBoolean(HAS_ALIAS_PREFIX + customerId, false);
	}
	
	public void setAliasFlag(String customerId){
		mEditor.putBoolean(HAS_ALIAS_PREFIX+customerId, true);
		mEditor.commit();
	}

}
