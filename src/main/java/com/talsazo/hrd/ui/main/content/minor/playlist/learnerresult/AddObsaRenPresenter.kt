/*
 * Fetches one page of a playlist's learner progress on an IO thread and delivers the outcome to
 * the attached LearnerResultView on the main thread. The subscription is added to the presenter's
 * disposables. Each response first hides the loading state and is then routed by its status code
 * to either showResults or showProgress.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult

import retrofit2.Response

import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddObsaRenPresenter @Inject constructor(
    private val mDataManager: DataManager
) : BasePresenter<LearnerResultView>() {

    fun loadLearnerProgress(playlistId: Int, page: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callPlaylistLearnerProgress(playlistId, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleResponse, this::handleError)

        addDisposable(disposable)
    }

    private fun handleResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        // A code that falls in neither ServiceResult range only hides the loading state and
        // reaches no other view method.
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> view?.showResults(response.body()!!)
            in ServiceResult.error.first..ServiceResult.error.last -> view?.showProgress(response.code())
        }
    }

    private fun handleError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }
}
