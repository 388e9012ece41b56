/*
 * Lets a screen request a file download by mode and arguments, checking the network and storage
 * permission first and then passing the request to an AttachmentDownloadPresenter. initialize must
 * be called before requestDownload: it wires the activity, optional fragment and lifecycle,
 * registers this object as a lifecycle observer, and creates the presenter with this listener as
 * its view. requestDownload stores its arguments in fields so that performDownload can run either
 * at once or later from onRequestPermissionsResult.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talsazo.hrd.base.BaseFileListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper

class DownloadFileListener(mDataManagers: DataManager) : BaseFileListener(mDataManagers) {

    companion object {
        const val MODE_PUBLIC_DETAIL = 1

        const val MODE_FORM_DOWNLOAD = 3
        const val MODE_CONTENT_DOWNLOAD = 2
        const val MODE_REPORT_DOWNLOAD = 4
    }

    lateinit var presenter: AttachmentDownloadPresenter

    private var detailId = 0
    private var learningId = 0

    private var fileName = ""
    private var urlFile = ""

    private var contentId = 0
    private var formId = 0

    private var mode = 0

    fun initialize(activity: Activity, lifecycle: Lifecycle, fragment: Fragment? = null, mode: Int) {
        this.activity = activity
        context = activity
        this.lifecycle = lifecycle
        this.fragment = fragment

        // Registering makes onDestroy run on ON_DESTROY, which clears the presenter's pending
        // subscriptions.
        lifecycle.addObserver(this)

        this.mode = mode

        presenter = AttachmentDownloadPresenter()
        presenter.attachView(this, context)
        presenter.initDataManager(mDataManager)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        presenter.clearDisposables()
    }

    /**
     * Arguments the mode does not use keep their defaults; for example, mode 3 needs only formId
     * and fileName.
     */
    @SuppressLint("NewApi")
    fun requestDownload(detailId: Int = 0, fileName: String, learningId: Int = 0, urlFile: String = "", formId: Int = 0, contentId: Int = 0) {
        this.detailId = detailId
        this.fileName = fileName
        this.learningId = learningId
        this.urlFile = urlFile
        this.formId = formId
        this.contentId = contentId

        if (NetworkHelper.checkNetworkAvailable(activity, true, mDataManager)) {
            if (!PermissionHelper.isStorageGranted(activity)) {
                // 9 is the storage permission request code
                if (fragment != null) {
                    // Asking through the fragment delivers the result to that fragment, so its own
                    // handler has to forward it to onRequestPermissionsResult here.
                    fragment!!.requestPermissions(PermissionHelper.getStoragePermissions(), 9)
                } else {
                    activity.requestPermissions(PermissionHelper.getStoragePermissions(), 9)
                }
            } else {
                performDownload()
            }
        }
    }

    /**
     * Only the first grant result is checked; a denial or another request code does nothing, so no
     * download starts.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 9) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performDownload()
            }
        }
    }

    /**
     * Mode 2 fetches urlFile directly, while mode 4 goes through requestContentReport; public
     * detail is skipped when learningId is 0, and an unknown mode does nothing.
     */
    private fun performDownload() {
        when(mode) {
            MODE_PUBLIC_DETAIL -> {
                if (learningId != 0) {
                    presenter.requestPublicDetail(learningId, detailId, fileName)
                }
            }
            MODE_FORM_DOWNLOAD -> {
                presenter.requestFormDownload(formId, fileName)
            }
            MODE_CONTENT_DOWNLOAD -> {
                presenter.downloadFile(urlFile, fileName)
            }
            MODE_REPORT_DOWNLOAD -> {
                presenter.requestContentReport(contentId, fileName)
            }
        }
    }

}
