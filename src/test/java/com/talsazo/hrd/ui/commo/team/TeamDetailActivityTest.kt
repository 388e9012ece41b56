/*
 * Follows a team detail screen through three flows with canned replies. First it loads the team
 * and its paged members. Then it opens the add-members screen, picks a person and checks the POST
 * that adds them. Last it removes a member through the row menu and its confirmation card. The
 * member count shown is the reply's count of 3, which is more than the two rows on the first page.
 * Layout checks require the buttons to be shown at finger size inside the window.
 */
package com.talsazo.hrd.ui.commo.team

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.commo.create.members.TeamMemberActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A team (as the directory opens it): its name, description and members, and adding members opened from it, one picked and added. */
@Config(qualifiers = "w411dp-h891dp")
class TeamDetailActivityTest : AppTest() {
    @Test
    fun showsTheTeamAndItsMembersAndOpensAddMembers() {
        PathsConfig.save()
        respond("/om/team/5", """{"status_code":200,"data":{"id":5,"name":"Design crew","desc":"Makes the screens","is_member":true}}""")
        // Member replies depend on the query: any page after the first is empty,
        // is_contact_person=true gets only the contact person, and otherwise page 1 has two
        // members with a count of 3.
        respondWith("/om/team/5/member") { request ->
            val page = request.requestUrl!!.queryParameter("page")?.toInt() ?: 1
            val contacts = request.requestUrl!!.queryParameter("is_contact_person") == "true"
            val body = when {
                page > 1 -> """{"status_code":200,"data":{"page":$page,"results":[]}}"""
                contacts -> """{"status_code":200,"data":{"page":1,"count":1,"results":[
                    {"id":1,"account_id":21,"full_name":"Ann Lee","position_name":"Design lead","is_contact_person":true}]}}"""
                else -> """{"status_code":200,"data":{"page":1,"count":3,"results":[
                    {"id":1,"account_id":21,"full_name":"Ann Lee","position_name":"Design lead","is_contact_person":true},
                    {"id":2,"account_id":22,"full_name":"Bob Ray","position_name":"Designer"}]}}"""
            }
            MockResponse().setHeader("Content-Type", "application/json").setBody(body)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamDetailActivity.LAUNCHER.start(host, id = "5")
        val activity = Robolectric.buildActivity(TeamDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Both member rows must be bound before layout and texts are checked.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvMembers)?.adapter?.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val members = activity.findViewById<RecyclerView>(R.id.rvMembers)
        assertTrue(members.height > 0) // the screen gives the list its room
        assertTrue(PathsConfig.texts(members).toString(), PathsConfig.texts(members).containsAll(listOf("Ann Lee", "Bob Ray", "Designer")))
        val count = activity.findViewById<android.widget.TextView>(R.id.tvCountMembers).text
        assertTrue("$count", count.startsWith("3 ")) // the members the server counts, more than its first page holds
        // The team's name is waited for separately because it comes from the team reply, not the
        // member reply.
        waitFor { "Design crew" in PathsConfig.texts(activity.window.decorView) } // the team's own answer, apart from its members'
        val page = PathsConfig.texts(activity.window.decorView)
        assertTrue(page.toString(), page.containsAll(listOf("Design crew", "Makes the screens")))

        // The add-members button is an outlined button with its icon and word.
        val add = activity.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnAddMemBers)
        // An outlined button has a stroke width above zero, and it must also have an icon, some
        // text and a non-zero size.
        assertTrue("${add.text} ${add.width}x${add.height}", add.isShown && add.text.isNotBlank() && add.icon != null && add.strokeWidth > 0 && add.width > 0 && add.height > 0)
        add.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TeamMemberActivity::class.java.name, next.component!!.className)
        // The add-members screen gets the team id as a string extra.
        assertEquals("5", next.getStringExtra("ID"))

        // The add-member screen lists the people who may join; the one picked is added to the team.
        respondWith("/om/account/team/5") { request ->
            val body = if ((request.requestUrl!!.queryParameter("page")?.toInt() ?: 1) > 1) """{"status_code":200,"data":{"results":[]}}"""
            else """{"status_code":200,"data":{"page":1,"results":[{"id":31,"first_name":"Cara","full_name":"Cara Moss"},
                {"id":32,"first_name":"Dan","full_name":"Dan Hill"}]}}"""
            // Later pages of candidates are empty, so the list holds the two people on page 1.
            MockResponse().setHeader("Content-Type", "application/json").setBody(body)
        }
        // Gives the member path a plain success reply for the POST that adds the picked person.
        respond("/om/team/5/member", """{"status_code":200,"data":{}}""")
        val adding = Robolectric.buildActivity(TeamMemberActivity::class.java, next).setup().get()
        val people = { adding.findViewById<RecyclerView>(R.id.rvPeople) }
        waitFor { (people()?.adapter?.itemCount ?: 0) >= 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(people().height > 0) // the screen gives the list its room
        assertTrue(PathsConfig.texts(people()).toString(), PathsConfig.texts(people()).containsAll(listOf("Cara Moss", "Dan Hill")))
        // Searches by adapter position for the row showing the person with id 31, rather than
        // assuming their position in the list.
        val cara = (0 until people().adapter!!.itemCount).first { "Cara Moss" in PathsConfig.texts(people().findViewHolderForAdapterPosition(it)!!.itemView) }
        people().findViewHolderForAdapterPosition(cara)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        adding.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { requests.any { it.method == "POST" && it.path!!.startsWith("/om/team/5/member") } }
        // The POST body must include 31, the id of the person picked.
        assertTrue(requests.first { it.method == "POST" && it.path!!.startsWith("/om/team/5/member") }.body.readUtf8().contains("31"))
        // A successful add closes the add-members screen.
        waitFor { adding.isFinishing }

        // A member's menu removes them from the team, after a confirmation.
        val rows = (0 until members.adapter!!.itemCount).mapNotNull { members.findViewHolderForAdapterPosition(it)?.itemView }
        // If no row matches, the error lists every row's texts to show what was bound.
        val bob = rows.firstOrNull { "Bob Ray" in PathsConfig.texts(it) } ?: error("rows: ${rows.map { PathsConfig.texts(it) }}")
        app.theme.ContentTypeGroups.lastDelayClickTime = 0L // the last tap was on another screen
        val more = bob.findViewById<View>(R.id.btnMore)
        // The more button must lie wholly inside the decor view, with its window position and size
        // both in range.
        val at = IntArray(2).also { more.getLocationInWindow(it) }
        assertTrue("${more.width}x${more.height} at ${at.toList()}", more.isShown && more.width > 0 && more.height > 0 &&
            at[0] >= 0 && at[1] >= 0 && at[0] + more.width <= activity.window.decorView.width && at[1] + more.height <= activity.window.decorView.height)
        more.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Flattens fragments recursively through each child manager, so a dialog is found
        // whichever manager hosts it.
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val fragments = all(activity.supportFragmentManager)
        val choices = (fragments.firstOrNull { it is com.talsazo.hrd.ui.commo.dialog.SelectorDialog } ?: error("fragments: $fragments")).requireView().findViewById<RecyclerView>(R.id.rvSelector)
        // The member menu's last choice is removal.
        choices.findViewHolderForAdapterPosition(choices.adapter!!.itemCount - 1)!!.itemView.performClick() // remove member, the last choice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.theme.ContentTypeGroups.lastDelayClickTime = 0L
        // The newest MessageDialog is the confirmation that the removal opened.
        val card = (all(activity.supportFragmentManager).lastOrNull { it is com.talsazo.hrd.ui.commo.dialog.MessageDialog } ?: error("fragments: ${all(activity.supportFragmentManager)}")).requireView()
        // the confirmation is a card as wide as its texts need, its two buttons a finger's size inside the window
        val dp = activity.resources.displayMetrics.density
        // The card needs a background and a width of at least 280dp.
        assertTrue("card ${card.width}", card.background != null && card.width >= 280 * dp)
        // Each button must be shown, at least 80dp wide and 36dp high, and lie horizontally within
        // its root view.
        for (button in listOf(R.id.btnCancel, R.id.btnConfirm).map { card.findViewById<View>(it) }) {
            val where = IntArray(2).also { button.getLocationInWindow(it) }
            assertTrue("${button.width}x${button.height} at ${where.toList()} in ${button.rootView.width}", button.isShown && button.width >= 80 * dp &&
                button.height >= 36 * dp && where[0] >= 0 && where[0] + button.width <= button.rootView.width)
        }
        card.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { requests.any { it.method == "DELETE" } }
        // The DELETE targets the member record id 2, not that member's account id 22.
        assertEquals("/om/team/5/member/2", requests.first { it.method == "DELETE" }.path)
    }
}
