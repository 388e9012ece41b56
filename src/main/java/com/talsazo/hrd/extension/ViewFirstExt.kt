/*
 * Inside each wrapper, view.name(...) resolves to the receiver extension, because a top-level
 * function that takes the view as a parameter cannot be called with a receiver; so none of these
 * functions calls itself. They add no logic of their own: arguments and defaults pass through
 * unchanged.
 */
package com.talsazo.hrd.extension

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

// The view helpers of this package with the view passed first, as many callers write them:
// setTextColorHex(tvTitle, color) is tvTitle.setTextColorHex(color).

fun setTextColorHex(view: TextView, color: String) = view.setTextColorHex(color)
fun setTextColorRes(view: TextView, @ColorRes color: Int) = view.setTextColorRes(color)
fun setBackgroundColorHex(view: View, color: String) = view.setBackgroundColorHex(color)
fun setBackgroundColorRes(view: View, @ColorRes color: Int) = view.setBackgroundColorRes(color)
fun setBackgroundTintRes(view: View, @ColorRes color: Int) = view.setBackgroundTintRes(color)
fun setImageTintHex(view: ImageView, color: String) = view.setImageTintHex(color)
fun setImageTintRes(view: ImageView, @ColorRes color: Int) = view.setImageTintRes(color)
fun setGradientColorHex(view: View, colorHex: String) = view.setGradientColorHex(colorHex)
fun setStrokeHex(view: View, width: Int, color: String) = view.setStrokeHex(width, color)
/**
 * Both fill arguments default to null and are passed on as given; the receiver extension decides
 * what happens when both are set.
 */
fun setStrokeRes(view: View, width: Int, strokeColorRes: Int, fillColorRes: Int? = null, fillColorHex: String? = null) =
    view.setStrokeRes(width, strokeColorRes, fillColorRes, fillColorHex)
fun setStrokeHexWithFill(view: View, width: Int, color: String, fillColorRes: Int? = null, fillColorHex: String? = null) =
    view.setStrokeHexWithFill(width, color, fillColorRes, fillColorHex)
fun show(view: View) = view.show()
fun loadWithBlank(view: ImageView, uri: String?) = view.loadWithBlank(uri)
fun loadWithThumbFade(view: ImageView, uri: String?) = view.loadWithThumbFade(uri)
fun loadWithBlankPlaceholder(view: ImageView, uri: String?) = view.loadWithBlankPlaceholder(uri)
fun loadWithPlaceholder(view: ImageView, uri: String?, @DrawableRes placeholderResId: Int) = view.loadWithPlaceholder(uri, placeholderResId)
/**
 * Takes a nullable resource id, unlike the string uri of the loaders above.
 */
fun loadResourceCropped(view: ImageView, resId: Int?) = view.loadResourceCropped(resId)
/**
 * setStrokeHex above takes the same arguments but forwards to a different extension, so the two
 * are not interchangeable.
 */
fun setGradientStroke(view: View, width: Int, color: String) = view.setGradientStroke(width, color)
