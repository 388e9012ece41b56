/*
 * Calls openAppSettings on the held activity each time it is invoked.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.FragmentActivity
import com.talsazo.core.utils.extension.openAppSettings

class StorageSettingsAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
