/*
 * Starts file downloads from four kinds of request and hands each successful response to
 * saveToDisk. Every request first creates and shows a new DownloadingDialog, runs the call on the
 * io scheduler and handles the result on the main thread. A success code clears downloadFinished
 * and saves the body under fileName, an error code hides loading and passes the code to
 * mvpView.showProgress, any other code does nothing, and a thrown error goes to mvpView.showError.
 * Each subscription is registered with addDisposable, so DownloadFileListener's clearDisposables
 * on destroy disposes of pending calls.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment

import com.talsazo.hrd.base.DownloadHelper
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.storage.remote.StorageRepository

class AttachmentDownloadPresenter : DownloadHelper(), KoinComponent {

    /**
     * Content download
     */
    fun requestContentReport(contentId: Int, fileName: String) {
        // The dialog field is replaced on every request, so only the latest dialog stays
        // referenced here.
        dialog = DownloadingDialog(context, mDataManager)
        dialog.show(this)

        addDisposable(mDataManager.callContentRequestReport(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            downloadFinished = false
                            saveToDisk(response, fileName)
                        }

                        in ServiceResult.error -> {
                            mvpView.hideLoading()
                            mvpView.showProgress(response.code())
                        }

                        else -> {
                        }
                    }
                }, { error ->
                    mvpView.showError(error)
                }))
    }

    /**
     * Fetches a file by url through the StorageRepository from Koin rather than mDataManager;
     * requestPublicDetail also calls it with the uuid it receives.
     */
    fun downloadFile(url: String, fileName: String) {
        dialog = DownloadingDialog(context, mDataManager)
        dialog.show(this)

        addDisposable(getStorageRepository().callDownloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            downloadFinished = false
                            saveToDisk(response, fileName)
                        }

                        in ServiceResult.error -> {
                            mvpView.hideLoading()
                            mvpView.showProgress(response.code())
                        }

                        else -> {
                        }
                    }
                }, { error ->
                    mvpView.showError(error)
                }))
    }

    /**
     * Public download
     */
    fun requestPublicDetail(learningId: Int, detailId: Int, fileName: String) {
        dialog = DownloadingDialog(context, mDataManager)
        dialog.show(this)

        // Two steps: this call only returns a DownloadResponse, whose uuid is then passed to
        // downloadFile as its url, which shows a second dialog and makes the actual file request.
        addDisposable(mDataManager.callSolvoFenDownloadUploadDetail(learningId, detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            downloadFinished = false

                            // A null body or null uuid falls back to an empty string, which
                            // downloadFile still requests.
                            val baseResponse = response.body() as DownloadResponse?
                            downloadFile(baseResponse?.uuid ?: "", fileName)
                        }

                        in ServiceResult.error -> {
                            mvpView.hideLoading()
                            mvpView.showProgress(response.code())
                        }

                        else -> { }
                    }
                }, { error ->
                    mvpView.showError(error)
                }))
    }

    /**
     * Form
     */
    fun requestFormDownload(formId: Int, fileName: String) {
        dialog = DownloadingDialog(context, mDataManager)
        dialog.show(this)

        // Same result handling as requestContentReport, but the file is fetched by form id.
        addDisposable(mDataManager.callRequestFormDownload(formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            downloadFinished = false
                            saveToDisk(response, fileName)
                        }

                        in ServiceResult.error -> {
                            mvpView.hideLoading()
                            mvpView.showProgress(response.code())
                        }

                        else -> { }
                    }
                }, { error ->
                    mvpView.showError(error)
                }))
    }

    /**
     * Koin's inject returns a Lazy, so the repository is resolved on first use, which happens only
     * in downloadFile.
     */
    private val repositoryLazy = inject<StorageRepository>()
    private fun getStorageRepository() = repositoryLazy.value
}
