/*
 * Renders the comment composer row of a discussion list: profile picture, a rich-text editor, a
 * formatting toolbar, a link dialog, a character counter and a post button. Five boolean flags
 * track which formats are active. Toolbar clicks flip them at once, and the editor's decoration
 * callback later overwrites them with what the editor reports. Each change ends in updateToolbar
 * repainting the buttons. Text changes drive updateCharCount, which refreshes the counter and the
 * post button. Posting hands the editor's HTML to the adapter listener and clears the editor, and
 * links come back through onLinkSubmitted.
 */
package app.discussion

import android.app.Activity
import android.content.Context
import android.view.ContextMenu
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.WebLinkDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.HtmlHelper
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView
import jp.wasabeef.richeditor.RichEditor
import logging.Logger

/**
 * All wiring happens once, in init; the class has no per-position bind method, so nothing here
 * depends on adapter position.
 */
class DiscussionEditorViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val postListener: DiscussionAdapter.DiscussionAdapterListener
) : RecyclerView.ViewHolder(itemView), WebLinkDialog.LinkListener, View.OnCreateContextMenuListener {

    /**
     * Format flags are written by the toolbar clicks and the decoration listener and read only by
     * updateToolbar, which paints the buttons from them.
     */
    private var isBold = false
    private var isItalic = false
    private var isUnderline = false
    private var isBulletList = false
    private var isNumberList = false

    init {
        // The context must be an Activity; the cast throws ClassCastException for any other
        // Context.
        val activity: Activity = context as Activity
        this.setupViews()
    }

    private fun setupViews() {
        // Profile pic
        val profileImage = itemView.findViewById<CircleImageView>(ViewIds.imgProfileEditor)
        profileImage.loadWithThumbFade(dataManager.getImageProfile())

        // Editor border
        val editorBorder = itemView.findViewById<LinearLayout>(ViewIds.layoutEditor)
        editorBorder.setStrokeHex(2, "#ECECED")

        // Editor setup
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setEditorFontSize(14)
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setEditorFontColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.black
            )
        )
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setPadding(12, 8, 12, 8)
        // The placeholder text is the dictionary entry for the key "join_discussion", fetched once
        // at construction.
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setPlaceholder(dataManager.getDict("join_discussion"))

        // Post button
        val buttonPost = itemView.findViewById<TextViewCustom>(ViewIds.btnPost)
        // This initial tint is replaced whenever updateCharCount runs, since
        // ColorPalette.updatePostButton restyles the same button.
        buttonPost.setBackgroundTintHex(
            ColorPalette.withAlpha(
                dataManager.getPrimaryColor(),
                50
            )
        )

        // Context menu
        itemView.setOnCreateContextMenuListener(this)

        // Editor listeners
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnInitialLoadListener { isReady ->
            if (isReady) {
                // Focus is requested only after the editor reports its initial load as ready; a
                // false value leaves the editor unfocused.
                itemView.findViewById<RichEditor>(ViewIds.edtComment).focusEditor()
            }
        }

        // Every change the editor reports is logged as raw HTML and recounted, so the counter and
        // post button follow each edit.
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnTextChangeListener { s ->
            Logger.instance.write("" + s)

            updateCharCount(s)
        }

        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnDecorationChangeListener { text, types ->
            Logger.instance.write("type text is : " + text)
            Logger.instance.write("type is : " + types + " ")

            // Resetting these three first means a format missing from types ends up false; a
            // format cannot stay on from an earlier callback.
            isBold = false
            isItalic = false
            isUnderline = false

            // The list flags set here are provisional; the size check below decides their final
            // values.
            for (type in types) {
                when (type.name) {
                    "BOLD" -> isBold = true
                    "ITALIC" -> isItalic = true
                    "UNDERLINE" -> isUnderline = true
                    "UNORDEREDLIST" -> isBulletList = true
                    "ORDEREDLIST" -> isNumberList = true
                }
            }

            // The list button state follows the number of active list decorations
            val filteredTypes = types.filter { it.name == "UNORDEREDLIST" || it.name == "ORDEREDLIST" }

            // Example: types [BOLD, ORDEREDLIST] gives one list entry, so isNumberList is true and
            // isBulletList false. With both list types present, bullets win. Any other size
            // matches no branch and keeps the loop's values.
            when (filteredTypes.size) {
                0 -> {
                    isBulletList = false
                    isNumberList = false
                }

                1 -> {
                    isNumberList = filteredTypes[0].name == "ORDEREDLIST"
                    isBulletList = filteredTypes[0].name == "UNORDEREDLIST"
                }

                2 -> {
                    isBulletList = true
                    isNumberList = false
                }
            }

            updateToolbar()
        }

        // While a finger is down, the parent is asked not to intercept touches, so drags reach the
        // editor instead of the scrolling list. The request is released on ACTION_UP. ACTION_MASK
        // strips the pointer-index bits. Returning false lets the editor still handle the event
        // itself.
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnTouchListener { v, event ->
            v?.getParent()?.requestDisallowInterceptTouchEvent(true)
            if ((event?.getAction()?.and(MotionEvent.ACTION_MASK)) == MotionEvent.ACTION_UP) {
                v?.getParent()?.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        // Toolbar buttons
        itemView.findViewById<LinearLayout>(ViewIds.btnBold).setOnClickListener {
            itemView.findViewById<RichEditor>(ViewIds.edtComment).setBold()
            // The flag flips right away for instant feedback; the next decoration callback may
            // overwrite it with the editor's actual state.
            isBold = !isBold
            updateToolbar()
        }

        itemView.findViewById<LinearLayout>(ViewIds.btnItalic).setOnClickListener {
            itemView.findViewById<RichEditor>(ViewIds.edtComment).setItalic()
            isItalic = !isItalic
            updateToolbar()
        }

        itemView.findViewById<LinearLayout>(ViewIds.btnUnderline).setOnClickListener {
            itemView.findViewById<RichEditor>(ViewIds.edtComment).setUnderline()
            isUnderline = !isUnderline
            updateToolbar()
        }

        itemView.findViewById<LinearLayout>(ViewIds.btnBullet).setOnClickListener {
            itemView.findViewById<RichEditor>(ViewIds.edtComment).setBullets()

            // The flags treat bullet and numbered lists as exclusive. Example: with a numbered
            // list active, tapping bullet gives isNumberList false and isBulletList true.
            if (isNumberList) {
                isNumberList = false;
            }
            isBulletList = !isBulletList
            updateToolbar()
        }

        itemView.findViewById<LinearLayout>(ViewIds.btnNumber).setOnClickListener {
            itemView.findViewById<RichEditor>(ViewIds.edtComment).setNumbers()

            if (isBulletList) {
                isBulletList = false;
            }
            isNumberList = !isNumberList
            updateToolbar()
        }

        itemView.findViewById<LinearLayout>(ViewIds.btnLink).setOnClickListener {
            // This holder is passed as the LinkListener, so the dialog's result arrives in
            // onLinkSubmitted.
            WebLinkDialog(
                this.itemView.context,
                this@DiscussionEditorViewHolder.dataManager,
                this@DiscussionEditorViewHolder
            ).show()
        }

        // Post button click
        itemView.findViewById<TextViewCustom>(ViewIds.btnPost).setOnClickListener {
            // The listener receives HTML markup, not plain text. The editor is cleared only after
            // postComment returns.
            val content = itemView.findViewById<RichEditor>(ViewIds.edtComment).getHtml()
            postListener.postComment(content)
            itemView.findViewById<RichEditor>(ViewIds.edtComment).setHtml("")
        }
    }

    /**
     * Buttons are looked up on every call. The flag order and button order passed to
     * updateFormatButtons must correspond.
     */
    private fun updateToolbar() {
        val boldButton = itemView.findViewById<LinearLayout>(ViewIds.btnBold)
        val italicButton = itemView.findViewById<LinearLayout>(ViewIds.btnItalic)
        val underlineButton = itemView.findViewById<LinearLayout>(ViewIds.btnUnderline)
        val bulletButton = itemView.findViewById<LinearLayout>(ViewIds.btnBullet)
        val numberButton = itemView.findViewById<LinearLayout>(ViewIds.btnNumber)

        ColorPalette.updateFormatButtons(
            isBold, isItalic, isUnderline, isBulletList, isNumberList,
            boldButton, italicButton, underlineButton, bulletButton, numberButton
        )
    }

    /**
     * Creating the menu only logs; no items are added.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, info: ContextMenu.ContextMenuInfo?) {
        Logger.instance.write("onCreateContextMenu")
    }

    /**
     * The link from WebLinkDialog goes into the editor through RichEditor.insertLink, using the
     * URL and display text as given.
     */
    override fun onLinkSubmitted(url: String, textDisplay: String) {
        itemView.findViewById<RichEditor>(ViewIds.edtComment).insertLink(url, textDisplay)
    }

    /**
     * Counts characters of the text from HtmlHelper.fromHtml, not of the HTML markup. For
     * example, 12 visible characters show as "12/4000". The 4000 limit appears twice here and both
     * must change together.
     */
    fun updateCharCount(htmlString: String) {
        val pureText = HtmlHelper.fromHtml(htmlString)
        itemView.findViewById<TextViewCustom>(ViewIds.txtCharCount).text =
            String.format("%d/4000", pureText.length)
        val postBtn = itemView.findViewById<TextViewCustom>(ViewIds.btnPost)

        // The visible-text length and the limit go to ColorPalette, which decides how the post
        // button looks.
        ColorPalette.updatePostButton(pureText.length, 4000, postBtn, dataManager)
    }
}
