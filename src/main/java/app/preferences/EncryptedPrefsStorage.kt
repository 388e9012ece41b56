package app.preferences

import android.content.Context
import android.content.SharedPreferences
import z1.a_2
import z1.b_2

class EncryptedPrefsStorage(private val context: Context): PreferenceStore {

    /**
     * Runs on every read, so the legacy cleanup and key lookup repeat per call.
     */
    private fun openEncryptedPrefs(): SharedPreferences {
        // Wipes whatever is left in the old unencrypted preferences file
        val legacyPrefs = context.getSharedPreferences("demo-prefs", Context.MODE_PRIVATE)
        // Checking first skips a write when the old file is already empty.
        if (legacyPrefs.all.isNotEmpty()) {
            legacyPrefs.edit().clear().apply()
        }
        val masterKey = b_2.b_3(context, "_androidx_security_master_key_")
            .c(b_2.c_2.AES256_GCM)
            .a()

        // Key names use AES256_SIV, which is deterministic, so the same key always finds the same
        // entry; values use AES256_GCM.
        return a_2.a(
            context,
            "secure-prefs",
            masterKey,
            a_2.d_2.AES256_SIV,
            a_2.e_2.AES256_GCM
        )
    }

    override fun getBoolean(key: String, defaultValue: Boolean) =
        openEncryptedPrefs().getBoolean(key, defaultValue)

    override fun getString(key: String, defaultValue: String): String =
        openEncryptedPrefs().getString(key, defaultValue) ?: defaultValue
}
