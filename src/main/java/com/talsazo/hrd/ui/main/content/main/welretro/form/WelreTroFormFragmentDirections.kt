/*
 * Builds the navigation action to the form fragment. It carries the question and section numbers
 * in a bundle whose keys match the ones WelreTroFormFragmentArgs.fromBundle reads.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talsazo.kha.R

/**
 * The private constructor leaves the companion factory as the only way to create directions.
 */
class WelreTroFormFragmentDirections private constructor() {
    companion object {
        fun toWelreTroFormFragment(questionNumber: Int = 0, sectionNumber: Int = 0):
                NavDirections =
            ToWelreTroFormFragment(questionNumber, sectionNumber)
    }

    private data class ToWelreTroFormFragment(
        val questionNumber: Int = 0,
        val sectionNumber: Int = 0
    ) : NavDirections {
        override val actionId: Int get() = R.id.toWelreTroFormFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            // A new bundle is built on each read, so both numbers are always included, even when
            // they are 0.
            val result = Bundle()
            result.putInt("questionNumber", this.questionNumber)
            result.putInt("sectionNumber", this.sectionNumber)
            return result
        }
    }
}
