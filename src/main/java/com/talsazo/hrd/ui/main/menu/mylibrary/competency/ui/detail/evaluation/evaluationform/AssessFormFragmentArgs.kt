/*
 * Holds the one integer navigation argument, "section", for the assessment form screen and
 * rebuilds it from a Bundle.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform

import android.os.Bundle
import androidx.navigation.NavArgs

data class AssessFormFragmentArgs(
    val section: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssessFormFragmentArgs {
            bundle.setClassLoader(AssessFormFragmentArgs::class.java.classLoader)
            val __section : Int
            // A missing key falls back to 0, so a Bundle without "section" and one holding 0 give
            // equal args.
            if (bundle.containsKey("section")) {
                __section = bundle.getInt("section")
            } else {
                __section = 0
            }
            return AssessFormFragmentArgs(__section)
        }
    }
}
