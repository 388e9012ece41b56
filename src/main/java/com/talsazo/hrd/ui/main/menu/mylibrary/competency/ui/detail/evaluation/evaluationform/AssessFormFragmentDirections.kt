/*
 * Builds the navigation action that leaves the assessment form for the form screen, carrying one
 * integer "section" argument. The argument travels in a Bundle under the same key that
 * AssessFormFragmentArgs.fromBundle reads.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talsazo.kha.R

class AssessFormFragmentDirections private constructor() {
    companion object {
        fun actionToFormFragment(
            section: Int = 0
        ): NavDirections = ToFormFragment(section)

        private data class ToFormFragment(
            val section: Int = 0
        ) : NavDirections {
            override val actionId: Int = R.id.toFormFragment


            // A new Bundle is built on every read, so callers that change the returned Bundle do
            // not affect later reads.
            override val arguments: Bundle 
                get() {
                    val result = Bundle()
                    result.putInt("section", this.section)
                    return result
                }
        }
    }
}
