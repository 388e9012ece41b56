/*
 * Stores preferences in an EncryptedSharedPreferences file and implements PreferenceStore. Every
 * read goes through openEncryptedPrefs, which also clears the older plain "demo-prefs" file
 * whenever it still holds entries.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class EncryptedPrefsStorage(private val context: Context): PreferenceStore {

    /**
     * This runs on every getBoolean and getString call, so each read rebuilds the master key,
     * reopens the file and checks the legacy file again.
     */
    private fun openEncryptedPrefs(): SharedPreferences {
        // Wipes whatever is left in the old unencrypted preferences file
        val legacyPrefs = context.getSharedPreferences("demo-prefs", Context.MODE_PRIVATE)
        if (legacyPrefs.all.isNotEmpty()) {
            legacyPrefs.edit().clear().apply()
        }
        val masterKey = MasterKey.Builder(context, "_androidx_security_master_key_")
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            "talsazo-prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun getBoolean(key: String, defaultValue: Boolean) =
        openEncryptedPrefs().getBoolean(key, defaultValue)

    /**
     * A null from getString is replaced with defaultValue, so callers never receive null.
     */
    override fun getString(key: String, defaultValue: String): String =
        openEncryptedPrefs().getString(key, defaultValue) ?: defaultValue
}
