/*
 * Covers three flows for playlist 7. Picking everyone and confirming sends a PATCH. Picking
 * viewers and typing a name searches the accounts. The learner result screen lists each learner's
 * progress. Each test starts its screen from a bare host activity, waits for a first text, then
 * drives clicks while advancing the main looper. Assertions read the method, path, query and JSON
 * body of the calls the mock server collects in `requests`.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import okhttp3.mockwebserver.MockResponse
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A playlist owner publishes the playlist to every learner and follows the learners' progress. */
@Config(qualifiers = "w411dp-h891dp")
class ShareToLearnActivityTest : AppTest() {
    @Test
    fun publishesThePlaylistToEveryone() {
        PathsConfig.save()
        // type_publish 0 is the state served at start; after everyone is picked, the PATCH body
        // must carry 0.
        respond("/playlist/7/publish/", """{"status_code":200,"data":{"is_permission":false,"content_period_publish":{"type_publish":0}}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShareToLearnActivity.start(host, 7)
        val activity = Robolectric.buildActivity(ShareToLearnActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { PathsConfig.texts(activity.window.decorView).contains("publish") }
        // both publish options show; each row chooses its option
        val everyone = activity.findViewById<View>(ViewIds.vPublishToEveryone)
        val viewers = activity.findViewById<View>(ViewIds.vAddViewer)
        assertTrue(everyone.height > 0 && viewers.height > 0)
        // Clicking viewers before everyone shows that the rows switch the choice, not just that
        // the starting choice stays checked.
        viewers.performClick()
        everyone.performClick()
        assertTrue(activity.findViewById<RadioButton>(ViewIds.rbPublishToEveryone).isChecked)

        // the next button takes one tap a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(ViewIds.btnNext).performClick()
        // Next opens a confirmation dialog; the PATCH is awaited only after its confirm button is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tvAlertConfirm).performClick()
        waitFor { requests.any { it.method == "PATCH" } }
        // single fails if more than one PATCH was sent.
        val sent = requests.single { it.method == "PATCH" }
        assertEquals("/playlist/7/publish/", sent.requestUrl!!.encodedPath)
        assertEquals(0, JSONObject(sent.body.readUtf8()).getJSONObject("content_period_publish").getInt("type_publish"))
    }

    @Test
    fun typedViewerSearchListsTheAccounts() {
        PathsConfig.save()
        respond("/playlist/7/publish/", """{"status_code":200,"data":{"is_permission":false,"content_period_publish":{"type_publish":0}}}""")
        respond("/playlist/7/publish/result/", """{"status_code":200,"data":[]}""")
        // The add-viewer page asks for the user's team first, then for the accounts the typed text finds.
        respondWith("/playlist/7/publish/account/") { request ->
            MockResponse().setHeader("Content-Type", "application/json").setBody(if (request.requestUrl!!.queryParameter("is_team") != null)
                """{"status_code":200,"data":[]}""" else """{"status_code":200,"data":{"count":1,"next":null,"results":[{"id":4,"first_name":"Arun","last_name":"Sae"}]}}""")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShareToLearnActivity.start(host, 7)
        val activity = Robolectric.buildActivity(ShareToLearnActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { PathsConfig.texts(activity.window.decorView).contains("publish") }
        activity.findViewById<View>(ViewIds.vAddViewer).performClick()
        // The same one-second spacing the first test waits before tapping next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(ViewIds.btnNext).performClick()
        // The viewer page is taken as ready once vPublish is shown.
        waitFor { activity.findViewById<View>(ViewIds.vPublish).isShown }
        activity.findViewById<EditText>(ViewIds.edtSelectAccountToShare).apply { requestFocus(); setText("Aru") }
        val list = activity.findViewById<View>(ViewIds.rvItemAccountSuggestion)
        // "Aru" is a prefix of Arun; the wait needs a request whose search parameter is exactly
        // "Aru" and the suggestion list to show "Arun Sae".
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            requests.any { it.requestUrl!!.queryParameter("search") == "Aru" } && "Arun Sae" in PathsConfig.texts(list)
        }
    }

    @Test
    fun listsTheLearnersProgress() {
        PathsConfig.save()
        // The expected texts pair count_material_complete with count_material: 3 and 5 give "3/5",
        // 5 and 5 give "5/5"; percent is not checked.
        respond("/playlist/7/template/progress/", """{"status_code":200,"data":{"count":2,"total":2,"next":null,"results":[
            {"account":{"id":4,"first_name":"Arun","last_name":"Sae"},"count_material_complete":3,"count_material":5,"percent":60},
            {"account":{"id":5,"first_name":"Mali","last_name":"Thong"},"count_material_complete":5,"count_material":5,"percent":100}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearnerResultActivity.start(host, 7)
        val activity = Robolectric.buildActivity(LearnerResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).containsAll(listOf("Arun Sae", "3/5", "Mali Thong", "5/5"))
        }
    }
}
