/*
 * Binds one discussion comment into a list row: it renders the comment HTML in a WebView, styles
 * the author, date and like count, shows the nested replies, and hosts two rich-text editors, one
 * for replying and one for editing the comment in place. bind must run first, since it assigns the
 * discussion and adapter that every click handler and setup method reads. User actions are not
 * handled here but forwarded to DiscussionAdapterListener with the discussion id. The five format
 * flags mirror the edit editor's toolbar state and are pushed to the buttons through
 * updateFormatButtons. The holder is also the WebLinkDialog listener, inserting links into the
 * edit editor, and the ReplyAdapter listener, opening the reply box.
 */
package app.discussion

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.WebLinkDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.extension.enableExternalLinks
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStroke
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.hrd.ui.main.content.minor.discussion.ReplyAdapter
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.HtmlHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import jp.wasabeef.richeditor.RichEditor
import logging.Logger

/**
 * The context is cast to Activity when the holder is built, so passing any other Context throws
 * ClassCastException at construction.
 */
class DiscussionViewHolder2(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val postListener: DiscussionAdapter.DiscussionAdapterListener
) : RecyclerView.ViewHolder(itemView), WebLinkDialog.LinkListener, ReplyAdapter.ReplyListener {

    /**
     * Drives the reply box: tvReply clicks flip it and openReplyBox sets it true. bind reads it
     * through toggleReplyEditor but never resets it.
     */
    private var expanded = false
    /**
     * Toolbar flags for the edit editor; they change only on button clicks or the editor's
     * decoration callback, and are painted onto the buttons by updateFormatButtons.
     */
    private var bold = false
    private var italic = false
    private var underline = false
    private var bulletList = false
    private var numberedList = false
    /**
     * Both are assigned in bind; calling a handler or setupRecyclerView before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ReplyAdapter
    private lateinit var discussion: Discussion
    private val activity = context as Activity

    /**
     * Passes the five flags and the five toolbar views in matching order: bold, italic, underline,
     * bullet, number.
     */
    private fun updateFormatButtons() {
        ColorPalette.updateFormatButtons(
            bold, italic, underline, bulletList, numberedList,
            itemView.findViewById(ViewIds.btnBold), itemView.findViewById(ViewIds.btnItalic),
            itemView.findViewById(ViewIds.btnUnderline), itemView.findViewById(ViewIds.btnBullet), itemView.findViewById(
                ViewIds.btnNumber))
    }

    /**
     * Keeps the parent list from stealing the gesture while the edit editor is touched, so the
     * editor can scroll inside the row. Masking with 0xff drops the pointer-index bits before
     * comparing with ACTION_UP, which releases the lock. Returning false lets the editor still
     * handle the event.
     */
    private fun disallowParentIntercept(view: View, motionEvent: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        val action: Int = motionEvent.action
        if (action and 0xff == MotionEvent.ACTION_UP) view.parent.requestDisallowInterceptTouchEvent(
            false
        )
        return false
    }

    private fun onPostTextChanged(holder: DiscussionViewHolder2, s: String) {
        holder.updateCharCount(s, "post")
    }

    /**
     * Rebuilds the flags from the editor's current decoration types. The first loop may set the
     * list flags, but the count of list entries then overrides them.
     */
    private fun onDecorationChanged(
        holder: DiscussionViewHolder2, s: String, types: List<RichEditor.Type>
    ) {
        Logger.d("type text is : $s")
        Logger.d("type is : $types ")
        holder.bold = false
        holder.italic = false
        holder.underline = false
        for (type in types) when (type.name) {
            "BOLD" -> holder.bold = true
            "ITALIC" -> holder.italic = true
            "UNDERLINE" -> holder.underline = true
            "UNORDEREDLIST" -> holder.bulletList = true
            "ORDEREDLIST" -> holder.numberedList = true
        }
        val listTypes: MutableList<RichEditor.Type> = mutableListOf()
        for (ftype in types) {
            if (ftype.name == "UNORDEREDLIST" || ftype.name == "ORDEREDLIST") {
                listTypes.add(ftype)
            }
        }
        // For example, types [BOLD, UNORDEREDLIST] give size 1, so numberedList becomes true even
        // though the entry is an unordered list. Two list entries set bulletList, and three or
        // more keep whatever the first loop set.
        when (listTypes.size) {
            0 -> {
                holder.bulletList = false
                holder.numberedList = false
            }

            1 -> {
                holder.bulletList = false
                holder.numberedList = true
            }

            2 -> {
                holder.bulletList = true
                holder.numberedList = false
            }
        }
        holder.updateFormatButtons()
    }

    /**
     * Each toolbar click applies the style in the editor and flips the local flag right away, so
     * the button updates before any decoration callback arrives.
     */
    private fun onBoldClick(root: View, holder: DiscussionViewHolder2, view: View) {
        root.findViewById<RichEditor>(ViewIds.edtComment).setBold()
        holder.bold = !holder.bold
        holder.updateFormatButtons()
    }

    private fun onItalicClick(root: View, holder: DiscussionViewHolder2, view: View) {
        root.findViewById<RichEditor>(ViewIds.edtComment).setItalic()
        holder.italic = !holder.italic
        holder.updateFormatButtons()
    }

    private fun onUnderlineClick(root: View, holder: DiscussionViewHolder2, view: View) {
        root.findViewById<RichEditor>(ViewIds.edtComment).setUnderline()
        holder.underline = !holder.underline
        holder.updateFormatButtons()
    }

    /**
     * Bullet and numbered lists are treated as exclusive: turning one on clears the other flag
     * before toggling.
     */
    private fun onBulletClick(root: View, holder: DiscussionViewHolder2, view: View) {
        root.findViewById<RichEditor>(ViewIds.edtComment).setBullets()
        if (holder.numberedList) holder.numberedList = false
        holder.bulletList = !holder.bulletList
        holder.updateFormatButtons()
    }

    private fun onNumberClick(root: View, holder: DiscussionViewHolder2, view: View) {
        root.findViewById<RichEditor>(ViewIds.edtComment).setNumbers()
        if (holder.bulletList) holder.bulletList = false
        holder.numberedList = !holder.numberedList
        holder.updateFormatButtons()
    }

    /**
     * The holder is the dialog's link listener, so a submitted link arrives in onLinkSubmitted and
     * goes into the edit editor.
     */
    private fun openDialog(root: View, holder: DiscussionViewHolder2, view: View) {
        WebLinkDialog(root.context, holder.mDataManager, holder).show()
    }

    /**
     * Cancel only swaps the views back and hides the keyboard. It does not change
     * discussion.isEditClicked, so a later bind with that flag set reopens the editor.
     */
    private fun onEditCommentClick(root: View, view: View) {
        root.findViewById<LinearLayout>(ViewIds.layoutEditComment).visibility = View.GONE
        root.findViewById<WebView>(ViewIds.tvBody).visibility = View.VISIBLE
        KeyboardUtils.hideKeyboard(root.context, root.findViewById<RichEditor>(ViewIds.edtComment))
    }

    /**
     * Empty editor HTML sends nothing. Otherwise the listener gets the id and the HTML, and the
     * edit layout stays open.
     */
    private fun onSaveClick(root: View, holder: DiscussionViewHolder2, view: View) {
        val html = root.findViewById<RichEditor>(ViewIds.edtComment).html
        if (html.isNotEmpty()) {
            holder.postListener.editComment(holder.discussion.id,
                root.findViewById<RichEditor>(ViewIds.edtComment).html)
        }
    }

    private fun onReplyTextChanged(holder: DiscussionViewHolder2, s: String) {
        holder.updateCharCount(s, "reply")
    }

    /**
     * The keyboard is hidden first. The reply HTML is sent whatever its length, and the editor is
     * cleared only after the listener call.
     */
    private fun submitReply(root: View, holder: DiscussionViewHolder2, view: View) {
        KeyboardUtils.hideKeyboard(root.context, root.findViewById<TextViewCustom>(ViewIds.btnReplyPost))
        holder.postListener.replyToComment(
            holder.discussion.id,
            root.findViewById<RichEditor>(ViewIds.edtReply).html
        )
        root.findViewById<RichEditor>(ViewIds.edtReply).setHtml("")
    }

    /**
     * Same gesture lock as disallowParentIntercept, but it applies only when the touched view's id
     * is R.id.edtReply.
     */
    private fun onReplyTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (view.id == R.id.edtReply) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            val action: Int = motionEvent.action
            if (action and 0xff == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    /**
     * Runs at the end of each bind, replacing earlier listeners. Long-press is set on both the row
     * and the WebView because the WebView takes touches over its own area.
     */
    private fun bindListeners() {
        val holder = this@DiscussionViewHolder2
        itemView.findViewById<TextViewCustom>(ViewIds.tvReply)
            .setOnClickListener { view: View -> onExpandToggle(holder, view) }
        itemView.setOnLongClickListener { view: View ->
            onItemLongClick(
                holder, view
            )
        }
        itemView.findViewById<WebView>(ViewIds.tvBody).setOnLongClickListener { view: View ->
            onWebViewLongClick(
                holder, view
            )
        }
        itemView.findViewById<ImageView>(ViewIds.iconLike)
            .setOnClickListener { view: View -> onLikeClick(holder, view) }
    }

    private fun onExpandToggle(holder: DiscussionViewHolder2, view: View) {
        holder.expanded = !holder.expanded
        holder.toggleReplyEditor()
    }

    /**
     * Options appear only when the comment is both deletable and editable. Returning true consumes
     * the long press in every case.
     */
    private fun onItemLongClick(holder: DiscussionViewHolder2, view: View): Boolean {
        if (holder.discussion.is_deletable && holder.discussion.is_editable)
            holder.postListener.showCommentOptions(holder.discussion.id)
        return true
    }

    private fun onWebViewLongClick(holder: DiscussionViewHolder2, view: View): Boolean {
        if (holder.discussion.is_deletable && holder.discussion.is_editable)
            holder.postListener.showCommentOptions(holder.discussion.id)
        return true
    }

    private fun onLikeClick(holder: DiscussionViewHolder2, view: View) {
        holder.postListener.likeComment(holder.discussion.id)
    }

    /**
     * Showing the box also focuses the reply editor. Hiding it clears focus and hides the
     * keyboard, so a collapsed row keeps no input focus.
     */
    private fun toggleReplyEditor() {
        if (expanded) {
            itemView.findViewById<View>(ViewIds.layoutReply).visibility = View.VISIBLE
            itemView.findViewById<RichEditor>(ViewIds.edtReply).focusEditor()
            itemView.findViewById<RichEditor>(ViewIds.edtReply).requestFocus()
        } else {
            itemView.findViewById<View>(ViewIds.layoutReply).visibility = View.GONE
            itemView.findViewById<RichEditor>(ViewIds.edtReply).clearFocusEditor()
            itemView.findViewById<RichEditor>(ViewIds.edtReply).clearFocus()
            KeyboardUtils.hideKeyboard(itemView.context, itemView.findViewById<RichEditor>(ViewIds.edtReply))
        }
    }

    /**
     * Shown only while replies are not yet expanded (isSeeReply false) and there are more than
     * two. The label counts the replies beyond two: count_replies 5 gives "... (3)".
     */
    private fun updateSeeRepliesButton() {
        if (!discussion.isSeeReply) {
            if (discussion.count_replies > 2) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutSeeReply).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeReply).text =
                    String.format(
                        "%s (%d)",
                        mDataManager.getDict("see_previous_replies"),
                        discussion.count_replies - 2
                    )
                val holder = this
                itemView.findViewById<LinearLayout>(ViewIds.layoutSeeReply).setOnClickListener { view ->
                    onSeeRepliesClick(
                        holder,
                        view
                    )
                }
            } else itemView.findViewById<LinearLayout>(ViewIds.layoutSeeReply).visibility = View.GONE
        } else itemView.findViewById<LinearLayout>(ViewIds.layoutSeeReply).visibility = View.GONE
    }

    private fun onSeeRepliesClick(holder: DiscussionViewHolder2, view: View) {
        holder.postListener.loadReplies(holder.discussion.id)
    }

    /**
     * The order matters: discussion is set first because every helper reads it, and the adapter is
     * built before setupRecyclerView attaches it. author!! throws NullPointerException for a
     * comment without an author.
     */
    fun bind(mDiscussion: Discussion) {
        discussion = mDiscussion
        // The pinned frame gets a 1-unit primary-colour stroke and a fill of the primary colour at
        // alpha 10.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutCommentPinned).setStrokeHexWithFill(
            1,
            mDataManager.primaryColor,
            fillColorHex = ColorPalette.withAlpha(mDataManager.primaryColor, 10)
        )
        setImageTintHex(itemView.findViewById(ViewIds.btnPin), mDataManager.primaryColor)
        loadWithThumbFade(itemView.findViewById(ViewIds.imgProfile), mDiscussion.author!!.image)
        loadWithThumbFade(itemView.findViewById(ViewIds.imgProfileReply), mDataManager.imageProfile)
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeReply).setStroke(
            1, "#AFB1B4", R.color.white
        )
        // Makes the WebView transparent so the row background shows through behind the body.
        itemView.findViewById<WebView>(ViewIds.tvBody).setBackgroundColor(0x00000000)
        // Every themed view is reset to grey before the liked check, so a recycled row does not
        // keep the previous comment's primary-colour like state.
        setTextColorHex(itemView.findViewById(ViewIds.tvSeeReply), "#8F9295")
        setImageTintHex(itemView.findViewById(ViewIds.iconDown), "#8F9295")
        setTextColorHex(itemView.findViewById(ViewIds.tvLike), "#8F9295")
        setTextColorHex(itemView.findViewById(ViewIds.tvReply), "#8F9295")
        setImageTintHex(itemView.findViewById(ViewIds.iconLike), "#8F9295")
        setTextColorHex(itemView.findViewById(ViewIds.tvDate), "#8F9295")

        if (mDiscussion.is_liked) {
            setTextColorHex(itemView.findViewById(ViewIds.tvLike), mDataManager.primaryColor)
            setImageTintHex(itemView.findViewById(ViewIds.iconLike), mDataManager.primaryColor)
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvReply).text = mDataManager.getDict("reply")
        // Any role other than "User" is appended in brackets: name "A" with role "R" shows as "A
        // [R]".
        if (mDiscussion.author_role != "User") {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
                String.format("%s [%s]", mDiscussion.author!!.name, mDiscussion.author_role)
        } else itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
            mDiscussion.author!!.name
        itemView.findViewById<WebView>(ViewIds.tvBody).enableExternalLinks()
        val settings: WebSettings? = itemView.findViewById<WebView>(ViewIds.tvBody)?.settings
        // Script in the post body is not run
        settings?.javaScriptEnabled = false
        itemView.findViewById<WebView>(ViewIds.tvBody).isLongClickable = true

        // Uses an empty base URL and puts a style block before the body, so the asset font loads
        // through its file URL and 13px overrides sizes in the body through !important.
        itemView.findViewById<WebView>(ViewIds.tvBody).loadDataWithBaseURL(
            "",
            "<style type=\"text/css\">@font-face {font-family: ibmplexsansmedium;" + "src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")} body{font-size:13px !important;font-family:ibmplexsansmedium;}</style>" + mDiscussion.body,
            "text/html",
            "UTF-8",
            ""
        )
        // The stored creation time is turned into a UTC string first, then formatted as relative
        // time text by DateTimeHelper.formatTimeAgo.
        val utcDateString = DateTimeHelper.toUtcDateString(mDiscussion.datetime_create)
        var ago = DateTimeHelper.formatTimeAgo(mDataManager, utcDateString)
        itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = ago
        itemView.findViewById<TextViewCustom>(ViewIds.tvLike).text =
            PluralFormatter.formatChoice(mDataManager.getDict("like_unit"), mDiscussion.count_likes)
        // Clears any draft reply left from the previous binding before the reply editor is set up
        // again.
        itemView.findViewById<RichEditor>(ViewIds.edtReply).setHtml("")
        setupReplyEditor()
        updateSeeRepliesButton()
        // Runs after setupReplyEditor, which always focuses the reply editor, so a collapsed row
        // drops that focus again.
        toggleReplyEditor()
        setupReplyAdapter()
        setupRecyclerView()
        bindListeners()

        // The comment editor opens only when no reply has isEditClicked, so an edit in progress on
        // a reply wins. When one does, the visibility of the edit layout is left as it was.
        if (mDiscussion.isEditClicked) {
            val lastState = mDiscussion.reply_list.lastOrNull { it.isEditClicked }
            if (lastState == null) {
                showEditor()
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutEditComment).visibility = View.GONE
            itemView.findViewById<WebView>(ViewIds.tvBody).visibility = View.VISIBLE
        }
    }

    /**
     * Builds a new adapter on each bind from discussion.reply_list. It gets both the outer
     * listener and this holder, which serves openReplyBox.
     */
    fun setupReplyAdapter() {
        adapter = ReplyAdapter()
        adapter.setup(context, mDataManager, discussion.reply_list)
        adapter.setListener(postListener, this)
    }

    /**
     * Counts the length of what HtmlHelper.fromHtml returns rather than of the raw markup, then
     * shows it against the limit: 2100 characters in a reply reads "2100/2000".
     * ColorPalette.updatePostButton styles the matching button from the count and limit. A type
     * other than "post" or "reply" changes nothing.
     */
    fun updateCharCount(htmlString: String, type: String) {
        val countPost = HtmlHelper.fromHtml(htmlString).length

        val postLength = 4000
        val replyLength = 2000

        when (type) {
            "post" -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvPostCount).text =
                    String.format("%d/$postLength", countPost)
                val btnPost = itemView.findViewById<TextViewCustom>(ViewIds.btnPost)

                ColorPalette.updatePostButton(
                    countPost, postLength, btnPost, mDataManager
                )
            }

            "reply" -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvReplyCount).text =
                    String.format("%d/$replyLength", countPost)
                val btnPost = itemView.findViewById<TextViewCustom>(ViewIds.btnReplyPost)

                ColorPalette.updatePostButton(
                    countPost, replyLength, btnPost, mDataManager
                )
            }
        }
    }

    /**
     * Swaps the body view for the edit layout, then fills and wires the editor.
     */
    fun showEditor() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutEditComment).visibility = View.VISIBLE
        itemView.findViewById<WebView>(ViewIds.tvBody).visibility = View.GONE
        setupEditor()
    }

    /**
     * btnPost serves as the Save button here. The editor is loaded with the current body, and the
     * counter is computed from that same body so it matches from the start.
     */
    fun setupEditor() {
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancel).text = mDataManager.getDict("cancel")
        itemView.findViewById<TextViewCustom>(ViewIds.btnPost).text = mDataManager.getDict("save")
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setEditorFontSize(14)
        itemView.findViewById<RichEditor>(ViewIds.edtComment)
            .setEditorFontColor(ContextCompat.getColor(itemView.context, R.color.black))
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setPadding(12, 8, 12, 8)
        itemView.findViewById<RichEditor>(ViewIds.edtComment)
            .setPlaceholder(mDataManager.getDict("reply_discussion"))
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setHtml(discussion.body?:"")
        itemView.findViewById<RichEditor>(ViewIds.edtComment).focusEditor()
        updateCharCount(discussion.body?:"", "post")

        // Listeners are registered again on each call, replacing the ones set before.
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnTouchListener { view, motionEvent ->
            disallowParentIntercept(
                view, motionEvent
            )
        }

        val holder = this@DiscussionViewHolder2
        itemView.findViewById<RichEditor>(ViewIds.edtComment)
            .setOnTextChangeListener { s ->
                onPostTextChanged(holder, s)
            }

        itemView.findViewById<RichEditor>(ViewIds.edtComment)
            .setOnDecorationChangeListener { s, types ->
                onDecorationChanged(holder, s, types)
            }

        itemView.findViewById<LinearLayout>(ViewIds.btnBold)
            .setOnClickListener { view: View -> onBoldClick(itemView, holder, view) }
        itemView.findViewById<LinearLayout>(ViewIds.btnItalic)
            .setOnClickListener { view: View -> onItalicClick(itemView, holder, view) }
        itemView.findViewById<LinearLayout>(ViewIds.btnUnderline)
            .setOnClickListener { view: View -> onUnderlineClick(itemView, holder, view) }
        itemView.findViewById<LinearLayout>(ViewIds.btnBullet)
            .setOnClickListener { view: View -> onBulletClick(itemView, holder, view) }
        itemView.findViewById<LinearLayout>(ViewIds.btnNumber)
            .setOnClickListener { view: View -> onNumberClick(itemView, holder, view) }
        itemView.findViewById<LinearLayout>(ViewIds.btnLink)
            .setOnClickListener { view: View -> openDialog(itemView, holder, view) }
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancel)
            .setOnClickListener { view: View -> onEditCommentClick(itemView, view) }
        itemView.findViewById<TextViewCustom>(ViewIds.btnPost)
            .setOnClickListener { view: View -> onSaveClick(itemView, holder, view) }
    }

    /**
     * The reply editor uses 12px text against 14px for the comment editor. Its counter starts at
     * "0/2000" because bind clears the reply HTML just before.
     */
    fun setupReplyEditor() {
        itemView.findViewById<RichEditor>(ViewIds.edtReply).setEditorFontSize(12)
        itemView.findViewById<RichEditor>(ViewIds.edtReply)
            .setEditorFontColor(ContextCompat.getColor(itemView.context, R.color.black))
        itemView.findViewById<RichEditor>(ViewIds.edtReply).setPadding(12, 8, 12, 8)
        itemView.findViewById<RichEditor>(ViewIds.edtReply)
            .setPlaceholder(mDataManager.getDict("reply_discussion"))
        itemView.findViewById<TextViewCustom>(ViewIds.btnReplyPost).text = mDataManager.getDict("reply")
        // Focus is requested here on every bind. toggleReplyEditor, called later in bind, clears
        // it when the box is collapsed.
        itemView.findViewById<RichEditor>(ViewIds.edtReply).focusEditor()
        itemView.findViewById<RichEditor>(ViewIds.edtReply).requestFocus()
        updateCharCount("", "reply")

        val holder = this

        itemView.findViewById<RichEditor>(ViewIds.edtReply)
            .setOnTextChangeListener { s ->
                onReplyTextChanged(holder, s)
            }

        itemView.findViewById<TextViewCustom>(ViewIds.btnReplyPost)
            .setOnClickListener { view: View -> submitReply(itemView, holder, view) }

        itemView.findViewById<RichEditor>(ViewIds.edtReply)
            .setOnTouchListener { view, motionEvent ->
                onReplyTouch(view, motionEvent)
            }
    }

    /**
     * Called by ReplyAdapter so a reply row can open this comment's reply box.
     */
    override fun openReplyBox() {
        expanded = true
        toggleReplyEditor()
    }

    /**
     * A new LinearLayoutManager is attached on each bind, together with the adapter built in
     * setupReplyAdapter, which must run first.
     */
    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvReply).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.rvReply).adapter = adapter
    }

    /**
     * Links go into the edit editor (edtComment), not the reply editor, because only the edit
     * toolbar opens WebLinkDialog.
     */
    override fun onLinkSubmitted(url: String, textDisplay: String) {
        itemView.findViewById<RichEditor>(ViewIds.edtComment).insertLink(url, textDisplay)
    }
}
