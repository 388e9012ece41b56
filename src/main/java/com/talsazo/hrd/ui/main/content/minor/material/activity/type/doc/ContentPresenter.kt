/*
 * Fetches a report document by id, or downloads a content file by its URL, and passes the
 * resulting byte stream to the attached MaterialDocView. Both requests run on the IO scheduler and
 * deliver their results on the Android main thread. Each subscription is registered through
 * addDisposable so the base presenter owns it. A code in ServiceResult.success shows the body, a
 * code in ServiceResult.error goes to showProgress as a number, and a thrown failure goes to
 * showError.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.koin.core.component.inject
import retrofit2.Response
import app.storage.remote.StorageRepository

class ContentPresenter(
    private val mDataManager: DataManager
) : BasePresenter<MaterialDocView>() {

    /**
     * Resolved lazily through Koin's inject delegate, so the repository is looked up only when
     * downloadContent first uses it.
     */
    private val storageRepository by inject<StorageRepository>()

    override fun attachView(mvpView: MaterialDocView) {
        super.attachView(mvpView)
    }

    /**
     * Shows loading before it checks that a view is attached; showLoading is a safe call and does
     * nothing when there is no view.
     */
    fun loadContentRequestReport(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callContentRequestReport(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onContentRequestReportSuccess(it) },
                { onContentRequestReportError(it) }
            )
        addDisposable(disposable)
    }

    private fun onContentRequestReportSuccess(response: Response<ResponseBody>) {
        val code = response.code()
        // A code that falls in neither range takes no branch, so hideLoading is not called and the
        // loading indicator stays.
        if (code in ServiceResult.success) {
            view?.hideLoading()
            view?.showDocument(response.body()!!.byteStream())
        } else if (code in ServiceResult.error) {
            view?.hideLoading()
            view?.showProgress(response.code())
        }
    }

    private fun onContentRequestReportError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun downloadContent(mContent: Content) {
        view?.showLoading()
        checkViewAttached()
        // The success lambda captures mContent, so showContent receives the same Content object
        // together with its downloaded bytes.
        val disposable = storageRepository.callDownloadFile(mContent.url!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onContentDownloadSuccess(mContent, it) },
                { onContentDownloadError(it) }
            )
        addDisposable(disposable)
    }

    private fun onContentDownloadSuccess(content: Content, response: Response<ResponseBody>) {
        val code = response.code()
        if (code in ServiceResult.success) {
            view?.hideLoading()
            view?.showContent(content, response.body()!!.byteStream())
        } else if (code in ServiceResult.error) {
            view?.hideLoading()
            view?.showProgress(response.code())
        }
    }

    private fun onContentDownloadError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun initToolbar() {
        view?.initToolbar()
    }

    /**
     * Hands the presenter's own DataManager instance to the view.
     */
    fun notifyDataManagerReady() {
        view?.setDataManager(mDataManager)
    }
}
