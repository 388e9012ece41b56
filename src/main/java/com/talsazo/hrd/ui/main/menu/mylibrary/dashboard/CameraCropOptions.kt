/*
 * Crop setup passed to options() when cropping a camera photo; it only turns the crop guidelines
 * on.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView

object CameraCropOptions : (CropImageContractOptions) -> Unit {
    override fun invoke(options: CropImageContractOptions) {
        options.setGuidelines(CropImageView.Guidelines.ON)
    }
}
