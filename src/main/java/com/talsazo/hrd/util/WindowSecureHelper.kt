package com.talsazo.hrd.util

import android.view.Window
import android.view.WindowManager
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.helper.SessionUtils

/**
 * Helper class for window secure flag management
 */
class WindowSecureHelper(private val dataManager: DataManager) {

    /**
     * Apply secure flag and enter transition to window if screen capture is disabled
     * @param window The window to apply secure flag
     */
    fun applySecureFlag(window: Window) {
        // FLAG_SECURE is only added here and never cleared. The fade transition is set only when
        // the flag is applied.
        if (!dataManager.enableScreenCapture) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            window.enterTransition = SessionUtils.createFadeTransition()
        }
    }
}
