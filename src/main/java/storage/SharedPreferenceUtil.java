/*
 * Reads and writes strings in one private preference file named after the package, held in a
 * static field that init fills. Until init runs the field is null, so putValue or getValue throws
 * NullPointerException.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences. The Application subclass calls init once at start.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
