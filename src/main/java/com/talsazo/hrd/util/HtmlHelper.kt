/*
 * Turns an HTML string into a styled Spanned through HtmlCompat in legacy mode.
 */
package com.talsazo.hrd.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Helper for HTML-related utility methods.
 */
object HtmlHelper {

    fun fromHtml(html: String): Spanned {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
