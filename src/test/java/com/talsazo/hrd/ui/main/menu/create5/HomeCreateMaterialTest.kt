/*
 * A Robolectric test that stubs the main menu, a home layout with a create section, and the types
 * this user may create, then opens MainActivity and waits for the article and flash card create
 * entries. Each entry's list row is clicked only after its create endpoint is stubbed. The test
 * then polls the started activities until the matching editor appears and checks the POST sent and
 * the ids passed. The private find helper returns the first shown TextView with that exact text,
 * depth first, and row climbs from it to the RecyclerView's direct child.
 */
package com.talsazo.hrd.ui.main.menu.create5

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starting a material from the HOME tab's create section: a material type creates an empty material and opens its editor. */
@Config(qualifiers = "w411dp-h4000dp")
class HomeCreateMaterialTest : AppTest() {
    /**
     * This wraps a data payload in the status_code/message envelope used by the stubs in this
     * test.
     */
    private fun ok(data: String) = """{"status_code":200,"message":"ok","data":$data}"""

    @Test
    fun aMaterialTypeCreatesTheMaterialAndOpensItsEditor() {
        PathsConfig.save()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        respond("/home/mobile/v5/menu/", ok("""[{"code":"home","section":[]},{"code":"continue","section":[]}]"""))
        // The home config has one section whose content_list holds CREATE, the section the entries
        // below are expected in.
        respond("/home/mobile/v5/home-config", ok("""[{"title":"make","type":"boarder","content_list":["CREATE"]}]"""))
        // the types the server lets this user create
        respond("/learning-content/create/", ok("""[{"code":"playlist","list":[]},{"code":"material","list":["material.article","flashcard.flash_card"]}]"""))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        // The article label is awaited with looper idles; the flash card label is then only
        // checked once.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); find(main.window.decorView, "create_article") != null }
        assertEquals(true, find(main.window.decorView, "create_flash_card") != null)

        // the article type creates an empty article and opens the article editor with it
        respond("/ugc/article/", ok("""{"id":41,"title":"Untitled"}"""))
        // The article endpoint is stubbed just before the click that should call it.
        row(main.window.decorView, "create_article").performClick()
        var editor: Intent? = null
        // Each check takes the next started activity from the shadow, so any earlier started
        // intents are consumed and skipped until one targets ArticleActivity.
        waitFor { editor = shadowOf(main).nextStartedActivity; editor?.component?.className == ArticleActivity::class.java.name }
        assertEquals("POST", requests.last { it.path!!.startsWith("/ugc/article/") }.method)
        // 41 is the id from the create response, so the editor must open the article just created.
        assertEquals(41, editor!!.getIntExtra("ARTICLE_ID", 0))

        // the flash-card type creates the deck, then its first card, and opens the deck's editor on that card
        respond("/ugc/flash-card/", ok("""{"id":15,"name_content":"Untitled"}"""))
        // The deck create returns id 15, and the card path contains 15, so the card request only
        // matches if the new deck's id is carried over.
        respond("/ugc/flash-card/15/card/", ok("""{"id":101}"""))
        row(main.window.decorView, "create_flash_card").performClick()
        waitFor { editor = shadowOf(main).nextStartedActivity; editor?.component?.className == ObviLinFlashCardDetailActivity::class.java.name }
        // The last request to the deck's card path must be a POST, which shows the first card was
        // created.
        assertEquals("POST", requests.last { it.path!!.startsWith("/ugc/flash-card/15/card/") }.method)
        assertEquals(15, editor!!.getIntExtra("EXTRAS_FLASH_CARD_ID", 0))
        // 101 is the card id from the card create response.
        assertEquals(101, editor!!.getIntExtra("EXTRAS_MRESULT", 0))
    }

    /** The list row holding [text]. */
    private fun row(root: View, text: String): View {
        // If the text is missing, or no RecyclerView is above it, row becomes null once the parent
        // is not a View, and !! throws.
        var row: View? = find(root, text)
        while (row != null && row.parent !is RecyclerView) row = row.parent as? View
        return row!!
    }

    /**
     * The search is depth first in child order, and only a shown TextView whose whole text equals
     * the given text matches; null comes back when nothing does.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
