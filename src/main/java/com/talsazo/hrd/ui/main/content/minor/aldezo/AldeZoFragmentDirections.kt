/*
 * Builds the navigation action to AldeZoFragment. It stores the section index under "section", the
 * key AldeZoFragmentArgs reads back.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talsazo.kha.R

/**
 * The private constructor leaves the companion's toAldeZoFragment as the only entry point.
 */
class AldeZoFragmentDirections private constructor() {

    private data class ToAldeZoFragment(
        val section: Int = 0
    ) : NavDirections {

        override val actionId: Int = R.id.toAldeZoFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("section", section)
            }
    }

    companion object {

        fun toAldeZoFragment(
            section: Int = 0
        ): NavDirections = ToAldeZoFragment(section)
    }
}
