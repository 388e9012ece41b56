/*
 * Drives the flash-card preview screen against registered server answers. Each case registers the
 * deck, its card list and any single card the screen will ask for. It then starts the screen as a
 * caller of startWithPath would, waits on what the views show and checks the requests the screen
 * made. The deck and list answers feed the counter and the pager, a card's own answer supplies the
 * components drawn on its page, and the card's answer endpoint receives the learner's choice. The
 * last case keeps its Robolectric controller so the same screen can be recreated while its info
 * sheet is open.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.hrd.ui.main.content.LearnServer.startFrom
import com.talsazo.hrd.ui.main.content.LearnServer.tap
import com.talsazo.kha.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A flash-card deck opens on its first card, one page per card the server lists; a card's quiz shows its
 * choices, and the choice tapped is sent as the answer; the next button turns to the next card.
 */
@Config(qualifiers = "w411dp-h891dp")
class ObviLinFlashCardPreviewActivityTest : AppTest() {
    @Test
    fun showsTheCardsAndAnswersTheQuiz() {
        PathsConfig.save()
        respond("/ugc/flash-card/15/", ok("""{"id":15,"name":"Safety words"}"""))
        // Three listed cards give the pager three pages and the counter its "/3". Only card 101
        // gets a detail answer at first, so only the first page has content.
        respond("/ugc/flash-card/15/card/", ok("""{"total":3,"results":[{"id":101,"sort":1},{"id":102,"sort":2},{"id":103,"sort":3}]}"""))
        // One questionnaire component with two choices whose ids are the strings "1" and "2". The
        // tapped choice's id is what the POST body must carry as choice_id.
        val quiz = """{"id":101,"image":"","sort":1,"data":{"bg_color":{"code":"white","cl_code":"#FFFFFF"},"component":[
            {"type":"questionnaire","position_x":0,"position_y":0,"scale":1,"rotation":0,"sort":1,"width":100,"height":100,
             "src":"","text":"","text_color":"#000000","text_alignment":"left","code":"q1",
             "detail":{"value":"Which sign means exit?","choice":[{"id":"1","value":"Green sign","is_answer":true,"percent":0},
                {"id":"2","value":"Red sign","is_answer":false,"percent":0}]}}]}}"""
        respond("/ugc/flash-card/15/card/101", ok(quiz))
        respond("/ugc/flash-card/15/card/101/answer/", ok(quiz))
        // the deck, as the material screen opens it for a learner
        val activity = startFrom(ObviLinFlashCardPreviewActivity::class.java) {
            // Deck id 15 matches every registered path, and the remaining arguments are zero.
            ObviLinFlashCardPreviewActivity.startWithPath(it, 15, 0, 0, 0, 0, 0, 0, 0, 0)
        }

        val counter = activity.findViewById<TextView>(R.id.pager_count_textview)
        waitFor { counter.text.isNotEmpty() }
        assertEquals("1/3", counter.text.toString())
        assertEquals(3, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        // the toolbar, the deck's title and the card all have room on a phone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Each of these views must have been laid out with a positive height at this screen size,
        // not just be present.
        for (id in listOf(R.id.toolBar, R.id.content_title_textview, R.id.viewPager, R.id.next_button)) {
            assertTrue(activity.findViewById<View>(id).height > 0)
        }
        // The safe call and the zero default keep the wait polling while the card's content frame
        // is not yet inflated.
        waitFor { (activity.findViewById<View>(R.id.fl_content)?.height ?: 0) > 0 }

        // The choices list exists only once the first card's detail has been drawn. The null-safe
        // chain with == true turns a missing list into false, so the wait goes on.
        waitFor { activity.findViewById<RecyclerView>(R.id.rv_choices)?.let { "Red sign" in PathsConfig.texts(it) } == true }
        val choices = activity.findViewById<RecyclerView>(R.id.rv_choices)
        // Rows are matched by their text, not by position, and first fails the test if no row
        // shows "Green sign".
        val green = (0 until choices.childCount).map { choices.getChildAt(it) }.first { "Green sign" in PathsConfig.texts(it) }
        tap(green.findViewById<View>(R.id.imageView27))
        waitFor { requests.any { it.method == "POST" } }
        // single also fails if the tap produced more than one POST, so a choice must be sent
        // exactly once.
        val sent = requests.single { it.method == "POST" }
        assertEquals("/ugc/flash-card/15/card/101/answer/", sent.requestUrl!!.encodedPath)
        assertEquals("1", JSONObject(sent.body.readUtf8()).getString("choice_id"))

        // Registered before turning the page because the second page asks for card 102. replace
        // rewrites only the card's own "id":101, since the choice ids are quoted, as in "id":"1".
        respond("/ugc/flash-card/15/card/102", ok(quiz.replace("\"id\":101", "\"id\":102")))
        tap(activity.findViewById(R.id.next_button))
        waitFor { counter.text.toString() == "2/3" }
    }

    @Test
    fun aDeckWithNoCardsOpensWithoutPages() {
        PathsConfig.save()
        respond("/ugc/flash-card/15/", ok("""{"id":15,"name":"Safety words","name_content":"Safety words"}"""))
        // A total of zero with an empty results list still needs an adapter: the !! below fails if
        // the adapter was never set.
        respond("/ugc/flash-card/15/card/", ok("""{"total":0,"results":[]}"""))
        val activity = startFrom(ObviLinFlashCardPreviewActivity::class.java) {
            ObviLinFlashCardPreviewActivity.startWithPath(it, 15, 0, 0, 0, 0, 0, 0, 0, 0)
        }

        // the pages are built with none to show, and the deck's title still comes up
        waitFor { activity.findViewById<TextView>(R.id.content_title_textview).text.toString() == "Safety words" }
        assertEquals(0, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    /** The answers button opens the card's info sheet for the card shown; a rotation then closes the sheet instead of crashing. */
    @Test
    fun infoSheetIsClosedWhenTheScreenIsRecreated() {
        PathsConfig.save()
        respond("/ugc/flash-card/15/", ok("""{"id":15,"name":"Safety words","name_content":"Safety words"}"""))
        respond("/ugc/flash-card/15/card/", ok("""{"total":1,"results":[{"id":101,"sort":1}]}"""))
        respond("/ugc/flash-card/15/card/101", ok("""{"id":101,"image":"","sort":1,"data":{"bg_color":{"code":"white","cl_code":"#FFFFFF"},"component":[]}}"""))
        // Empty choice and results lists are what the sheet gets when it loads the shown card's
        // answers.
        respond("/ugc/flash-card/15/card/101/answer/", ok("""{"choice":[],"results":[]}"""))
        // the deck, as the material screen opens it for a learner
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The plain host records the intent that startWithPath builds. The controller below is
        // built from that intent, so the screen gets the same extras a real caller passes.
        ObviLinFlashCardPreviewActivity.startWithPath(host, 15, 0, 0, 0, 0, 0, 0, 0, 0)
        val controller = Robolectric.buildActivity(ObviLinFlashCardPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitFor { controller.get().findViewById<TextView>(R.id.pager_count_textview).text.isNotEmpty() }

        tap(controller.get().findViewById(R.id.c_show_answers))
        waitFor { controller.get().supportFragmentManager.fragments.any { it is FlashCardInfoSheet } }
        // startsWith lets the recorded path carry anything after the answer path, such as a query.
        assertTrue(requests.any { it.method == "GET" && it.path!!.startsWith("/ugc/flash-card/15/card/101/answer/") })
        // Destroys and rebuilds the activity while the sheet is showing. The wait that follows
        // requires the rebuilt fragment manager to hold no FlashCardInfoSheet.
        controller.recreate()
        waitFor { controller.get().supportFragmentManager.fragments.none { it is FlashCardInfoSheet } }
    }
}
