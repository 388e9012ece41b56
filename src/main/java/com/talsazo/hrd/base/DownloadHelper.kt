/*
 * Streams a Retrofit response body into a named file in the public Downloads directory, reporting
 * percent progress to a `DownloadingDialog`. `saveToDisk` runs the copy on an IO thread through
 * `saveToDiskRx`, then on the main thread dismisses the dialog and hands the file to the view only
 * if the copy reached 100%. `attachView`, `initDataManager` and the `dialog` field must be set
 * before a download starts, since they are `lateinit`. Cancelling through the dialog closes the
 * shared output stream, which ends the copy loop early so the file is never reported as ready.
 */
package com.talsazo.hrd.base

import android.content.Context
import android.os.Environment
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.data.DataManager
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class DownloadHelper : DownloadingDialog.CancelListener {

    protected lateinit var mvpView: FileDownloadView
    protected lateinit var context: Context
    protected lateinit var mDataManager: DataManager
    private val compositeDisposable = CompositeDisposable()
    protected lateinit var dialog: DownloadingDialog
    protected var downloadFinished = false
    protected lateinit var file: File
    /**
     * Kept as fields so `onClicked` can reach the stream that the IO thread is writing.
     */
    private var inputStream: InputStream? = null
    private var outputStream: FileOutputStream? = null
    var cancelled = false

    @Throws(IOException::class)
    private fun saveResponseBody(response: Response<ResponseBody>, fileName: String, subscriber: SingleEmitter<File>) {
        // Progress is whole percent of the advertised length. With 1,000,000 bytes expected,
        // 250,000 read gives 25. An unknown length (zero or less) shows 0 until the end, then
        // jumps to 100.
        var totalBytesRead: Long = 0
        val startTime = System.currentTimeMillis()
        var temp = 1
        val fileSize = response.body()!!.contentLength()
        val myFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absoluteFile
        file = File(myFile, fileName)

        val fileReader = ByteArray(8192)
        var progress = 0

        try {
            inputStream = response.body()!!.byteStream()
            outputStream = FileOutputStream(file)

            while (true) {

                val read = inputStream!!.read(fileReader)

                if (read == -1) {
                    if (fileSize <= 0) {
                        progress = 100
                    }
                    break
                }

                totalBytesRead += read.toLong()
                progress = if (fileSize > 0) (100 * totalBytesRead / fileSize).toInt() else 0
                val time = System.currentTimeMillis() - startTime
                if (time > 1000 * temp) {
                    temp++
                    dialog.setProgress(progress)
                }

                dialog.setProgress(progress)
                // Cleared on every chunk so only the `finally` block can mark the download
                // complete.
                downloadFinished = false
                // After `onClicked` closes this stream, the write throws `IOException`, which
                // leaves the loop for the `catch`.
                outputStream?.write(fileReader, 0, read)
            }

        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The file is always delivered; only a complete download marks it as finished
            if (progress == 100) {
                dialog.setProgress(100)
                downloadFinished = true
            }

            subscriber.onSuccess(file)

            if (inputStream != null) {
                inputStream!!.close()
            }

            if (outputStream != null) {
                outputStream!!.close()
            }
        }
    }

    /**
     * Always dismisses the dialog. The view gets the file only for a complete download, and the
     * flag is reset so the next download starts clean.
     */
    private fun onSaveSuccess(file: File) {
        dialog.dismiss()
        if (downloadFinished) {
            downloadFinished = false
            mvpView.onFileReady(this.file)
        }
    }

    /**
     * Reached when `saveToDiskRx` emits an error, such as an `IOException` from closing a stream.
     */
    private fun onSaveError(e: Throwable) {
        mvpView.hideLoading()
        mvpView.showError(e)
    }

    /**
     * Blocking, with no dialog or progress, so the caller chooses the thread. A file with the same
     * name in Downloads is overwritten.
     */
    fun writeBodyToFile(body: ResponseBody, fileName: String): Boolean {
        try {
            var success = false
            val myFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absoluteFile
            val file = File(myFile, fileName)
            val fileReader = ByteArray(4096)

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    val read = inputStream!!.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)
                }

                outputStream.flush()

                success = true

            } catch (e: IOException) {
                // A failed write is reported through the return value
            } finally {
                if (inputStream != null) {
                    inputStream.close()
                }

                if (outputStream != null) {
                    outputStream.close()
                }
            }


            return success
        } catch (e: IOException) {
            // Failing to close the streams also counts as a failed write
            return false
        }
    }

    /**
     * Runs on the UI thread while the copy runs on the IO thread. Closing the stream makes the
     * copy loop's next write fail, and `downloadFinished` stays false.
     */
    override fun onClicked() {
        cancelled = true
        downloadFinished = false
        outputStream?.flush()
        outputStream?.close()
    }

    fun addDisposable(dis: Disposable) {
        compositeDisposable.add(dis)
    }

    fun attachView(mvpView: FileDownloadView, context: Context) {
        this.mvpView = mvpView
        this.context = context
    }

    /**
     * `clear` disposes the current subscriptions but keeps the container usable, so later
     * downloads can add new ones.
     */
    fun clearDisposables() {
        if (!compositeDisposable.isDisposed())
            compositeDisposable.clear()
    }

    fun initDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * The copy runs on the IO thread and the result is handled on the main thread. The
     * subscription is tracked so `clearDisposables` can stop it.
     */
    protected fun saveToDisk(response: retrofit2.Response<ResponseBody>, fileName: String) {
        addDisposable(saveToDiskRx(response, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSaveSuccess(it) }, { onSaveError(it) }))
    }

    /**
     * Nothing is read until the `Single` is subscribed. An `IOException` thrown from
     * `saveResponseBody`, for example while closing a stream, becomes the error signal.
     */
    fun saveToDiskRx(response: retrofit2.Response<ResponseBody>, fileName: String): Single<File> {
        return Single.create<File> { subscriber ->
            try {
                saveResponseBody(response, fileName, subscriber)
            } catch (e: IOException) {
                e.printStackTrace()
                subscriber.onError(e)
            }
        }
    }
}
