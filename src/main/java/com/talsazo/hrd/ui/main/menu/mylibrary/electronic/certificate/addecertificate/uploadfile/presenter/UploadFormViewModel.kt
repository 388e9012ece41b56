/*
 * Holds the certificate upload form as mutable strings; only the three count properties notify
 * observers when written.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter

import com.talsazo.hrd.base.ObservableViewModel

class UploadFormViewModel : ObservableViewModel() {
    var certNo = ""
    var code = ""
    var type = ""
    var level = ""
    var date = ""
    var validity = ""
    var organization = ""
    var holder = ""
    var remark = ""
    var description = ""
    var authority = ""
    var nameError = ""
    var issueDateError = ""
    var name = ""

    /**
     * The presenter sends these two together with name when saving.
     */
    var issuer = ""
    var issueDate = ""

    // Counters are stored as "<count>/200" and notify observers on change.
    var nameCount = "0/200"
        set(value) {
            // Assigning "12" stores "12/200", so writing the value read back would add a second
            // suffix.
            field = "$value/200"
            notifyAllChanged()
        }
    var issuerCount = "0/200"
        set(value) {
            field = "$value/200"
            notifyAllChanged()
        }
    var remarkCount = "0/200"
        set(value) {
            field = "$value/200"
            notifyAllChanged()
        }
}
