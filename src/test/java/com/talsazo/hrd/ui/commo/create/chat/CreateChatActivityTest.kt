package com.talsazo.hrd.ui.commo.create.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** New single chat: picking a person from the server's list and confirming opens a chat with them. */
class CreateChatActivityTest : AppTest() {
    @Test
    fun pickingAPersonOpensTheirChat() {
        respond("/om/account/0", """{"data":{"id":0,"full_name":"Me"}}""")
        respond("/om/account", """{"data":{"page":1,"page_size":24,"results":[
            {"id":21,"first_name":"Ann","full_name":"Ann Lee","email":"ann@example.com"}]}}""")
        // The extra CreateChatActivity.start puts for a single chat.
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateChatActivity::class.java).putExtra("TYPE", 1)
        val activity: Activity = Robolectric.buildActivity(CreateChatActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.rvPeople) }
        waitFor { (list()?.adapter?.itemCount ?: 0) >= 2 } // the letter header, then Ann
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list().layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // delayed clicks count after 600 ms
        list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.btnCreate).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        assertEquals(21, next.getParcelableExtra<PersonModel>("PERSON")!!.id)
    }
}
