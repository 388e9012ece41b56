/*
 * Runs the network side of attachment downloads. Each checklist method asks the DataManager for a
 * file description and, when a body arrives, passes its uuid and name to downloadFile. That method
 * fetches the file from StorageRepository and writes it with the inherited saveToDisk. The
 * learning history path differs: generateLearningHistoryReport posts the request, then
 * checkReportStatus polls the returned report id each second, updating the downloading dialog from
 * JSON replies until a PDF arrives or the report fails. Requests run on the io scheduler, deliver
 * on the main thread and are registered with addDisposable; errors go to mvpView.showError.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment.download

import android.widget.Toast
import com.talsazo.hrd.base.DownloadHelper
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.storage.remote.StorageRepository
import java.util.concurrent.TimeUnit

/**
 * mDataManager, context, mvpView, dialog, the cancelled and downloadFinished flags, saveToDisk and
 * onClicked used below are inherited from DownloadHelper; KoinComponent enables the inject
 * delegate.
 */
class DownloadPresenter : DownloadHelper(), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, which happens in downloadFile.
     */
    private val storageRepository: StorageRepository by inject()

    fun downloadActivityChecklist(lessonId: Int, yearId: Int, userId: Int, fileName: String) {
        val disposable = mDataManager.callActivityChecklistDownloadUploadDetail(lessonId, yearId, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reset before a new transfer starts.
                downloadFinished = false
                // A null body ends the chain silently, with no dialog and no error. The
                // server-given name, not the fileName argument, becomes the saved file name.
                it.body()?.run {
                    downloadFile(uuid, name)
                }
            }, {
                mvpView.showError(it)
            })
        addDisposable(disposable)
    }

    fun downloadCourseSectionActivityChecklist(
        sectionId: Int,
        sectionActivityId: Int,
        lessonId: Int,
        yearId: Int,
        userId: Int,
        fileName: String
    ) {
        val disposable = mDataManager.callCourseSectionActivityChecklistDownloadUploadDetail(
            sectionId,
            sectionActivityId,
            lessonId,
            yearId,
            userId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloadFinished =  false
                it.body()?.run {
                    downloadFile(uuid, name)
                }
            }, {
                mvpView.showError(it)
            })
        addDisposable(disposable)
    }

    /**
     * url receives the uuid from the detail response and is passed unchanged to
     * StorageRepository.callDownloadFile.
     */
    fun downloadFile(url: String, fileName: String) {
        // The downloading dialog is created and shown before the request is made, with this
        // presenter handed to it.
        dialog = DownloadingDialog(context, mDataManager)
        dialog.show(this@DownloadPresenter)
        val disposable = storageRepository.callDownloadFile(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Status codes are sorted by the ServiceResult success and error ranges; a code in
                // neither range gets no handling here.
                if (it.code() in ServiceResult.success.first..ServiceResult.success.last
                ) {
                    downloadFinished = false
                    saveToDisk(it, fileName)
                } else {
                    // On an error code, loading is hidden and the numeric code is passed to
                    // showProgress.
                    if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        mvpView.hideLoading()
                        mvpView.showProgress(it.code())
                    }
                }
            }, {
                mvpView.showError(it)
            })
        addDisposable(disposable)
    }

    /**
     * A ProgressDialog covers the create call, which is sent with the CSRF token read from
     * DataManager.
     */
    fun generateLearningHistoryReport(learningHistoryReportRequest: LearningHistoryReportRequest) {
        val loading = ProgressDialog(context)
        loading.show()
        val disposable = mDataManager.callGenerateLearningHistoryReport(
            mDataManager.getCSRFToken(),
            learningHistoryReportRequest
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.dismiss()
                // Clearing cancelled before polling starts lets a new report keep polling even if
                // an earlier one was cancelled.
                cancelled = false
                dialog = DownloadingDialog(context, mDataManager)
                dialog.show(this@DownloadPresenter)
                // Both the body and its id are required; either being null throws here.
                val response = it.body()!!
                checkReportStatus(response.id!!)
            }, {
                loading.dismiss()
                mvpView.showError(it)
            })
        addDisposable(disposable)
    }

    /**
     * Each call makes one status request. While the report is still building, the JSON branch
     * schedules the next call one second later, so polling goes on until cancellation, a failure
     * status, a PDF, or any other content type.
     */
    fun checkReportStatus(reportId: Int) {
        val disposable = mDataManager.callLearningHistoryReportStatus(reportId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The reply's kind is the media subtype of the body's Content-Type:
                // application/json gives "json" and application/pdf gives "pdf".
                val type = it.body()?.contentType()?.subtype
                if (type == "json") {
                    // byteString reads the whole body; the text passes through JSONObject and back
                    // to a string before Gson maps it onto LearningHistoryReportResponse, so
                    // malformed JSON throws from the JSONObject constructor.
                    val response = it.body()?.byteString()?.let(fun(
                        data
                    ): LearningHistoryReportResponse {
                        val gson = Gson()
                        val reportType = object : TypeToken<LearningHistoryReportResponse>() {}.type
                        val jsonString = JSONObject(data.utf8()).toString()
                        return gson.fromJson(jsonString, reportType)
                    })

                    // A failure status schedules no further poll: the dialog closes, onClicked
                    // runs and a short "Fail" toast appears.
                    if (response?.status == UNDEFINED_STATUS) {
                        dialog.dismiss()
                        onClicked()
                        Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show()
                    } else {
                        // Progress is skipped only when countRow is exactly 0; a null count falls
                        // back to 1 on both sides, so a reply without counts sets progress to 1.
                        if (response?.countRow != 0) {
                            val completed = response?.countRowComplete ?: 1
                            val total = response?.countRow ?: 1
                            dialog.setProgress(completed / total)
                        }
                        // cancelled is read before the timer is scheduled, so a cancel during the
                        // one-second wait still lets one more status request go out.
                        if (!cancelled) {
                            // poll the report status again after one second
                            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).map {
                                    checkReportStatus(reportId)
                                }.subscribe()
                        }
                    }
                } else if (type == "pdf") {
                    // A PDF body ends polling and is written under a fixed name, so every export
                    // is saved under the same file name.
                    downloadFinished =  false
                    saveToDisk(it, "Learning History.pdf")
                } else {
                    // Any other content type, or a missing body, closes the dialog and runs
                    // onClicked without a message.
                    dialog.dismiss()
                    onClicked()
                }
            }, {
                mvpView.showError(it)
            })
        addDisposable(disposable)
    }

    /**
     * Same flow as downloadActivityChecklist, but the detail lookup is keyed by learning path,
     * learning path section and onboard ids as well.
     */
    fun downloadLearningPathSectionActivityChecklist(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathCourseId: Int,
        onboardId: Int,
        lessonId: Int,
        yearId: Int,
        userId: Int,
        fileName: String
    ) {
        val disposable =
            mDataManager.callLearningPathSectionActivityChecklistDownloadUploadDetail(
                learningPathId,
                learningPathSectionId,
                onboardId,
                lessonId,
                yearId,
                userId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    downloadFinished =  false
                    it.body()?.run {
                        downloadFile(uuid, name)
                    }

                }, {
                    mvpView.showError(it)
                })
        addDisposable(disposable)
    }

    /**
     * The detail lookup combines learning path, section, section activity and onboard ids; the
     * reply then goes through downloadFile like the other checklist paths.
     */
    fun downloadLearningPathSectionCourseSectionChecklist(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathCourseId: Int,
        sectionId: Int,
        sectionActivityId: Int,
        onboardId: Int,
        lessonId: Int,
        yearId: Int,
        userId: Int,
        fileName: String
    ) {
        val disposable =
            mDataManager.callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
                learningPathId,
                learningPathSectionId,
                sectionId,
                sectionActivityId,
                onboardId,
                lessonId,
                yearId,
                userId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    downloadFinished =  false
                    it.body()?.run {
                        downloadFile(uuid, name)
                    }
                }, {
                    mvpView.showError(it)
                })
        addDisposable(disposable)
    }

    /**
     * The detail lookup is keyed by course, course section and onboard ids; the reply's uuid and
     * name go to downloadFile.
     */
    fun downloadOnboardSectionActivityChecklist(
        courseId: Int, courseSectionId: Int, onboardId: Int, lessonId: Int, yearId: Int, userId: Int, fileName: String
    ) {
        val disposable =
            mDataManager.callOnboardSectionActivityChecklistDownloadUploadDetail(
                courseId, courseSectionId, onboardId, lessonId, yearId, userId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    downloadFinished =  false
                    it.body()?.run {
                        downloadFile(uuid, name)
                    }
                }, {
                    mvpView.showError(it)
                })
        addDisposable(disposable)
    }

    fun downloadOnboardSectionCourseSectionChecklist(
        courseId: Int, courseSectionId: Int, sectionId: Int, sectionActivityId: Int, onboardId: Int, lessonId: Int, yearId: Int, userId: Int, fileName: String
    ) {
        val disposable =
            mDataManager.callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
                courseId, courseSectionId, sectionId, sectionActivityId, onboardId, lessonId, yearId, userId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    downloadFinished =  false
                    it.body()?.run {
                        downloadFile(uuid, name)
                    }
                }, {
                    mvpView.showError(it)
                })
        addDisposable(disposable)
    }

    /**
     * The detail lookup is keyed only by reportType and userId; the reply's uuid and name then go
     * through downloadFile like the checklist paths.
     */
    fun downloadSolvoFenChecklist(reportType: Int, userId: Int, fileName: String) {
        val disposable = mDataManager.callSolvoFenDownloadUploadDetail(reportType, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloadFinished =  false
                it.body()?.run {
                    downloadFile(uuid, name)
                }
            }, {
                mvpView.showError(it)
            })
        addDisposable(disposable)
    }

    private companion object {
        /**
         * Status value in a polled report reply that checkReportStatus treats as failure.
         */
        private const val UNDEFINED_STATUS = -1
    }
}
