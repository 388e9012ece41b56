/*
 * Runs the recommendation screen's network calls: listing playlist requests page by page,
 * approving or rejecting one request, and approving all requests. Each call shows loading, runs on
 * the io scheduler, delivers its result on the main thread and hands its disposable to
 * addDisposable. The response handlers first hide loading, then pass the result to the view
 * according to the ServiceResult code range it falls in. Thrown failures go to showError.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestTypeRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.StatusRequest
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class RecommendPresenter(private val dataManager: DataManager) : BasePresenter<RecommendView>() {

    fun loadRequestList(playlistID: Int, page: Int, isInvitation: Boolean){
        view?.showLoading()
        checkViewAttached()
        // The request type argument is 2 for invitations and 1 otherwise; the page is passed
        // through unchanged.
        dataManager.callPlaylistRequestList(playlistID, page, if (isInvitation) 2 else 1, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Inside these lambdas this is the presenter, which each handler takes as its
                // first argument.
                handleRequestListResponse(this, it)
            }, {
                handleRequestListError(this, it)
            }).let(this::addDisposable)
    }


    /**
     * indexPosition is never sent to the server. It is only carried to showSelectedIndex on
     * success, so the view can act on that row.
     */
    fun approveOrReject(programId: Int, playlistRequestId: Int, status: Int, indexPosition:Int) {
        view?.showLoading()
        checkViewAttached()
        // Sends the current csrfToken from DataManager, with the new status wrapped in
        // StatusRequest.
        dataManager.callPlaylistApproveRejectRequestContent(dataManager.csrfToken, programId, playlistRequestId, StatusRequest(status))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleApproveRejectResponse(this,indexPosition, it)
            }, {
                handleApproveRejectError(this, it)
            }).let(this::addDisposable)
    }

     fun approveAll(playlistId: Int,isOwner: Boolean) {
        view?.showLoading()
        checkViewAttached()
        // isOwner picks the request type, 2 when true and 1 otherwise, wrapped in
        // RequestTypeRequest.
        dataManager.callPlaylistApproveAllRequest(dataManager.csrfToken, playlistId, RequestTypeRequest(if (isOwner) 2 else 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleApproveAllResponse(this,it)
            }, {
                handleApproveAllError(this, it)
            }).let(this::addDisposable)
    }

    /**
     * A code in neither range only hides the loading indicator. The view is read through view
     * on each call, so a detached view turns every call into a no-op.
     */
    private fun handleApproveAllResponse(recommendPresenter: RecommendPresenter, response: Response<*>) {
        recommendPresenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> { recommendPresenter.view?.showAllApproved() }
            in ServiceResult.error -> { recommendPresenter.view?.showProgress(response.code())}
        }
    }

    /**
     * Called for thrown failures rather than for HTTP status codes, which arrive in
     * handleApproveAllResponse.
     */
    private fun handleApproveAllError(recommendPresenter: RecommendPresenter, throwable: Throwable) {
        recommendPresenter.view?.hideLoading()
        recommendPresenter.view?.showError(throwable)
    }

    private fun handleApproveRejectResponse(recommendPresenter: RecommendPresenter,indexPosition: Int, response: Response<*>) {
        recommendPresenter.view?.hideLoading()
        // On success the view gets back the index captured at click time, not a position
        // recomputed after the call.
        when (response.code()) {
            in ServiceResult.success -> { recommendPresenter.view?.showSelectedIndex(indexPosition) }
            in ServiceResult.error -> { recommendPresenter.view?.showProgress(response.code())}
        }
    }

    private fun handleApproveRejectError(recommendPresenter: RecommendPresenter, throwable: Throwable) {
        recommendPresenter.view?.hideLoading()
        recommendPresenter.view?.showError(throwable)
    }


    private fun handleRequestListResponse(recommendPresenter: RecommendPresenter, response: Response<BaseResponseList>) {
        recommendPresenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> { recommendPresenter.view?.showRecommendations(response.body()!!) }
            in ServiceResult.error -> { recommendPresenter.view?.showProgress(response.code())}
        }
    }

    private fun handleRequestListError(recommendPresenter: RecommendPresenter, throwable: Throwable) {
        recommendPresenter.view?.hideLoading()
        recommendPresenter.view?.showError(throwable)
    }

}
