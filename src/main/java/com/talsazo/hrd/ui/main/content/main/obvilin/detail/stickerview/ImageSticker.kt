/*
 * Image sticker: getMainView creates one FIT_CENTER ImageView as the sticker's content, and the
 * setters load an image into that view. getMainView must run before any setter or getImageBitmap,
 * because these use imageView with !! and throw while it is null.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.talsazo.hrd.extension.loadCropped

class ImageSticker(context: Context?) : ColorPalette(context!!) {
    private var imageView: ImageView? = null
    var ownerId: String? = null

    override fun getMainView(): View {
        // Builds the view only on the first call; later calls return the same instance.
        imageView?:let {
            imageView = ImageView(context)
            imageView!!.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return imageView!!
    }

    override fun onStickerChanged(changed: Boolean, stickerView: ColorPalette) {
        super.onStickerChanged(changed, stickerView)
    }

    fun setImageDrawable(drawable: Drawable?) {
        imageView!!.setImageDrawable(drawable)
    }

    fun setImageFitCenter(res_id: String) {
        imageView!!.loadCropped(res_id)
    }

    fun setImageResource(resId: Int) {
        imageView!!.setImageResource(resId)
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        imageView!!.setImageBitmap(bitmap)
    }

     /**
      * Throws when the drawable is null or is not a BitmapDrawable.
      */
     fun getImageBitmap(): Bitmap? = (imageView!!.drawable as BitmapDrawable).bitmap


}
