package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo

import vi.c_2

/**
 * a locks the screen to portrait. b allows either landscape direction, following the sensor.
 */
class OrientationLockListener(
    private val activity: MaterialVdoAudioActivity
) : c_2 {
    @SuppressLint("SourceLockedOrientationActivity")
    override fun a() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun b() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
