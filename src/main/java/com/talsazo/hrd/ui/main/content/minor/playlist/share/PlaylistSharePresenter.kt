/*
 * Runs the playlist share screen against the server: it loads the playlist's collaborators and
 * then suggests other accounts, and it posts chosen accounts and then removes deleted ones. Every
 * request runs on the io scheduler, delivers its result on the Android main thread, and is
 * registered with addDisposable. Each handler sorts the HTTP status into the ServiceResult.success
 * or ServiceResult.error ranges, and a code in neither range does nothing. Two calls chain into a
 * second request: a collaborator load leads to a suggestion load, and a post leads to a delete
 * unless nothing is left to delete.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate
import com.talsazo.hrd.data.model.response.success.learningplaylist.DeleteCollaborateAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostAccount
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlaylistSharePresenter(
    private val dataManager: DataManager
) : BasePresenter<SharePlaylistView>() {
    fun loadAccountSuggestions(
        playlistId: Int,
        acceptedCollaborateList: List<Collaborate>?,
        pendingCollaborateList: List<Collaborate>?,
        offset: Int,
        searchQuery: String?
    ) {
        // Clears any loading state first, so a chained call from onCollaborateListResponse also
        // ends the spinner that loadCollaborateList started.
        view?.hideLoading()
        view?.hideSuggestionProgress()
        checkViewAttached()
        val disposable = dataManager.callAccountSuggestionList(playlistId, offset, searchQuery)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onAccountSuggestionResponse(acceptedCollaborateList, pendingCollaborateList, response) },
                ::onAccountSuggestionError
            )

        addDisposable(disposable)
    }

    private fun onAccountSuggestionResponse(
        acceptedCollaborateList: List<Collaborate>?,
        pendingCollaborateList: List<Collaborate>?,
        response: Response<BaseResponseList>
    ) {
        // Runs before the status check, so showEmpty fires for success and error codes alike.
        view?.showEmpty()
        when (response.code()) {
            in ServiceResult.success -> {
                val baseResponseList: BaseResponseList = response.body()!!
                // Turns results back into a JSON array string so that Gson can parse it as a typed
                // PlaylistAccount list.
                val playlistAccountList: List<PlaylistAccount> = Gson().fromJson(
                    JSONArray(baseResponseList.results).toString(),
                    object : TypeToken<List<PlaylistAccount>>() {}.type
                )

                // Only accounts that are neither collaborators nor pending are suggested
                val list: List<Collaborate> = playlistAccountList.mapNotNull { account ->
                    val acceptedCollaboration = acceptedCollaborateList?.none { collaboration -> collaboration.account.id == account.id } ?: true
                    // A null pending list excludes nobody. A null accepted list likewise
                    // excludes nobody.
                    val pendingCollaboration = pendingCollaborateList?.none { collaboration -> collaboration.account.id == account.id } ?: true
                    // For example, with accepted collaborator ids [3] and a null pending list,
                    // account 3 maps to null and is dropped, while account 5 passes both checks.
                    if (acceptedCollaboration && pendingCollaboration) {
                        // Builds a fresh Collaborate that carries only the account's id, names and
                        // image, with both other fields null.
                        Collaborate(
                            null,
                            PlaylistAccount(
                                id = account.id,
                                firstName = account.firstName,
                                middleName = account.middleName,
                                lastName = account.lastName,
                                image = account.image
                            ),
                            null
                        )
                    } else {
                        null
                    }
                }
                // Filtering can leave fewer items than the server page held, or none at all, while
                // next still points to a further page.
                view?.showCollaborators(list, baseResponseList.next)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onAccountSuggestionError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun loadCollaborateList(playlistId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callCollaborateList(playlistId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onCollaborateListResponse(playlistId, response) },
                ::onCollaborateListError)
        addDisposable(disposable)
    }

    private fun onCollaborateListResponse(playlistId: Int, response: Response<Playlist>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val playlist: Playlist = response.body()!!
                view?.showPlaylist(playlist)
                // Starts suggestions at offset 1 and passes no pending list, so only accepted
                // collaborators are left out of the suggestions.
                loadAccountSuggestions(playlistId, playlist.collaborateList, null, 1, null)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCollaborateListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun deleteCollaborateAccount(playlistId: Int, deleteCollaborateAccount: DeleteCollaborateAccount) {
        view?.showLoading()
        checkViewAttached()
        // Reads the CSRF token at call time and sends it with the removal request.
        val disposable = dataManager.callDeleteAccount(dataManager.getCSRFToken(), playlistId, deleteCollaborateAccount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onDeleteAccountResponse(response) },
                ::onDeleteAccountError)

        addDisposable(disposable)
    }

    private fun onDeleteAccountResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.hideLoading()
                // This is the last step of the post-then-delete chain when accounts were removed.
                view?.showShareSuccess()
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onDeleteAccountError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun postCollaborateAccount(playlistId: Int, request: PostAccount, deleteCollaborateAccount: DeleteCollaborateAccount) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callPostAccount(dataManager.getCSRFToken(), playlistId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onPostAccountResponse(deleteCollaborateAccount, playlistId, response) },
                ::onPostAccountError)

        addDisposable(disposable)
    }

    /**
     * On success, it either ends the flow or goes on to remove accounts, reusing the same
     * playlistId.
     */
    private fun onPostAccountResponse(deleteCollaborateAccount: DeleteCollaborateAccount, playlistId: Int, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                // An empty collaborateList closes the screen. A null list makes the check false,
                // so it goes to the delete call just as a non-empty list does.
                if (deleteCollaborateAccount.collaborateList?.isEmpty() == true) {
                    view?.hideLoading()
                    view?.closeWithResult()
                } else {
                    deleteCollaborateAccount(playlistId, deleteCollaborateAccount)
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPostAccountError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }
}
