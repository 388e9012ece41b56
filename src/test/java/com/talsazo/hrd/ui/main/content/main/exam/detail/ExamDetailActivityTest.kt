/*
 * Exercises the exam detail screen with the EXAM and ENROLLED answers from its companion object.
 * The enrol test swaps the /exam/4/ answer to ENROLLED between the dialog opening and its confirm.
 * The reload after enrolment then lands on ExamPreFragment, whose add-to-playlist text is checked.
 * One test recreates the activity while EquivalentDialog is up and waits for the dialog to be
 * gone. Another opens a completed exam and reads the score dialog reached from the summary row.
 * The last starts from a playlist and checks the bar's "page / total" text and that neither
 * add-to-playlist control shows.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.exam.detail.pre.ExamPreFragment
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment
import org.robolectric.annotation.Config

/**
 * A test opened from a content row shows its details; enrolling reloads it as the pre-test page, which offers
 * "add to playlist" with its word.
 */
@Config(qualifiers = "h2000dp")
class ExamDetailActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsTheTestAndEnrols() {
        // The playlist flag is on here so the pre-test page offers add-to-playlist; the
        // playlist-bar test below leaves it off.
        PathsConfig.save("\"learning-playlist-is-enabled\":{\"value\":true}")
        respond("/exam/4/", ok(EXAM))
        respond("/equivalent/check-enroll/", ok("{}"))
        respond("/exam/4/enroll/", ok("""{"id":9,"status":0}"""))
        val activity = startFrom(ExamDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "exam.exam", 4) }

        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Final Test" in PathsConfig.texts(it) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        assertTrue(PathsConfig.texts(list).any { it.endsWith("EX-4") })

        // For the unenrolled exam, btnTesting is the enrol action; the tap opens EquivalentDialog
        // before any enrol request is sent.
        tap(list.findViewById<View>(R.id.btnTesting))
        waitFor { activity.supportFragmentManager.fragments.any { it is EquivalentDialog } }
        // from now on the server knows the enrolment
        respond("/exam/4/", ok(ENROLLED))
        // Confirm is tapped only after the answer has been swapped, so the reload that follows
        // enrolment reads ENROLLED rather than EXAM.
        tap(activity.supportFragmentManager.fragments.first { it is EquivalentDialog }.requireView().findViewById(R.id.btnConfirm))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/exam/4/enroll/" } }
        // ENROLLED carries a transaction and a start_testing condition, and the screen must then
        // show ExamPreFragment.
        waitFor { activity.supportFragmentManager.fragments.any { it is ExamPreFragment } }
        val pre = activity.supportFragmentManager.fragments.first { it is ExamPreFragment }
        waitFor { pre.view?.findViewById<TextView>(R.id.tvAddToPlaylist)?.isShown == true }
        val add = pre.requireView().findViewById<TextView>(R.id.tvAddToPlaylist)
        assertEquals("Add to playlist", add.text.toString())
        // The text form of add-to-playlist must be laid out with a real size, while the icon-only
        // button stays hidden.
        assertTrue("${add.width}x${add.height}", add.width > 0 && add.height > 0 && !pre.requireView().findViewById<View>(R.id.btnAddToPlaylist).isShown)
    }

    /** A rotation while the enrol dialog shows closes that dialog, which lost the screen's callback, instead of crashing. */
    @Test
    fun enrolDialogIsClosedWhenTheScreenIsRecreated() {
        PathsConfig.save()
        respond("/exam/4/", ok(EXAM))
        respond("/equivalent/check-enroll/", ok("{}"))
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ContentTypeHelper.openContentDetail(host, false, "exam.exam", 4)
        // Built through a controller rather than startFrom, so the test can call recreate on it.
        val controller = Robolectric.buildActivity(ExamDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // A lambda rather than a value, because recreate replaces the activity and its views, and
        // each call reads from the current instance.
        val list = { controller.get().findViewById<RecyclerView>(R.id.rvItem) }
        waitFor { list()?.let { "Final Test" in PathsConfig.texts(it) } == true }

        tap(list().findViewById<View>(R.id.btnTesting))
        // Also a lambda, so that after recreate it reads the new activity's fragment manager.
        val dialog = { controller.get().supportFragmentManager.fragments.any { it is EquivalentDialog } }
        waitFor { dialog() }
        // recreate tears the activity down and rebuilds it; the wait then requires that no
        // EquivalentDialog is left in the new fragment manager.
        controller.recreate()
        waitFor { !dialog() }
    }

    @Test
    fun showsTheResultOfASubmittedTest() {
        PathsConfig.save()
        // The exam is completed, with progress status 30 and result_status 1, and one submission
        // scored 8; progress_exam "77" forms the /progress_exam/77 path answered below.
        respond("/exam/4/", ok("""{"id":4,"name":"Final Test","code":"EX-4","image":"","is_dependency":false,"is_passcode":false,
            "content_type":{"id":3,"code":"exam.exam","external_code":"test"},"transaction":{"id":3,"status":0,"is_allow_start":true},
            "progress":{"status":30,"status_label":"completed","is_allow_test":true,"result_status":1,"progress_exam":"77",
                "count_attempt":1,"submit_list":[{"id":1,"score":8}]},
            "condition":{"test_time":{"type":0,"duration":0}},"section_list":[{"id":51,"name":"Part A","count_question":2}],
            "enroll_condition":{"code":"completed","case":9,"color":"#22AA44","is_clickable":false,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}}"""))
        respond("/equivalent/check-enroll/", ok("{}"))
        // user_score 8 of full_score 10 is what the dialog must show as "8/10".
        respond("/exam/4/progress_exam/77", ok("""{"is_regrade":false,"full_score":"10","user_score":"8","status":1}"""))
        val activity = startFrom(ExamDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "exam.exam", 4) }

        waitFor { activity.supportFragmentManager.fragments.any { it is ExamDetailPostFragment && it.view != null } }
        val list = activity.supportFragmentManager.fragments.first { it is ExamDetailPostFragment }.requireView().findViewById<RecyclerView>(R.id.rvItem)
        // the summary row, last in the list (the description row above has a see-more button of its own)
        fun summary() = list.layoutManager?.findViewByPosition(4)?.findViewById<View>(R.id.btnSeeMore)
        waitFor { summary()?.isShown == true }
        assertTrue(PathsConfig.texts(list).toString(), "Final Test" in PathsConfig.texts(list))
        tap(summary())
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/exam/4/progress_exam/77" } }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // another attempt is allowed, so the score is shown
        val scores = PathsConfig.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(scores.toString(), scores.contains("8/10"))
        // the full-screen clear window holds the scores in a card; its close button has a size to tap
        val card = (ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0)
        val close = ShadowDialog.getLatestDialog().findViewById<View>(R.id.closePassScoreImageView)
        assertTrue("${close.width}x${close.height}", card.background != null && close.isShown && close.width > 0 && close.height > 0)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun openedFromAPlaylistShowsItsPlaylistBar() {
        PathsConfig.save()
        respond("/exam/4/", ok(EXAM))
        respond("/equivalent/check-enroll/", ok("{}"))
        // The breadcrumbs answer, page 2 of total 3, must appear in the bar as "2 / 3".
        respond("/playlist/7/content/70/breadcrumbs/", ok("""{"total":3,"page":2}"""))
        // startFromPlaylist takes exam id 4, its type code, playlist 7 and content 70; the last
        // two form the breadcrumbs path answered above.
        val activity = startFrom(ExamDetailActivity::class.java) { ExamDetailActivity.startFromPlaylist(it, 4, "exam.exam", 7, 70) }

        waitFor { activity.findViewById<View>(R.id.layoutBottomPlaylist).isShown }
        assertEquals("2 / 3", activity.findViewById<TextView>(R.id.tvPlaylistNav).text.toString())
        // not enrolled, with playlists off: the header offers no add-to-playlist
        waitFor { activity.findViewById<View>(R.id.btnTesting)?.isShown == true }
        // Both add-to-playlist forms, the text and the button, must stay hidden.
        assertTrue(!activity.findViewById<View>(R.id.tvAddToPlaylist).isShown && !activity.findViewById<View>(R.id.btnAddToPlaylist).isShown)
    }

    companion object {
        /**
         * Unenrolled exam: no transaction, enrol condition "enroll" and is_allow_enroll true; its
         * code EX-4 ends the header text.
         */
        const val EXAM = """{"id":4,"name":"Final Test","code":"EX-4","image":"","desc":"<p>Covers fire safety</p>",
            "category":{"id":1,"name":"Safety"},"content_type":{"id":3,"code":"exam.exam","external_code":"test"},
            "is_allow_enroll":true,"count_question":2,"pass_score":"50",
            "enroll_condition":{"code":"enroll","case":1,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}}"""
        /**
         * Enrolled exam: transaction 3 with is_allow_start true and a start_testing condition,
         * served once enrolment is confirmed.
         */
        const val ENROLLED = """{"id":4,"name":"Final Test","code":"EX-4","image":"","is_dependency":false,"is_passcode":false,
            "content_type":{"id":3,"code":"exam.exam","external_code":"test"},"transaction":{"id":3,"status":0,"is_allow_start":true},
            "progress":{"status":0,"status_label":"start_testing","is_allow_test":true,"result_status":0},
            "condition":{"test_time":{"type":0,"duration":0}},"section_list":[{"id":51,"name":"Part A","count_question":2}],
            "enroll_condition":{"code":"start_testing","case":7,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}}"""
    }
}
