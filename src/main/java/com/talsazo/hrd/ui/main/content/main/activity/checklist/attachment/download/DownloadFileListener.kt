/*
 * Extends BaseFileListener, passing the DataManager up, and holds a field-injected attachment
 * presenter. Its ON_DESTROY handler only reads that presenter, so injection must happen before the
 * owner is destroyed.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist.attachment.download

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentDownloadPresenter as AttachmentPresenter
import com.talsazo.hrd.base.BaseFileListener
import com.talsazo.hrd.data.DataManager
import javax.inject.Inject

class DownloadFileListener protected constructor(mDataManager: DataManager) : BaseFileListener(mDataManager) {

    @Inject
    lateinit var presenter: AttachmentPresenter

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        presenter
    }
}
