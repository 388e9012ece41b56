/*
 * Crop setup passed to options() when cropping a gallery pick; like the camera setup, it only
 * turns the crop guidelines on.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView

object GalleryCropOptions : (CropImageContractOptions) -> Unit {
    override fun invoke(options: CropImageContractOptions) {
        options.setGuidelines(CropImageView.Guidelines.ON)
    }
}
