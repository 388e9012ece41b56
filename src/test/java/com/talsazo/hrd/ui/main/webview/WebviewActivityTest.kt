package com.talsazo.hrd.ui.main.webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The OAuth sign-in page (type 4): it opens the given page and hands back the tokens of the server's callback. */
class WebviewActivityTest : AppTest() {
    @Test
    fun oauthPageReturnsTheTokensOfTheCallback() {
        val page = "http://127.0.0.1:8080/oauth2/login/?next=app"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebviewActivity::class.java)
            .putExtra("EXTRAS_URL", page).putExtra("EXTRAS_TYPE", 4).putExtra("EXTRAS_TITLE", "Sign in")
        val web = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(ViewIds.webView)
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/oauth2/login/callback/?access_token=AT-1&refresh_token=RT-1")
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        assertEquals("AT-1", shadowOf(web).resultIntent.getStringExtra("token"))
        assertEquals("RT-1", shadowOf(web).resultIntent.getStringExtra("refreshToken"))
    }
}
