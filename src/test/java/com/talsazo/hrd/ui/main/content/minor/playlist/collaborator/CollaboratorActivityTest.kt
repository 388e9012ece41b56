/*
 * Opens the collaborator list for playlist 7 from a host activity and waits for every name and
 * position from the two role groups. It checks that only the group endpoint was called and that
 * the toolbar sits at the top, above the list. Pim Chai has no position, so only two positions are
 * expected.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.collaborator

import android.app.Activity
import android.view.View
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A playlist's collaborators, grouped by role, under the toolbar. */
@Config(qualifiers = "w411dp-h891dp")
class CollaboratorActivityTest : AppTest() {
    @Test
    fun listsTheCollaboratorsByRole() {
        PathsConfig.save()
        respond("/playlist/7/collaborate/group/", """{"status_code":200,"data":[
            {"code_role":"admin","account_list":[{"id":1,"first_name":"Anan","last_name":"Wong","position":"HR lead"}]},
            {"code_role":"recommender","account_list":[{"id":2,"first_name":"Pim","last_name":"Chai"},
                {"id":3,"first_name":"Krit","last_name":"Boon","position":"Trainer"}]}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CollaboratorActivity.start(host, 7)
        val activity = Robolectric.buildActivity(CollaboratorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Each name is expected as the first and last name joined by a space.
        waitFor { PathsConfig.texts(activity.window.decorView).containsAll(listOf("Anan Wong", "HR lead", "Pim Chai", "Krit Boon", "Trainer")) }
        // all runs over every recorded request, so a call to any other path fails the test.
        assertTrue(requests.all { it.requestUrl!!.encodedPath == "/playlist/7/collaborate/group/" })
        // The toolbar is at the top of the screen, above the collaborators.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val bar = activity.findViewById<View>(R.id.toolBar)
        val list = activity.findViewById<View>(R.id.rootLinearLayout)
        // On failure the message shows the bar's top, its height and the list's top.
        assertTrue("${top(bar)}+${bar.height} ${top(list)}", bar.isShown && bar.width > 0 && bar.height > 0 &&
            top(bar) == top(activity.findViewById(android.R.id.content)) && top(bar) + bar.height <= top(list))
    }
}
