// Stand-in for CropImageContractOptions and options(uri) { ... } of android-image-cropper 4.3
// (com.canhub.cropper), which is not served here. 4.5.0 (served) dropped the builder and the
// setters; this class shadows 4.5.0's one of the same name, with the same constructor and getters,
// so 4.5.0's CropImageContract reads it as before. The setters write the public fields of 4.5.0's
// CropImageOptions.
package com.canhub.cropper

import android.graphics.Bitmap
import android.net.Uri

data class CropImageContractOptions(
    val uri: Uri?,
    val cropImageOptions: CropImageOptions,
) {
    fun setGuidelines(guidelines: CropImageView.Guidelines): CropImageContractOptions {
        cropImageOptions.guidelines = guidelines
        return this
    }

    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int): CropImageContractOptions {
        cropImageOptions.aspectRatioX = aspectRatioX
        cropImageOptions.aspectRatioY = aspectRatioY
        cropImageOptions.fixAspectRatio = true
        return this
    }

    fun setFixAspectRatio(fixAspectRatio: Boolean): CropImageContractOptions {
        cropImageOptions.fixAspectRatio = fixAspectRatio
        return this
    }

    fun setOutputCompressFormat(format: Bitmap.CompressFormat): CropImageContractOptions {
        cropImageOptions.outputCompressFormat = format
        return this
    }
}

fun options(
    uri: Uri? = null,
    builder: CropImageContractOptions.() -> Unit = {},
): CropImageContractOptions = CropImageContractOptions(uri, CropImageOptions()).apply(builder)
