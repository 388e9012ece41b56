/*
 * Binds the header of a material detail screen: a content-ID badge, the title, a description that
 * can be expanded, and an optional enroll button with an add-to-playlist link. The description is
 * measured by a pre-draw listener, and if it runs past three lines applyExpandableText is called.
 * That call stores the full text in the view's tag and registers ReadMoreLayoutListener. The
 * listener truncates the text, appends a read-more label, parses it as HTML, and has
 * highlightExpandText attach a ReadMoreSpan to the label. Tapping the span restores the stored
 * text and re-runs applyExpandableText in the opposite mode. Enroll taps go to one of three
 * callbacks, chosen by the enroll condition's case and the enrollment state.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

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
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeColorRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.RefreshCallback
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

class MaterialDetailViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val obviLin: ObviLin,
    private val showEnrollButton: Boolean,
    private val canAddToPlaylist: Boolean,
    private val actionListener: SimpleCallback?,
    private val contentListener: PlaylistActionHelper.AddToPlaylistListener?,
    private val progressListener: RefreshCallback?,
    private val enrollmentListener: ActionViewHolder.PlayListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Pre-draw fires on every frame, and this flag limits expansion setup to the first pass that
     * has a layout. Later passes become no-ops.
     */
    private var needsDescriptionLayout = true

    init {
        bindContent()
    }

    /**
     * Puts a ReadMoreSpan on the first occurrence of expandText. If expandText is absent, the text
     * comes back with no span.
     */
    private fun highlightExpandText(spanned: Spanned, view: TextView, lineEndIndex: Int, expandText: String, expanded: Boolean): SpannableStringBuilder {
        val fullContent = spanned.toString()
        val spannableStringBuilder = SpannableStringBuilder(spanned)
        // Only the first occurrence gets the span. If the label text is absent, the text is
        // returned unchanged and nothing is clickable.
        if (fullContent.contains("$expandText")) {
            val start: Int = fullContent.indexOf(expandText)
            val clickableSpan: ClickableSpan = ReadMoreSpan(view, expanded, this@MaterialDetailViewHolder)
            spannableStringBuilder.setSpan(clickableSpan, start, expandText.length + start, 0)
        }
        return spannableStringBuilder
    }

    private fun bindEnrollButton() {
        val segmented = itemView.findViewById<LinearLayout>(ViewIds.layoutEnroll)
        segmented.visibility = View.VISIBLE

        val button = itemView.findViewById<MaterialButton>(ViewIds.btnEnroll)

        // A dependency condition adds a lock icon. findViewById on the button returns the button
        // itself because its own id matches.
        if (obviLin.enroll_condition?.is_dependency == true) {
            button.findViewById<MaterialButton>(ViewIds.btnEnroll)
                .setIconResource(R.drawable.ic_v2_lock)
        }

        // Only an explicit false for is_schedule uses the dictionary label for the condition code.
        // Both null and true build the schedule-based open-enrollment text.
        button.text = if (obviLin.enroll_condition?.is_schedule == false) {
            dataManager.getDict(obviLin.enroll_condition?.code ?: "")
        } else {
            EnrollmentStatusHelper.buildOpenEnrollmentText(obviLin.enroll_condition?.schedule, dataManager)
        }

        var color = obviLin.enroll_condition?.color ?: "";
        button.setBackgroundTintHex(color)

        // For expired_on, the end datetime is converted to a UTC string, formatted, and appended
        // after the label.
        if (obviLin.enroll_condition?.code == "expired_on") {
            val expiredDateUTC = DateTimeHelper.toUtcDateString(obviLin.transaction?.datetime_end)
            val expiredDateFormatted = DateTimeHelper.formatDateTimeComma(expiredDateUTC)
            button.findViewById<MaterialButton>(ViewIds.btnEnroll).append(" $expiredDateFormatted")
        }

        // Only clickable conditions get white text and a click handler, so non-clickable buttons
        // keep their default look and ignore taps.
        if (obviLin.enroll_condition?.is_clickable == true) {
            button.setTextColorRes(R.color.white)
            button.setOnClickListener { onEnrollClick(it) }
        }

        // The playlist link needs both the constructor flag and the DataManager toggle to be
        // enabled.
        if (canAddToPlaylist && dataManager.learningPlaylistIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).setOnClickListener { onPlaylistClick(it) }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).visibility = View.GONE
        }
    }

    /**
     * Reached only through the handler set when is_clickable is true, which implies
     * enroll_condition is non-null, so the !! holds here. A dependency whose transaction already
     * has progress completes at once.
     */
    private fun onEnrollClick(view: View) {
        if (obviLin.enroll_condition!!.is_dependency) {
            if (obviLin.transaction?.progress != null) {
                actionListener?.onComplete()
                return
            }
        }

        // Case 2 refreshes progress when enrollment is required or a transaction exists, and
        // otherwise starts playback. Cases 10 and 12 play when enrollment is not required, and
        // otherwise complete. Every other case completes.
        when (obviLin.enroll_condition!!.case) {
            2 -> {
                if (obviLin.enrollment_required || obviLin.transaction != null) {
                    progressListener?.onRefresh()
                } else {
                    enrollmentListener?.onPlayClicked()
                }
            }
            10, 12 -> {
                if (!obviLin.enrollment_required) {
                    enrollmentListener?.onPlayClicked()
                } else {
                    actionListener?.onComplete()
                }
            }
            else -> actionListener?.onComplete()
        }
    }

    private fun onPlaylistClick(view: View) {
        // A missing content type is sent as id 0.
        contentListener?.addToPlaylist(obviLin.content_type?.id ?: 0, obviLin.id)
    }

    private fun onDescriptionPreDraw(thisApply: View): Boolean {
        val textDesc = thisApply.findViewById<TextViewCustom>(ViewIds.tvDescription)
        val layout = textDesc.layout
        // Before the first layout the layout is null, so nothing happens and the flag stays set
        // until a later pass.
        if (layout != null) {
            val lineCount = layout.lineCount
            var isEllipsized = false

            if (lineCount > 0) {
                // More than three lines counts as ellipsized. Three or fewer means
                // applyExpandableText is called with ellipsized false and does nothing.
                if (lineCount > 3) {
                    isEllipsized = true
                }
            }


            if (needsDescriptionLayout) {
                needsDescriptionLayout = false
                applyExpandableText(textDesc, 3, dataManager.getDict("read_more"), true, isEllipsized)
            }
        }
        // Returning true lets the current frame draw.
        return true
    }

    fun applyExpandableText(tv: TextView, lines: Int, expandText: String, addParagraphSpans: Boolean, ellipsized: Boolean) {
        // lines : 0 = first line only
        // lines : > 0 = truncate text until number of lines (n)
        // otherwise = full text

        if (ellipsized) {
            // The tag keeps the first text it sees. Later calls made after truncation therefore
            // never overwrite it with the shortened text.
            tv.tag = tv.tag ?: tv.text
            val vto = tv.viewTreeObserver

            val vtoListener = ReadMoreLayoutListener(tv, lines, expandText, this@MaterialDetailViewHolder, addParagraphSpans)
            vto.addOnGlobalLayoutListener(vtoListener)
        }
    }

    fun bindContent() {
        val circleDrawer = if (obviLin.content_type?.code == "video.video") {
            if (obviLin.type == 1) dataManager.materialVideoColor else dataManager.materialYoutubeColor

        } else if (obviLin.content_type?.code == "material.pdf") {
            dataManager.alteVioColor
        } else if (obviLin.content_type?.code == "material.article") {
            dataManager.materialArticleColor
        } else {
            dataManager.materialAudioColor
        }


        if (obviLin.code.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutContentId).visibility = View.GONE
        } else if (obviLin.content_type?.code != "material.article") {
            itemView.findViewById<LinearLayout>(ViewIds.layoutContentId).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentId).text = obviLin.code
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentId).setTextColorRes(R.color.secondary_violet_600)
            itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId).setStrokeColorRes(2,R.color.secondary_violet_600)
            itemView.findViewById<ShapeableImageView>(ViewIds.bgContentId)
                .setBackgroundColorRes(R.color.secondary_violet_50)
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutContentId).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = obviLin.name_content


        val content: String? = obviLin.desc
        if (content.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)
                .setVisibility(View.GONE)
        } else {
            // Newlines are removed before display. This local shadows the original description.
            var content: String = content.replace("\n", "")
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).text = content
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).viewTreeObserver.addOnPreDrawListener {
                onDescriptionPreDraw(itemView)
            }
        }

        if (showEnrollButton) {
            bindEnrollButton()
        }
    }

    internal class ReadMoreLayoutListener(private val view: TextView, private val lines: Int, private val expandText: String, private val holder: MaterialDetailViewHolder, private val expanded: Boolean) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removing itself first means each registration runs once. Otherwise setting the text
            // below would trigger another layout and run it again.
            view.viewTreeObserver.removeGlobalOnLayoutListener(this)

            var text: String? = null
            var lineEndIndex = 0
            when {
                lines == 0 -> {
                    // First line only
                    lineEndIndex = view.layout.getLineEnd(0)
                    // Trims expandText.length + 5 characters from the line end to make room for a
                    // space and the label. With a 9-character label and a first line ending at
                    // 120, characters 0 to 106 are kept.
                    text = "${view.text.subSequence(0, lineEndIndex - expandText.length - 5)} $expandText"
                }
                // A negative lines value, as passed for read-less, falls through to the full-text
                // branch.
                lines > 0 && view.lineCount >= lines -> {
                    // Truncated to the given number of lines
                    lineEndIndex = view.layout.getLineEnd(lines - 1)
                    text = "${view.text.subSequence(0, lineEndIndex - expandText.length - 5)} $expandText"
                }
                else -> {
                    // Full text
                    lineEndIndex = view.layout.getLineEnd(view.layout.lineCount - 1)
                    text = "${view.text.subSequence(0, lineEndIndex)} $expandText"
                }
            }

            view.text = text
            view.movementMethod = LinkMovementMethod.getInstance()


            // The text is parsed as HTML so markup renders. The span position is then searched in
            // the parsed plain text, not the raw string.
            val currentText = Html.fromHtml(view.text.toString())

            view.setText(
                holder.highlightExpandText(
                    currentText, view,
                    lineEndIndex, expandText, expanded
                ), TextView.BufferType.SPANNABLE
            )
        }


    }

    /**
     * expanded is true for a span on truncated text, and tapping it shows the full text with the
     * read_less label. That new span carries false, so the next tap truncates back to three lines.
     */
    class ReadMoreSpan(private val view: TextView, private val expanded: Boolean, private val holder: MaterialDetailViewHolder) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Reassigning the layout params requests a new layout, which fires the global layout
            // listener that applyExpandableText registers below.
            view.layoutParams = view.layoutParams
            view.setText(view.tag.toString(), TextView.BufferType.SPANNABLE)
            view.invalidate()
            if (expanded)
                holder.applyExpandableText(view, -1, holder.dataManager.getDict("read_less"), false, true)
            else
                holder.applyExpandableText(view, 3, holder.dataManager.getDict("read_more"), true, true)
        }
    }

}
