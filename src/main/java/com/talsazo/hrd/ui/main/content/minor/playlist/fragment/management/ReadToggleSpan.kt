/*
 * Clickable span that, when tapped, puts the TextView's full text back from its tag and asks the
 * fragment to set up the read-more trimming again in the other state.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ReadToggleSpan(private val textView: TextView, private val expanded: Boolean, private val fragment: PlaylistManagementFragment) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        // Reassigning the same layout params makes the view request a new layout, so the text is
        // measured again.
        textView.layoutParams = textView.layoutParams
        textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
        textView.invalidate()
        // A true flag re-applies with -1 lines and the read_less label, while false gives 3 lines
        // and read_more; the boolean passed on is the opposite of this span's flag.
        if (expanded) {
            fragment.setupReadMore(
                textView,
                -1,
                fragment.dataManager.getDict("read_less"),
                false,
                true
            )
        } else {
            fragment.setupReadMore(
                textView,
                3,
                fragment.dataManager.getDict("read_more"),
                true,
                true
            )
        }
    }
}
