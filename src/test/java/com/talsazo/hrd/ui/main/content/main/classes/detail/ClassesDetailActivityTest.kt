/*
 * Exercises the class detail screen the same way the activity tests do: canned answers for class
 * 12, its curriculum and its related content, the screen opened through openContentDetail with the
 * "event.event" code, and checks on texts, views and recorded requests. The tests cover enrolment,
 * where the schedule-conflict request must come before the enrol request; the message room that
 * the toolbar opens once a transaction is present; a session card's QR code; and the size and
 * place of an instructor's picture. SessionDetailActivityTest reuses CLASS and SESSIONS.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.instructor3.InstructorSectionViewHolder
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.viewholder.CurriculumViewHolder
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.roundToInt

/**
 * A class opened from a content row shows the class and its sessions; enrolling first asks the server for
 * schedule conflicts and, with none, enrols. Once enrolled, its toolbar opens the class's message room.
 */
@Config(qualifiers = "h3000dp")
class ClassesDetailActivityTest : AppTest() {
    @Test
    fun showsTheClassAndEnrols() {
        PathsConfig.save()
        respond("/event/12/", ok(CLASS))
        respond("/event/12/curriculum/", ok(SESSIONS))
        respond("/event/12/related-content/", ok("[]"))
        respond("/equivalent/check-enroll/", ok("{}"))
        // An empty results list means no schedule conflicts, so enrolment goes ahead without a
        // further prompt.
        respond("/event/12/enroll-schedule-conflict/", ok("""{"results":[]}"""))
        respond("/event/12/enroll/", ok("""{"id":9,"status":0}"""))
        val activity = startFrom(ClassesDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "event.event", 12) }

        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Leadership Class" in PathsConfig.texts(it) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        val texts = PathsConfig.texts(list)
        // Matches the class code only at the end of a text, so any label in front of it still
        // passes.
        assertTrue(texts.toString(), texts.any { it.endsWith("CL-12") })
        assertTrue(texts.toString(), texts.any { "Day one" in it } && texts.any { "Day two" in it })

        tap(list.findViewById<View>(R.id.btn_enroll))
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/event/12/enroll/" } }
        // Compares the first index of each path in requests, which checks that the conflict check
        // went out before the enrol request.
        assertTrue(requests.indexOfFirst { it.requestUrl!!.encodedPath == "/event/12/enroll-schedule-conflict/" } <
            requests.indexOfFirst { it.requestUrl!!.encodedPath == "/event/12/enroll/" })
    }

    @Test
    fun enrolledClassOpensItsMessageRoom() {
        PathsConfig.save()
        // The replace adds is_enrolled_by_session and a transaction right after is_certificate. It
        // depends on that exact text in CLASS, trailing comma included.
        respond("/event/12/", ok(CLASS.replace("\"is_certificate\":false,", "\"is_certificate\":false,\"is_enrolled_by_session\":true,\"transaction\":{\"id\":3,\"status\":0},")))
        respond("/event/12/curriculum/", ok(SESSIONS))
        respond("/event/12/related-content/", ok("[]"))
        // The room id 77 is the value the started chat intent must carry.
        respond("/event/12/messenger-room/", ok("""{"room":{"id":77,"name":"Leadership Class"}}"""))
        val activity = startFrom(ClassesDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "event.event", 12) }

        // enrolled: the toolbar shows the class's message room, as a course's does
        val toolbar = activity.findViewById<Toolbar>(R.id.toolBar)
        // The inbox item may be added or shown only after the class loads, so its visibility is
        // waited for.
        waitFor { toolbar.menu.findItem(R.id.menu_inbox)?.isVisible == true }
        shadowOf(activity).clickMenuItem(R.id.menu_inbox)
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity on the next
        // line still returns the same intent.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == MessageChatActivity::class.java.name }
        // The default 0 makes a missing EXTRAS_ROOM_ID extra fail against the room id 77.
        assertEquals(77, shadowOf(activity).nextStartedActivity.getIntExtra("EXTRAS_ROOM_ID", 0))
    }

    @Test
    fun sessionsCardsQrButtonShowsTheClassQrCode() {
        PathsConfig.save()
        respond("/event/12/", ok(CLASS))
        // replaceFirst changes only the first "{", which opens the whole curriculum object. So
        // is_display_qr_code true is added at the top level, and each session's own flag stays
        // false.
        respond("/event/12/curriculum/", ok(SESSIONS.replaceFirst("{", "{\"is_display_qr_code\":true,")))
        respond("/event/12/related-content/", ok("[]"))
        respond("/event/12/qrcode/", ok("""{"qr_code":""}"""))
        val activity = startFrom(ClassesDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "event.event", 12) }
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Day one" in PathsConfig.texts(it) } == true }

        // The QR control is looked up inside this card only, not across the whole list.
        val card = scrollToHolder<CurriculumViewHolder>(activity.findViewById(R.id.rvItem))
        tap(card.findViewById<View>(R.id.layoutQrcode))
        // The dialog must be showing and must contain imgQrcode; an earlier dialog that is already
        // closed fails the isShowing check.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.imgQrcode) != null } == true }
        assertTrue(requests.any { it.requestUrl!!.encodedPath == "/event/12/qrcode/" })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun showsAnInstructorsPictureAtItsSizeWithTheNameUnderIt() {
        // Turns the instructor feature on, which the instructor section depends on here.
        PathsConfig.save("\"instructor-is-enabled\":{\"value\":true}")
        respond("/event/12/", ok(CLASS))
        respond("/event/12/curriculum/", ok(SESSIONS))
        respond("/event/12/related-content/", ok("[]"))
        // the server's picture: a 200×200 PNG
        respondWithPng("/img/", 200, 200)
        val activity = startFrom(ClassesDetailActivity::class.java) { ContentTypeHelper.openContentDetail(it, false, "event.event", 12) }
        waitFor { activity.findViewById<RecyclerView>(R.id.rvItem)?.let { "Leadership Class" in PathsConfig.texts(it) } == true }

        // scrolled to the instructors' section
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        val section = scrollToHolder<InstructorSectionViewHolder>(list)
        // The first row of the section's inner list; CLASS has one instructor.
        val row = section.findViewById<RecyclerView>(R.id.rvItems).getChildAt(0)
        val avatar = row.findViewById<ImageView>(R.id.imgInstructor)
        // Waits until the image view holds a BitmapDrawable, which is the form the PNG from /img/
        // takes once it is loaded.
        waitFor { avatar.drawable is BitmapDrawable }
        // Runs the main looper 100 ms further, so layout after the new drawable has settled before
        // sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val name = row.findViewById<TextView>(R.id.tvName)
        assertEquals("Ann Lee", name.text.toString())
        // the picture is a 48dp square, the name right under it
        val dp = avatar.resources.displayMetrics.density
        // The gap in pixels from the picture's bottom to the name's top. At a density of 2, for
        // example, the picture must be 96 by 96 px and the gap from 0 to 16 px. A negative gap
        // (overlap) fails.
        val below = name.top - avatar.bottom
        assertTrue("${avatar.width}x${avatar.height}, name ${below}px below", avatar.width == (48 * dp).roundToInt() &&
            avatar.height == (48 * dp).roundToInt() && name.isShown && below in 0..(8 * dp).roundToInt())
    }

    companion object {
        /**
         * Class 12 with no transaction, so it is not enrolled. The instructor's image points at
         * the test server's /img/ path, which respondWithPng answers. Other tests rewrite this
         * text by matching "is_certificate":false, (with its comma) and "enroll_condition".
         */
        const val CLASS = """{"id":12,"name":"Leadership Class","code":"CL-12","image":"","is_review":false,"is_certificate":false,
            "count_view":4,"capacity":20,"session_type_list":[1],"category":{"id":1,"name":"Safety"},"desc":"<p>Lead well</p>",
            "instructor_list":[{"id":1,"name":"Ann Lee","image":"http://127.0.0.1:8080/img/ann.png"}],"tag_list":[],"material_count_list":[],
            "content_type":{"id":2,"code":"event.event","external_code":"class"},
            "enroll_condition":{"code":"enroll","case":1,"color":"#22AA44","is_clickable":true,"is_dependency":false,
                "count_success_transaction":3,"count_waiting_approve_transaction":0}}"""
        /**
         * Curriculum nested as date_list, then time_list, then session_list, with two classroom
         * sessions, 31 and 32, and no QR codes. The string must start with "{" for the QR test's
         * replaceFirst to work.
         */
        const val SESSIONS = """{"date_list":[{"id":1,"time_list":[{"session_list":[
            {"id":31,"name":"Day one","datetime_start":"2030-01-10T09:00:00","datetime_end":"2030-01-10T12:00:00","type":1,"type_display":"classroom","is_display_qr_code":false},
            {"id":32,"name":"Day two","datetime_start":"2030-01-11T09:00:00","datetime_end":"2030-01-11T12:00:00","type":1,"type_display":"classroom","is_display_qr_code":false}]}]}]}"""
    }
}
