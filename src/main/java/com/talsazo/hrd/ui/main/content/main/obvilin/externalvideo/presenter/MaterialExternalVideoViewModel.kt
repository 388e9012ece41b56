/*
 * Holds the mutable state of the external-video screen, which the presenter reads and writes. Only
 * isLoading notifies observers when it changes; assigning any other field notifies no one.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter

import com.talsazo.hrd.base.ObservableViewModel
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import ugc.IdResponse
import app.upload2.MaterialExternalUploadRequest

class MaterialExternalVideoViewModel : ObservableViewModel() {
    var isRequestDone: Boolean = false
    var isLoading: Boolean = false
        set(value) {
            field = value
            // Every assignment notifies, even when the value is unchanged.
            notifyAllChanged()
        }
    var isEditable: Boolean = true
    var uploadResponse: UgcMainResponse? = null
    var videoTitle: String = ""
    var videoDescription: String = ""
    var thumbnailUrl = ""
    var coverUrl = ""

    var ugcData = IdResponse()
    /**
     * This object is sent as the upload body when no duration is given.
     */
    val uploadInfo = MaterialExternalUploadRequest()
    var youtubeId: String = ""
    var videoLink = ""

    fun setDraftTitle(draftTitle: String) {
    }

    fun setDraftDescription(draftDescription: String) {
    }

}
