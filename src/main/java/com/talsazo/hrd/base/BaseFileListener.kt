/*
 * Turns file-download callbacks into user feedback. Errors are logged, shown in a toast and passed
 * to ServiceResult, and progress goes to ServiceResult.onAlertError. A finished file is opened in
 * whatever app handles its MIME type. The lateinit activity and context must be assigned before
 * any callback arrives.
 */
package com.talsazo.hrd.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.FileUtils
import com.talsazo.kha.R
import logging.Logger
import java.io.File

open class BaseFileListener(val mDataManager: DataManager) : LifecycleObserver, FileDownloadView {

    lateinit var lifecycle: Lifecycle
    lateinit var context: Context
    /**
     * activity supplies the toasts, strings and startActivity target, while context is used only
     * for the MIME lookup. Reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    var fragment: Fragment? = null

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(error: Throwable) {
        Logger.logError(error.message.toString())
        Toast.makeText(activity, activity.getString(R.string.download_file_open_fail), Toast.LENGTH_SHORT).show()
        ServiceResult.onThrowableException(activity, error)
    }

    override fun showProgress(progress: Int) {
        ServiceResult.onAlertError(activity, progress, mDataManager)
    }

    override fun onFileReady(file: File) {
        Toast.makeText(activity, activity.getString(R.string.download_file_completed), Toast.LENGTH_SHORT).show()
        val openFile = Intent(Intent.ACTION_VIEW)
        val uri = FileUtils.getUriForFile(activity, file)
        openFile.setDataAndType(uri, FileUtils.getMimeType(context, uri))
        // Lets the viewer app read the content URI without holding storage permission itself.
        openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no app can view this MIME type, the open-failure message is shown instead of letting
        // startActivity throw ActivityNotFoundException.
        if (openFile.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(openFile)
        } else
            Toast.makeText(activity, activity.getString(R.string.download_file_open_fail), Toast.LENGTH_SHORT).show()
    }

}
