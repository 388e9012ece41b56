/*
 * Binds the detail section of a live session: a content ID badge coloured by content type, the
 * name, an HTML description that collapses to three lines behind a toggle link, and optionally the
 * enroll and add-to-playlist buttons. Everything is bound once from init through bindContent. The
 * description goes from a pre-draw listener to expandIfNeeded and then setExpandableText, which
 * queues an ExpandLayoutListener. After layout, that listener truncates the text and
 * createExpandLink wraps the label in an ExpandToggleSpan. A click on that span restores the full
 * text kept in the view's tag and runs the cycle again with the opposite state.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail.viewholder

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DismissCallback
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper.AddToPlaylistListener
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton

class LiveDetailViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val mLive: Live,
    private val showEnrollButton: Boolean,
    private val hidePlaylistButton: Boolean,
    private val startLearningListener: DismissCallback,
    private val enrollClickedListener: SimpleCallback,
    private val addToPlaylistListener: AddToPlaylistListener,
    private val isPlaylistAdded: Boolean?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The description's pre-draw listener fires on every frame until it is removed. This flag makes
     * setExpandableText run only once per holder.
     */
    private var needsExpandCheck = true

    init {
        (context as Activity)
        bindContent()
    }

    // Makes the expand/collapse text at the end of the description clickable
    private fun createExpandLink(
        source: Spanned,
        textView: TextView,
        lineEnd: Int,
        readMore: String,
        expanded: Boolean
    ): SpannableStringBuilder {

        val completeText = source.toString()
        val expandSpannable = SpannableStringBuilder(source)

        if (!completeText.contains(readMore)) return expandSpannable

        // The span covers the first occurrence of readMore in the text.
        expandSpannable.setSpan(
            ExpandToggleSpan(textView, expanded, this),
            completeText.indexOf(readMore),
            completeText.indexOf(readMore) + readMore.length,
            0
        )

        return expandSpannable
    }

    /**
     * Click handler on the toggle label. When expanded is true it sits on the read-more link of
     * truncated text; when false it sits on the read-less link of full text.
     */
    class ExpandToggleSpan(
        private val textView: TextView,
        private val expanded: Boolean,
        private val holder: LiveDetailViewHolder
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            // Reassigning the same layout params requests a new layout pass, which the
            // ExpandLayoutListener queued below needs in order to run.
            textView.layoutParams = textView.layoutParams
            // Restarts from the full text saved in tag, so each truncation works on the complete
            // description rather than on an already shortened one.
            textView.setText(
                textView.tag.toString(),
                TextView.BufferType.SPANNABLE
            )
            textView.invalidate()

            // Truncated text expands to everything with a read-less link, since maxLines -1 falls
            // to the last branch of onGlobalLayout. Full text collapses back to three lines with a
            // read-more link.
            if (expanded) {
                val readLess = holder.mDataManager.getDict("read_less")
                holder.setExpandableText(textView, -1, readLess, false, true)
            } else {
                val readMore = holder.mDataManager.getDict("read_more")
                holder.setExpandableText(textView, 3, readMore, true, true)
            }
        }
    }

    /**
     * Keeps the first line when maxLines is 0, and that many lines when maxLines is positive and
     * the text has at least that many. Otherwise it keeps all the text. Each case then appends a
     * space and expandText.
     */
    class ExpandLayoutListener(
        private val textView: TextView,
        private val maxLines: Int,
        private val expandText: String,
        private val holder: LiveDetailViewHolder,
        private val expanded: Boolean
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removed first so that the text changes below, which cause another layout, do not run
            // it again.
            textView.viewTreeObserver.removeGlobalOnLayoutListener(this)

            val lineEndIndex: Int
            val text: String

            when {
                maxLines == 0 -> {
                    lineEndIndex = textView.layout.getLineEnd(0)
                    text = textView.text.subSequence(0, lineEndIndex - expandText.length - 5)
                        .toString() + " " + expandText
                }

                maxLines > 0 && textView.lineCount >= maxLines -> {
                    lineEndIndex = textView.layout.getLineEnd(maxLines - 1)
                    // Example: with maxLines 3, the third line ending at index 120 and a
                    // 9-character label, 120 - 9 - 5 = 106 characters are kept, followed by a
                    // space and the label. coerceAtLeast(0) stops a negative end on very short
                    // lines.
                    text = textView.text.subSequence(0, (lineEndIndex - expandText.length - 5).coerceAtLeast(0))
                        .toString() + " " + expandText
                }

                else -> {
                    lineEndIndex = textView.layout.getLineEnd(textView.layout.lineCount - 1)
                    // With fewer lines than maxLines nothing is cut, and the label follows the end
                    // of the last line.
                    text = textView.text.subSequence(0, lineEndIndex).toString() + " " + expandText
                }
            }

            textView.text = text
            textView.movementMethod = LinkMovementMethod.getInstance()

            // The description markup was already parsed when it was bound, so the truncated text is
            // rendered text. The link span is then placed on it.
            val raw = SpannableStringBuilder(textView.text)

            textView.setText(
                holder.createExpandLink(
                    raw,
                    textView,
                    lineEndIndex,
                    expandText,
                    expanded
                ),
                TextView.BufferType.SPANNABLE
            )
        }
    }


    private fun bindEnrollButton() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutEnroll).visibility = View.VISIBLE

        val enrollButton = itemView.findViewById<MaterialButton>(ViewIds.btnEnroll)

        if (mLive.enroll_condition.is_dependency) {
            enrollButton.findViewById<MaterialButton>(ViewIds.btnEnroll)
                .setIconResource(R.drawable.ic_v2_lock)
        }

        // Unscheduled conditions show the dictionary entry for the condition code, with a null
        // code giving the empty key. Scheduled conditions get text built from the schedule.
        enrollButton.text = if (!mLive.enroll_condition.is_schedule) {
            mDataManager.getDict(mLive.enroll_condition.code ?: "")

        } else {
            EnrollmentStatusHelper.buildOpenEnrollmentText(
                mLive.enroll_condition.schedule, mDataManager
            )
        }

        setBackgroundTintHex(enrollButton, mLive.enroll_condition.color)

        // For expired_on, the transaction's end date and time is appended after a space.
        if (mLive.enroll_condition.code == "expired_on") {
            val datetimeEnd = DateTimeHelper.toUtcDateString(mLive.transaction?.datetime_end)
            enrollButton.findViewById<MaterialButton>(ViewIds.btnEnroll)
                .append(" " + DateTimeHelper.formatDateTimeComma(datetimeEnd))
        }

        // Non-clickable conditions keep the layout's text colour and get no click listener.
        if (mLive.enroll_condition.is_clickable) {
            setTextColorRes(enrollButton, R.color.white)
            enrollButton.setOnClickListener { onEnrollClicked(it) }
        }

        // A null isPlaylistAdded counts as not added. The button shows only when it is not hidden,
        // the playlist feature is on and the item is not already added.
        if (!hidePlaylistButton && mDataManager.learningPlaylistIsEnable && isPlaylistAdded != true) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist)
                .setOnClickListener { onPlaylistClicked(it) }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.GONE
        }
    }

    /**
     * With explore on, case 2 calls startLearningListener, case 24 calls enrollClickedListener and
     * any other case does nothing. With explore off, every click goes to enrollClickedListener.
     */
    private fun onEnrollClicked(view: View?) {
        if (mDataManager.configExploreisEnable) {
            when (mLive.enroll_condition.case) {
                2 -> startLearningListener.onDismiss()
                24 -> enrollClickedListener.onComplete()
            }
        } else enrollClickedListener.onComplete()
    }

    /**
     * Missing content type or live IDs are sent as 0.
     */
    private fun onPlaylistClicked(view: View?) {
        addToPlaylistListener.onAddToPlaylist(
            mLive.content_type?.id ?: 0,
            mLive.id ?: 0
        )
    }

    /**
     * Saves the bound text into tag on the first call only, then defers truncation to the next
     * layout pass. With enabled false it does nothing, which leaves short descriptions untouched.
     */
    fun setExpandableText(
        tv: TextView,
        maxLines: Int,
        expandText: String,
        expanded: Boolean,
        enabled: Boolean
    ) {
        if (!enabled) return

        if (tv.tag == null) {
            tv.tag = tv.text
        }

        tv.viewTreeObserver.addOnGlobalLayoutListener(
            ExpandLayoutListener(
                tv,
                maxLines,
                expandText,
                this,
                expanded
            )
        )
    }

    fun bindContent() {

        // The content type code, or an empty string when it is missing, picks the hex colour used
        // for both the ID text and the badge stroke.
        val colorHex =
            ContentTypeHelper.colorForContentType(
                mDataManager,
                mLive.content_type?.code.orEmpty()
            )

        itemView.findViewById<TextView>(ViewIds.tvContentId).text =
            String.format("%s : %s", mDataManager.getDict("id"), mLive.code)

        itemView.findViewById<LinearLayout>(ViewIds.layoutId).visibility = View.VISIBLE
        setTextColorHex(itemView.findViewById<TextViewCustom>(ViewIds.tvContentId), colorHex)
        setStrokeHexWithFill(itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId), 2, colorHex)
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mLive.name

        if (mLive.desc != null && mLive.desc!!.isNotEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).text = Html.fromHtml(mLive.desc)
        } else {
            itemView.findViewById<View>(ViewIds.tvDescription).hide()
        }

        // This listener runs on every draw until the check has been done, then removes itself.
        // needsExpandCheck limits the real work to once.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)
            .viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val proceed = expandIfNeeded(itemView)
                    if (!needsExpandCheck) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)
                            .viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return proceed
                }
            })

        if (showEnrollButton) {
            bindEnrollButton()
        }
    }

    // Adds the "read more" link once, after the description has been laid out
    private fun expandIfNeeded(root: View): Boolean {
        val textView = root.findViewById<TextViewCustom>(ViewIds.tvDescription)
        val layout = textView.layout

        // Before the first layout there is no Layout yet, so the flag stays set and a later
        // pre-draw retries.
        if (layout != null) {
            val lineCount = layout.lineCount
            // Only more than three rendered lines enable the link: 4 lines qualify, 3 do not.
            val isExpandable = lineCount > 0 && lineCount > 3

            if (needsExpandCheck) {
                // Cleared before the call so that the pre-draw listener removes itself on this
                // pass, even when the text is not expandable.
                needsExpandCheck = false
                setExpandableText(
                    root.findViewById(ViewIds.tvDescription),
                    3,
                    mDataManager.getDict("read_more"),
                    true,
                    isExpandable
                )
            }
        }
        return true
    }
}
