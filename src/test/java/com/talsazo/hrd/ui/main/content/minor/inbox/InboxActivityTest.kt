package com.talsazo.hrd.ui.main.content.minor.inbox

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.LearnServer.ok
import com.talsazo.kha.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A class's inbox shows the messages the server gives, with no "no messages" text over them. */
@Config(qualifiers = "w411dp-h891dp")
class InboxActivityTest : AppTest() {
    @Test
    fun showsTheClassMessages() {
        PathsConfig.save()
        respond("/event/12/discussion/", ok("""{"count":1,"next":null,"results":[
            {"body":"<p>Room 4 tomorrow</p>","role":{"name":"Ann Lee"},"datetime_create":"2030-01-10T09:00:00"}]}"""))
        // nothing in the app starts the inbox: the intent carries the extras the screen reads
        val intent = Intent(Robolectric.buildActivity(Activity::class.java).get(), InboxActivity::class.java)
            .putExtra("EXTRAS_CLASSES_ID", 12)
        val activity = Robolectric.buildActivity(InboxActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { PathsConfig.texts(list).any { "Room 4 tomorrow" in it } }
        assertTrue(list.height > 0 && "Ann Lee" in PathsConfig.texts(list))
        assertFalse(activity.findViewById<View>(R.id.textView_noMessages).isShown)
    }
}
