/*
 * Makes chosen substrings of a TextView's current text clickable, each running its own listener,
 * and sets a compound-drawable tint through the AppCompat support property.
 */
package com.talsazo.hrd.extension

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

fun TextView.applyTextLinks(vararg links: kotlin.Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)

    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Clear the selection left by the span click.
                val tv = view as TextView
                Selection.setSelection((tv.text as Spannable), 0)
                tv.invalidate()
                link.second.onClick(view)
            }
        }

        // Only the first occurrence of each link text gets a span, and the text must contain it.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without LinkMovementMethod, touches never reach the ClickableSpans.
    this.movementMethod = LinkMovementMethod.getInstance()
    // SPANNABLE storage keeps the text a Spannable, which the cast in onClick relies on.
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}


/**
 * supportCompoundDrawablesTintList is restricted to the AppCompat library, hence the suppression.
 */
@SuppressLint("RestrictedApi")
fun AppCompatTextView.setDrawableTint(list: ColorStateList?) {
    supportCompoundDrawablesTintList = list
}
