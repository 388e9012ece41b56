/*
 * Helpers that turn text into a SpannableString with a single span covering its whole length, plus
 * helpers that join spannables. All span helpers go through applySpan, so passing a
 * SpannableString changes that same object: calling bold on it adds bold to the caller's instance
 * as well.
 */
package com.talsazo.hrd.helper

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.ColorInt

fun bold(s: CharSequence): SpannableString {
    return s.applySpan(StyleSpan(Typeface.BOLD))
}

fun foregroundColor(@ColorInt color: Int, s: SpannableString): SpannableString {
    return s.applySpan(ForegroundColorSpan(color))
}

fun toSpannable(s: CharSequence): SpannableString {
    return s.applySpan(SpannableString(s))
}

fun SpannableString.concatSpannable(s: SpannableString): SpannableString {
    // TextUtils.concat keeps the spans of its parts, and the result is copied into a new
    // SpannableString, so neither the receiver nor s is changed.
    return SpannableString(TextUtils.concat(this, s))
}

fun SpannableString.concatString(s: String): SpannableString {
    return SpannableString(TextUtils.concat(this, s))
}

/**
 * A String is wrapped in a new SpannableString; a SpannableString is changed in place and returned
 * itself; any other CharSequence is copied with its spans into a new SpannableString.
 */
private fun CharSequence.applySpan(span: Any): SpannableString {
    val spannable: SpannableString = when (this) {
        is String -> SpannableString(this)
        is SpannableString -> this
        else -> SpannableString(this)
    }
    // The span covers 0 to length; because of SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at
    // either end is not covered by it.
    spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/**
 * Runs the lambda once and returns its result unchanged.
 */
fun build(func: () -> SpannableString): SpannableString {
    return func.invoke()
}

/**
 * Behaves the same as underline but only accepts a SpannableString, which is underlined in place.
 */
fun underlineSpannable(s: SpannableString): SpannableString {
    return s.applySpan(UnderlineSpan())
}

fun underline(s: CharSequence): SpannableString {
    return s.applySpan(UnderlineSpan())
}
