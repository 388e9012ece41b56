/*
 * Lets a Spinner take focus in touch mode, open its dropdown when it gains focus, and then give up
 * focus once its window regains focus after the popup closes. makeSpinnerFocusable installs the
 * focus listener. onSpinnerFocusChanged clicks the spinner and registers a window-focus listener
 * that removes itself after its first use.
 */
package com.talsazo.core.utils.extension

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Spinner

fun Spinner.makeSpinnerFocusable() {
    isFocusableInTouchMode = true
    onFocusChangeListener =
        View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            onSpinnerFocusChanged(
                this@makeSpinnerFocusable, view, hasFocus
            )
        }
}

private fun onSpinnerFocusChanged(spinner: Spinner, v: View?, hasFocus: Boolean) {
    if (hasFocus) {
        //Make sure spinner has a valid windowToken
        if (spinner.windowToken != null) {
            // The click opens the dropdown, which takes window focus away from the spinner's
            // window.
            spinner.performClick()
            val vto = spinner.viewTreeObserver ?: return
            vto.addOnWindowFocusChangeListener(object :
                ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        // Clearing focus lets the next focus on the spinner fire the listener
                        // again and reopen the dropdown.
                        spinner.clearFocus()
                        //Clean up
                        spinner.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
        }
    }
}
