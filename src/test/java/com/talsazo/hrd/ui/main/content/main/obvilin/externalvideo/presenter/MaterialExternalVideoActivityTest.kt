package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ugc.IdResponse
import java.time.Duration

/** Adding an external video (D5): a link that names no video gets the code's message; a YouTube link is saved and posted for approval. */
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
}
