package com.talsazo.hrd.ui.main.webview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The OAuth sign-in page (type 4): it opens the given page and hands back the tokens of the server's callback. */
@Config(qualifiers = "w411dp-h891dp")
class WebviewActivityTest : AppTest() {
    @Test
    fun oauthPageReturnsTheTokensOfTheCallback() {
        val page = "http://127.0.0.1:8080/oauth2/login/?next=app"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebviewActivity::class.java)
            .putExtra("EXTRAS_URL", page).putExtra("EXTRAS_TYPE", 4).putExtra("EXTRAS_TITLE", "Sign in")
        val web = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(ViewIds.webView)
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // the toolbar on top, the page in the room below it (a WebView keeps no frame under Robolectric: its measured height is read)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue((webView.parent as ViewGroup).getChildAt(0).id == ViewIds.toolBar && webView.measuredHeight > 600)
        // the given title, shown in the toolbar
        val title = web.findViewById<TextView>(ViewIds.tvTitle)
        assertEquals("Sign in", title.text.toString())
        assertTrue(title.isShown && title.height > 0 && (title.parent as View).id == ViewIds.toolBar)
        webView.webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/oauth2/login/callback/?access_token=AT-1&refresh_token=RT-1")
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        assertEquals("AT-1", shadowOf(web).resultIntent.getStringExtra("token"))
        assertEquals("RT-1", shadowOf(web).resultIntent.getStringExtra("refreshToken"))
    }
}
