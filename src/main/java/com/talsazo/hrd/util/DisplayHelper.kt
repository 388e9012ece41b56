/*
 * Converts between dp and pixels using the display density, reports screen width, and finishes any
 * app task whose base activity class name contains either of two activity names. Display metrics
 * and density are read once, when the helper is constructed.
 */
package com.talsazo.hrd.util

import android.app.ActivityManager
import android.content.Context
import android.util.DisplayMetrics
import logging.Logger

class DisplayHelper(private val context: Context) {

    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics

    private val density: Float = context.resources.displayMetrics.density

    fun getScreenWidth(): Int = displayMetrics.widthPixels

    /**
     * Rounds half away from zero, because toInt truncates toward zero. With density 1.5, dp 3
     * gives 4.5 + 0.5 = 5, and dp -3 gives -4.5 - 0.5 = -5.
     */
    fun dpToPx(dp: Int): Int = (if (dp > 0) dp * density + 0.5f else dp * density - 0.5f).toInt()

    fun pxToDp(px: Int): Int = (if (px > 0) px / density + 0.5f else px / density - 0.5f).toInt()

    fun closeMaterialActivities() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        activityManager.appTasks.forEach { appTask ->
            val baseActivityName =
                appTask.taskInfo.baseActivity?.className ?: ""

            Logger.log("activity is $baseActivityName")

            if (baseActivityName.contains("MaterialVdoAudioActivity") || baseActivityName.contains(
                    "ObviLinDetailActivity"
                )
            ) {
                appTask.finishAndRemoveTask()
            }
        }
    }
}
