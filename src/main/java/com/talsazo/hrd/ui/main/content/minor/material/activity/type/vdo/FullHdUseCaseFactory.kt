package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import android.util.Size

import androidx.camera.core.g1_2

/**
 * Each call builds a new instance, passing a 1920x1080 size to i.
 */
internal object FullHdUseCaseFactory : () -> g1_2 {
    override fun invoke(): g1_2 {
        return g1_2.i_2()
            .i(Size(1920, 1080))
            .e()
    }
}
