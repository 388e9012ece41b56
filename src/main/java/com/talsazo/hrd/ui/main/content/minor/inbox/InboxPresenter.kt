/*
 * Fetches one inbox page for a classes id on the IO scheduler and passes the reply to the view on
 * the main thread. The apply methods only trigger view callbacks, so the activity's setup order
 * decides when the DataManager reaches the view.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InboxPresenter constructor(private val dataManager: DataManager) : BasePresenter<InboxView>() {

    override fun attachView(mvpView: InboxView) {
        super.attachView(mvpView)
    }

    /**
     * The next parameter is the page number. A success code with a non-empty results list goes to
     * showMessages, and an empty list goes to showError(). Error codes go to showProgress and a
     * throwable goes to showError(error), while codes in neither range only hide loading. Every
     * call goes through view?, so nothing is called on the view once it has been detached.
     */
    fun requestInbox(classesId: Int, next: Int) {
        view?.showLoading()
        checkViewAttached()
        dataManager.callClassesInbox(classesId, next)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        if (response.body()!!.results.orEmpty().isNotEmpty())
                            view?.showMessages(response.body()!!) else view?.showError()
                    }
                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
    }

    fun applyToolbarTheme() {
        view?.setDataManager(dataManager)
    }

    fun applyToolbarTitle() {
        view?.showToolbarTitle()
    }

    fun applyEmptyMessage() {
        view?.showEmpty()
    }

}
