package com.talsazo.core.utils.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.talsazo.kha.R
import java.io.File

/** A copy of the picked content in the app's cache, or null when it cannot be read. */
fun Uri?.toFile(context: Context): File? = copyUriToFile(context)

/** Writes the bitmap as a JPEG into the app's private images folder. */
fun Bitmap.saveToImageFile(context: Context): File = saveBitmapAsJpeg(this, context)

fun Bitmap.saveToFile(context: Context): File = saveBitmapAsJpeg(this, context)

/** Whether the content's MIME type matches [mimeType] (wildcards allowed, e.g. image/x). */
fun Uri?.isImageFile(context: Context, mimeType: String): Boolean = matchesMimeTypes(context, mimeType)

fun ActivityResultLauncher<Intent>.openGallery(fileType: String) = launchPicker(fileType)

fun ActivityResultLauncher<Intent>.captureImage() = launchCamera()

/** Asks for [permissions]; [onGrant] runs when all are granted, [onDeny] when one is denied for good. */
fun Activity.requestPermission(permissions: List<String>, onGrant: () -> Unit, onDeny: () -> Unit) =
    requestPermissions(permissions, onGrant, onDeny)

fun Activity.checkPermissions(permissions: List<String>, onGrant: () -> Unit, onDeny: () -> Unit) =
    requestPermissions(permissions, onGrant, onDeny)

fun Activity.gotoSettingsApplicationDetail() = openAppSettings()

/** An image by URL with a stable cache key, as loadUrl. */
fun ImageView.loadImage(
    url: String?,
    key: String? = null,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder,
) = loadUrl(url, key, placeholder, error)

fun ImageView.loadImageWithKey(url: String?, key: String?) = loadUrl(url, key)

/** A plain round background of [colorHex] behind the image. */
fun ImageView.setRoundColorRandom(colorHex: String) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor(colorHex))
    }
}

/** Sets [text] in the font resource [fontRes]. */
fun TextView.applyFont(text: CharSequence, @FontRes fontRes: Int) {
    this.text = text
    typeface = ResourcesCompat.getFont(context, fontRes)
}

fun View.setGradientStrokeRes(strokeWidth: Int, @ColorRes borderRes: Int, @ColorRes fillColor: Int? = null) =
    applyGradientStroke(strokeWidth, borderRes, fillColor)

fun View.setBackgroundTintColor(colorHex: String) = setBackgroundTintHex(colorHex)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.clearFocusAndHideKeyboard() {
    clearFocus()
    hideKeyboard()
}

/** The first two characters, upper-cased, as a placeholder avatar text. */
fun String.firstTwoCharacters(): String = take(2).uppercase()
