package com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A new personal playlist needs a name (save is a button in the primary colour); it is sent with its name and owner, and the created playlist is opened. */
@Config(qualifiers = "w411dp-h891dp")
class CreatePlaylistActivityTest : AppTest() {
    @Test
    fun sendsTheNewPlaylistAndOpensIt() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{\"tag-material-type-is-display\":{\"value\":true},", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/playlist/", """{"status_code": 200, "data": {"id": 31, "name": "My picks", "playlist_type": 0}}""")
        // as CreatePlaylistActivity.startNewPlaylist(activity, ownerPlaylistId = 5, playlisType = 0, isDuplicate = false)
        val intent = Intent(RuntimeEnvironment.getApplication(), CreatePlaylistActivity::class.java)
            .putExtra("EXTRAS_OWNER_PLAYLIST_ID", 5).putExtra("EXTRAS_PLAYLIST_TYPE", 0)
            .putExtra("EXTRAS_IS_DUPLICATE", false).putExtra("EXTRAS_IS_TEAM_DASHBOARD", false)
            .putExtra("EXTRAS_IS_FROM_ADD_CONTENT", false).putExtra("EXTRAS_CURRENT_ACTION", "ACTION_NEW_PLAYLIST")
        val activity = Robolectric.buildActivity(CreatePlaylistActivity::class.java, intent).setup().get()
        // a new personal playlist shows the form; the hidden type step takes its choices with it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(activity.findViewById<View>(ViewIds.edtName).let { it.isShown && it.height > 0 })
        assertFalse(activity.findViewById<View>(ViewIds.radioBtnPersonal).isShown)
        assertFalse(activity.findViewById<View>(ViewIds.edtSelectPlaylist).isShown)
        // a tag chosen in the tag picker comes back as a pill whose light-blue word reads on its shape
        activity.findViewById<View>(ViewIds.layoutTag).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("KEY_SELECTED_TAG_LIST", arrayListOf(BaseTagType.TagContent(7, "Safety"))))
        val pill = activity.findViewById<TextView>(ViewIds.tvTagName)
        assertTrue(pill.isShown && ColorUtils.calculateContrast(pill.currentTextColor, (pill.background as GradientDrawable).color!!.defaultColor) >= 4.5)
        // no name yet: save is off
        assertFalse(activity.findViewById<TextView>(ViewIds.btnSave).isClickable)
        activity.findViewById<EditText>(ViewIds.edtName).setText("My picks")
        assertTrue(activity.findViewById<TextView>(ViewIds.btnSave).isClickable)
        // save is a 48dp button inside the window: its label on the primary colour the code tints its shape with
        val save = activity.findViewById<TextView>(ViewIds.btnSave)
        val top = IntArray(2).also { save.getLocationInWindow(it) }[1]
        val tint = save.backgroundTintList!!.defaultColor
        assertTrue("${save.width}x${save.height} at $top", save.isShown && save.background != null &&
            save.height >= 47 * activity.resources.displayMetrics.density && top + save.height <= activity.window.decorView.height)
        assertEquals(Color.parseColor("#336699"), tint)
        assertEquals("next", save.text.toString())
        assertTrue(ColorUtils.calculateContrast(save.currentTextColor, tint) >= 4.5)
        activity.findViewById<TextView>(ViewIds.btnSave).performClick()
        waitFor { shadowOf(activity).nextStartedActivity?.also { started ->
            assertEquals(LearningPlaylistActivity::class.java.name, started.component!!.className)
            assertEquals(31, started.getIntExtra("EXTRAS_LEARNING_PLAYLIST_ID", 0))
        } != null }
        val sent = requests.single { it.method == "POST" }
        assertEquals("/playlist/", sent.requestUrl!!.encodedPath)
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("My picks", body.getString("name"))
        assertEquals(5, body.getInt("owner_playlist_id"))
    }
}
