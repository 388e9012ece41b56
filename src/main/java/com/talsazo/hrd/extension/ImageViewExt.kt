package com.talsazo.hrd.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Sets the drawable of an ImageView from a given resource ID.
 *
 * @param resId The resource ID of the drawable to set.
 */
fun ImageView.setImageFromResource(
    @DrawableRes resId: Int,
) {
    // An unknown resId makes ContextCompat.getDrawable throw Resources.NotFoundException instead
    // of clearing the image.
    setImageDrawable(ContextCompat.getDrawable(context, resId))
}

/** The same, with the view passed in. */
@JvmName("setImageFromResourceOf")
fun setImageFromResource(view: ImageView, @DrawableRes resId: Int) = view.setImageFromResource(resId)
