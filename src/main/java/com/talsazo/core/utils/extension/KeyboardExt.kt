/*
 * Hides the soft keyboard for whatever view has focus in the fragment's activity.
 */
package com.talsazo.core.utils.extension

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    // Casting the context to Activity throws if the fragment is detached.
    val imm = (context as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow((context as Activity).currentFocus?.windowToken, 0)
}
