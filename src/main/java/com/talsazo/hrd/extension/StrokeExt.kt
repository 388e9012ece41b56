package com.talsazo.hrd.extension

import android.widget.EditText
import androidx.annotation.ColorRes
import android.view.View

// Solid outlines on a view whose background is a GradientDrawable (a shape). The screens call
// them by several names; each one forwards to setStrokeRes (colour resources) or
// setStrokeHexWithFill (hex colours) with the width in pixels.

fun View.setStroke(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun View.setStrokeHexStyle(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun View.setStrokeHexWidth(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun View.setTextStrokeHex(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun View.setTextOutlineHex(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun View.setCornerStroke(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun View.setStrokeColor(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun View.setStrokeColorHex(width: Int, color: String) = setStrokeHexWithFill(width, color)

fun EditText.setEditTextBorder(borderDistance: Int, borderColorHex: String) =
    setStrokeHexWithFill(borderDistance, borderColorHex)

/** Hex outline with the fill taken from a colour resource. */
fun View.setStrokeHexColor(strokeWidth: Int, strokeColor: String, @ColorRes fillColor: Int) =
    setStrokeHexWithFill(strokeWidth, strokeColor, fillColorRes = fillColor)

/** Hex outline with a hex fill. */
fun View.setShapeWithStroke(width: Int, strokeColor: String, backgroundColor: String) =
    setStrokeHexWithFill(width, strokeColor, fillColorHex = backgroundColor)

fun View.setStrokeColorRes(width: Int, @ColorRes strokeColorRes: Int, @ColorRes fillColorRes: Int? = null) =
    setStrokeRes(width, strokeColorRes, fillColorRes)

fun View.setGradientStrokeRes(width: Int, @ColorRes strokeColorRes: Int, @ColorRes fillColorRes: Int? = null) =
    setStrokeRes(width, strokeColorRes, fillColorRes)

fun View.setRoundedStroke(width: Int, @ColorRes strokeColorRes: Int, @ColorRes fillColorRes: Int) =
    setStrokeRes(width, strokeColorRes, fillColorRes)

fun View.setStrokeResColor(strokeWidth: Int, @ColorRes strokeColorId: Int, @ColorRes fillColor: Int) =
    setStrokeRes(strokeWidth, strokeColorId, fillColor)

/** The width is given in dp here and turned into pixels. */
fun View.setStrokeResWithFill(strokeSizeDp: Int, @ColorRes strokeColorRes: Int, @ColorRes fillColorRes: Int) =
    setStrokeRes((strokeSizeDp * resources.displayMetrics.density).toInt(), strokeColorRes, fillColorRes)

/** Hex outline with the fill taken from a colour resource (PlaylistTabBar's disabled buttons). */
fun View.setStroke(width: Int, color: String, @ColorRes fillColor: Int) =
    setStrokeHexWithFill(width, color, fillColorRes = fillColor)
