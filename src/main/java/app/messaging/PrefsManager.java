/*
 * Wraps one SharedPreferences store behind a single shared instance. Each getInstance or
 * getNamedInstance call repoints the static store, so reads and writes go to whichever store was
 * fetched last. Every write commits synchronously.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {

	private static PrefsManager instance = new PrefsManager();
	
	/**
	 * Shared by all callers and replaced on each lookup; it stays null until one of the two
	 * lookups runs.
	 */
	private static SharedPreferences prefs;

	private PrefsManager() {
		
	}

	public static synchronized PrefsManager getInstance(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return instance;
	}
	
	public static synchronized PrefsManager getNamedInstance(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return instance;
	}
	
	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
	
	public void clear() {
		// commit blocks until the change is written, and its boolean result is ignored here.
		prefs.edit().clear().commit();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
