/*
 * Callback that opens the app's system settings page; PermissionDeniedDialog uses it as its
 * message action.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.core.utils.extension.openAppSettings

internal class OpenSettingsAction(private val activity: ObviLinDetailActivity) : () -> Unit {
    override fun invoke() = openAppSettings()

    private fun openAppSettings() {
        activity.openAppSettings()
    }
}
