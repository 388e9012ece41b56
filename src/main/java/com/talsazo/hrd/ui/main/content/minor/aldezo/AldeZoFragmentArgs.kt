/*
 * Holds the "section" navigation argument. fromBundle reads it from a Bundle and uses 0 when the
 * key is absent.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The default of 0 matches the fromBundle fallback, so a missing argument selects the first
 * section.
 */
data class AldeZoFragmentArgs(
    val section: Int = 0,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AldeZoFragmentArgs {
            bundle.setClassLoader(AldeZoFragmentArgs::class.java.classLoader)
            val __section : Int
            if (bundle.containsKey("section")) {
                __section = bundle.getInt("section")
            } else {
                __section = 0
            }
            return AldeZoFragmentArgs(__section)
        }
    }
}
