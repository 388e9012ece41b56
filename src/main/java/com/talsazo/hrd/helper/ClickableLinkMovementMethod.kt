package com.talsazo.hrd.helper

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Extends LinkMovementMethod so that the url of the touched hyperlink (URLSpan) is passed to [onLinkClicked].
 */
abstract class ClickableLinkMovementMethod : LinkMovementMethod() {
    /**
     * Touch coordinates are moved into the text layout's space before looking up the character
     * offset.
     */
    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // widget and buffer are assumed non-null on ACTION_UP.
            x -= widget!!.totalPaddingLeft
            y -= widget.totalPaddingTop

            // Adding the scroll offset gives the right line when the text is scrolled.
            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = buffer!!.getSpans(off, off, URLSpan::class.java)

            if (links.isNotEmpty()) {
                // Only handle the first link found at the off position
                onLinkClicked(links[0].url)
            }

            // The release is consumed even when no link is under it; other actions go to
            // LinkMovementMethod.
            return true
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * Override this to handle the URLSpan url.
     */
    abstract fun onLinkClicked(url: String)
}
