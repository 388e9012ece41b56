/*
 * Loads pages of playlists through DataManager on an RxJava IO thread and hands the results back
 * on the main thread to the attached PlaylistListView. Each load calls showLoading and
 * checkViewAttached, then registers its subscription with addDisposable; each handler calls
 * hideLoading before anything else. Explore results go to showPlaylists, while owner-list and
 * team-dashboard results go to showMorePlaylists. HTTP codes in ServiceResult.error go to
 * showProgress, except for the team dashboard, which drops them. Thrown errors go to showError.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult

class LearningPlaylistPresenter(private val mDataManager: DataManager) :
    BasePresenter<PlaylistListView>() {

    /**
     * Only delegates to BasePresenter.
     */
    override fun attachView(mvpView: PlaylistListView) {
        super.attachView(mvpView)
    }

    fun loadLearningPlaylistExplore(
        page: Int,
        filter: HashMap<String, Any>
    ) {
        // Writes into the caller's map: a filter with no "ordering" gets "latest", which then
        // stays for later calls, while an existing ordering is kept.
        if (!filter.containsKey("ordering")) filter["ordering"] = "latest"
        // The safe call means nothing is shown when no view is attached, and checkViewAttached
        // runs only after that.
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callLearningPlaylistExploreList(page, filter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleExploreResponse(response) },
                    { error -> handleExploreError(error) }
                )
        )
    }

    fun loadLearningPlaylists(
        isPhotoProfile: Boolean,
        page: Int,
        search: String?,
        filter: HashMap<String, Any>
    ) {
        // Changes the caller's map as well: true sets "playlist_for_others", and false removes it
        // so a flag from an earlier call does not carry over.
        if (isPhotoProfile) {
            filter["playlist_for_others"] = true
        } else {
            filter.remove("playlist_for_others")
        }
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callLearningPlaylistList(page, search, filter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handlePlaylistListResponse(filter, response) },
                    { error -> handlePlaylistListError(error) }
                )
        )
    }

    fun loadTeamDashboardPlaylists(
        page: Int,
        size: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callTeamDashboardLearningPlaylistList(page, size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleTeamDashboardResponse(response) },
                    { error -> handleTeamDashboardError(error) }
                )
        )
    }

    // Handle response
    private fun handleExploreResponse(response: retrofit2.Response<BaseResponseList>) {
        view?.hideLoading()
        // The code is matched against the two ServiceResult ranges; a code in neither range only
        // hides loading.
        when (response.code()) {
            in ServiceResult.success -> view?.showPlaylists(response.body()!!)
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleExploreError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun handlePlaylistListResponse(
        filter: HashMap<String, Any>,
        response: retrofit2.Response<BaseResponseList>
    ) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // The flag is removed only on success; after an error code or a thrown error it
                // stays in the caller's map.
                filter.remove("playlist_for_others")
                view?.showMorePlaylists(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handlePlaylistListError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun handleTeamDashboardResponse(response: retrofit2.Response<BaseResponseList>) {
        view?.hideLoading()
        // Codes in the error range are dropped here with no showProgress call, unlike the other
        // two loads.
        when (response.code()) {
            in ServiceResult.success -> view?.showMorePlaylists(response.body()!!)
            in ServiceResult.error -> {
            }
        }
    }

    private fun handleTeamDashboardError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}
