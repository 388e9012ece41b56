/*
 * Renders one discussion comment as a RecyclerView row: author avatar and name, HTML body in a
 * WebView, relative date, like count, a nested list of replies, an inline reply box and an inline
 * editor for the comment's own body. bind drives everything, in order: it decides whether the
 * reply box stays open, fills the views, wires the reply editor, builds a fresh ReplyAdapter over
 * the discussion's reply_list and attaches listeners. Like, reply, save, load-replies and options
 * actions are forwarded to the DiscussionAdapterListener. Five formatting flags mirror the edit
 * editor's style state and are pushed to the toolbar buttons through updateToolbarState.
 */
package app.discussion

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.dialog.custom.WebLinkDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.extension.enableExternalLinks
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.hrd.ui.main.content.minor.discussion.ReplyAdapter
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.HtmlHelper
import com.talsazo.hrd.util.KeyboardUtils
import de.hdodenhof.circleimageview.CircleImageView
import jp.wasabeef.richeditor.RichEditor
import logging.Logger

/**
 * Also serves as callback target for the link dialog, whose links go into the edit editor, and for
 * the reply adapter, which can ask this row to open its reply box.
 */
class DiscussionViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val postListener: DiscussionAdapter.DiscussionAdapterListener
) : RecyclerView.ViewHolder(itemView), WebLinkDialog.LinkListener, ReplyAdapter.ReplyListener {


    /**
     * Set only by bind, so every listener and setup method that reads it must run after the first
     * bind.
     */
    private lateinit var discussion: Discussion

    /**
     * Survives a rebind of the same discussion id, so refreshing an item does not collapse an open
     * reply box; bind clears it when the holder is reused for another id.
     */
    private var isReplyBoxOpen = false

    private lateinit var adapter: ReplyAdapter

    /**
     * These flags describe the edit editor (edtComment) only, not the reply editor, and they
     * persist across binds until a click or decoration callback changes them.
     */
    private var isBold = false
    private var isItalic = false
    private var isUnderline = false
    private var isUnorderedList = false
    private var isOrderedList = false

    init {
        // The cast result is discarded; it only makes construction throw ClassCastException when
        // context is not an Activity.
        context as Activity
    }

    /**
     * Looks the five toolbar buttons up on every call and hands them the current flags;
     * ColorShades decides how an active or inactive button looks.
     */
    private fun updateToolbarState() {
        val btnBold: LinearLayout = itemView.findViewById(R.id.btnBold)
        val btnItalic: LinearLayout = itemView.findViewById(R.id.btnItalic)
        val btnUnderline: LinearLayout = itemView.findViewById(R.id.btnUnderline)
        val btnBullet: LinearLayout = itemView.findViewById(R.id.btnBullet)
        val btnNumber: LinearLayout = itemView.findViewById(R.id.btnNumber)

        ColorShades.updateFormatButtons(
            isBold, isItalic, isUnderline,
            isUnorderedList, isOrderedList,
            btnBold, btnItalic, btnUnderline, btnBullet, btnNumber
        )
    }


    fun bind(mDiscussion: Discussion) {
        // Example: bound to id 5 with the box open, then recycled for id 9, the box closes; bound
        // to id 5 again after a data refresh, it stays open.
        if (!::discussion.isInitialized || discussion.id != mDiscussion.id) isReplyBoxOpen = false
        discussion = mDiscussion

        val imgProfile: CircleImageView = itemView.findViewById(R.id.imgProfile)
        // A discussion without an author throws NullPointerException here.
        val author = mDiscussion.author!!

        loadWithThumbFade(imgProfile, author.image)

        val imgProfileReply: CircleImageView = itemView.findViewById(R.id.imgProfileReply)
        loadWithThumbFade(imgProfileReply, mDataManager.imageProfile)

        val layoutSeeReply = itemView.findViewById<LinearLayout>(R.id.layoutSeeReply)
        // Neutral colours are reapplied on every bind because holders are recycled; without this,
        // a liked colour from a previous item would remain.
        setStrokeHexWithFill(layoutSeeReply, 1, "#AFB1B4", com.talsazo.kha.R.color.white)

        val tvSeeReply = itemView.findViewById<TextViewCustom>(R.id.tvSeeReply)
        setTextColorHex(tvSeeReply, "#8F9295")
        val iconDown = itemView.findViewById<ImageView>(R.id.iconDown)
        setImageTintHex(iconDown, "#8F9295")

        val tvLike = itemView.findViewById<TextViewCustom>(R.id.tvLike)
        setTextColorHex(tvLike, "#8F9295")
        val tvReply = itemView.findViewById<TextViewCustom>(R.id.tvReply)
        setTextColorHex(tvReply, "#8F9295")
        val iconLike = itemView.findViewById<ImageView>(R.id.iconLike)
        setImageTintHex(iconLike, "#8F9295")

        val tvDate = itemView.findViewById<TextViewCustom>(R.id.tvDate)
        setTextColorHex(tvDate, "#8F9295")

        // Only liked items override the grey set above with the primary colour.
        if (mDiscussion.is_liked) {
            setTextColorHex(tvLike, mDataManager.primaryColor)
            setImageTintHex(iconLike, mDataManager.primaryColor)
        }


        tvReply.setText(mDataManager.getDict("reply"))


        // Any role other than exactly "User" is appended in brackets, so an author X with role
        // "Admin" shows as "X [Admin]".
        if (mDiscussion.author_role != "User") {
            itemView.findViewById<TextViewCustom>(R.id.tvAuthor).setText(
                String.format(
                    "%s [%s]",
                    author.name,
                    mDiscussion.author_role
                )
            )
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvAuthor).setText(
                author.name
            )
        }

        itemView.findViewById<WebView>(R.id.tvBody).enableExternalLinks()

        // JavaScript is switched off for the rendered body; long click stays enabled so the
        // WebView's own long-click listener in bindListeners can open the comment options.
        itemView.findViewById<WebView>(R.id.tvBody)?.settings?.javaScriptEnabled = false
        itemView.findViewById<WebView>(R.id.tvBody).isLongClickable = true

        // A style block loading a bundled font and fixing the size at 13px is prepended; the body
        // HTML itself is appended unchanged.
        itemView.findViewById<WebView>(R.id.tvBody).loadDataWithBaseURL("", "<style type=\"text/css\">@font-face {font-family: ibmplexsansmedium;src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")} body{font-size:13px !important;font-family:ibmplexsansmedium;}</style>" + mDiscussion.body, "text/html", "UTF-8", "")

        // The creation time is first turned into a UTC string, then formatTimeAgo produces
        // relative text using the data manager's dictionary.
        val textDate = DateTimeHelper.toUtcDateString(mDiscussion.datetime_create)
        itemView.findViewById<TextViewCustom>(R.id.tvDate).text =
            DateTimeHelper.formatTimeAgo(
                mDataManager,
                textDate
            )

        // like button
        itemView.findViewById<TextViewCustom>(R.id.tvLike).text = PluralFormatter.formatChoice(
            mDataManager.getDict("like_unit"),
            mDiscussion.count_likes
        )

        // Order matters below: setupAdapter must run before setupRecyclerView, which attaches the
        // adapter field it creates.
        setupReplyEditor()

        // see reply view
        updateSeeRepliesButton()

        // Applies the isReplyBoxOpen state settled at the start of bind, so a reused holder shows
        // or hides its reply box to match.
        toggleReplyBox()

        setupAdapter()
        setupRecyclerView()

        bindListeners()

        // The editor opens only when the discussion is flagged and none of its replies is; if a
        // reply is flagged, the editor's visibility is left as it was.
        if (mDiscussion.isEditClicked) {

            // A reply being edited takes precedence over editing the discussion itself
            val reply: Discussion? = mDiscussion.reply_list.lastOrNull { it.isEditClicked }

            if (reply == null) {
                showEditor()
            }

        } else {
            // Any other case restores the read-only body view.
            itemView.findViewById<LinearLayout>(R.id.layoutEditComment).visibility = View.GONE
            itemView.findViewById<WebView>(R.id.tvBody).visibility = View.VISIBLE
        }

    }


    /**
     * A new ReplyAdapter is built on every bind, so reply rows never carry over between
     * discussions; it receives both the outer listener and this holder for openReplyBox.
     */
    fun setupAdapter() {
        adapter = ReplyAdapter()
        adapter.setup(
            context,
            mDataManager,
            discussion.reply_list
        )
        adapter.setListener(postListener, this)
    }


    /**
     * Counts characters of the plain text from HtmlHelper.fromHtml, so tags don't count:
     * "<b>Hi</b>" gives 2 and shows "2/4000". "post" updates the edit editor's counter and save
     * button with limit 4000, "reply" the reply box's with 2000; any other type does nothing.
     */
    fun updateCharCount(htmlString: String, type: String) {

        val plainText = HtmlHelper.fromHtml(htmlString)
        val charCount = plainText.length

        if (type == "post") {

            val maxLength = 4000

            itemView.findViewById<TextViewCustom>(R.id.tvCount).text =
                String.format("%d/%d", charCount, maxLength)


            // ColorShades receives the length and the limit and sets the button's state from them.
            ColorShades.updatePostButton(
                length = charCount,
                limit = maxLength,
                btnPost = itemView.findViewById(R.id.btnPost),
                mDataManager = mDataManager
            )


        } else if (type == "reply") {

            val maxLength = 2000

            itemView.findViewById<TextViewCustom>(R.id.tvCountReply).text =
                String.format("%d/%d", charCount, maxLength)


            ColorShades.updatePostButton(
                length = charCount,
                limit = maxLength,
                btnPost = itemView.findViewById(R.id.btnReplyPost),
                mDataManager = mDataManager
            )


        }

    }


    /**
     * Swaps the body WebView for the editor; the cancel handler and bind's else branch perform the
     * reverse swap.
     */
    fun showEditor() {
        itemView.findViewById<LinearLayout>(R.id.layoutEditComment).visibility = View.VISIBLE
        itemView.findViewById<WebView>(R.id.tvBody).visibility = View.GONE

        // Setup Editor
        setupEditor()

    }


    /**
     * Loads the current body into edtComment, focuses it and resets the counter. Every call
     * reinstalls the listeners; each setOnClickListener replaces the previous one rather than
     * adding another.
     */
    fun setupEditor() {
        itemView.findViewById<TextViewCustom>(R.id.tvCancel).setText(mDataManager.getDict("cancel"))
        itemView.findViewById<TextViewCustom>(R.id.btnPost).setText(mDataManager.getDict("save"))

        val layoutEditor = itemView.findViewById<LinearLayout>(R.id.layoutEditor)
        setStrokeHex(layoutEditor, 2, "#ECECED")

        // editor rich text
        itemView.findViewById<RichEditor>(R.id.edtComment).setEditorFontSize(14)
        itemView.findViewById<RichEditor>(R.id.edtComment).setEditorFontColor(
            ContextCompat.getColor(
                itemView.context,
                com.talsazo.kha.R.color.black
            )
        )
        itemView.findViewById<RichEditor>(R.id.edtComment).setPadding(12, 8, 12, 8)
        itemView.findViewById<RichEditor>(R.id.edtComment)
            .setPlaceholder(mDataManager.getDict("reply_discussion"))
        // A null body gives an empty editor and a counter of 0/4000.
        itemView.findViewById<RichEditor>(R.id.edtComment).setHtml(discussion.body ?: "")

        itemView.findViewById<RichEditor>(R.id.edtComment).focusEditor()

        updateCharCount(discussion.body ?: "", "post")

        // While a finger is down, the parent is asked not to intercept, so the editor can scroll
        // inside the list; ACTION_UP releases this. Returning false lets the editor still handle
        // the event.
        itemView.findViewById<RichEditor>(R.id.edtComment)
            .setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }


        itemView.findViewById<RichEditor>(R.id.edtComment)
            .setOnTextChangeListener { text ->
                updateCharCount(text, "post")
            }


        // The callback reports the styles at the cursor and the flags are rebuilt from it; bold,
        // italic and underline reset first, while the list flags are settled by listTypes below.
        itemView.findViewById<RichEditor>(R.id.edtComment).setOnDecorationChangeListener { text, type ->
            Logger.log("type text is : $text")
            Logger.log("type is : $type ")


            isBold = false
            isItalic = false
            isUnderline = false


            for (item in type) {
                when (item.name) {
                    "BOLD" -> isBold = true
                    "ITALIC" -> isItalic = true
                    "UNDERLINE" -> isUnderline = true
                    "UNORDEREDLIST" -> isUnorderedList = true
                    "ORDEREDLIST" -> isOrderedList = true
                }
            }


            // Example: types [BOLD, ORDEREDLIST] give one list type, so ordered becomes true and
            // unordered false.
            val listTypes = type.filter { it.name == "UNORDEREDLIST" || it.name == "ORDEREDLIST" }

            when (listTypes.size) {
                0 -> {
                    isUnorderedList = false
                    isOrderedList = false
                }
                1 -> {
                    when (listTypes[0].name) {
                        "UNORDEREDLIST" -> {
                            isUnorderedList = true
                            isOrderedList = false
                        }
                        "ORDEREDLIST" -> {
                            isUnorderedList = false
                            isOrderedList = true
                        }
                    }
                }
                2 -> {
                    // Both list types reported: show it as a bulleted list
                    isUnorderedList = true
                    isOrderedList = false
                }
            }


            updateToolbarState()


        }


        // Each button toggles its flag right after the editor command; a later decoration callback
        // recomputes the flags from the editor.
        itemView.findViewById<LinearLayout>(R.id.btnBold)
            .setOnClickListener {

                itemView.findViewById<RichEditor>(R.id.edtComment).setBold()
                isBold = !isBold
                updateToolbarState()
            }


        itemView.findViewById<LinearLayout>(R.id.btnItalic)
            .setOnClickListener {
                itemView.findViewById<RichEditor>(R.id.edtComment).setItalic()
                isItalic = !isItalic
                updateToolbarState()
            }


        itemView.findViewById<LinearLayout>(R.id.btnUnderline)
            .setOnClickListener {
                itemView.findViewById<RichEditor>(R.id.edtComment).setUnderline()
                isUnderline = !isUnderline
                updateToolbarState()
            }


        // Bullets and numbers are exclusive: with ordered on, tapping bullets sets ordered false
        // and unordered true.
        itemView.findViewById<LinearLayout>(R.id.btnBullet)
            .setOnClickListener {
                itemView.findViewById<RichEditor>(R.id.edtComment).setBullets()


                if (isOrderedList) {
                    isOrderedList = !isOrderedList
                }
                isUnorderedList = !isUnorderedList
                updateToolbarState()


            }

        itemView.findViewById<LinearLayout>(R.id.btnNumber)
            .setOnClickListener {
                itemView.findViewById<RichEditor>(R.id.edtComment).setNumbers()

                if (isUnorderedList) {
                    isUnorderedList = !isUnorderedList
                }
                isOrderedList = !isOrderedList
                updateToolbarState()
            }

        itemView.findViewById<LinearLayout>(R.id.btnLink)
            .setOnClickListener {
                // The dialog calls back onLinkSubmitted on this holder.
                WebLinkDialog(itemView.context, mDataManager, this).show()
            }


        // Cancel hides the keyboard and returns to the read view without saving the edit; the
        // discussion's isEditClicked flag is not changed here.
        itemView.findViewById<TextViewCustom>(R.id.tvCancel).setOnClickListener {
            KeyboardUtils.hideKeyboard(
                itemView.context,
                itemView.findViewById<RichEditor>(R.id.edtComment)
            )
            itemView.findViewById<LinearLayout>(R.id.layoutEditComment).visibility = View.GONE
            itemView.findViewById<WebView>(R.id.tvBody).visibility = View.VISIBLE


        }


        itemView.findViewById<TextViewCustom>(R.id.btnPost).setOnClickListener {


            // Only non-empty HTML is forwarded; this handler does not hide the editor itself.
            if (itemView.findViewById<RichEditor>(R.id.edtComment).getHtml().isNotEmpty()) {
                postListener.editComment(
                    discussion.id,
                    itemView.findViewById<RichEditor>(R.id.edtComment).getHtml()
                )
            }
        }

    }


    /**
     * Runs on every bind, so the reply counter resets to 0/2000 and listeners are replaced each
     * time.
     */
    fun setupReplyEditor() {
        // editor rich text
        itemView.findViewById<RichEditor>(R.id.edtReply).setEditorFontSize(12)
        itemView.findViewById<RichEditor>(R.id.edtReply).setEditorFontColor(
            ContextCompat.getColor(
                itemView.context,
                com.talsazo.kha.R.color.black
            )
        )
        itemView.findViewById<RichEditor>(R.id.edtReply).setPadding(12, 8, 12, 8)
        itemView.findViewById<RichEditor>(R.id.edtReply)
            .setPlaceholder(mDataManager.getDict("reply_discussion"))


        itemView.findViewById<TextViewCustom>(R.id.btnReplyPost)
            .setText(mDataManager.getDict("reply"))


        updateCharCount("", "reply")
        itemView.findViewById<RichEditor>(R.id.edtReply)
            .setOnTextChangeListener { text ->
                updateCharCount(text, "reply")
            }


        // The keyboard is hidden first, the reply HTML is forwarded, and the editor is then
        // emptied while the box itself stays open.
        itemView.findViewById<TextViewCustom>(R.id.btnReplyPost).setOnClickListener {
            KeyboardUtils.hideKeyboard(
                itemView.context,
                itemView.findViewById<TextViewCustom>(R.id.btnReplyPost)
            )
            postListener.replyToComment(
                discussion.id,
                itemView.findViewById<RichEditor>(R.id.edtReply).getHtml()
            )
            itemView.findViewById<RichEditor>(R.id.edtReply).setHtml("")
        }


        itemView.findViewById<RichEditor>(R.id.edtReply)
            .setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }

                false
            }
    }

    /**
     * The row and the body WebView get the same long-click handler; returning true marks the long
     * click consumed even when no options are shown.
     */
    private fun bindListeners() {

        itemView.findViewById<TextViewCustom>(R.id.tvReply).setOnClickListener {
            isReplyBoxOpen = !isReplyBoxOpen
            toggleReplyBox()
        }

        itemView.setOnLongClickListener {
            // Options are offered only when the discussion is both deletable and editable.
            if (discussion.is_deletable) {
                if (discussion.is_editable) {
                    postListener.showCommentOptions(discussion.id)
                }
            }
            true
        }

        itemView.findViewById<WebView>(R.id.tvBody).setOnLongClickListener {
            if (discussion.is_deletable) {
                if (discussion.is_editable) {
                    postListener.showCommentOptions(discussion.id)
                }
            }
            true
        }



        // like
        itemView.findViewById<ImageView>(R.id.iconLike).setOnClickListener {
            postListener.likeComment(
                discussion.id
            )
        }

    }


    /**
     * Opening shows the box and focuses the reply editor; closing hides it, clears focus and hides
     * the keyboard.
     */
    private fun toggleReplyBox() {
        if (isReplyBoxOpen) {
            itemView.findViewById<View>(R.id.layoutReply).visibility = View.VISIBLE
            itemView.findViewById<RichEditor>(R.id.edtReply).focusEditor()
            itemView.findViewById<RichEditor>(R.id.edtReply).requestFocus()


        } else {
            itemView.findViewById<View>(R.id.layoutReply).visibility = View.GONE
            itemView.findViewById<RichEditor>(R.id.edtReply).clearFocusEditor()
            itemView.findViewById<RichEditor>(R.id.edtReply).clearFocus()

            KeyboardUtils.hideKeyboard(
                itemView.context,
                itemView.findViewById<RichEditor>(R.id.edtReply)
            )
        }
    }


    /**
     * When isSeeReply is set the link is always hidden. Otherwise it appears only for more than 2
     * replies and shows the count minus 2: 5 replies give "(3)", while 2 or fewer hide it.
     */
    private fun updateSeeRepliesButton() {
        if (discussion.isSeeReply) {

            itemView.findViewById<LinearLayout>(R.id.layoutSeeReply).visibility = View.GONE

        } else {
            if (discussion.count_replies > 2) {
                itemView.findViewById<LinearLayout>(R.id.layoutSeeReply).visibility = View.VISIBLE

                itemView.findViewById<TextViewCustom>(R.id.tvSeeReply).text =
                    String.format(
                        "%s (%d)",
                        mDataManager.getDict("see_previous_replies"),
                        discussion.count_replies - 2)


                itemView.findViewById<LinearLayout>(R.id.layoutSeeReply).setOnClickListener {
                    postListener.loadReplies(
                        discussion.id
                    )
                }


            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutSeeReply).visibility = View.GONE
            }

        }
    }

    /**
     * A new LinearLayoutManager is attached on every bind, together with the adapter built in
     * setupAdapter.
     */
    fun setupRecyclerView() {

        val recyclerView = itemView.findViewById<RecyclerView>(R.id.rvDiscussion)

        recyclerView.layoutManager = LinearLayoutManager(
            itemView.context
        )
        recyclerView.adapter = adapter

    }


    /**
     * Called by ReplyAdapter; opens the box regardless of its previous state.
     */
    override fun openReplyBox() {
        isReplyBoxOpen = true
        toggleReplyBox()
    }

    /**
     * The link goes into the edit editor (edtComment), not into the reply editor.
     */
    override fun onLinkSubmitted(url: String, textDisplay: String) {
        Logger.log("http :: $url $textDisplay")

        itemView.findViewById<RichEditor>(R.id.edtComment).insertLink(url, textDisplay)

    }


}
