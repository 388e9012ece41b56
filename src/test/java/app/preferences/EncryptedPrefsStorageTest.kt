/*
 * Checks the encrypted preference store against a test keystore that is installed before each test
 * and removed after it. One test writes values through EncryptedSharedPreferences with the app's
 * file name and schemes, then reads them back through the store the factories build. The other
 * test checks that EncryptedPrefsStorage empties an older plain preference file and does not
 * return its values.
 */
package app.preferences

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class EncryptedPrefsStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The keystore must be in place before any MasterKey is built.
     */
    @Before fun setUp() = TestKeyStore.install()
    @After fun tearDown() { TestKeyStore.uninstall() }

    /** The file AppModule writes the login state to, which the storage reads, with the same key and schemes. */
    private fun securePrefs() = EncryptedSharedPreferences.create(
        context, "talsazo-prefs",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    @Test
    fun storeFromItsFactoryReadsWhatWasSavedEncrypted() {
        // commit writes synchronously, so the values are stored before the store reads them.
        securePrefs().edit().putBoolean("access_login", true).putString("LITE_PACK_PREF_KEY_DOMAIN", "http://127.0.0.1/").commit()
        // The store comes through PreferenceStoreFactory and StorageModule, with the preferences
        // coming from PreferencesFactory.
        val store: PreferenceStore = PreferenceStoreFactory.create(StorageModule()) { PreferencesFactory.create { context }.get() }.get()

        assertTrue(store.getBoolean("access_login", false))
        assertEquals("http://127.0.0.1/", store.getString("LITE_PACK_PREF_KEY_DOMAIN", ""))
        // A missing key gives the caller's default.
        assertEquals("fallback", store.getString("absent", "fallback"))
    }

    @Test
    fun readingWipesTheOldUnencryptedFileAndNeverReadsFromIt() {
        val legacy = context.getSharedPreferences("demo-prefs", Context.MODE_PRIVATE)
        legacy.edit().putString("token", "plain").commit()

        // The plain file holds "plain" under token, yet the read returns the default.
        assertEquals("", EncryptedPrefsStorage(context).getString("token", ""))
        // The read also leaves the plain file empty.
        assertTrue(legacy.all.isEmpty())
    }
}
