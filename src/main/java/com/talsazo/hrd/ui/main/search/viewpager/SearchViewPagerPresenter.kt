/*
 * Presenter that runs search and playlist requests through DataManager on the io scheduler and
 * hands the results to the attached view on the Android main thread. Each method builds its
 * request, subscribes, hides loading, and then routes by HTTP status: a success code goes to
 * showResults or showPlaylistSettings, an error code goes to showProgress, and a throwable goes to
 * showError. Every subscription is registered with addDisposable. The three search methods swap
 * the selected content-type list in the caller's filter map for a joined string before the
 * request. They put the list back only when the response or error arrives, so the map holds the
 * string until then.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.AddContentToPlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestContentRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.LabelUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The single DataManager serves every request here and is also passed to the view by
 * sendDataManager.
 */
class SearchViewPagerPresenter(private val dataManager: DataManager) : BasePresenter<SearchViewPagerView>() {

    /**
     * Only delegates to the base class; it adds no behaviour.
     */
    override fun attachView(mvpView: SearchViewPagerView) {
        super.attachView(mvpView)
    }

    fun addContentToPlaylist(playlistId: Int, contentId: Int, contentType: Int){
        // Runs before the request is built, so the base-class check happens ahead of any network
        // call.
        checkViewAttached()
        // The third argument is always an empty list here; only the single content id and type are
        // sent.
        val requestBody = AddContentToPlaylistRequest(contentId, contentType, arrayListOf())
        dataManager.callAddSingleContentToSinglePlaylist(dataManager.getCSRFToken(), playlistId, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // A code in neither ServiceResult range only hides the loading indicator and shows
                // nothing else.
                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.showPlaylistSettings(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        // The HTTP status code itself is what showProgress receives.
                        view?.showProgress(response.code())
                    }
                }
            }, { err ->
                view?.hideLoading()
                // A throwable such as a network failure ends here instead of in the code ranges
                // above.
                view?.showError(err)
            })
            .apply { addDisposable(this) }
    }

    /**
     * Shares the response handling of addContentToPlaylist, so a success body also goes to
     * showPlaylistSettings.
     */
    fun requestPlaylistContent(playlistId: Int, page: Int, contentType: Int, pageSize: Int){
        checkViewAttached()
        // The constructor takes contentType first, then page and pageSize, which differs from this
        // method's parameter order.
        val requestBody = RequestContentRequest(contentType, page, pageSize)
        dataManager.callPlaylistRequestContent(dataManager.getCSRFToken(), playlistId, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.showPlaylistSettings(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }
            }, { err ->
                view?.hideLoading()
                view?.showError(err)
            })
            .apply { addDisposable(this) }
    }

    /**
     * The caller's map is changed in place. The key is put back to the list when the call ends
     * with a success code, an error code or a throwable.
     */
    fun searchNewContent(page: Int, keyWord: String, filterData: HashMap<String, Any>){
        // Loading is shown before checkViewAttached here, unlike searchNewSubCategory, which
        // changes the filter map first.
        view?.showLoading()
        checkViewAttached()

        // Stays empty when the key is absent; the restore checks below then see null and leave the
        // map untouched.
        var contentSelectedList: ArrayList<Any> = arrayListOf()

        // The selected list is sent joined and put back once the search ends
        val selectedContentTypes = filterData["content-type"]
        if (selectedContentTypes != null) {
            // The value must be an ArrayList; any other type throws ClassCastException before a
            // request is made. For example, a list of "video" and 3 maps to the strings "video"
            // and "3", which joinStrings then combines into one value.
            contentSelectedList = selectedContentTypes as ArrayList<Any>
            filterData["content-type"] = LabelUtils().joinStrings(contentSelectedList.map { "$it" })
        }

        // The request sees the joined string under "content-type", not the list.
        dataManager.callNewSearchContent(page, filterData, keyWord)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        // The key still holds the joined string only if it had a list at the
                        // start, so this restores exactly that case.
                        if (filterData["content-type"] != null) {
                            filterData["content-type"] = contentSelectedList
                        }
                        view?.showResults(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        if (filterData["content-type"] != null) {
                            filterData["content-type"] = contentSelectedList
                        }
                        view?.showProgress(response.code())
                    }
                }
            },{
                // The list is restored before the view is told about the error, the same as in the
                // success and error-code branches.
                err ->
                if (filterData["content-type"] != null) {
                    filterData["content-type"] = contentSelectedList
                }
                view?.hideLoading()
                view?.showError(err)
            }).apply { addDisposable(this) }
    }

    /**
     * No checkViewAttached call is made here, and loading is shown only after the map is
     * rewritten.
     */
    fun searchPlaylistContent(playlistId: Int, page: Int, keyword: String, filterData: HashMap<String, Any>) {

        var contentSelectedList: ArrayList<Any> = arrayListOf()

        val selectedContentTypes = filterData["content-type"]
        if (selectedContentTypes != null) {
            contentSelectedList = selectedContentTypes as ArrayList<Any>
            filterData["content-type"] = LabelUtils().joinStrings(contentSelectedList.map { "$it" })
        }

        view?.showLoading()
        // The playlist id scopes the search, and the rewritten filter map is passed after the
        // keyword.
        dataManager.callPlaylistSearchContent(playlistId, page, keyword, filterData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        if (filterData["content-type"] != null) {
                            filterData["content-type"] = contentSelectedList
                        }
                        view?.showResults(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        if (filterData["content-type"] != null) {
                            filterData["content-type"] = contentSelectedList
                        }
                        view?.showProgress(response.code())
                    }
                }
            }, { err ->
                if (filterData["content-type"] != null) {
                    filterData["content-type"] = contentSelectedList
                }
                view?.hideLoading()
                view?.showError(err)
            })
            .apply { addDisposable(this) }
    }

    /**
     * Same swap-and-restore pattern, but on the "category-content-type" key, which the other two
     * searches do not touch.
     */
    fun searchNewSubCategory(categoryId: Int, page: Int, keyWord: String, filterData: HashMap<String, Any>){

        var contentSelectedList: ArrayList<Any> = arrayListOf()

        val selectedContentTypes = filterData["category-content-type"]
        if (selectedContentTypes != null) {
            contentSelectedList = selectedContentTypes as ArrayList<Any>
            filterData["category-content-type"] = LabelUtils().joinStrings(contentSelectedList.map { "$it" })
        }

        view?.showLoading()
        checkViewAttached()
        // The category id scopes the search; a "content-type" entry in the map goes out unchanged.
        dataManager.callNewSubCategorySearch(categoryId, page, keyWord, filterData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        if (filterData["category-content-type"] != null) {
                            filterData["category-content-type"] = contentSelectedList
                        }
                        view?.showResults(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        if (filterData["category-content-type"] != null) {
                            filterData["category-content-type"] = contentSelectedList
                        }
                        view?.showProgress(response.code())
                    }
                }
            },{
                    err ->
                if (filterData["category-content-type"] != null) {
                    filterData["category-content-type"] = contentSelectedList
                }
                view?.hideLoading()
                view?.showError(err)
            }).apply { addDisposable(this) }
    }

    /**
     * Lets the view issue its own DataManager calls with the same instance the presenter uses.
     */
    fun sendDataManager() {
        view?.setDataManager(dataManager)
    }
}
