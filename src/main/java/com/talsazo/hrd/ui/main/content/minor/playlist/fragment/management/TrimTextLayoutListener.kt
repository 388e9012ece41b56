/*
 * One-shot layout listener that, once the TextView has measured its lines, cuts the text to a line
 * limit and appends a suffix. It then hands the cut text and the line-end offset to the fragment's
 * buildClickableText.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.widget.TextView

class TrimTextLayoutListener(
    private val textView: TextView,
    private val maxLines: Int,
    private val trimOffset: Int,
    private val suffix: String,
    private val fragment: PlaylistManagementFragment,
    private val expanded: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the text change below, which causes another layout pass, does not run
        // this again.
        textView.viewTreeObserver.removeGlobalOnLayoutListener(this)
        var endTrim: Int?
        textView.text = if (maxLines == 0) {
            // Zero lines keeps only the first line: a line ending at 80 with trimOffset 12 keeps
            // 68 characters, then a space and the suffix. A trimOffset larger than the line end
            // makes subSequence throw.
            endTrim = textView.layout.getLineEnd(0)
            "${textView.text.subSequence(0, endTrim - trimOffset)} $suffix"
        } else if (maxLines > 0 && textView.lineCount >= maxLines) {
            endTrim = textView.layout.getLineEnd(maxLines - 1)
            "${textView.text.subSequence(0, endTrim - trimOffset)} $suffix"
        } else {
            // Negative maxLines, or text with fewer lines than the limit, keeps every line
            // untrimmed and still appends the suffix.
            endTrim = textView.layout.getLineEnd(textView.layout.lineCount - 1)
            "${textView.text.subSequence(0, endTrim)} $suffix"
        }
        // LinkMovementMethod lets clickable spans in the text receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val originalText: Spanned = SpannableString(textView.text)
        // The endTrim passed on is the layout line end, not the shorter position where the text
        // was cut.
        textView.setText(
            fragment.buildClickableText(
                originalText,
                textView,
                endTrim,
                suffix,
                expanded
            ), TextView.BufferType.SPANNABLE
        )
    }
}
