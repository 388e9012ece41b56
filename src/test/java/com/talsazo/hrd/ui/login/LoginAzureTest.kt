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
import java.net.URL

/**
 * Login mode 1, Microsoft sign-in through MSAL. The code checks the tenant and client id, writes the
 * MSAL config file, creates the MSAL app from it and calls acquireToken, and shows MSAL's answer.
 * Microsoft's service is not rebuilt. Its token endpoint is what turns the page's code into the token
 * for validateAzureToken (auth/login), so the success path can't run here. The test plays Microsoft's
 * page and its refusal.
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

    @Test
    fun microsoftsPageOpensFromTheWrittenConfigAndItsRefusalShowsTheSigningError() {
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
        val redirect = login.getString(R.string.azure_redirect_uri_msal)
        assertEquals(redirect, authorize.getQueryParameter("redirect_uri"))

        // Microsoft's page sends the user back with a refusal.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "$redirect?error=access_denied" +
            "&error_description=The+user+has+no+access&state=${authorize.getQueryParameter("state")}")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Signing error : The user has no access"))
        assertTrue(requests.none { it.requestUrl!!.encodedPath == "/auth/login" })
    }
}
