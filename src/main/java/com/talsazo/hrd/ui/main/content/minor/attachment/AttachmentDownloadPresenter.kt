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

/**
 * Each request shows a DownloadingDialog first and registers its subscription with addDisposable,
 * so clearDisposables from the listener's ON_DESTROY cancels it.
 */
class AttachmentDownloadPresenter : DownloadHelper(), KoinComponent {

    /**
     * Content download
     */
    fun requestContentReport(contentId: Int, fileName: String) {
        setDialog(DownloadingDialog(getContext(), getDataManager()))
        getDialog().show(this)

        // Work runs on the io scheduler, and results come back on the main thread because the
        // handlers touch the view and dialog.
        addDisposable(getDataManager().callContentRequestReport(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // The finished flag is cleared before the body is written.
                            setDownloadFinished(false)
                            saveToDisk(response, fileName)
                        }

                        in ServiceResult.error -> {
                            // An error status hides the loading and passes the status code to
                            // showProgress. Codes in neither range are ignored.
                            getMvpView().hideLoading()
                            getMvpView().showProgress(response.code())
                        }

                        else -> {
                        }
                    }
                }, { error ->
                    getMvpView().showError(error)
                }))
    }

    fun downloadFile(url: String, fileName: String) {
        setDialog(DownloadingDialog(getContext(), getDataManager()))
        getDialog().show(this)

        addDisposable(getStorageRepository().callDownloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            setDownloadFinished(false)
                            saveToDisk(response, fileName)
                        }

                        in ServiceResult.error -> {
                            getMvpView().hideLoading()
                            getMvpView().showProgress(response.code())
                        }

                        else -> {
                        }
                    }
                }, { error ->
                    getMvpView().showError(error)
                }))
    }

    /**
     * Public download
     */
    fun requestPublicDetail(learningId: Int, detailId: Int, fileName: String) {
        setDialog(DownloadingDialog(getContext(), getDataManager()))
        getDialog().show(this)

        // This is a two-step download: this response carries a uuid, which is then fetched as the
        // url by downloadFile.
        addDisposable(getDataManager().callSolvoFenDownloadUploadDetail(learningId, detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // This success branch does not save. downloadFile opens its own dialog
                            // for the second request.
                            setDownloadFinished(false)

                            // A missing body gives an empty url rather than stopping the chain.
                            val baseResponse = response.body() as DownloadResponse?
                            downloadFile(baseResponse?.uuid ?: "", fileName)
                        }

                        in ServiceResult.error -> {
                            getMvpView().hideLoading()
                            getMvpView().showProgress(response.code())
                        }

                        else -> { }
                    }
                }, { error ->
                    getMvpView().showError(error)
                }))
    }

    /**
     * Form
     */
    fun requestFormDownload(formId: Int, fileName: String) {
        setDialog(DownloadingDialog(getContext(), getDataManager()))
        getDialog().show(this)

        addDisposable(getDataManager().callRequestFormDownload(formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            setDownloadFinished(false)
                            saveToDisk(response, fileName)
                        }

                        in ServiceResult.error -> {
                            getMvpView().hideLoading()
                            getMvpView().showProgress(response.code())
                        }

                        else -> { }
                    }
                }, { error ->
                    getMvpView().showError(error)
                }))
    }

    /**
     * StorageRepository is resolved from Koin on the first downloadFile call, not at construction.
     */
    private val repositoryLazy = inject<StorageRepository>()
    private fun getStorageRepository() = repositoryLazy.value
}
