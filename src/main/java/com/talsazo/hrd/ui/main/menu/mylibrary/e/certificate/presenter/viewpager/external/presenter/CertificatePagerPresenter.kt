/*
 * Holds the bindable state for a certificate list screen: display strings, the selected category,
 * the loaded certificates, the search query and paging values. Only categoryId notifies observers
 * when it changes.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter

import com.talsazo.hrd.base.ObservableViewModel
import model.CertificateItem

class CertificatePagerPresenter() : ObservableViewModel() {

    // The picked file path is not kept.
    fun onFilePicked(path: String) {}

    var keyword: String = ""
    // Read by ExternalCertificateListBinding.
    var headerText: String = ""
    var titleText: String = ""
    var searchHint: String = ""
    var addCertificateText: String = ""
    var headerTitle: String = ""
    var headerSubtitle: String = ""

    var emptyMessage: String = ""

    var dialogSubtitle: String = ""
    var dialogTitle: String = ""

    var categoryId: String = "0"
        set(value) {
            // Each assignment calls notifyAllChanged, even one that repeats the current value.
            field = value
            notifyAllChanged()
        }

    /**
     * The fragment reads this list to choose between showing the list and showing the empty
     * layout.
     */
    val certificates = mutableListOf<CertificateItem>()

    var searchQuery: String = ""

    val pageSize: Int = 1
    var page: Int = 1

}
