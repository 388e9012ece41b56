/*
 * Rebuilds the question and section numbers for the form fragment from a navigation argument
 * bundle, using 0 for any key that is missing.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form

import android.os.Bundle
import androidx.navigation.NavArgs

data class WelreTroFormFragmentArgs(
    val questionNumber: Int = 0,
    val sectionNumber: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WelreTroFormFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read.
            bundle.classLoader = WelreTroFormFragmentArgs::class.java.classLoader
            val __questionNumber : Int
            // containsKey is checked first, so a missing key explicitly yields the declared
            // default of 0.
            if (bundle.containsKey("questionNumber")) {
                __questionNumber = bundle.getInt("questionNumber")
            } else {
                __questionNumber = 0
            }
            val __sectionNumber : Int
            if (bundle.containsKey("sectionNumber")) {
                __sectionNumber = bundle.getInt("sectionNumber")
            } else {
                __sectionNumber = 0
            }
            return WelreTroFormFragmentArgs(__questionNumber, __sectionNumber)
        }
    }
}
