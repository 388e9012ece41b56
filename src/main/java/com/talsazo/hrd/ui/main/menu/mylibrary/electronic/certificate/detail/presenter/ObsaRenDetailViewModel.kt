/*
 * Holds the detail screen's texts, colour strings and certificate; only assigning certificate
 * notifies bindings by itself, so the other fields need a later notifyAllChanged call.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter

import com.talsazo.hrd.base.ObservableViewModel
import model.CertificateItem

class ObsaRenDetailViewModel : ObservableViewModel() {
    var title: String = ""
    var content: String = ""
    var description: String = ""
    var downloadLabel: String = ""
    var imageUrl: String = ""
    var subtitle: String = ""
    var dateText: String = ""

    var certificate: CertificateItem = CertificateItem()
        public set(value) {
            field = value
            notifyAllChanged()
        }
}
