package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import android.util.Size

import androidx.camera.core.ImageCapture

/**
 * Each call builds a new instance, passing a 1920x1080 size to setTargetResolution.
 */
internal object FullHdUseCaseFactory : () -> ImageCapture {
    override fun invoke(): ImageCapture {
        return ImageCapture.Builder()
            .setTargetResolution(Size(1920, 1080))
            .build()
    }
}
