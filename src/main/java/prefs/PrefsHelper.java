package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences: the saved remote config, terms acceptance and the language choice.
 */
public class PrefsHelper {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    /**
     * The config JSON saved under KEY_REMOTE_CONFIG, or null when none was saved.
     */
    public String getStoredConfig() {
        return preferences.getString("KEY_REMOTE_CONFIG", null);
    }
}
