/*
 * Loads one page of learning history on an IO thread and reports back to HistoryView on the main
 * thread. Page 1 uses the view's full-screen loading state and later pages a dialog, and each
 * handled outcome first ends the matching indicator before passing on the data, the error code or
 * the throwable.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import io.reactivex.android.schedulers.AndroidSchedulers
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.schedulers.Schedulers

class LearningHistoryPresenter(private val dataManager: DataManager) :
    BasePresenter<HistoryView>() {

    override fun attachView(mvpView: HistoryView) {
        super.attachView(mvpView)
    }

    /**
     * The fragment calls showContent and showProgressDialog before this, so the view already has
     * its DataManager and dialog.
     */
    fun loadLearningHistory(page: Int) {
        if (page == 1) view?.showLoading() else view?.showDialogLoading()
        checkViewAttached()
        // The subscription is registered through addDisposable from BasePresenter.
        addDisposable(
            dataManager.callLearningHistoryList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val status = response.code()
                        // Status ranges come from ServiceResult; a code outside both ranges leaves
                        // the view untouched.
                        if (status in ServiceResult.success.start..ServiceResult.success.last) {
                            if (page == 1) view?.hideLoading() else view?.showEmpty()
                            view?.showHistory(response.body()!!)
                        } else if (status in ServiceResult.error.start..ServiceResult.error.last) {
                            if (page == 1) view?.hideLoading() else view?.showEmpty()
                            view?.showProgress(response.code())
                        }
                    },
                    { error ->
                        if (page == 1) view?.hideLoading() else view?.showEmpty()
                        view?.showError(error)
                    }
                )
        )
    }

    /**
     * Only forwards to the view, which creates its progress dialog.
     */
    fun showProgressDialog() {
        view?.setupProgressDialog()
    }

    /**
     * Only forwards to the view, handing it this presenter's DataManager.
     */
    fun showContent() {
        view?.setDataManager(dataManager)
    }
}
