/*
 * Shows the detect-size hint layout at full opacity, keeps it visible for 2.5 seconds, then lowers
 * its alpha by 0.1 every 50 ms and finally hides it. Must run in a coroutine because it suspends
 * on delay.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import androidx.constraintlayout.widget.ConstraintLayout

import com.talsazo.hrd.R
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.show

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class LearningDetectFadeCoroutine(
    private val activity: MaterialVdoAudioActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.findViewById<ConstraintLayout>(R.id.clLearningDetectSize).alpha = 1f
        activity.findViewById<ConstraintLayout>(R.id.clLearningDetectSize).show()
        delay(2500)
        // Fade the hint out step by step, then hide it.
        while (activity.findViewById<ConstraintLayout>(R.id.clLearningDetectSize).alpha > 0f) {
            delay(50)
            // Ten steps of 0.1 take about 500 ms, and float rounding may need one more step before
            // alpha reaches zero or below.
            activity.findViewById<ConstraintLayout>(R.id.clLearningDetectSize).alpha -= 0.1f
        }
        activity.findViewById<ConstraintLayout>(R.id.clLearningDetectSize).hide()
    }
}
