/*
 * Builds the navigation action to the request form. It puts the question and section numbers into
 * a Bundle under the same keys that the args class reads back.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.form

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talsazo.kha.R

class ToExternalTrainingRequestFormFragmentDirections {
    companion object ToExternalTrainingRequestFormFragmentDirectionsFactory {
        fun actionToExternalTrainingRequestFormFragment(
            questionNumber: Int,
            sectionNumber: Int): NavDirections =
            ToExternalTrainingRequestFormFragment(questionNumber, sectionNumber)
    }

    /**
     * Being private, this action can only be made through the companion's factory method.
     */
    private data class ToExternalTrainingRequestFormFragment(
        val questionNumber: Int = 0,
        val sectionNumber: Int = 0
    ) : NavDirections {
        override val actionId get() = R.id.toExternalTrainingRequestFormFragment

        /**
         * A new Bundle is built each time the arguments are read.
         */
        override val arguments get() = Bundle().apply {
            putInt("questionNumber", questionNumber)
            putInt("sectionNumber", sectionNumber)
        }
    }
}
