/*
 * Runs the two network calls behind the add-to-playlist screen: loading the playlists the content
 * can join, and adding one content item to several playlists at once. Each call shows a progress
 * state on the view and runs on the IO scheduler. Results are delivered on the main thread, where
 * the progress is hidden again. The response is then routed by HTTP code: codes in
 * ServiceResult.success pass the body on, and codes in ServiceResult.error go to showProgress.
 * Each subscription is registered through addDisposable.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.AddContentToPlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter layer for add to playlist function
 */
class AddToPlaylistPresenter(
        private val mDataManager: DataManager
) : BasePresenter<AddToPlaylistView>() {

    /**
     * Lets each subscribe chain end with .addTo(), handing its Disposable to
     * BasePresenter.addDisposable.
     */
    private fun Disposable.addTo() = addDisposable(this)

    /**
     * Add content to multiple playlist
     *
     * @param playlistSelectedList is the list of playlist that was selected
     * @param contentId is the id of content
     * @param contentType is the type of content
     */
    fun addContentToPlaylists(playlistSelectedList: ArrayList<Playlist>, contentId: Int, contentType: Int) {
        // Uses a safe call, so it runs before checkViewAttached and does nothing if no view is
        // attached.
        view?.showAddingProgress()
        checkViewAttached()

        val listPlaylistsId = arrayListOf<Int>()

        /* Add to list playlist id */
        playlistSelectedList.filterNotNull().forEach {
            // Only playlist ids are sent; filterNotNull drops any null entries a platform-typed
            // list could still carry.
            listPlaylistsId.add(it.id)
        }

        mDataManager.callAddSingleContentToMultiplePlaylist(
                csrftoken = mDataManager.csrfToken,
                addContentToPlaylistRequest = AddContentToPlaylistRequest(
                        contentId = contentId,
                        contentType = contentType,
                        playlistList = listPlaylistsId)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(
                        {
                            view?.hideAddingProgress()

                            // Codes outside both ranges only hide the progress, with no further
                            // view call.
                            when (it.code()) {
                                in ServiceResult.success -> view?.showContentSetting(it.body()!!)
                                in ServiceResult.error -> view?.showProgress(it.code())
                            }
                        },
                        { error ->
                            view?.hideAddingProgress()
                            // Failures such as network errors arrive here rather than as response
                            // codes.
                            view?.showError(error)
                        }
                )
                .addTo()
    }

    /**
     * Get list of playlist
     *
     * @param page is the current page
     * @param pageSize is the record per page
     */
    fun listPlaylistsToAdd(contentId: Int, contentType: Int, page: Int, pageSize: Int) {
        // Mirrors addContentToPlaylists but uses showLoading and hideLoading. The page and
        // pageSize values are passed through unchanged.
        view?.showLoading()
        checkViewAttached()

        mDataManager.callPlaylistListToAddContent(contentId, contentType, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view?.hideLoading()

                            // A success code with an empty body makes the non-null assertion throw
                            // inside the callback.
                            when (it.code()) {
                                in ServiceResult.success -> view?.showPlaylistList(it.body()!!)
                                in ServiceResult.error -> view?.showProgress(it.code())
                            }
                        },
                        { error ->
                            view?.hideLoading()
                            view?.showError(error)
                        }
                )
                .addTo()
    }
}
