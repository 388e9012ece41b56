/*
 * Fetches search suggestions, either for one playlist or across all content, and passes each HTTP
 * response or failure to the attached view. Both fetch paths use the same status-code handling and
 * the same failure handling, differing only in the data-manager call.
 */
package com.talsazo.hrd.ui.main.search.newsearch

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewSearchPresenter(private val dataManager: DataManager) :

    BasePresenter<SearchSuggestionView>() {


    /**
     * Status codes within the success bounds (inclusive) show the body, and codes within the error
     * bounds pass the code to showProgress. Any other code is ignored.
     */
    private fun onPlaylistSuggestionsResponse(response: Response<BaseSearch>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // The non-null assertion throws if a success response has no body.
                view?.showSuggestions(response.body()!!)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Failures such as network errors arrive here instead, and loading is hidden before the error
     * is shown.
     */
    private fun onPlaylistSuggestionsError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onNewSuggestionsResponse(response: Response<BaseSearch>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showSuggestions(response.body()!!)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onNewSuggestionsError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun fetchPlaylistSuggestions(playlistId: Int, keyword: String) {
        checkViewAttached()

        // The request runs on the IO scheduler and its callbacks run on the main thread, so view
        // methods are called on the UI thread. The subscription is handed to addDisposable.
        addDisposable(

            dataManager.callPlaylistSearchSuggestions(playlistId, keyword)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                    { onPlaylistSuggestionsResponse(it) },
                    { onPlaylistSuggestionsError(it) })
        )
    }

    fun fetchNewSuggestions(keyword: String) {
        checkViewAttached()

        addDisposable(

            dataManager.callNewSearchSuggestions(keyword)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                    { onNewSuggestionsResponse(it) },
                    { onNewSuggestionsError(it) })
        )


    }

}
