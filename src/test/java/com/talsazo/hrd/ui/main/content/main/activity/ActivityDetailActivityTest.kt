/*
 * Drives the activity detail screen from a plain host activity: each test gives canned answers for
 * activity 6, its checklist and its information, then opens the screen through
 * ContentTypeHelper.openContentDetail with the "activity.activity" code. After that it waits on
 * the view tree or on the recorded requests. The answers are registered before startFrom, so they
 * are in place when the screen first loads. The companion's ACTIVITY and CHECKLIST strings are
 * shared fixtures: the checklist and inspector tests reuse them and splice a transaction into
 * ACTIVITY to make the activity enrolled.
 */
package com.talsazo.hrd.ui.main.content.main.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.minor.information.InformationActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** An activity opened from a content row shows itself and its checklist; its enrol button enrols. */
@Config(qualifiers = "h3000dp")
class ActivityDetailActivityTest : AppTest() {
    /**
     * Enrolling goes through an EquivalentDialog. The enrol button only shows the dialog, and the
     * enrol request comes after the dialog's confirm button is tapped. So the test waits for the
     * dialog, taps confirm, and then waits for the request.
     */
    @Test
    fun showsTheActivityAndItsChecklistAndEnrols() {
        // Saves the config with no extra keys; the gamification test passes its flag through the
        // same call.
        PathsConfig.save()
        respond("/activity/6/", ok(ACTIVITY))
        respond("/activity/6/checklist/mobile/", ok(CHECKLIST))
        respond("/activity/6/information/", ok("""{"desc":"Visit the plant","condition":"Wear boots"}"""))
        respond("/equivalent/check-enroll/", ok("{}"))
        // The enrol answer carries an id and status 0. The test only checks that this request is
        // made, not how the screen shows the result.
        respond("/activity/6/enroll/", ok("""{"id":9,"status":0}"""))
        // startFrom fails unless the intent that openContentDetail started names
        // ActivityDetailActivity, so this line also checks the routing for this content code and
        // id 6.
        val activity = startFrom(ActivityDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "activity.activity", 6) }

        // The list may not exist yet, and the name appears only after the answer arrives, so both
        // are checked inside waitFor. The null-safe call keeps a missing list from throwing.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Site Visit" in PathsConfig.texts(activity.window.decorView) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        val texts = PathsConfig.texts(list)
        // Both item names from CHECKLIST must appear among the list's texts; on failure the
        // message is the whole text list.
        assertTrue(texts.toString(), texts.any { "Check the exits" in it } && texts.any { "Photo of the site" in it })

        // findViewById on the list returns the first btnEnroll in its rows. tap moves the clock on
        // first, so the screen's guard against quick repeat taps does not drop the tap.
        tap(list.findViewById<View>(R.id.btnEnroll))
        waitFor { activity.supportFragmentManager.fragments.any { it is EquivalentDialog } }
        // The confirm button belongs to the dialog fragment's own view, not the activity's, so it
        // is looked up through requireView.
        tap(activity.supportFragmentManager.fragments.first { it is EquivalentDialog }.requireView().findViewById(R.id.btnConfirm))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/activity/6/enroll/" } }
    }

    /** The information row opens the activity's information page, which shows its document attachment. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun informationShowsTheDocumentAttachment() {
        PathsConfig.save()
        respond("/activity/6/", ok(ACTIVITY))
        respond("/activity/6/checklist/mobile/", ok(CHECKLIST))
        // The information holds one material whose content is a PDF. That content's file name is
        // the text the information page must show.
        respond("/activity/6/information/", ok("""{"desc":"Visit the plant","condition":"Wear boots","material_list":[{"id":71,"name":"Site map",
            "content":{"id":8,"name":"Site map.pdf","url":"http://127.0.0.1/map.pdf","content_type":{"id":2,"code":"material.pdf"}}}]}"""))
        val activity = startFrom(ActivityDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "activity.activity", 6) }

        // At least three rows are needed, because the information row is taken to be at adapter
        // position 2 below.
        waitFor { (activity.findViewById<RecyclerView>(R.id.rvItem)?.adapter?.itemCount ?: 0) > 2 }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        // At this screen size the row can be off screen. It is scrolled to and then waited for,
        // because findViewHolderForAdapterPosition returns null until the row is bound.
        list.scrollToPosition(2)
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        tap(list.findViewHolderForAdapterPosition(2)!!.itemView)
        // Fails unless tapping the row started InformationActivity.
        val info = started(activity, InformationActivity::class.java)
        waitFor { "Site map.pdf" in PathsConfig.texts(info.window.decorView) }
        val name = info.findViewById<View>(R.id.tvNameBtnHint)
        // The name must be shown, have height, and end no lower than the window's bottom edge, so
        // a name laid out past the screen fails.
        assertTrue(rect(name).toString(), name.isShown && rect(name).height() > 0 && rect(name).bottom <= info.window.decorView.height)
    }

    /** With gamification on, an activity whose points the server does not give still shows its header. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsTheActivityWithoutItsPoints() {
        // The extra key turns gamification on. ACTIVITY has no points field, which is the case
        // this test covers.
        PathsConfig.save("\"gamification-is-enabled\":{\"value\":true}")
        respond("/activity/6/", ok(ACTIVITY))
        respond("/activity/6/checklist/mobile/", ok(CHECKLIST))
        respond("/activity/6/information/", ok("""{"desc":"Visit the plant","condition":"Wear boots"}"""))
        respond("/equivalent/check-enroll/", ok("{}"))
        val activity = startFrom(ActivityDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "activity.activity", 6) }

        // Nothing else is asserted: the test passes once position 0 has a bound holder, that is,
        // once the header row is laid out.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.findViewHolderForAdapterPosition(0) != null }
    }

    companion object {
        /**
         * Activity 6 with no transaction, so it is not enrolled. Other tests insert a transaction
         * by replacing the text "enroll_condition" (with its quotes), so that key's spelling here
         * must stay as is.
         */
        const val ACTIVITY = """{"id":6,"name":"Site Visit","code":"AC-6","image":"","is_review":false,"count_view":2,"capacity":10,
            "category":{"id":1,"name":"Safety"},"instructor_list":[],"tag_list":[],"material_count_list":[],
            "content_type":{"id":4,"code":"activity.activity","external_code":"activity"},
            "enroll_condition":{"code":"enroll","case":1,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}}"""
        /**
         * Two items: the first is required and the second asks for an attached file. Both have
         * empty upload lists and a full score of 0.
         */
        const val CHECKLIST = """{"count_full_score":0,"checklist_list":[
            {"id":61,"name":"Check the exits","number":1,"is_required":true,"upload_list":[]},
            {"id":62,"name":"Photo of the site","number":2,"is_attach_file":true,"upload_list":[]}]}"""
    }
}
