/*
 * Fetches a content record for a class slot, course, learning-path task or onboarding task,
 * downloads the file at its URL and writes it into the public Downloads folder while a
 * DownloadingDialog shows progress. Each load method runs the same chain: the record request on
 * the io scheduler, a flatMap that stores the record in content and starts the file download, then
 * a main-thread handler that opens the dialog and calls saveToDisk. saveToDisk streams the body to
 * disk in a second Single and reports the result to the view. setDataManager and attach must run
 * before any load because they fill lateinit fields. All subscriptions go into one
 * CompositeDisposable, and the download state lives in shared fields, so a load started before the
 * last one finishes overwrites content, file and dialog.
 */
package download

import android.content.Context
import android.os.Environment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentDownloadPresenter : DownloadingDialog.CancelListener {

    private lateinit var dataManager: DataManager
    private val disposables = CompositeDisposable()
    private lateinit var mvpView: ContentDownloadView
    private lateinit var dialog: DownloadingDialog
    private lateinit var context: Context
    /**
     * These streams are held in fields so that onClicked on the main thread can close the output
     * stream while the copy loop runs on an io thread.
     */
    private var inputStream: InputStream? = null
    private var outputStream: FileOutputStream? = null
    /**
     * Set to true only when the copy reached 100 percent. onSaveSuccess opens the file only while
     * this is true and then resets it.
     */
    private var downloadComplete = false
    /**
     * Written by onClicked on the main thread and read by the io thread in the copy's catch block.
     * While it is true, the IOException caused by the closed stream is not reported as an error.
     */
    @Volatile private var cancelled = false
    private lateinit var file: File
    private lateinit var content: Content

    /**
     * Called from the dialog's cancel control. Closing the output stream makes the next write in
     * the copy loop throw IOException, which ends the loop.
     */
    override fun onClicked() {
        downloadComplete = false
        cancelled = true
        outputStream?.flush()
        outputStream?.close()
    }

    fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    fun addDisposable(dis: Disposable) {
        disposables.add(dis)
    }

    /**
     * clear disposes the current subscriptions but leaves the composite usable, so later loads can
     * still add to it.
     */
    fun cancelDownload() {
        if (!disposables.isDisposed()) {
            disposables.clear()
        }
    }

    /**
     * Must be called before a load, because the handlers use mvpView and context.
     */
    fun attach(mvpView: ContentDownloadView, c: Context) {
        this.mvpView = mvpView
        this.context = c
    }

    fun loadClassSlot(cid: Int, sid: Int, isInLearningPath: Boolean, lpId: Int, scheduleId: Int) {

        // The learning-path endpoint is used only when the flag is set and both ids are non-zero.
        // For example, isInLearningPath true with scheduleId 0 falls back to
        // callClassesBralaVel(cid, sid).
        var api = if (isInLearningPath && lpId != 0 && scheduleId != 0) {
            dataManager.callLearningPathScheduleSectionClassesBralaVel(lpId, scheduleId, cid, sid)
        } else {
            dataManager.callClassesBralaVel(cid, sid)
        }

        // mapSlotDownload subscribes the file download on io. The second observeOn brings that
        // result back to the main thread before onSlotResponse builds the dialog.
        val d = api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> mapSlotDownload(response) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onSlotResponse(response) },
                        { e -> onSlotError(e) }
                )
        addDisposable(d)
    }

    private fun mapSlotDownload(response: Response<Content>): SingleSource<Response<ResponseBody>> {
        // Codes inside the ServiceResult.error range are passed to showProgress, but the body is
        // still read afterwards. A null body or url makes the assertion throw inside flatMap, and
        // onSlotError receives that exception.
        if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            mvpView.showProgress(response.code())
        }

        // Kept in a field so the response handler can take the file name from it.
        content = response.body()!!
        val url = content.url!!
        return dataManager.callDownloadFile(url).subscribeOn(Schedulers.io())
    }


    /**
     * Runs on the main thread. A new dialog is made for each download and registers this presenter
     * as its cancel listener before copying starts.
     */
    private fun onSlotResponse(response: Response<ResponseBody>) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        downloadComplete = false

        saveToDisk(response, content.name!!)
    }

    private fun onSlotError(e: Throwable) {
        mvpView.showError(e)
    }

    fun loadCourseSlot(cid: Int, sid: Int) {
        val d = dataManager.callCourseBralaVel(cid, sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> mapCourseDownload(response) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onCourseResponse(response) },
                        { e -> onCourseError(e) }
                )
        addDisposable(d)
    }

    /**
     * Same steps as mapSlotDownload, applied to the course record.
     */
    private fun mapCourseDownload(response: Response<Content>): SingleSource<Response<ResponseBody>> {
        if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            mvpView.showProgress(response.code())
        }

        content = response.body()!!
        val url = content.url!!
        return dataManager.callDownloadFile(url).subscribeOn(Schedulers.io())
    }


    private fun onCourseResponse(response: Response<ResponseBody>) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        downloadComplete = false

        saveToDisk(response, content.name!!)
    }

    private fun onCourseError(e: Throwable) {
        mvpView.showError(e)
    }

    /**
     * type is passed through to the request unchanged.
     */
    fun loadLearningPathSlot(lpId: Int, scheduleId: Int, roadmapTaskId: Int, type: Int) {
        val d = dataManager.callLearningPathSectionCourseBralaVel(lpId, scheduleId, roadmapTaskId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> mapDetailDownload(response) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onDetailResponse(response) },
                        { e -> onDetailError(e) }
                )
        addDisposable(d)
    }

    /**
     * Same steps as mapSlotDownload, applied to the learning-path record.
     */
    private fun mapDetailDownload(response: Response<Content>): SingleSource<Response<ResponseBody>> {
        if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            mvpView.showProgress(response.code())
        }

        content = response.body()!!
        val url = content.url!!
        return dataManager.callDownloadFile(url).subscribeOn(Schedulers.io())
    }


    private fun onDetailResponse(response: Response<ResponseBody>) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        downloadComplete = false

        saveToDisk(response, content.name!!)
    }

    private fun onDetailError(e: Throwable) {
        mvpView.showError(e)
    }

    fun loadOnboardSlot(lpId: Int, scheduleId: Int, onboardDetailId: Int, type: Int) {
        val d = dataManager.callOnboardSectionCourseBralaVel(lpId, scheduleId, onboardDetailId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> mapOnboardDownload(response) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onOnboardResponse(response) },
                        { e -> onOnboardError(e) }
                )
        addDisposable(d)
    }

    /**
     * Same steps as mapSlotDownload, applied to the onboarding record.
     */
    private fun mapOnboardDownload(response: Response<Content>): SingleSource<Response<ResponseBody>> {
        if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            mvpView.showProgress(response.code())
        }

        content = response.body()!!
        val url = content.url!!
        return dataManager.callDownloadFile(url).subscribeOn(Schedulers.io())
    }


    private fun onOnboardResponse(response: Response<ResponseBody>) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        downloadComplete = false

        saveToDisk(response, content.name!!)
    }

    private fun onOnboardError(e: Throwable) {
        mvpView.showError(e)
    }

    private fun saveToDisk(response: Response<ResponseBody>, filename: String) {
        // Reset so that a cancel from an earlier download does not hide errors from this one.
        cancelled = false
        val s = saveToDiskRx(response, filename)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file -> onSaveSuccess(file) },
                { e -> onSaveError(e) })
        addDisposable(s)
    }

    /**
     * Single.create runs writeResponseToFile once for each subscription, on the subscriber's
     * scheduler, which saveToDisk sets to io.
     */
    fun saveToDiskRx(response: Response<ResponseBody>, filename: String): Single<File> {
        return Single.create { sub ->
            writeResponseToFile(response, filename, sub)
        }
    }

    /**
     * Copies the body to the Downloads folder in 8192-byte chunks and updates the dialog as it
     * goes. It emits the file through sub, or emits an error when the path is rejected or a copy
     * fails without a cancel.
     */
    private fun writeResponseToFile(response: Response<ResponseBody>, fileName: String, sub: SingleEmitter<File>) {
        try {
            val start = System.currentTimeMillis()
            val body = response.body()!!
            // contentLength is -1 when the length is unknown. In that case progress stays 0 during
            // the copy and becomes 100 only when the stream ends.
            val fileSize = body.contentLength()
            val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absoluteFile
            val target = File(downloadDir, fileName)
            // The name must resolve inside the Downloads folder. For example, "../x.pdf"
            // canonicalises to the parent folder and fails this prefix check. The appended
            // separator stops a sibling folder whose name begins with the same text from matching.
            // The exception goes to the outer catch.
            if (!target.canonicalPath.startsWith(downloadDir.canonicalPath + File.separator)) {
                throw IOException("File name does not resolve inside the download folder: $fileName")
            }
            // Stored in a field, because onSaveSuccess passes this field to showFile.
            file = target
            var fileSizeDownloaded: Long = 0
            val fileReader = ByteArray(8192)

            var progress = 0
            try {
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                var next = 1
                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) {
                        if (fileSize <= 0) {
                            progress = 100
                        }
                        break
                    }
                    fileSizeDownloaded += read
                    // Long arithmetic, then integer division. For example, 4096 of 10000 bytes
                    // gives 409600 / 10000 = 40. The value reaches 100 only once all the announced
                    // bytes have arrived.
                    progress = if (fileSize > 0) (fileSizeDownloaded * 100 / fileSize).toInt() else 0

                    // check interval
                    val current = System.currentTimeMillis()
                    val elapsed = current - start
                    // next counts whole seconds since start, so this branch fires at most once per
                    // second: at 1.2 s with next 1 it fires and next becomes 2. The call below
                    // updates on every chunk as well.
                    if (elapsed > next * 1000) {
                        dialog.setProgress(progress)
                        next++
                    }

                    dialog.setProgress(progress)
                    downloadComplete = false
                    outputStream?.write(fileReader, 0, read)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // After a cancel, this exception comes from the stream that onClicked closed, so
                // it is not forwarded.
                if (!cancelled) {
                    sub.onError(e)
                }
            } finally {
                // the file is handed on when copying was cancelled part-way
                if (progress == 100) {
                    // progress is 100 only after a full copy of known length, or after an
                    // unknown-length stream ended. A copy cut off earlier leaves it lower, so
                    // downloadComplete stays false.
                    dialog.setProgress(100)
                    downloadComplete = true
                }

                // After a cancel, success is signalled for the partial file; after another copy
                // error the error was already signalled and this call is ignored.
                sub.onSuccess(file)
                // Closing the streams here also covers a loop that ended by exception.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // Reached for the path check, or when resolving the canonical paths fails.
            e.printStackTrace()
            sub.onError(e)
        }
    }

    /**
     * The dialog closes on every success, but the file is opened only for a completed copy, so a
     * cancelled partial file is not shown.
     */
    private fun onSaveSuccess(file: File) {
        dialog.dismiss()
        if (downloadComplete) {
            downloadComplete = false
            mvpView.showFile(this.file)
        }
    }

    private fun onSaveError(e: Throwable) {
        // The dialog is assumed to exist here: an error is emitted only after onSlotResponse or
        // one of the other response handlers has created it.
        dialog.dismiss()
        mvpView.hideLoading()
        mvpView.showError(e)
    }
}
