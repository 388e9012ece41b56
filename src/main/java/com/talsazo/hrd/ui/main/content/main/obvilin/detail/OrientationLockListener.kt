package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import vi.c_2

class OrientationLockListener(val activity: ObviLinDetailActivity) : c_2 {
    /**
     * a() locks portrait; b() allows either landscape side, chosen by the sensor.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun a() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun b() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
