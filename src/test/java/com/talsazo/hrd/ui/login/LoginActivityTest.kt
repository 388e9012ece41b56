package com.talsazo.hrd.ui.login

import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher

/** The login form fetches the server's public key and posts the username with the password encrypted by it. */
class LoginActivityTest : AppTest() {
    @Test
    fun loginButtonPostsTheCredentialsWithTheEncryptedPassword() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val pem = "-----BEGIN PUBLIC KEY-----\\n" + Base64.getEncoder().encodeToString(keys.public.encoded) + "\\n-----END PUBLIC KEY-----"
        respond("/auth/key", """{"status_code":200,"data":"$pem"}""")
        // The config the splash screen saved from the server: the login screen's colours.
        GlobalContext.get().get<DataManager>().saveConfigJson("""{"config-login-button-color":{"value":"#1565C0"},
            "config-login-text-color":{"value":"#212121"},"config-login-button-text-color":{"value":"#FFFFFF"}}""")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("EXTRAS_URI_DEEP_LINK", "null").putExtra("EXTRAS_FROM_TALSAZO_LOGIN", false)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.edtUsername).setText("somchai")
        login.findViewById<EditText>(R.id.edtPassword).setText("secret-1")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        waitFor { requests.any { it.path == "/auth/account/login" } }
        val body = JsonParser.parseString(requests.first { it.path == "/auth/account/login" }.body.readUtf8()).asJsonObject
        assertEquals("somchai", body["username"].asString)
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("secret-1", String(cipher.doFinal(Base64.getDecoder().decode(body["password"].asString))))
    }
}
