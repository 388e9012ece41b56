/*
 * Presenter for a playlist's progress screen: it loads one page of learning progress and lets the
 * user follow or unfollow the playlist. Each request is built by DataManager, runs on the IO
 * scheduler, and is observed on the Android main thread, so every view callback below runs on the
 * UI thread. Each subscription is handed to addDisposable so it is tracked with the presenter.
 * Progress loading toggles showLoading/hideLoading, while follow and unfollow use the separate
 * action loader. Error status codes go to showProgress(Int) and thrown errors go to showError.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum

import android.os.Handler
import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

class CurriculumProgressPresenter(
        private val dataManager: DataManager
) : BasePresenter<ProgressCurriculumView>() {


    /**
     * Shows the loader first, then fetches the page; page may be null and is passed through to the
     * data layer unchanged.
     */
    fun loadLearningProgress(
            playlistId: Int,
            page: Int?,
            limit: Int
    ) {
        view?.showLoading()

        checkViewAttached()
        val disposable = dataManager.callLearningPlaylistProgress(
                playlistId,
                page,
                limit
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLearningProgressResponse, ::onLearningProgressError)
        addDisposable(disposable)
    }

    private fun onLearningProgressResponse(response: Response<*>) {
        view?.hideLoading()

        // A success code passes the parsed body to the view, an error code passes the raw status,
        // and a code matching neither range only hides the loader.
        when (response.code()) {
            in ServiceResult.success -> {
                // The body is forced non-null and cast, so a success response with no body throws
                // here.
                val result = response.body()!! as BasePlaylistProgressContent
                view?.showProgress(result)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onLearningProgressError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }


    fun followPlaylist(playlistId: Int) {
        view?.showActionLoading()

        checkViewAttached()
        // The stored CSRF token is sent along with the playlist id.
        val disposable = dataManager.callFollowPlaylist(
                dataManager.getCSRFToken(),
                playlistId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onFollowResponse, ::onFollowError)

        addDisposable(disposable)
    }

    private fun onFollowResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                // The action loader stays up for another 500 ms before the empty state replaces
                // it; Handler() uses the current looper, which is the main thread because of
                // observeOn.
                Handler().postDelayed({ finishFollowDelayed() }, 500)
            }
            in ServiceResult.error -> {
                view?.hideActionLoading()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Follow and unfollow both finish here, with the loader hidden before the empty state is
     * shown.
     */
    private fun finishFollowDelayed() {
        view?.hideActionLoading()
        view?.showEmptyState()
    }

    private fun onFollowError(throwable: Throwable) {
        view?.hideActionLoading()
        view?.showError(throwable)
    }


    fun unfollowPlaylist(playlistId: Int) {
        view?.showActionLoading()

        checkViewAttached()
        val disposable = dataManager.callUnFollowPlaylist(
                dataManager.getCSRFToken(),
                playlistId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onUnfollowResponse, ::onUnfollowError)

        addDisposable(disposable)
    }

    private fun onUnfollowResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                // Same 500 ms delayed finish as a successful follow.
                Handler().postDelayed({ finishUnfollowDelayed() }, 500)
            }
            in ServiceResult.error -> {
                view?.hideActionLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun finishUnfollowDelayed() {
        view?.hideActionLoading()
        view?.showEmptyState()
    }

    private fun onUnfollowError(throwable: Throwable) {
        view?.hideActionLoading()
        view?.showError(throwable)
    }
}
