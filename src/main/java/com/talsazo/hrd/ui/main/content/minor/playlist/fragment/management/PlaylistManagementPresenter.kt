/*
 * Drives a playlist management screen: it loads playlist lists, details and content pages,
 * removes, deletes, reorders and toggles content, and uploads a new cover image. Most public
 * methods start one DataManager request on the Rx io scheduler, observe it on the main thread and
 * register the subscription with addDisposable. Each result goes to a private handler that checks
 * the HTTP code against the ServiceResult.success and ServiceResult.error ranges. Mutating calls
 * send dataManager.getCSRFToken(). The image upload runs in two steps: a coroutine on scope
 * uploads the file, then the presenter makes an Rx call to updatePlaylistImage.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import com.talsazo.core.model.ContentType
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.RemoveableRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.SortDataRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequestImage
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import java.io.File
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every handler reaches the view through view?, so a result that arrives after the view is gone is
 * dropped. A code outside both ServiceResult ranges matches no when branch and changes nothing on
 * screen.
 */
class PlaylistManagementPresenter(private val dataManager: DataManager) :
    BasePresenter<ManagementView>() {

    /**
     * The fourth argument is always 0 here. No loading indicator is shown, yet the error path
     * still calls hideLoading.
     */
    fun loadPlaylists(playlistId: Int, page: Int, pageSize: Int) {
        checkViewAttached()
        addDisposable(
            dataManager.callPlaylistRequestList(playlistId, page, pageSize, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handlePlaylistListResult(response) },
                    { e -> handlePlaylistListError(e) })
        )
    }


    /**
     * Loading is shown before checkViewAttached. The position is carried through to
     * handleContentRemoveResult, which marks that row as checked on success.
     */
    fun removeContent(playlistId: Int, contentId: Int, position: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callPlaylistDeleteRequestContent(
                dataManager.getCSRFToken(),
                playlistId,
                contentId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleContentRemoveResult(position, response) },
                    { e -> handleContentRemoveError(e) })
        )
    }

    /**
     * Pairs with handlePlaylistDetailResult, which hides the loading for any response code.
     */
    fun loadPlaylistDetail(playlistId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPlaylistDetail(playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handlePlaylistDetailResult(response) },
                    { e -> handlePlaylistDetailError(e) })
        )
    }

    /**
     * The from and to indexes are sent as one SortDataRequest. On success the view gets no
     * callback, so only the error codes reach the screen.
     */
    fun sortContent(playlistId: Int, from: Int, to: Int) {
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPlaylistContentSort(dataManager.getCSRFToken(), playlistId, SortDataRequest(from, to))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleContentSortResult(response) },
                    { e -> handleContentSortError(e) })
        )
    }

    /**
     * Sends the removable flag in a RemoveableRequest. On success, the PlaylistContentSetting
     * returned by the server is given to the view for the row at position.
     */
    fun updateContent(playlistId: Int, contentId: Int, position: Int, removable: Boolean) {
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPlayListContentUpdate(
                dataManager.getCSRFToken(),
                playlistId, contentId, RemoveableRequest(removable)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleContentUpdateResult(position, response) },
                    { e -> handleContentUpdateError(e) })
        )
    }

    /**
     * Compared with removeContent, this calls a different endpoint, shows no loading, and on
     * success marks the row as unchecked instead of checked.
     */
    fun deleteContent(playlistId: Int, contentId: Int, position: Int) {
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPlayListContentDelete(
                dataManager.getCSRFToken(),
                playlistId,
                contentId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleContentDeleteResult(position, response) },
                    { e -> handleContentDeleteError(e) })
        )
    }

    fun uploadPlaylistImage(playlistId: Int, file: File) {
        view?.showLoading()

        // Storage key: learn/playlist_playlist/<year>/<month>/<uuid>.<extension>
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, MONTH 0 becomes
        // folder 1. file.extension is the text after the last dot, or empty when there is none, in
        // which case the key ends in a bare dot.
        val storagePath = "learn/playlist_playlist/${calendar.get(Calendar.YEAR)}/${calendar.get(
            Calendar.MONTH
        ) + 1}/${UUID.randomUUID()}.${file.extension}"

        // Returns at once. The loading shown above is hidden only by handleImageUpdateResult or
        // handleImageUpdateError, which also handles an upload failure.
        scope.launch {
            // The same storagePath is used again in UpdatePlaylistRequestImage, so the playlist is
            // pointed at the exact object key that was uploaded.
            val uploadUrlRequest = UploadUrlRequest(ACL.Public.value, ContentType.IMAGE.value, filePath = storagePath)
            try {
                // updatePlaylistImage runs once for each value the upload flow emits. Any
                // exception thrown inside collect, including one from that call, is caught below.
                storage.execute(uploadUrlRequest to file).collect {
                    // Once uploaded, point the playlist at the new image
                    updatePlaylistImage(playlistId, UpdatePlaylistRequestImage(storagePath, false))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling scope stops the coroutine instead of
                // being reported to the view as an upload error.
                throw e
            } catch (e: Exception) {
                handleImageUpdateError(e)
            }
        }


    }

    /**
     * Reached from the upload coroutine after a successful upload, but it is also public and can
     * be called directly with an existing path.
     */
    fun updatePlaylistImage(playlistId: Int, updatePlaylistRequestImage: UpdatePlaylistRequestImage) {
        checkViewAttached()
        addDisposable(
            dataManager.callUpdateImageLearningPlayList(
                dataManager.getCSRFToken(),
                playlistId, updatePlaylistRequestImage
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleImageUpdateResult(response) },
                    { e -> handleImageUpdateError(e) })
        )
    }

    /**
     * Unlike the detail and remove handlers, this one never hides the loading indicator.
     * Error-range codes are passed to showProgress as a number.
     */
    private fun handlePlaylistListResult(response: Response<BaseResponseList>) {
        when (response.code()) {
            in ServiceResult.success -> view?.showPlaylists(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    /**
     * All the error handlers in this class have the same two steps: hide the loading, then pass
     * the throwable to the view.
     */
    private fun handlePlaylistListError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun handleContentUpdateResult(position: Int, response: Response<PlaylistContentSetting>) {
        when (response.code()) {
            in ServiceResult.success -> view?.updateContentSetting(position, response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handleContentUpdateError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * On success the row at position is set to unchecked, which is the reverse of
     * handleContentRemoveResult.
     */
    private fun handleContentDeleteResult(position: Int, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> view?.setItemChecked(position, false)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handleContentDeleteError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Loading is hidden before the code check, so the indicator clears even for codes that match
     * no branch.
     */
    private fun handlePlaylistDetailResult(response: Response<Playlist>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> view?.showPlaylistDetail(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handlePlaylistDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * The empty success branch keeps success codes from being treated as unmatched, even though
     * the effect is the same.
     */
    private fun handleContentSortResult(response: Response<*>) {
        when (response.code()) {
            // Nothing to update on a successful sort
            in ServiceResult.success -> {
            }

            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handleContentSortError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Hides the loading that removeContent showed, whatever the response code.
     */
    private fun handleContentRemoveResult(position: Int, response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> view?.setItemChecked(position, true)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handleContentRemoveError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Completes the upload flow by hiding the loading that uploadPlaylistImage showed. The message
     * is the image value returned by the server, or an empty string when it is null.
     */
    private fun handleImageUpdateResult(response: Response<Playlist>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> view?.showMessage(response.body()!!.image ?: "")
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handleImageUpdateError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * pageSize is not sent with the content request. It is only passed on, so a refresh can reload
     * the playlist list with the same page size.
     */
    fun loadContentList(playlistId: Int, page: Int, refresh: Boolean? = null, pageSize: Int = 0) {
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPlaylistContentList(playlistId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        handleContentListResult(
                            refresh,
                            playlistId,
                            pageSize,
                            response
                        )
                    },
                    { e -> handleContentListError(e) })
        )
    }

    private fun handleContentListResult(
        refresh: Boolean?,
        playlistId: Int,
        pageSize: Int,
        response: Response<BaseResponseList>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                // Because refresh is nullable, it is compared with true, so null and false both
                // skip the reload. The reload always asks for page 1, and it completes
                // independently of the showContents call below.
                if (refresh == true) loadPlaylists(playlistId, 1, pageSize)
                view?.showContents(response.body()!!)
            }
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handleContentListError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Koin resolves this lazily, so the use case is looked up when storage is first read, which
     * happens inside the first upload coroutine.
     */
    private val storage: UploadFileDispatchUseCase by inject()
}
