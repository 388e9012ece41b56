/*
 * Holds the document URL, display name and download flag that the preview activity and presenter
 * share.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter

import com.talsazo.hrd.base.ObservableViewModel

class TorbeDexViewModel : ObservableViewModel() {
    var url: String = ""
    var pdfName: String = ""
    var allowDownload: Boolean = true

    fun onPageChanged(pageCount: Int) {

    }

}
