/*
 * Starts a background file download through the system DownloadManager after telling the user with
 * a snackbar.
 */
package util.download

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.talsazo.core.utils.extension.getMimeType
import com.talsazo.core.utils.extension.showSnackbar

object DownloadHelper {
    fun enqueueDownload(activity: Activity, uri: Uri, filename: String) {
        activity.showSnackbar("Downloading", -1)

        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Saves under filename in the public Downloads folder, keeps a notification shown during
        // and after the download, and allows mobile or Wi-Fi networks.
        val request = DownloadManager.Request(uri)
            .setTitle(filename)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                filename
            )
            .setMimeType(uri.getMimeType(activity))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)

        // The returned download id is discarded, so progress is not tracked here.
        manager.enqueue(request)
    }
}
