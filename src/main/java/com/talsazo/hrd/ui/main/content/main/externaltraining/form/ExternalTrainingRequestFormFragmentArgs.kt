/*
 * Carries the question and section numbers for the request form screen and reads them back from a
 * navigation Bundle. Each key is read on its own and falls back to 0 when it is absent, which
 * matches the constructor defaults. So an empty Bundle gives (0, 0).
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.form

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExternalTrainingRequestFormFragmentArgs(
    val questionNumber: Int = 0,
    val sectionNumber: Int = 0
) : NavArgs {

    companion object ExternalTrainingRequestFormFragmentArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExternalTrainingRequestFormFragmentArgs {
            // The class loader is set on the Bundle before any value is read from it.
            bundle.classLoader = ExternalTrainingRequestFormFragmentArgs::class.java.classLoader
            // containsKey separates a missing key from a stored value.
            val questionNumber = if (bundle.containsKey("questionNumber")) {
                bundle.getInt("questionNumber")
            } else {
                0
            }
            val sectionNumber = if (bundle.containsKey("sectionNumber")) {
                bundle.getInt("sectionNumber")
            } else {
                0
            }
            return ExternalTrainingRequestFormFragmentArgs(questionNumber, sectionNumber)
        }
    }
}
