/*
 * Holds the mutable state of a document upload screen that the presenter reads and writes. This
 * state includes the document id and upload flag sent with requests, and the matched detail record
 * that refreshes bindings when it is set.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter

import com.talsazo.hrd.base.ObservableViewModel
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import java.io.File
import java.io.InputStream
import java.util.HashMap
import okhttp3.MultipartBody

class DocumentUploadViewModel : ObservableViewModel() {

    var isUploadInProgress: Boolean = false
    var uploadProgress: Int = 0
    var documentId: Int = 0
    var currentDocument: UgcMainResponse? = null
        set(value) {
            field = value
            // Every assignment notifies all bound observers, even when the value is null or
            // unchanged.
            notifyAllChanged()
        }
    var inputStream: InputStream? = null
    var pdfFile: File? = null
    var uploadFile: File? = null
    var fileName : String = ""

    // Both results are discarded
    init {
        MultipartBody.Part.createFormData("", "")
        HashMap<Any, Any>()
    }

    var isAllowDownload : Boolean = false

    /**
     * The presenter sends this flag with documentId in its post request.
     */
    var isUploadEnabled:Boolean = true
    fun refreshState(hasCorrectFile: Boolean) {
        // The argument is not read; the call only notifies observers of all properties.
        this.notifyAllChanged()
    }

    fun acknowledgeFlag(correctFile: Boolean) {
    }
}
