package com.talsazo.hrd.custom.dialog.custom

/**
 * Confirmation before enrolling in a material; the screen hears the confirmed type (1 enrols).
 */
object EnrollConfirmDialog {
    interface Listener {
        fun onConfirmEnroll(type: Int)
    }
}
