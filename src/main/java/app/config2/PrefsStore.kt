package app.config2

import android.content.SharedPreferences

/**
 * The app's key-value store (the same encrypted preferences file the data layer uses), plus the
 * parsed remote config that AppConfigStore caches. Plain writes are applied in the background;
 * the "2" variants commit at once, for writes made just before the app restarts.
 */
class PrefsStore(private val sharedPreferences: SharedPreferences) {

    /** The remote config parsed from the "config" entry, by config key; empty until read. */
    var configCache: MutableMap<String, Map<String, Any>> = HashMap()

    fun getString(key: String, defaultValue: String): String =
        sharedPreferences.getString(key, defaultValue) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun putString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun remove(key: String) = sharedPreferences.edit().remove(key).apply()

    /** Clears every entry, and the cached config with them. */
    fun clear() {
        configCache.clear()
        sharedPreferences.edit().clear().apply()
    }

    fun putBooleanSync(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).commit()
    }

    fun removeSync(key: String) {
        sharedPreferences.edit().remove(key).commit()
    }

    fun clearSync() {
        configCache.clear()
        sharedPreferences.edit().clear().commit()
    }
}
