package com.talsazo.hrd.extension

import androidx.navigation.j_2
import androidx.navigation.m_2
import androidx.navigation.x_2

fun m_2.navigateToStartDestination() {
    // A null anywhere returns silently; a non-null value that is not j_2 throws
    // ClassCastException.
    val startDestinationId = ((this.w().s() as j_2?)?.f())?.x() ?: return
    this.L(
        startDestinationId,
        null,
        x_2
            .a_2()
            .i(startDestinationId, false)
            .a(),
    )
}
