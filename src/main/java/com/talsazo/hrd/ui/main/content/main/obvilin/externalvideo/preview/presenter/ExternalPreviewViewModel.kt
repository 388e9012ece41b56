/*
 * Screen state shared by the preview activity and presenter: numeric video id, uuid and key.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter

import com.talsazo.hrd.base.ObservableViewModel

class ExternalPreviewViewModel : ObservableViewModel() {
    var videoId: Int = 0
    var uuid: String = ""
    var apiKey: String = ""
}
