package com.talsazo.hrd.util

import android.view.View

/**
 * Hides the soft keyboard from a view's window (see [KeyboardUtils]).
 */
object KeyboardUtil {
    val instance: KeyboardUtil get() = this

    fun hideKeyboard(view: View) = KeyboardUtils.hideKeyboard(view.context, view)
}
