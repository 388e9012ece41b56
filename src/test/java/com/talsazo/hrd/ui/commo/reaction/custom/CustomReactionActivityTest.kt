package com.talsazo.hrd.ui.commo.reaction.custom

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** My quick reactions (as the chat's reaction bar opens them): the saved set, reset to the defaults and applied. */
@Config(qualifiers = "w411dp-h891dp")
class CustomReactionActivityTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun showsMyReactionsAndAppliesTheDefaults() {
        PathsConfig.save()
        respond("/commo/settings/emoji", """{"status_code":200,"data":{"setting_emoji":["😮","👍","❤️"]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CustomReactionActivity.start(host)
        val activity = Robolectric.buildActivity(CustomReactionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvReaction)
        waitFor { list.adapter?.itemCount == 3 }
        idle()
        assertTrue(list.height > 0) // the screen gives the list room
        assertEquals(listOf("😮", "👍", "❤️"), PathsConfig.texts(list).filter { it.isNotBlank() })

        // Reset brings back the seven defaults; Apply saves them and closes the screen.
        activity.findViewById<View>(R.id.btnReset).performClick()
        assertEquals(7, list.adapter!!.itemCount)
        idle()
        activity.findViewById<View>(R.id.btnApply).performClick()
        waitFor { requests.any { it.method == "PATCH" && it.path!!.startsWith("/commo/settings/emoji") } }
        val body = requests.first { it.method == "PATCH" }.body.readUtf8()
        assertTrue(body, body.contains("\"feeling_list\":[\"❤️\",\"👍\",\"👎\",\"🤣\",\"😭\",\"🥺\",\"😮\"]"))
        waitFor { activity.isFinishing }
    }

    /** A rotation while a reaction's emoji list shows closes that dialog, which lost the screen's reactions and listener, instead of crashing. */
    @Test
    fun theEmojiListIsClosedWhenTheScreenIsRecreated() {
        PathsConfig.save()
        respond("/commo/settings/emoji", """{"status_code":200,"data":{"setting_emoji":["😮","👍","❤️"]}}""")
        val controller = Robolectric.buildActivity(CustomReactionActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rvReaction)
        waitFor { list.adapter?.itemCount == 3 }
        idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val dialog = { controller.get().supportFragmentManager.fragments.any { it is com.talsazo.hrd.ui.commo.reaction.dialog.EmojiListDialog } }
        assertTrue(dialog())
        controller.recreate()
        waitFor { idle(); !dialog() }
    }
}
