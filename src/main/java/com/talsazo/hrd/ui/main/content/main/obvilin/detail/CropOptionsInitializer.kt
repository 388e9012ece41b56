/*
 * Configures crop options in place, with guidelines shown, a 16:9 aspect ratio and PNG output.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.graphics.Bitmap
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView

private object CropOptionsInitializer : (CropImageContractOptions) -> Unit {
    override fun invoke(options: CropImageContractOptions) {
        options.setGuidelines(CropImageView.Guidelines.ON)
        // The setFixAspectRatio call below locks this 16:9 ratio so the crop window cannot be
        // reshaped.
        options.setAspectRatio(16, 9)
        options.setFixAspectRatio(true)
        options.setOutputCompressFormat(Bitmap.CompressFormat.PNG)
    }
}
