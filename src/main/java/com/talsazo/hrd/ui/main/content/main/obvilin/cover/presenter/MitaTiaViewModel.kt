/*
 * Holds the cover screen's state, which the presenter reads and writes; setting response or
 * coverImage calls notifyAllChanged so that bound views refresh.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter

import com.talsazo.hrd.base.ObservableViewModel
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

class MitaTiaViewModel: ObservableViewModel(){
    var response: UgcMainResponse? = null
        set(value) {
            field = value
            onPreviewChanged("https://img.youtube.com/vi/${value?.uuid}/0.jpg")
            notifyAllChanged()
        }
    /**
     * Set to true by the presenter after any cover change succeeds.
     */
    var coverSelected: Boolean = false
    var materialId: Int = 0
    var selectedItem: UgcMainResponse.ImageVideoList? = null
    var type: String = ""
    var documentUrl: String = ""
    var videoUrl: String = ""
    var coverImage: String = ""
        set(value) {
            field = value
            notifyAllChanged()
        }
    /**
     * Id given to the video entry that addNewImageItem inserts at index 0.
     */
    var newItemId: Int = 9_000

    var previewUrl: MutableList<String> = mutableListOf()

    fun onPreviewChanged(value: String) {
        notifyAllChanged()
    }
}
