package com.talsazo.hrd.ui.commo.dialog

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.DimenRes
import androidx.lifecycle.a0_2
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.kha.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.a_2
import com.skydoves.balloon.l_2

object BalloonHelper {
    fun resolvePlacement(activity: Activity, anchor: View): Pair<a_2, l_2> {
        val loc = IntArray(2).also { anchor.getLocationInWindow(it) }
        val y = loc[1]

        val dm = DisplayMetrics().also {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(it)
        }
        val screenH = dm.heightPixels

        // The anchor's top edge in window coordinates is compared with 35% of the display height.
        // With 2000 px, anchors at y ≤ 700 get TOP/BOTTOM and lower ones get BOTTOM/TOP.
        return if (y <= screenH * 0.35) {
            a_2.TOP to l_2.BOTTOM
        } else {
            a_2.BOTTOM to l_2.TOP
        }
    }

    fun buildBalloon(
        activity: Activity,
        lifecycle: a0_2?,
        anchor: View,
        binding: g2.a_2,
        balloonAlign: l_2,
        arrowOrientation: a_2? = null,
        @DimenRes paddingRes: Int = R.dimen.margin_16,
        @DimenRes marginRes: Int = R.dimen.margin_4
    ): Balloon {
        // The keyboard is hidden before the balloon is built and shown.
        activity.hideKeyboard()
        val b = Balloon.a_2(activity).apply {
            Z0(binding)
            a1(lifecycle)
            W0(com.skydoves.balloon.m_2.OVERSHOOT)
            V0(R.color.real_black)
            X0(R.dimen.radius_8)

            // Without an arrowOrientation, h1 is always called with false. With one, it is set
            // true and reset to false when S0 returns null.
            if (arrowOrientation != null) {
                h1(true)
                U0(R.dimen.margin_8)
                T0(com.skydoves.balloon.c_2.ALIGN_ANCHOR)
                R0(arrowOrientation)
                if (S0(com.skydoves.balloon.b_2.ALIGN_ANCHOR) == null) {
                    h1(false)
                }
            } else {
                h1(false)
            }

            c1(paddingRes)
            g1(marginRes)
        }.a()

        b.O0(balloonAlign, anchor)
        return b
    }
}
