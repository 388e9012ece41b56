/*
 * Holds bindable state for the certificate screen: setting either count notifies every binding,
 * while loaded and tintColor change without notifying.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter

import com.talsazo.hrd.base.BaseViewModel2

class ObsaRenViewModel : BaseViewModel2() {

    var loaded = false
    var tintColor : String = ""
    var externalCount : String = "0"
        set(value) {
            field = value
            notifyAllChanged()
        }

    var internalCount : String = "0"
        set(value) {
            field = value
            notifyAllChanged()
        }
}
