package com.talsazo.hrd.util

import android.content.Context
import android.view.View

/**
 * Clean-up when a screen's input is done: the soft keyboard opened for [view] is closed.
 */
object ChatItemActions {
    fun releaseResources(context: Context, view: View?) = KeyboardUtils.hideKeyboard(context, view)
}
