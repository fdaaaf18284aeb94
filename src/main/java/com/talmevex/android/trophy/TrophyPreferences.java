/*
 * Wraps the app's default SharedPreferences behind one shared instance that stores a registration
 * flag, per-customer alias flags and arbitrary strings, and forwards change listeners.
 * getPreferences creates the instance lazily. Each constructor call reassigns the static
 * SharedPreferences and makes this instance's editor, and every setter writes through that editor
 * and commits at once. addListener and removeListener track listeners by weak reference in
 * mListeners as well as registering them, while setListener and deleteListener go straight to
 * SharedPreferences.
 */
package com.talmevex.android.trophy;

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
     * The single instance returned by getPreferences; it is built from the first caller's Context
     * and reused afterwards.
     */
    private static TrophyPreferences mPreferences;
    /**
     * Static, so constructing another TrophyPreferences replaces the store that the existing
     * instance reads from.
     */
    private static SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Weak references, so being listed here does not keep a listener alive; a cleared reference
     * stays in the list.
     */
    private ArrayList<WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>> mListeners =
            new ArrayList<WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>>();




    public TrophyPreferences(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * Linear scan comparing referents by identity, returning -1 when absent; a cleared reference
     * yields null and never matches a non-null listener.
     */
    private int indexOfListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i).get() == listener) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true only when the listener is newly added to the list, though a duplicate is still
     * registered with SharedPreferences; null returns false.
     */
    public synchronized boolean addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        boolean ret = false;
        if (listener != null) {
            WeakReference<SharedPreferences.OnSharedPreferenceChangeListener> ref
                    = new WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>(listener);
            // Stored references are compared by their referent, so a listener already in the
            // list is not added again.
            if (indexOfListener(listener) < 0) {
                ret = mListeners.add(ref);
            }
            mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        }
        return ret;
    }

    /**
     * Returns true only if the listener was found in the list and removed; unregistering from
     * SharedPreferences happens either way.
     */
    public synchronized boolean removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        boolean ret = false;
        if (listener != null) {
            WeakReference<SharedPreferences.OnSharedPreferenceChangeListener> ref
                    = new WeakReference<SharedPreferences.OnSharedPreferenceChangeListener>(listener);
            // As in addListener, the stored reference is found by its referent.
            int index = indexOfListener(listener);
            if (index >= 0) {
                ret = mListeners.remove(index) != null;
            }
        }
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        return ret;
    }

    /**
     * Not recorded in mListeners, so removeListener on this listener returns false but still
     * unregisters it.
     */
    public void setListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void deleteListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static synchronized TrophyPreferences getPreferences(Context context) {
        if (mPreferences == null) {
            mPreferences = new TrophyPreferences(context);
        }
        return mPreferences;
    }
    /**
     * commit writes synchronously on the calling thread.
     */
    public void setString(String key,String value) {
        mEditor.putString(key,value);
        mEditor.commit();
    }

    /**
     * Returns an empty string when the key was never stored.
     */
    public String getString(String key) {
        return mSharedPreferences.getString(key,"");
    }

    public void setRegisterFlag(boolean flag) {
        mEditor.putBoolean(HAS_REGISTER,flag);
        mEditor.commit();
    }

    public boolean getRegisterFlag() {
        return mSharedPreferences.getBoolean(HAS_REGISTER,false);
    }

    /**
     * The key is the prefix joined to the id, e.g. customerId "42" reads "has_alias42"; an absent
     * key reads false.
     */
    public boolean getAliasFlag(String customerId) {
        return mSharedPreferences.getBoolean(HAS_ALIAS_PREFIX + customerId,false);
    }

    /**
     * Only ever stores true; no method here clears an alias flag.
     */
    public void setAliasFlag(String customerId) {
        mEditor.putBoolean(HAS_ALIAS_PREFIX + customerId,true);
        mEditor.commit();
    }
}
