/*
 * Follows a checklist item that has inspectors from the enrolled activity's detail screen to
 * InspectorListActivity. The checklist answer holds one item whose inspector_list is a
 * comma-joined string of names. The detail screen shows a layoutInspector control for it, and
 * tapping that control starts the inspector list. The list must request item 61's inspector path
 * and show both names from that paged answer.
 */
package com.talsazo.hrd.ui.main.content.main.activity.inspector

import android.view.View
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.started
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivityTest
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Test
import org.robolectric.annotation.Config

/** A checklist item with inspectors opens the list of its inspectors, every one the server names. */
@Config(qualifiers = "h3000dp")
class InspectorListActivityTest : AppTest() {
    @Test
    fun listsTheChecklistItemsInspectors() {
        PathsConfig.save()
        // Same enrolled state as in CheckListDetailActivityTest: a transaction spliced in before
        // enroll_condition.
        respond("/activity/6/", ok(ActivityDetailActivityTest.ACTIVITY.replace("\"enroll_condition\"",
            "\"transaction\":{\"id\":3,\"status\":0,\"is_allow_start\":true,\"progress\":{\"status\":1}},\"enroll_condition\"")))
        // Only one item, so the layoutInspector found below can only belong to item 61.
        respond("/activity/6/checklist/mobile/", ok("""{"count_full_score":0,"checklist_list":[
            {"id":61,"name":"Check the exits","number":1,"is_required":true,"inspector_list":"Ann Lee, Bo Chan","upload_list":[]}]}"""))
        respond("/activity/6/information/", ok("{}"))
        // A paged answer with next set to null and a count of 2, so the two results are all the
        // inspectors there are.
        respond("/activity/6/checklist/61/inspector/", ok("""{"count":2,"next":null,"results":[
            {"id":1,"name":"Ann Lee","image":""},{"id":2,"name":"Bo Chan","image":""}]}"""))
        val detail = startFrom(ActivityDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "activity.activity", 6) }
        // Waits for the control to be shown, not only present, because it is tapped next.
        waitFor { detail.findViewById<View>(R.id.layoutInspector)?.isShown == true }
        tap(detail.findViewById(R.id.layoutInspector))

        val activity = started(detail, InspectorListActivity::class.java)
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/activity/6/checklist/61/inspector/" } }
        // Both names given by the server must appear on the screen.
        waitFor { PathsConfig.texts(activity.window.decorView).let { "Ann Lee" in it && "Bo Chan" in it } }
    }
}
