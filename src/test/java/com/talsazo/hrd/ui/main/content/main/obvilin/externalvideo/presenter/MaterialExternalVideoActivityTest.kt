package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.kha.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ugc.IdResponse
import java.time.Duration

/**
 * Adding an external video: a link that names no video gets the code's message; a YouTube link is saved and posted for approval.
 * The player reacts to connectivity changes through the YouTube player library's own receiver, which the screen's initialize registers.
 */
class MaterialExternalVideoActivityTest : AppTest() {
    @Test
    fun savesTheLinkAndPostsIt() {
        PathsConfig.save()
        // as ChooseMaterialTypeActivity opens it with the external video the server just created
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaterialExternalVideoActivity.start(host, IdResponse(id = 71, title = "Untitled"), false, "video")
        val activity = Robolectric.buildActivity(MaterialExternalVideoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Untitled", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        val link = activity.findViewById<EditText>(R.id.externalLinkEditText)
        val error = activity.findViewById<View>(R.id.externalLinkError)

        // the user types a link and leaves the field (the field's focus listener gets the loss of focus)
        fun enter(text: String) {
            link.setText(text)
            link.onFocusChangeListener.onFocusChange(link, false)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // a link that names no video shows the invalid-link message and no "post"
        enter("https://example.com/about")
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("Invalid Video Link", (error as TextView).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvPost).visibility)

        // a YouTube link is accepted: the message goes, "post" appears and sends the video id, then the approval screen opens
        enter("https://www.youtube.com/watch?v=dQw4w9WgXcQ")
        waitFor { activity.findViewById<View>(R.id.tvPost).visibility == View.VISIBLE }
        assertEquals(View.GONE, error.visibility)
        respond("/ugc/external-video/71/", """{"id": 71, "name_content": "Untitled", "uuid": "dQw4w9WgXcQ", "type": 2,
            "content_type": {"code": "video.video", "type": 2}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tvPost).performClick()
        var approval: Intent? = null
        waitFor { approval = shadowOf(activity).nextStartedActivity; approval != null }
        val patch = requests.first { it.method == "PATCH" && it.path!!.startsWith("/ugc/external-video/71/") }.body.readUtf8()
        assertTrue(patch, patch.contains("\"uuid\":\"dQw4w9WgXcQ\""))
        assertEquals(RequestApprovalActivity::class.java.name, approval!!.component!!.className)
        assertEquals("dQw4w9WgXcQ", approval!!.getParcelableExtra<UgcMainResponse>(RequestApprovalActivity.EXTRAS_FLASHCARDRESPONSE)!!.uuid)
        assertTrue(approval!!.getBooleanExtra("EXTRAS_EXTERNAL_VIDEO", false))
    }

    @Test
    fun resumesTheVideoWhenTheConnectionComesBack() {
        PathsConfig.save()
        respond("/ugc/external-video/72/", """{"id": 72, "name_content": "Team talk", "youtube_id": "M7lc1UVf-VE", "type": 2,
            "content_type": {"code": "video.video", "type": 2}}""")
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun connectivityChange(info: NetworkInfo?) {
            shadowOf(connectivity).setActiveNetworkInfo(info)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idle()
        }
        // as RequestApprovalActivity opens a saved external video to change its link
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaterialExternalVideoActivity.start(host, IdResponse(id = 72, title = "Team talk"), false, "video", null, "M7lc1UVf-VE")
        val activity = Robolectric.buildActivity(MaterialExternalVideoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // a device hands the library's new receiver its sticky connectivity broadcast once registerReceiver has
        // returned (Robolectric does it inside the call, before the library sets what the receiver runs)
        connectivityChange(online)
        val playerView = activity.findViewById<ViewGroup>(R.id.youtubePlayerViewContent)
        val web = PathsConfig.webView(playerView)!!
        // YouTube's iframe page, speaking through the library's JavaScript bridge
        val page = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge

        // the page is ready: the screen cues the video the server answered for the material
        page.sendYouTubeIFrameAPIReady()
        page.sendReady()
        waitFor { shadowOf(web).lastLoadedUrl == "javascript:cueVideo('M7lc1UVf-VE', 0.0)" }
        assertEquals(View.VISIBLE, playerView.visibility)
        assertTrue(requests.any { it.method == "GET" && it.path == "/ugc/external-video/72/" })

        // it plays up to 42.5 s; then the connection drops and the HTML5 player fails
        page.sendVideoId("M7lc1UVf-VE")
        page.sendStateChange("PLAYING")
        page.sendVideoCurrentTime("42.5")
        idle()
        connectivityChange(null)
        page.sendError("5")
        idle()
        assertEquals("javascript:cueVideo('M7lc1UVf-VE', 0.0)", shadowOf(web).lastLoadedUrl)

        // the connection comes back: the player reloads the same video at the second it had reached
        connectivityChange(online)
        assertEquals("javascript:loadVideo('M7lc1UVf-VE', 42.5)", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aVideoThatFailsToLoadShowsTheError() {
        PathsConfig.save()
        // as RequestApprovalActivity opens a saved external video; its fetch by id gets no answer (404)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaterialExternalVideoActivity.start(host, IdResponse(id = 73, title = "Team talk"), false, "video", null, "M7lc1UVf-VE")
        val activity = Robolectric.buildActivity(MaterialExternalVideoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val web = PathsConfig.webView(activity.findViewById<ViewGroup>(R.id.youtubePlayerViewContent))!!
        val page = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // the player is ready, so the screen fetches the material's video
        page.sendYouTubeIFrameAPIReady()
        page.sendReady()
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.imgError) != null } == true }
        assertTrue(requests.any { it.method == "GET" && it.path!!.startsWith("/ugc/external-video/73/") })
    }
}
