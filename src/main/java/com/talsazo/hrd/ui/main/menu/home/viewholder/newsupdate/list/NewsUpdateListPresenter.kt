/*
 * Fetches a page of news updates through the data manager on an IO thread and hands the result to
 * the attached view on the main thread. Each outcome first hides loading, then passes the view the
 * list body, the HTTP code or the error.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class NewsUpdateListPresenter(private val mDataManager: DataManager) : BasePresenter<NewsUpdateListView>(){

    override fun attachView(mvpView: NewsUpdateListView) {
        super.attachView(mvpView)
    }

    fun loadNewsUpdateList(page: Int) {
        view?.showLoading()
        checkViewAttached()

        // The subscription is kept through addDisposable in the base presenter.
        val disposable = mDataManager.callNewsUpdateList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onNewsUpdateResponse(it)
                }, {
                    onNewsUpdateError(it)
                })
        addDisposable(disposable)
    }

    private fun onNewsUpdateResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        // A code in neither range only hides loading.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showNewsUpdates(response.body()!!)
            }
            in ServiceResult.error -> {
                // The raw code, such as 500 if it is in the error range, goes to showProgress.
                view?.showProgress(response.code())
            }
        }
    }

    private fun onNewsUpdateError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun onRetry(){
        view?.hideLoading()
    }

    /**
     * Gives the view this presenter's own data manager.
     */
    fun setupAdapter() {
        view?.attachDataManager(mDataManager)
    }

}
