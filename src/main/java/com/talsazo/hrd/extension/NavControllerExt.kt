package com.talsazo.hrd.extension

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions

fun NavController.navigateToStartDestination() {
    // A null anywhere returns silently; a non-null value that is not NavBackStackEntry throws
    // ClassCastException.
    val startDestinationId = ((this.currentBackStack.value.firstOrNull() as NavBackStackEntry?)?.destination)?.id ?: return
    this.navigate(
        startDestinationId,
        null,
        NavOptions
            .Builder()
            .setPopUpTo(startDestinationId, false)
            .build(),
    )
}
