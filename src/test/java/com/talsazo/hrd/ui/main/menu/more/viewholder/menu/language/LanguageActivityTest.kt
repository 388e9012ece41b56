/*
 * Drives the language screen from the saved data to the server update. The saved dictionary,
 * language list and current language give the screen its Apply label and its two rows. Tapping the
 * second row and then Apply sends a PATCH with that language's code. The server's answer then
 * replaces the stored language and dictionary before the screen finishes with RESULT_OK.
 */
package com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The legacy language screen (registered; nothing in the app starts it, so it opens by a plain
 * intent): it lists the server's languages and applies the chosen one on the server.
 */
@Config(qualifiers = "w411dp-h891dp")
class LanguageActivityTest : AppTest() {
    @Test
    fun chosenLanguageIsSentAndItsDictionaryKept() {
        // The seeds go into the same DataManager that the screen gets from Koin, so they must be
        // saved before the activity is built. The dictionary's "apply" entry is the label checked
        // first, and the list's order, en then th, is the row order asserted below.
        val dataManager = GlobalContext.get().get<DataManager>().apply {
            saveConfigJson("""{"config-primary-color":{"value":"#336699"},"config-header-background-color":{"value":"#FFFFFF"}}""")
            saveDict("""{"apply":"Apply","change_language":"Change language"}""")
            saveLanguageList("""{"en":"English","th":"ไทย"}""")
            saveCurrentProfileLanguage("en")
        }
        // This answer carries a different "apply" text than the saved dictionary, so the final
        // check proves the stored dictionary came from this body and not from the seed.
        respond("/base/dict/android/", """{"status_code":200,"data":{"language":"th","result":{"apply":"ตกลง"},"language_list":{"en":"English","th":"ไทย"}}}""")
        // setup() runs the activity through create, start and resume, so the button already holds
        // its label when it is read.
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertEquals("Apply", screen.findViewById<TextView>(ViewIds.btnApply).text.toString())
        val list = screen.findViewById<RecyclerView>(ViewIds.recyclerView)
        // The screen's own layout pass gives the list room and shows both languages.
        waitFor { list.height > 0 && list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("English", "ไทย"), (0 until 2).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(ViewIds.languageName).text.toString() })
        // Position 1 is the second entry of the saved list, so the code expected in the request
        // body is th.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<TextView>(ViewIds.btnApply).performClick()

        // The request and the saves follow the tap asynchronously. Waiting for the screen to
        // finish makes the request log and the DataManager safe to read afterwards.
        waitFor { screen.isFinishing }
        // single fails if the dictionary path was requested zero times or more than once in the
        // whole test, so the screen must not fetch it while loading.
        val update = requests.single { it.requestUrl!!.encodedPath == "/base/dict/android/" }
        assertEquals("PATCH", update.method)
        assertEquals("th", JsonParser.parseString(update.body.readUtf8()).asJsonObject["language"].asString)
        // Both the profile language and the "apply" entry must now match the PATCH answer, not the
        // seeded values.
        assertEquals("th", dataManager.getCurrentProfileLanguage())
        assertEquals("ตกลง", dataManager.getDict("apply"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
