package com.talsazo.hrd.ui.login

import android.app.Activity
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import com.microsoft.identity.common.internal.providers.oauth2.AuthorizationActivity
import com.microsoft.identity.common.java.providers.microsoft.azureactivedirectory.AzureActiveDirectory
import com.microsoft.identity.common.java.providers.microsoft.azureactivedirectory.AzureActiveDirectoryCloud
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.google.gson.JsonParser
import com.microsoft.identity.common.java.net.HttpUrlConnectionFactory
import com.talsazo.hrd.ui.main.MainActivity
import okhttp3.mockwebserver.MockResponse
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.Certificate
import java.util.Base64
import javax.net.ssl.HttpsURLConnection

/**
 * Login mode 1, Microsoft sign-in through MSAL. The code checks the tenant and client id, writes the
 * MSAL config file, creates the MSAL app from it and calls acquireToken, and shows MSAL's answer.
 * Microsoft's service is not rebuilt: the test plays its page (the redirect with a code or a refusal)
 * and its token endpoint (MSAL's own connection queue hands MSAL a connection to the local server).
 */
class LoginAzureTest : AppTest() {
    private fun config(azure: String): DataManager = GlobalContext.get().get<DataManager>().apply {
        saveConfigJson("""{"config-login-button-color":{"value":"#1565C0"},"config-login-text-color":{"value":"#212121"},
            "config-login-button-text-color":{"value":"#FFFFFF"},"config-primary-color":{"value":"#336699"},
            "config-login-mobile":{"value":"1"},"config-login-custom-data":{"value":{"1":$azure}}}""")
        saveDict("""{"login":"Sign in"}""")
    }

    private fun openLogin(): LoginActivity {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginActivity.launch(host, "null", null)
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun missingTenantShowsTheAuthenticationError() {
        config("""{"client_id":"client-42"}""")
        val login = openLogin()
        login.findViewById<Button>(R.id.btnLogin).performClick()

        assertEquals("Authentication error", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(login).peekNextStartedActivity() == null)
    }

    /** Presses login in mode 1 and returns the screen, Microsoft's page (opened from the intent MSAL started), its web view and address. */
    private fun openMicrosoftsPage(): Triple<LoginActivity, WebView, Uri> {
        val app = RuntimeEnvironment.getApplication()
        // The installed app's signing certificate: the hash in azure_redirect_uri_msal is this one's, as MSAL checks.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("kha-debug-certificate".toByteArray()))) }
        // Microsoft's cloud discovery counts as answered already: MSAL would fetch it from Microsoft's host.
        val cloud = URL(AzureActiveDirectory.getDefaultCloudUrl()).host
        AzureActiveDirectory.putCloud(cloud, AzureActiveDirectoryCloud(cloud, cloud, listOf(cloud)))
        AzureActiveDirectory::class.java.getDeclaredField("sIsInitialized").apply { isAccessible = true }.set(null, true)
        config("""{"tenant":"contoso-tenant","client_id":"client-42"}""")
        val login = openLogin()
        login.findViewById<Button>(R.id.btnLogin).performClick()

        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val started = shadowOf(login).nextStartedActivity
        assertEquals(AuthorizationActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(AuthorizationActivity::class.java, started).setup().get()
        val webView = webView(page.window.decorView)!!
        val authorize = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/contoso-tenant/oauth2/v2.0/authorize", authorize.path!!.lowercase())
        assertEquals("client-42", authorize.getQueryParameter("client_id"))
        assertEquals(login.getString(R.string.azure_redirect_uri_msal), authorize.getQueryParameter("redirect_uri"))
        return Triple(login, webView, authorize)
    }

    @Test
    fun microsoftsPageOpensFromTheWrittenConfigAndItsRefusalShowsTheSigningError() {
        val (login, webView, authorize) = openMicrosoftsPage()
        val redirect = login.getString(R.string.azure_redirect_uri_msal)

        // Microsoft's page sends the user back with a refusal.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "$redirect?error=access_denied" +
            "&error_description=The+user+has+no+access&state=${authorize.getQueryParameter("state")}")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Signing error : The user has no access"))
        assertTrue(requests.none { it.requestUrl!!.encodedPath == "/auth/login" })
    }

    @Test
    fun microsoftsTokenIsValidatedByTheLoginCallAndMainOpens() {
        respond("/auth/login", """{"status_code":200,"data":{"access_token":"AT-1","refresh_token":"RT-1","account_id":7}}""")
        respond("/om/account/detail", """{"status_code":200,"data":{"id":7,"username":"somchai","first_name":"Somchai",
            "is_accepted_privacy":true,"is_accepted_terms":true}}""")
        respond("/base/dict/android/", """{"status_code":200,"data":{"language":"en","result":{"login":"Sign in"},"language_list":{}}}""")
        val (login, webView, authorize) = openMicrosoftsPage()
        val tid = "7f9c2a10-0000-4000-8000-000000000042"
        val oid = "3b1e5d20-0000-4000-8000-000000000007"
        fun b64(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        val now = System.currentTimeMillis() / 1000
        val idToken = b64("""{"alg":"none","typ":"JWT"}""") + "." + b64("""{"ver":"2.0","iss":"https://login.microsoftonline.com/$tid/v2.0",
            "aud":"client-42","sub":"s-1","oid":"$oid","tid":"$tid","preferred_username":"somchai@contoso.example","name":"Somchai",
            "iat":$now,"nbf":$now,"exp":${now + 3600}}""") + "."
        respondWith("/contoso-tenant/oauth2/v2.0/token") {
            MockResponse().setHeader("Content-Type", "application/json").setBody("""{"token_type":"Bearer","expires_in":3600,
                "ext_expires_in":3600,"scope":"${authorize.getQueryParameter("scope")}","access_token":"MS-AT","refresh_token":"MS-RT",
                "id_token":"$idToken","client_info":"${b64("""{"uid":"$oid","utid":"$tid"}""")}"}""")
        }
        // Microsoft's token endpoint, played here: the next connection MSAL opens goes to the local server.
        HttpUrlConnectionFactory.addMockedConnection(LocalConnection(URL("http://127.0.0.1:8080/contoso-tenant/oauth2/v2.0/token")))

        webView.webViewClient.shouldOverrideUrlLoading(webView, login.getString(R.string.azure_redirect_uri_msal) +
            "?code=MS-CODE&state=${authorize.getQueryParameter("state")}")

        waitFor { shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val exchange = Uri.parse("?" + requests.first { it.path!!.endsWith("/token") }.body.readUtf8())
        assertEquals("authorization_code", exchange.getQueryParameter("grant_type"))
        assertEquals("MS-CODE", exchange.getQueryParameter("code"))
        val credential = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/auth/login" }.body.readUtf8())
            .asJsonObject["credential"].asJsonObject
        assertEquals("MS-AT", credential["access_token"].asString)
    }

    /** An HTTPS connection, as MSAL requires for Microsoft's address, carried over plain HTTP to [url]. */
    private class LocalConnection(url: URL) : HttpsURLConnection(url) {
        private val http = url.openConnection() as HttpURLConnection
        override fun setRequestMethod(method: String) { http.requestMethod = method }
        override fun setRequestProperty(key: String, value: String?) = http.setRequestProperty(key, value)
        override fun setDoOutput(doOutput: Boolean) { http.doOutput = doOutput }
        override fun getOutputStream(): OutputStream = http.outputStream
        override fun getResponseCode() = http.responseCode
        override fun getInputStream(): InputStream = http.inputStream
        override fun getErrorStream(): InputStream? = http.errorStream
        override fun getHeaderFields(): Map<String, List<String>> = http.headerFields
        override fun getDate() = http.date
        override fun connect() = http.connect()
        override fun disconnect() = http.disconnect()
        override fun usingProxy() = false
        override fun getCipherSuite() = "TLS_AES_128_GCM_SHA256"
        override fun getLocalCertificates(): Array<Certificate>? = null
        override fun getServerCertificates(): Array<Certificate> = emptyArray()
    }
}
