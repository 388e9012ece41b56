package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.view.ViewGroup
import android.widget.GridView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.flashcard.tools.EditToolsSheet
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview.TextSticker
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Building a flash-card deck: the editor shows the card from the server, takes stickers and a picture, adds a card and opens the deck's card list, which posts the deck for approval; a text typed on a card gets its style and colour from the text tools. */
@Config(qualifiers = "w411dp-h891dp", shadows = [ObviLinFlashCardDetailActivityTest.KeyboardView::class])
class ObviLinFlashCardDetailActivityTest : AppTest() {
    private val deck = """{"id": 15, "name_content": "Safety words", "content_type": {"code": "flashcard.flashcard"}}"""
    private fun card(id: Int, colour: String) = """{"status_code": 200, "data": {"id": $id, "image": "", "sort": 1, "data": {
        "component": [{"position_x": 50, "position_y": 50, "scale": 1, "rotation": 0, "sort": 1, "type": "sticker", "width": 20, "height": 20,
        "src": "http://127.0.0.1:8080/sticker-$id.png", "text": "", "text_color": "", "text_alignment": "", "code": "", "detail": {"choice": []}}],
        "bg_color": {"code": "c", "cl_code": "$colour"}}}}"""

    /** Opens the editor on the deck's first card, as ChooseMaterialTypeActivity opens a new deck. */
    private fun openEditor(): ObviLinFlashCardDetailActivity {
        // the keyboard starts hidden in each test, whatever an earlier test left
        KeyboardView.shown = false
        PathsConfig.save()
        respond("/ugc/flash-card/shape/", """{"status_code": 200, "data": {"results": [{"image": "http://127.0.0.1:8080/circle.png"}, {"image": "http://127.0.0.1:8080/star.png"}]}}""")
        respond("/ugc/flash-card/sticker/", """{"status_code": 200, "data": {"results": [{"image": "http://127.0.0.1:8080/smile.png"}]}}""")
        respond("/ugc/flash-card/15/card/101", card(101, "#1E88E5"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ObviLinFlashCardDetailActivity.start(host, 15, 101, 1, 0, Gson().fromJson(deck, UgcMainResponse::class.java))
        val editor = Robolectric.buildActivity(ObviLinFlashCardDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { editor.findViewById<TextView>(R.id.txtCardNumber).text.isNotEmpty() }
        return editor
    }

    /** The phone's keyboard, which the test host does not draw: while it shows, the window's visible area (as the screen's root reads it) loses its lower half. */
    @Implements(ViewGroup::class)
    class KeyboardView : ShadowViewGroup() {
        companion object { var shown = false }

        @Implementation
        override fun getWindowVisibleDisplayFrame(rect: Rect) {
            super.getWindowVisibleDisplayFrame(rect)
            if (shown) rect.bottom -= rect.height() / 2
        }
    }

    @Test
    fun typesOnACardAndColoursItsText() {
        val editor = openEditor()
        val root = editor.window.decorView.rootView
        shadowOf(editor.getSystemService(InputMethodManager::class.java)).setSoftInputVisibilityHandler { shown ->
            KeyboardView.shown = shown
            root.requestLayout()
        }
        // the tools' text button puts a text on the card; the sheet is closed and the card's text tapped
        editor.findViewById<View>(R.id.layoutEditTools).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<EditToolsSheet>().single().requireView()
        sheet.findViewById<View>(R.id.textButton).performClick()
        sheet.findViewById<View>(R.id.headerIcon).performClick()
        sheet.findViewById<View>(R.id.headerIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = editor.findViewById<FrameLayout>(R.id.frameLayoutt).children.filterIsInstance<TextSticker>().single().getMainView() as EditText
        val tools = editor.findViewById<View>(R.id.layoutTextTools)
        assertEquals(View.GONE, tools.visibility)
        // a typed text shows whole in its box: its field needs no scrolling
        text.setText("hard hat")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(text.scrollY == 0 && text.layout.height + text.paddingTop + text.paddingBottom <= text.height)
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + text.width / 2f, at[1] + text.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(text.isFocused)
        assertEquals(View.VISIBLE, tools.visibility)

        // the style tab: bold turned on sets B's mark apart from I's
        val tabs = editor.findViewById<TabLayout>(R.id.tabTextTools)
        tabs.getTabAt(1)!!.view.performClick()
        editor.findViewById<View>(R.id.layoutBold).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(text.typeface.style == Typeface.BOLD && editor.findViewById<View>(R.id.imgBold).isShown)
        assertNotEquals((editor.findViewById<View>(R.id.imgBold).background as ColorDrawable).color,
            (editor.findViewById<View>(R.id.imgItalize).background as ColorDrawable).color)

        // the colour tab lays out all 28 cells on the screen; the 25th tapped colours the text and is marked alone
        tabs.getTabAt(2)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = editor.findViewById<GridView>(R.id.gridTextColor)
        assertEquals(28, grid.childCount)
        val last = grid.getChildAt(27)
        val lastAt = IntArray(2).also { last.getLocationInWindow(it) }
        assertTrue(last.height > 0 && lastAt[1] + last.height <= root.height)
        grid.performItemClick(grid.getChildAt(24), 24, 24)
        assertEquals(View.VISIBLE, grid.getChildAt(24).findViewById<View>(R.id.selectedIndicator).visibility)
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById<View>(R.id.selectedIndicator).visibility)
        assertEquals(Color.parseColor(grid.adapter.getItem(24) as String), text.currentTextColor)
    }

    @Test
    fun editsTheDeckAndPostsIt() {
        // as ChooseMaterialTypeActivity opens the new deck on its first card
        val editor = openEditor()
        val number = editor.findViewById<TextView>(R.id.txtCardNumber)
        assertEquals("Safety words", editor.findViewById<TextView>(R.id.txtFlashCardName).text.toString())
        assertEquals("1/1", number.text.toString())
        // the only card can't be deleted, the last one can get a next card; its sticker is on the card
        assertEquals(View.GONE, editor.findViewById<View>(R.id.imgDeleteCard).visibility)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.imgAddCard).visibility)
        val frame = editor.findViewById<FrameLayout>(R.id.frameLayoutt)
        assertEquals(1, frame.childCount)

        // the tools' graphic panel lists the deck's shapes, then its stickers; a picked sticker goes on the card
        waitFor { requests.count { it.path!!.startsWith("/ugc/flash-card/shape/") || it.path!!.startsWith("/ugc/flash-card/sticker/") } == 2 }
        editor.findViewById<View>(R.id.layoutEditTools).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tools = editor.supportFragmentManager.fragments.filterIsInstance<EditToolsSheet>().single().requireView()
        tools.findViewById<View>(R.id.graphicButton).performClick()
        val graphics = tools.findViewById<GridView>(R.id.graphicGrid)
        assertEquals(2, graphics.adapter.count)
        tools.findViewById<TabLayout>(R.id.graphicTabs).getTabAt(1)!!.select()
        assertEquals(1, graphics.adapter.count)
        graphics.performItemClick(graphics.adapter.getView(0, null, graphics), 0, 0)
        assertEquals(2, frame.childCount)

        // the background panel shows its 28 colour cells with a size; a tapped colour tints the card and is marked
        tools.findViewById<View>(R.id.headerIcon).performClick()
        tools.findViewById<View>(R.id.backgroundButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val colours = tools.findViewById<GridView>(R.id.colorGrid)
        assertEquals(28, colours.childCount)
        val cell = colours.getChildAt(12)
        assertTrue(cell.height > 0 && cell.findViewById<View>(R.id.imgColor).height > 0)
        colours.performItemClick(cell, 12, 12)
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.selectedIndicator).visibility)
        assertEquals(0xFF009E60.toInt(), editor.findViewById<View>(R.id.layoutCard).backgroundTintList!!.defaultColor)

        // a picture from the phone goes up through the presigned form and onto the card at its size
        respond("/storage/get-presigned-upload", """{"url": "http://127.0.0.1:8080/media-bucket/", "fields": {"acl": "public-read",
            "Content-Type": "image/png", "key": "learn/flash_card/p.png", "policy": "p", "x-amz-signature": "s"}}""")
        respond("/media-bucket/", "")
        tools.findViewById<View>(R.id.headerIcon).performClick()
        tools.findViewById<View>(R.id.mediaButton).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).nextStartedActivity // (the same picker, in the list of all started screens)
        val png = File(editor.cacheDir, "card.png").apply { ImageIO.write(BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor { frame.children.any { it.contentDescription == "image" } }

        // adding a card saves this one, creates the next and opens it as the last of the deck
        respond("/ugc/flash-card/15/card/101/", card(101, "#1E88E5"))
        respond("/ugc/flash-card/15/card/", """{"status_code": 201, "data": {"id": 102, "total": 2, "results": [{"id": 101, "sort": 1}, {"id": 102, "sort": 2}]}}""")
        editor.findViewById<View>(R.id.imgAddCard).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(editor).nextStartedActivity; next != null }
        val saved = requests.first { it.method == "PATCH" && it.path!!.startsWith("/ugc/flash-card/15/card/101/") }.body.readUtf8()
        assertTrue(saved, saved.contains("sticker-101.png") && saved.contains("#009E60"))
        assertTrue(requests.any { it.method == "POST" && it.path!!.startsWith("/ugc/flash-card/15/card/") })
        assertEquals(ObviLinFlashCardDetailActivity::class.java.name, next!!.component!!.className)
        assertEquals(102, next!!.getIntExtra("EXTRAS_MRESULT", 0))
        assertEquals(2, next!!.getIntExtra("EXTRAS_CARD_SIZE", 0))
        assertEquals(1, next!!.getIntExtra("EXTRAS_CARD_POSITION", 0))

        // the save button saves the card and opens the deck's card list
        editor.findViewById<View>(R.id.imgSaveCard).performClick()
        var list: Intent? = null
        waitFor { list = shadowOf(editor).nextStartedActivity; list?.component?.className == FlashCardListActivity::class.java.name }
        assertEquals(15, list!!.getIntExtra("EXTRAS_FLASH_CARD_ID", 0))

        // the card list shows each card of the deck and posts the deck to its approval screen
        respond("/ugc/flash-card/15/card/102", card(102, "#E53935").replace(""""type": "sticker"""", """"type": "questionnaire"""")
            .replace(""""choice": []""", """"value": "Exit sign?", "choice": [{"id": "1", "value": "Green sign", "is_answer": true, "percent": 0},
                {"id": "2", "value": "Red sign", "is_answer": false, "percent": 0}]"""))
        val cards = Robolectric.buildActivity(FlashCardListActivity::class.java, list).setup().get()
        // its title is white on the primary-coloured bar, and "post" sits in the toolbar
        assertEquals(Color.WHITE, cards.findViewById<TextView>(R.id.tvTitle).currentTextColor)
        waitFor { requests.count { it.path!!.startsWith("/ugc/flash-card/15/card/10") && it.method == "GET" } >= 3 }
        // the list is rebuilt two seconds after its requests went out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val grid = cards.findViewById<RecyclerView>(R.id.recyclerView)
        // one tile per card, then the add tile; a tile's sticker takes its 20% of the tile's width and height
        waitFor(5_000) { (grid.adapter?.itemCount ?: 0) == 3 }
        val sticker = { grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.layoutComponents)?.getChildAt(0) }
        waitFor { sticker() != null }
        assertTrue(sticker()!!.layoutParams.width > 0 && sticker()!!.layoutParams.height > 0)
        // the quiz card's tile shows its first choice in the first row
        val choice = { grid.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.textChoice1) }
        waitFor { choice()?.text?.toString() == "Green sign" }
        assertTrue(choice()!!.isShown)
        assertTrue(cards.findViewById<View>(R.id.menu_text)?.isShown == true)
        shadowOf(cards).clickMenuItem(R.id.menu_text)
        val approval = shadowOf(cards).nextStartedActivity
        assertEquals(RequestApprovalActivity::class.java.name, approval.component!!.className)
        assertEquals("flashcard.flashcard", approval.getStringExtra("EXTRAS_CONTENT_CODE"))
    }

    /** A rotation while the edit tools show closes that sheet, which lost the editor's data manager, lists and callback, instead of crashing. */
    @Test
    fun editToolsAreClosedWhenTheEditorIsRecreated() {
        KeyboardView.shown = false
        PathsConfig.save()
        respond("/ugc/flash-card/shape/", """{"status_code": 200, "data": {"results": [{"image": "http://127.0.0.1:8080/circle.png"}]}}""")
        respond("/ugc/flash-card/sticker/", """{"status_code": 200, "data": {"results": [{"image": "http://127.0.0.1:8080/smile.png"}]}}""")
        respond("/ugc/flash-card/15/card/101", card(101, "#1E88E5"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ObviLinFlashCardDetailActivity.start(host, 15, 101, 1, 0, Gson().fromJson(deck, UgcMainResponse::class.java))
        val controller = Robolectric.buildActivity(ObviLinFlashCardDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitFor { controller.get().findViewById<TextView>(R.id.txtCardNumber).text.isNotEmpty() }

        controller.get().findViewById<View>(R.id.layoutEditTools).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = { controller.get().supportFragmentManager.fragments.any { it is EditToolsSheet } }
        assertTrue(sheet())
        controller.recreate()
        waitFor { !sheet() }
    }

    /** The card list bound again: each tile shows its own card's sticker alone, not one more for each bind. */
    @Test
    fun aCardListBoundAgainShowsEachCardsStickerOnce() {
        PathsConfig.save()
        val ids = 101..104
        val results = ids.joinToString { "{\"id\": $it, \"sort\": ${it - 100}}" }
        respond("/ugc/flash-card/15/card/", """{"status_code": 200, "data": {"total": 4, "results": [$results]}}""")
        for (id in ids) respond("/ugc/flash-card/15/card/$id", card(id, "#1E88E5"))
        // as the card editor's save button opens the deck's card list
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlashCardListActivity.start(host, 4, 15, Gson().fromJson(deck, UgcMainResponse::class.java))
        val cards = Robolectric.buildActivity(FlashCardListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { requests.count { it.path!!.startsWith("/ugc/flash-card/15/card/1") } >= 4 }
        // the list is rebuilt once every card's reply is in, and again two seconds after the requests went out
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val grid = cards.findViewById<RecyclerView>(R.id.recyclerView)
        val stickers = { position: Int -> grid.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ViewGroup>(R.id.layoutComponents)?.childCount }
        waitFor { grid.adapter?.itemCount == 5 && stickers(0) == 1 }

        grid.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for (position in 0 until 4) assertEquals("tile $position", 1, stickers(position))
    }
}
