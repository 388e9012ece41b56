/*
 * Runs the two network calls behind the fragment: it fetches one page of a playlist's content
 * requests and deletes a single request, then reports each result back through AskToAddView. Both
 * calls show loading, run on the IO scheduler and deliver on the main thread, where loading is
 * hidden. The reply is then routed by HTTP status range to a success callback, showProgress, or,
 * when the call fails, showError.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AskToAddPresenter constructor(private val dataManager: DataManager) :
    BasePresenter<AskToAddView>() {

    /**
     * The subscription is passed to addDisposable, and each page is requested with a page size of
     * 1 and no status filter.
     */
    fun loadRequests(playlistId: Int, page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager
            .callPlaylistRequestList(
                playlistId = playlistId,
                pageNumber = page,
                pageSize = 1,
                status = null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // Success-range codes pass the body to the view; error-range codes go to
                // showProgress; a code in neither range only hides the loader.
                if (response.code() <= ServiceResult.success.last &&
                    response.code() >= ServiceResult.success.first
                ) {
                    // The !! throws if a success response has no body.
                    view?.showPlaylistOptions(response.body()!!)
                }
                else if (response.code() <= ServiceResult.error.last &&
                    response.code() >= ServiceResult.error.first
                ) { view?.showProgress(response.code()) }
            }) { error -> view?.hideLoading(); view?.showError(error) })
    }

    /**
     * position is not sent to the server; it is carried through so the view can remove the
     * matching row once the delete succeeds.
     */
    fun deleteRequestContent(playlistId: Int, requestId: Int, position: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager
            .callPlaylistDeleteRequestContent(dataManager.getCSRFToken(), playlistId, requestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                if (response.code() <= ServiceResult.success.last &&
                    response.code() >= ServiceResult.success.first
                ) {
                    // The row is removed only after the server confirms; a failed delete leaves
                    // the list unchanged.
                    view?.showSelectedIndex(position)
                }
                else if (response.code() <= ServiceResult.error.last &&
                    response.code() >= ServiceResult.error.first
                ) { view?.showProgress(response.code()) }
            }) { error -> view?.hideLoading(); view?.showError(error) })
    }
}
