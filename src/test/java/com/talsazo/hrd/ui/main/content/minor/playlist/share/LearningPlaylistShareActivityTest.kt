/*
 * Opens the share screen for playlist 7 and checks that the owner and each collaborator from the
 * collaborate response appear. It also checks that a collaborator's group string shows in that
 * row's role field. The screen is started for a result, so the test builds it from
 * nextStartedActivityForResult rather than nextStartedActivity.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.PathsConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Sharing a playlist to collaborate lists its owner and its collaborators from the server. */
@Config(qualifiers = "w411dp-h891dp")
class LearningPlaylistShareActivityTest : AppTest() {
    @Test
    fun listsTheOwnerAndTheCollaborators() {
        PathsConfig.save()
        // Anan Wong is both the owner and the first collaborator, so the wait below matches that
        // name by prefix while Pim Chai must match exactly.
        respond("/playlist/7/collaborate/", """{"status_code":200,"data":{"id":7,"name":"Team picks","owner":{"id":1,"first_name":"Anan","last_name":"Wong"},
            "collaborate_list":[{"id":1,"account":{"id":1,"first_name":"Anan","last_name":"Wong"},"group_string":"admin"},
                {"id":2,"account":{"id":2,"first_name":"Pim","last_name":"Chai"},"group_string":"recommender"}]}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LearningPlaylistShareActivity.start(host, 7)
        val activity = Robolectric.buildActivity(LearningPlaylistShareActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            PathsConfig.texts(activity.window.decorView).let { texts -> texts.any { it.startsWith("Anan Wong") } && "Pim Chai" in texts }
        }
        // a collaborator's role reads in its role box
        val row = PathsConfig.find(activity.window.decorView, "Pim Chai")!!.parent.parent as View
        val role = row.findViewById<TextView>(ViewIds.namePositionTextView)
        // The message argument prints the actual role text when the check fails.
        assertTrue(role.text.toString(), role.text.toString() == "recommender" && role.isShown && role.height > 0)
    }
}
