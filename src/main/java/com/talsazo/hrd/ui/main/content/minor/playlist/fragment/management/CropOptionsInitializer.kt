/*
 * Configures image-crop options in place: guidelines are always shown and the crop frame is locked
 * to a 16:9 ratio.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView

object CropOptionsInitializer : (CropImageContractOptions) -> Unit {
    override fun invoke(options: CropImageContractOptions) {
        options.apply {
            setGuidelines(CropImageView.Guidelines.ON)
            setAspectRatio(16, 9)
            setFixAspectRatio(true)
        }
    }
}
