/*
 * Shows a skydoves Balloon tooltip next to an anchor view. resolvePlacement picks an arrow
 * orientation and an alignment from where the anchor sits vertically. A caller can pass that pair
 * into buildBalloon. buildBalloon hides the keyboard, configures a dark rounded balloon around the
 * given binding's layout and shows it right away.
 */
package com.talsazo.hrd.ui.commo.dialog

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.DimenRes
import androidx.lifecycle.LifecycleOwner
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.kha.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.BalloonAlign
import androidx.viewbinding.ViewBinding
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.ArrowOrientationRules

object BalloonHelper {
    fun resolvePlacement(activity: Activity, anchor: View): Pair<ArrowOrientation, BalloonAlign> {
        // getLocationInWindow fills the array with the anchor's top-left corner in window
        // coordinates as [x, y]; only y is used.
        val loc = IntArray(2).also { anchor.getLocationInWindow(it) }
        val y = loc[1]

        val dm = DisplayMetrics().also {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(it)
        }
        val screenH = dm.heightPixels

        // The cutoff is 35% of the display height. With heightPixels 2000 the threshold is 700. An
        // anchor at y = 600 gives TOP/BOTTOM, so the balloon sits below with its arrow pointing
        // up. An anchor at y = 800 gives BOTTOM/TOP, so the balloon sits above.
        return if (y <= screenH * 0.35) {
            ArrowOrientation.TOP to BalloonAlign.BOTTOM
        } else {
            ArrowOrientation.BOTTOM to BalloonAlign.TOP
        }
    }

    fun buildBalloon(
        activity: Activity,
        lifecycle: LifecycleOwner?,
        anchor: View,
        binding: ViewBinding,
        balloonAlign: BalloonAlign,
        arrowOrientation: ArrowOrientation? = null,
        @DimenRes paddingRes: Int = R.dimen.margin_16,
        @DimenRes marginRes: Int = R.dimen.margin_4
    ): Balloon {
        // The soft keyboard is hidden before the balloon is built and shown.
        activity.hideKeyboard()
        val b = Balloon.Builder(activity).apply {
            setLayout(binding)
            setLifecycleOwner(lifecycle)
            setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            setBackgroundColorResource(R.color.real_black)
            setCornerRadiusResource(R.dimen.radius_8)

            // Without an arrowOrientation, setIsVisibleArrow is always called with false. With one, it is set
            // true and reset to false when setArrowOrientationRules returns null.
            if (arrowOrientation != null) {
                setIsVisibleArrow(true)
                setArrowSizeResource(R.dimen.margin_8)
                setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                setArrowOrientation(arrowOrientation)
                if (setArrowOrientationRules(ArrowOrientationRules.ALIGN_ANCHOR) == null) {
                    setIsVisibleArrow(false)
                }
            } else {
                setIsVisibleArrow(false)
            }

            setPaddingResource(paddingRes)
            setMarginResource(marginRes)
        }.build()

        // The balloon is already showing when returned, so the caller keeps the reference to
        // dismiss it; a null lifecycle owner leaves that entirely to the caller.
        b.showAlign(balloonAlign, anchor)
        return b
    }
}
