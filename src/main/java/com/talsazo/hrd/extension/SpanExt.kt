package com.talsazo.hrd.extension

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import com.talsazo.hrd.util.VideoProvider

/** The whole text in [color], bold when [bold] is set. */
fun String.colorSpannable(bold: Boolean, @ColorInt color: Int): SpannableString {
    val spannable = SpannableString(this)
    spannable.setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

fun String.coloredSpannable(@ColorInt color: Int): SpannableString = colorSpannable(false, color)

fun String.colorSpan(@ColorInt color: Int): SpannableString = colorSpannable(false, color)

/** [text] in [color]; [typeface] makes it bold. */
fun styled(text: String, typeface: Boolean, @ColorInt color: Int): SpannableString = text.colorSpannable(typeface, color)

/**
 * The embed code the article editor inserts for a parsed video id: an iframe on the provider's
 * embed player.
 */
fun String.createSpannable(provider: VideoProvider): String {
    val src = when (provider) {
        VideoProvider.YOUTUBE -> "https://www.youtube.com/embed/$this"
        VideoProvider.DAILYMOTION -> "https://www.dailymotion.com/embed/video/$this"
    }
    return "<iframe src=\"$src\" frameborder=\"0\" allowfullscreen></iframe>"
}
