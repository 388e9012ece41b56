package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter

import com.talsazo.hrd.base.ObservableViewModel
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import model.CertificateItem

/**
 * State of the internal e-certificate tab: the texts ObsaRenInternalPresenter fills from the
 * dictionary, the filters it builds, the search and paging state and the loaded rows.
 * CertificateFilterBinding reads title, subtitle and searchHint.
 */
class CertificatePresenter : ObservableViewModel() {

    // The heading and the total the presenter builds, where the binding reads them.
    val title: String get() = titleLabel
    val subtitle: String get() = totalText

    var searchHint: String = ""
    var resultLabel: String = ""
    var filterLabel: String = ""
    var titleLabel: String = ""
    var closeLabel: String = ""
    var emptyMessage: String = ""
    var totalText: String = ""

    val filters = ArrayList<Filter>()
    val contentTypes = ArrayList<BaseContentType>()
    val filterParams = HashMap<String, Any>()

    var keyword: String = ""

    val firstPage: Int = 1
    var page: Int = firstPage

    val items = mutableListOf<CertificateItem>()
}
