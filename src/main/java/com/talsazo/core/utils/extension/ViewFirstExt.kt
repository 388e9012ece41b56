/*
 * Top-level forwarders that take the view as the first argument and call the matching extension of
 * this package on it. None of them adds behaviour of its own.
 */
package com.talsazo.core.utils.extension

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes

// The view helpers of this package with the view passed first, as many callers write them:
// setOnDelayClickListener(btnClose) { ... } is btnClose.setOnDelayClickListener { ... }.

fun setTextColorHex(view: TextView, colorHex: String) = view.setTextColorHex(colorHex)
fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = view.setTextColorRes(colorRes)
/**
 * Calls the one-argument extension, not the stroke version that takes a width and a pressed
 * colour.
 */
fun setBackgroundColorHex(view: View, colorHex: String) = view.setBackgroundColorHex(colorHex)
fun setBackgroundColorRes(view: View, @ColorRes colorRes: Int) = view.setBackgroundColorRes(colorRes)
fun setBackgroundTintRes(view: View, @ColorRes colorRes: Int) = view.setBackgroundTintRes(colorRes)
fun setImageTintHex(view: ImageView, colorHex: String) = view.setImageTintHex(colorHex)
fun setImageTintRes(view: ImageView, @ColorRes colorRes: Int) = view.setImageTintRes(colorRes)
/**
 * view may be null and is passed on as it is, so the extension must accept a null receiver; block
 * gets the view typed as T.
 */
fun <T : View> setOnDelayClickListener(view: T?, block: (T) -> Unit) = view.setOnDelayClickListener(block)
fun hideKeyboard(view: View) = view.hideKeyboard()
