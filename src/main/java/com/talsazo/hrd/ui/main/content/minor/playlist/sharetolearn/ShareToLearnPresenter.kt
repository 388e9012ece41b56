/*
 * Loads and changes who a playlist is shared with, and turns each network reply into calls on the
 * attached view. Every request runs on the io scheduler, returns to the main thread and is added
 * to the presenter's disposables. Each handler hides its loading indicator, then branches on the
 * HTTP status, and errors that are thrown go to showError. Team accounts come from two chained
 * requests: first the accounts already selected, then the team list. Only the account-list request
 * is also held on its own, so a newer page request cancels an older one.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistPublishStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShareToLearnPresenter(private val mDataManager: DataManager) : BasePresenter<ShareToLearnView>() {

    /**
     * Hands a subscription to the base presenter's disposables at the end of a chain.
     */
    private fun Disposable.addTo() = addDisposable(this)

    /**
     * Holds only the latest account-list subscription.
     */
    private var accountListDisposable: Disposable? = null

    private fun onAccountListLoaded(selectedAccountList: ArrayList<PlaylistAccount>, response: Response<out Any>) {
        view?.hideAccountListLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                val serviceResult = response.body()!! as BaseResponseList
                val gson = Gson()
                val type = object : TypeToken<ArrayList<PlaylistAccount?>>() {}.type
                // The results are written out again as a JSON array string, which Gson parses into
                // a list of PlaylistAccount.
                val accounts: ArrayList<PlaylistAccount?> = gson.fromJson(JSONArray(serviceResult.results).toString(), type)
                // Leave out accounts that are already selected
                val list = accounts.filter { item -> selectedAccountList.all { it?.id != item?.id } }.toCollection(
                    ArrayList()
                )

                // With selected ids 3 and 7 and results with ids 3 and 5, only the account with id
                // 5 is shown. With nothing selected, all is true for every item and nothing is
                // dropped. The next value is passed on for paging.
                view?.showAccounts(serviceResult.next, list)
            }

            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onAccountListError(e: Throwable) {
        view?.hideAccountListLoading()
        view?.showError(e)
    }

    private fun onPublishStatusLoaded(response: Response<*>) {
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showPublishStatus(response.body()!! as PlaylistPublishStatus)
            }

            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onPublishStatusError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onTeamAccountsLoaded(teamAccountList: ArrayList<PlaylistAccount>, selectedAccountList: ArrayList<PlaylistAccount>, response: Response<*>) {
        view?.hideLoading()
        // An error status still opens the selection, with an empty team list and the selected
        // accounts the first request gathered.
        when (response.code()) {
            in ServiceResult.success -> {
                // A null body leaves the team list empty but still shows the selection.
                val list = response.body() as ArrayList<PlaylistAccount>?
                if (list != null) {
                    teamAccountList.addAll(list)
                }

                view?.showAccountSelection(teamAccountList, selectedAccountList)
            }

            in ServiceResult.error -> view?.showAccountSelection(teamAccountList, selectedAccountList)
        }
    }

    private fun onTeamAccountsError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Collects the already selected accounts, then requests the team accounts
    private fun mergeTeamAccounts(selectedAccountList: ArrayList<PlaylistAccount>, playlistId: Int, response: Response<*>): Single<Response<ArrayList<PlaylistAccount>>> {
        when (response.code()) {
            in ServiceResult.success -> {
                // These go into the list created in loadTeamAccounts, which the final handler
                // shows.
                selectedAccountList.addAll(response.body()!! as Collection<PlaylistAccount>)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
                clearDisposables()
            }
        }

        // This Single takes the place of the first reply in the chain. It is subscribed on io, and
        // loadTeamAccounts brings its result back to the main thread.
        return mDataManager
            .callPlaylistTeamAccountList(playlistId)
            .subscribeOn(Schedulers.io())
    }

    private fun onPublishUpdated(response: Response<*>) {
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showShareSuccess()
            }

            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onPublishUpdateError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Public
    fun loadPublishAccountList(playlistId: Int, selectedAccountList: ArrayList<PlaylistAccount>, page: Int, cursor: String?) {
        // The non-null ids of the selected accounts go with the request, and the same selected
        // list is used again to filter the reply.
        val userIds = selectedAccountList.toList().mapNotNull { it?.id }.toTypedArray().toCollection(ArrayList())
        view?.showAccountLoading()
        checkViewAttached()
        // A new request drops the pending one, so a late page is not taken for the new first page.
        accountListDisposable?.dispose()

        mDataManager.run {
            // Page and cursor are passed through unchanged. The subscription is stored for
            // cancelling and also added to the shared disposables.
            callPlaylistPublishAccountList(playlistId, page, cursor, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onAccountListLoaded(selectedAccountList, response) }, { e -> onAccountListError(e) })
                .also { accountListDisposable = it }
                .addTo()
        }
    }

    /**
     * Uses the shared loading indicator, not the account-list one, as loadTeamAccounts and
     * updatePublishStatus also do.
     */
    fun loadPublishStatus(playlistId: Int) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.run {
            callPlaylistPublishStatus(playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onPublishStatusLoaded(response) }, { e -> onPublishStatusError(e) })
                .addTo()
        }
    }

    fun loadTeamAccounts(playlistId: Int) {
        // Both lists are new on each call, so results from an earlier call are never mixed in.
        val teamAccountList = arrayListOf<PlaylistAccount>()

        val selectedAccountList = arrayListOf<PlaylistAccount>()

        view?.showLoading()
        checkViewAttached()

        mDataManager.run {
            callPlaylistPublishAccountListResult(playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> mergeTeamAccounts(selectedAccountList, playlistId, response) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onTeamAccountsLoaded(teamAccountList, selectedAccountList, response) }, { e -> onTeamAccountsError(e) })
                .addTo()
        }
    }

    fun updatePublishStatus(playlistId: Int, postPlaylistPublishStatus: PostPlaylistPublishStatus) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.run {
            // The CSRF token is fetched from the data manager at call time and sent with the new
            // publish status.
            updatePlaylistPublishStatus(getCSRFToken(), playlistId, postPlaylistPublishStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onPublishUpdated(response) }, { e -> onPublishUpdateError(e) })
                .addTo()
        }
    }
}
