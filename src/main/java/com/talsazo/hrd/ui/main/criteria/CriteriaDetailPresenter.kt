/*
 * Loads challenge detail pages from DataManager and hands the outcome to the attached
 * ChallengeDetailView. Each request runs on the io scheduler, and its result is delivered on the
 * main thread. The response is then routed by status code: a success shows the detail, and an
 * error code shows an alert.
 */
package com.talsazo.hrd.ui.main.criteria

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeDetail
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CriteriaDetailPresenter(
        private val dataManager: DataManager
): BasePresenter<ChallengeDetailView>() {

    override fun attachView(mvpView: ChallengeDetailView) {
        super.attachView(mvpView)
    }

    fun loadChallengeDetail(contentType: String, contentId: Int,isCheckIn: Boolean, page: Int, accountId: Int?) {
        view?.hideLoading()
        checkViewAttached()
        // Requests pages of 10 entries, and registers the subscription with addDisposable.
        addDisposable(dataManager.callChallengeDetail(accountId,contentType, contentId,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this@CriteriaDetailPresenter::onDetailResponse,this@CriteriaDetailPresenter::onDetailError))
    }

    private fun onDetailResponse(response: Response<ChallengeDetail>) {
        val code = response.code()
        // A success code hands over the body; codes in neither set are ignored.
        if(code in ServiceResult.success) {
            view?.showChallengeDetail(response.body()!!)
        } else if(code in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    private fun onDetailError(e: Throwable) {
        // The loading state is ended before the error is shown.
        view?.hideLoading()
        view?.showError(e)
    }

    fun setupToolbar() {
        // The view needs the data manager before it can set header colours or check the network.
        view?.attachDataManager(dataManager)
    }

    fun showTitle() {
        // showEmptyState is what sets the header title here.
        view?.showEmptyState()
    }
}
