/*
 * Runs the playlist create, duplicate and update calls and the account and template lookups, then
 * reports back to the attached CreatePlaylistView. Each public method tells the view, calls
 * checkViewAttached, subscribes to a DataManager request on the io scheduler with results
 * delivered on the main thread, and hands the subscription to addDisposable. Success handlers
 * branch on the HTTP code. Codes in ServiceResult.success pass the body to the view, codes in
 * ServiceResult.error go to showProgress, and other codes get no further view call. Errors raised
 * by the request itself reach a failure handler that hides loading and shows the error.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.CreatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.DuplicatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequest
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreatePlaylistPresenter(private val mDataManager: DataManager) :
    BasePresenter<CreatePlaylistView>() {

    fun createPlaylist(createPlaylistRequest: CreatePlaylistRequest) {
        view?.showLoading()
        checkViewAttached()

        // The csrf token is read from mDataManager at call time and sent with the request body.
        val disposable = mDataManager.callCreateLearningPlaylist(
            csrftoken = mDataManager.csrfToken,
            createPlaylistRequest = createPlaylistRequest
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onCreatePlaylistSuccess(it) },
                { onCreatePlaylistFailure(it) })
        // Handing the subscription to the base presenter ties the request to the presenter's
        // lifetime rather than leaving it untracked.
        addDisposable(disposable)
    }

    private fun onCreatePlaylistSuccess(response: Response<Playlist>) {
        view?.hideLoading()
        // A code in neither range, such as a redirect outside both sets, leaves the view with
        // loading hidden and nothing else shown.
        when (response.code()) {
            in ServiceResult.success -> {
                // The !! throws if a success code arrives with no body.
                view?.showUpdatedPlaylist(response.body()!!)
            }
            in ServiceResult.error -> {
                // The status code is passed on for the view to turn into an alert.
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Called for errors raised while making or reading the request, not for error status codes,
     * which arrive in onCreatePlaylistSuccess.
     */
    private fun onCreatePlaylistFailure(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    fun duplicatePlaylist(duplicatePlaylistRequest: DuplicatePlaylistRequest) {
        view?.showLoading()
        checkViewAttached()

        // Same flow as createPlaylist, but the new playlist is built from a
        // DuplicatePlaylistRequest.
        val disposable = mDataManager.callCreateLearningPlaylistByDuplicate(
            csrftoken = mDataManager.csrfToken,
            duplicatePlaylistRequest = duplicatePlaylistRequest
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onDuplicatePlaylistSuccess(it) },
                { onDuplicatePlaylistFailure(it) })
        addDisposable(disposable)
    }

    private fun onDuplicatePlaylistSuccess(response: Response<Playlist>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // On success the duplicated playlist goes to the same view method as a created
                // one.
                view?.showUpdatedPlaylist(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onDuplicatePlaylistFailure(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    fun loadPlaylistAccounts(playlistId: Int, keyword: String?) {
        view?.showCreateLoading()
        checkViewAttached()

        // A read request that sends only the playlist id and a keyword that may be null, with no
        // csrf token.
        val disposable = mDataManager.callPlaylistAccountList(playlistId = playlistId, keyword = keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onPlaylistAccountsSuccess(it) },
                { onPlaylistAccountsFailure(it) })
        addDisposable(disposable)
    }

    private fun onPlaylistAccountsSuccess(response: Response<BaseResponseList>) {
        view?.showCreateError()
        when (response.code()) {
            in ServiceResult.success -> {
                // The whole BaseResponseList body is passed to showGroups unchanged.
                view?.showGroups(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPlaylistAccountsFailure(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    fun updatePlaylist(playlistId: Int, updatePlaylistRequest: UpdatePlaylistRequest) {
        view?.showLoading()
        checkViewAttached()

        // Unlike create and duplicate, the target playlist id is sent alongside the request body.
        val disposable = mDataManager.callUpdateLearningPlayList(
            csrftoken = mDataManager.csrfToken,
            id = playlistId,
            updatePlaylistRequest = updatePlaylistRequest
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onUpdatePlaylistSuccess(it) },
                { onUpdatePlaylistFailure(it) })
        addDisposable(disposable)
    }

    private fun onUpdatePlaylistSuccess(response: Response<Playlist>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // On success the updated playlist goes to showCreatedPlaylist.
                view?.showCreatedPlaylist(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onUpdatePlaylistFailure(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    fun loadPlaylistTemplates(playlistId: Int, keyword: String?) {
        view?.hideCreateLoading()
        checkViewAttached()

        // Same read pattern as loadPlaylistAccounts, aimed at the template list for the given
        // playlist and keyword.
        val disposable = mDataManager.callPlaylistTemplateList(playlistId = playlistId, keyword = keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPlaylistTemplatesSuccess(it) }, { onPlaylistTemplatesFailure(it) })
        addDisposable(disposable)
    }

    private fun onPlaylistTemplatesSuccess(response: Response<BaseResponseList>) {
        view?.showNameError()
        when (response.code()) {
            in ServiceResult.success -> {
                // The list body is passed to showSettings as it came back.
                view?.showSettings(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Handled like every other request error: loading is hidden and the throwable goes to the
     * view.
     */
    private fun onPlaylistTemplatesFailure(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }
}
