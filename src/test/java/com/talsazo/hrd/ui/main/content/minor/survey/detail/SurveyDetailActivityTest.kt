/*
 * Checks the survey detail screen against a mocked survey body in two cases. The first covers the
 * survey's details and its take button. The second saves the playlist flag and covers the header's
 * add-to-playlist button. Each case starts the screen as a content row would, waits for the
 * server's data to show, and taps a button. It then inspects the intent Robolectric records as the
 * next started activity, because Robolectric captures such intents instead of launching them.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A survey opened from a content row shows what the server answered; taking it opens its form. */
@Config(qualifiers = "h2000dp")
class SurveyDetailActivityTest : AppTest() {
    @Test
    fun showsTheSurveyAndOpensItsForm() {
        PathsConfig.save()
        respond("/survey/8/", ok("""{"id":8,"name":"Team Pulse","type":1,"image":"","desc":"<p>How is work?</p>","is_submit":false,
            "is_allow_take":true,"survey_type_display":"General","category":{"id":1,"name":"Culture"},
            "instructor_list":[{"id":1,"name":"Ann Lee"},{"id":2,"name":"Bo Chan"}],
            "content_type":{"id":5,"code":"survey.survey","external_code":"survey"}}"""))
        val activity = startFrom(SurveyDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "survey.survey", 8) }

        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Team Pulse" in PathsConfig.texts(it) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // "Culture" is the category's name. Texts are matched by containment because the row may
        // hold more than the bare name. The list's texts serve as the failure message.
        assertTrue(PathsConfig.texts(list).toString(), PathsConfig.texts(list).any { "Culture" in it })

        tap(list.findViewById<View>(R.id.btnSurvey))
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(SurveyFormActivity::class.java.name, form.component!!.className)
        // The form's id extra must equal the survey's id, 8. Because the default is 0, a missing
        // extra makes the assertion fail.
        assertEquals(8, form.getIntExtra("EXTRAS_SURVEY_ID", 0))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theHeadersPlaylistButtonOpensThePickerForTheSurvey() {
        // The flag is saved as config so the header shows btnAddToPlaylist. The playlist endpoint
        // below answers with an empty page so the picker can finish loading.
        PathsConfig.save("\"learning-playlist-is-enabled\":{\"value\":true}")
        respond("/survey/8/", ok("""{"id":8,"name":"Team Pulse","type":1,"image":"","is_submit":false,"is_allow_take":true,
            "content_type":{"id":5,"code":"survey.survey","external_code":"survey"}}"""))
        respond("/playlist/add-playlist-list/", ok("""{"count":0,"next":null,"results":[]}"""))
        val activity = startFrom(SurveyDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "survey.survey", 8) }
        waitFor { activity.findViewById<View>(R.id.btnAddToPlaylist)?.isShown == true }
        // the button holds its label and has a size a finger can tap
        val button = activity.findViewById<android.view.ViewGroup>(R.id.btnAddToPlaylist)
        assertTrue(button.width > 0 && button.height > 0 && button.getChildAt(0).height > 0)
        tap(button)
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(SelectPlaylistActivity::class.java.name, picker.component!!.className)
        // The picker is built from the captured intent so that its own request runs. That
        // request's query must then carry the survey's id, 8, and its content_type id, 5, both
        // taken from the body above.
        org.robolectric.Robolectric.buildActivity(SelectPlaylistActivity::class.java, picker).setup()
        // The recorded path includes the query string, so requests are matched by prefix.
        waitFor { requests.any { it.path!!.startsWith("/playlist/add-playlist-list/") } }
        val asked = requests.first { it.path!!.startsWith("/playlist/add-playlist-list/") }.requestUrl!!
        assertEquals("8", asked.queryParameter("content_id"))
        assertEquals("5", asked.queryParameter("content_type"))
    }
}
