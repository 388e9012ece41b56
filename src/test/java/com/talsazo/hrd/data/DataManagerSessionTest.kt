/*
 * Builds a DataManager over a plain SharedPreferences file, with the in-memory key store installed
 * once for the class. It checks how the access token is kept under "access_token": the stored text
 * differs from the token yet reads back as the original. A stored value that cannot be decrypted
 * reads as an empty string.
 */
package com.talsazo.hrd.data

import android.app.Application
import android.content.Context
import app.preferences.TestKeyStore
import com.talsazo.hrd.data.remote.Services
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataManagerSessionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keys() = TestKeyStore.install()
    }

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("session-test", Context.MODE_PRIVATE)
    private val services = Retrofit.Builder().baseUrl("http://127.0.0.1:8080/").build().create(Services::class.java)
    private val dataManager = DataManager(services, SharedPrefsHelper(prefs))

    @Test
    fun theAccessTokenIsStoredEncryptedAndReadBack() {
        dataManager.saveAccessToken("token-1")

        // Read straight from the preferences, bypassing DataManager, to see what is really stored.
        assertNotEquals("token-1", prefs.getString("access_token", null))
        assertEquals("token-1", dataManager.getAccessToken())
    }

    @Test
    fun aStoredTokenThatDoesNotDecryptReadsAsNone() {
        // commit() writes synchronously, so the bad value is in place before the read.
        prefs.edit().putString("access_token", "not-a-cipher-text").commit()

        assertEquals("", dataManager.getAccessToken())
    }
}
