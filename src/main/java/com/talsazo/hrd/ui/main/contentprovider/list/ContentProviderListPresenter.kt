/*
 * Fetches pages of content providers for the attached view on an IO thread and delivers the
 * results on the main thread. The list and search paths both hide the view's loading state first
 * and then route by HTTP status. Codes in ServiceResult.success pass the body to
 * showContentProviders, and codes in ServiceResult.error go to showProgress. Errors thrown by the
 * call go to showError. The presenter also hands the view its data manager and triggers toolbar
 * setup.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentProviderListPresenter(
    private val dataManager: DataManager
) : BasePresenter<ContentProviderListView>() {

    override fun attachView(mvpView: ContentProviderListView) {
        super.attachView(mvpView)
    }

    /**
     * Requests one page of 10 providers with the given filter parameters.
     */
    fun loadList(page: Int, filter: HashMap<String, Any>) {

        view?.showLoading()

        checkViewAttached()

        addDisposable(
            dataManager.callContentProviderList(page, 10, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onListResponse(it)
                }, {
                    onListError(it)
                })
        )
    }

    fun searchProviders(page: Int, keyWord: String, filterData: HashMap<String, Any>) {

        view?.showLoading()

        checkViewAttached()

        addDisposable(
            dataManager.callNewSearchProvider(page, filterData, keyWord).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSearchResponse(it)
                }, {
                    onSearchError(it)
                })
        )

    }

    fun ensureToolbar() {

        view?.showToolbarTitle()

    }

    fun bindDataManager() {
        view?.attachDataManager(dataManager)
    }

    /**
     * A status in neither range only hides loading. body()!! assumes that a success status always
     * carries a body.
     */
    private fun onListResponse(response: Response<BaseResponseList>) {

        view?.hideLoading()

        when (response.code()) {

            in ServiceResult.success -> {
                view?.showContentProviders(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }

        }

    }

    /**
     * Thrown failures, such as network errors, reach the view through showError after loading is
     * hidden.
     */
    private fun onListError(throwable: Throwable) {

        view?.hideLoading()

        view?.showError(throwable)

    }

    /**
     * Same routing as onListResponse, applied to search results.
     */
    private fun onSearchResponse(response: Response<BaseResponseList>) {

        view?.hideLoading()

        when (response.code()) {

            in ServiceResult.success -> {
                view?.showContentProviders(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }

        }

    }

    /**
     * Same handling as onListError, for the search call.
     */
    private fun onSearchError(throwable: Throwable) {

        view?.hideLoading()

        view?.showError(throwable)

    }

}
