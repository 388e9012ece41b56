/*
 * Drives a playlist screen by running DataManager requests on the io scheduler and delivering each
 * result to the attached PlaylistView on the Android main thread. Loading a playlist is a two-step
 * chain: loadDetail fetches the playlist, then loadGroupList fetches its groups and hands them to
 * PlaylistDetailCallback, which decides whether the view shows the playlist or a not-found status.
 * The delete, public-type and setting requests each send the CSRF token from DataManager together
 * with the playlist id. Each subscription is passed to addDisposable, and a response code in
 * neither ServiceResult range reaches neither branch of its when.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistType
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection

class PlaylistPresenter(private val dataManager: DataManager) : BasePresenter<PlaylistView>() {

    /**
     * The detail success branch does not hide loading, so the indicator stays up until the group
     * request answers; only the error branches clear it here.
     */
    fun loadDetail(detailId: Int, isTeamDashboard: Boolean) {
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callLearningPlaylistDetail(
            detailId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // The detail body is captured in the callback, so the group request
                            // starts only after the detail succeeds, and the view gets both
                            // results in a single showPlaylists call.
                            loadGroupList(
                                detailId,
                                PlaylistDetailCallback(isTeamDashboard, response.body()!!)
                            )
                        }
                        in ServiceResult.error -> {
                            // Loading is hidden here because, on an error code, no group request
                            // follows to clear it.
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            )

        addDisposable(disposable)
    }

    /**
     * Loading is hidden as soon as any response arrives, before the code is checked. On a success
     * code the non-null body goes to callSuccess, which loadDetail fills with a
     * PlaylistDetailCallback.
     */
    fun loadGroupList(detailId: Int, callSuccess: (ArrayList<PlaylistGroup>) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callLearningPlaylistGroupList(
            detailId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            callSuccess(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            )

        addDisposable(disposable)
    }

    /**
     * It implements the function type itself, so an instance can be passed directly as
     * loadGroupList's callSuccess while keeping the detail and dashboard flag from the first
     * request.
     */
    private inner class PlaylistDetailCallback(
        private val isTeamDashboard: Boolean,
        private val playlistDetail: Playlist
    ) : (ArrayList<PlaylistGroup>) -> Unit {

        /**
         * Example: with isTeamDashboard false, playlistType 0 and an empty group list, all three
         * tests fail and the view gets 404. Changing any one of them (team dashboard true, type 1,
         * or one group) shows the playlist instead.
         */
        override fun invoke(groupList: ArrayList<PlaylistGroup>) {
            // Outside the team dashboard, a type-0 playlist without groups is reported as not found
            if (isTeamDashboard || playlistDetail.playlistType != 0 || groupList.isNotEmpty()) {
                view?.hideLoading()
                view?.showPlaylists(playlistDetail, groupList)
            } else {
                // The not-found case goes through showProgress, the same view call that receives
                // HTTP error codes from the requests.
                view?.showProgress(HttpURLConnection.HTTP_NOT_FOUND)
            }
        }

    }

    /**
     * A successful delete switches the view to its empty state instead of loading anything again.
     */
    fun deletePlaylist(detailId: Int) {
        checkViewAttached()

        val disposable = dataManager.callDeleteLearningPlayList(
            dataManager.getCSRFToken(),
            detailId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.showEmptyState()
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            )

        addDisposable(disposable)
    }

    fun changePublicType(detailId: Int, postPlaylistType: PostPlaylistType) {
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callChangePlaylistPublicType(
            dataManager.getCSRFToken(),
            detailId,
            postPlaylistType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // The view is only told that the change happened; no playlist data
                            // comes back through this path.
                            view?.onPublicTypeChanged()
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            )

        addDisposable(disposable)
    }

    fun updateSetting(detailId: Int, postPlaylistSetting: PostPlaylistSetting) {
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callUpdatePlaylistSetting(
            dataManager.getCSRFToken(),
            detailId,
            postPlaylistSetting
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // The response body is the updated playlist, sent with null groups, so
                            // the view gets new playlist data without a group list.
                            view?.showPlaylists(response.body()!!, null)
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            )

        addDisposable(disposable)
    }

}
