/*
 * Callback that downloads the detail activity's current material under the given file name by
 * handing its url to DownloadHelper. If anything goes wrong, it tells the user and logs the error.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.net.Uri
import com.talsazo.core.utils.extension.showMessage
import util.download.DownloadHelper
import logging.Logger

internal class DownloadMaterialAction(private val activity: ObviLinDetailActivity, private val fileName: String) : () -> Unit {
    override fun invoke() {
        downloadFile()
    }

    private fun downloadFile() {
        // Any throwable from Uri.parse or from queuing the download is caught here. The user sees
        // a short failure message and the exception goes to Logger, so the error does not reach
        // whoever invoked the callback.
        try {
            // Nothing to download when the material or its url is missing
            val url = activity.material?.url ?: return
            val uri = Uri.parse(url)
            DownloadHelper.enqueueDownload(activity, uri, fileName)
        } catch (throwable: Throwable) {
            activity.showMessage("Download failed.", -1)
            Logger.logException(throwable)
        }
    }
}
