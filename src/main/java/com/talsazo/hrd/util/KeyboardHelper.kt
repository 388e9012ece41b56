package com.talsazo.hrd.util

import android.content.Context
import android.view.View

/** Hides the soft keyboard (see [KeyboardUtils]). */
object KeyboardHelper {
    fun hideKeyboard(context: Context, view: View?) = KeyboardUtils.hideKeyboard(context, view)
}
