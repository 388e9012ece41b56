/*
 * Typed get and put wrapper over one SharedPreferences instance, with the overload chosen by the
 * type of the default or value. Every put applies asynchronously, while putByCommit runs the
 * caller's editor action and then commits synchronously, so that write is stored before it
 * returns.
 */
package com.talsazo.hrd.data

import android.content.SharedPreferences
import com.google.gson.Gson

class SharedPrefsHelper(private val sharedPreferences: SharedPreferences) {

    fun deleteSavedData(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    operator fun get(key: String, defaultValue: String): String {
        // The platform return is nullable, and null becomes an empty string rather than
        // defaultValue.
        return sharedPreferences.getString(key, defaultValue) ?: ""
    }

    fun put(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun putByCommit(action: (SharedPreferences.Editor) -> Unit) {
        sharedPreferences.edit().apply {
            action(this)
            commit()
        }
    }

    operator fun get(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun put(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    operator fun get(key: String, defValue: Float): Float {
        return sharedPreferences.getFloat(key, defValue)
    }

    fun put(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    operator fun get(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun put(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun put(key: String, value: List<String>) {
        // The list is stored as a JSON array string, and no get here decodes it, so readers use
        // the String get and parse it themselves.
        val json = Gson().toJson(value)
        sharedPreferences.edit().putString(key, json).apply()
    }
}
