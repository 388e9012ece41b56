/*
 * Fetches filter option lists through DataManager and builds one shared filters list for a
 * FilterView. loadFilters chains provider, instructor, then subcategory requests;
 * loadSubcategoryFilters skips the instructor step; loadProviders fetches providers alone. Each
 * chain clears filters only after a successful provider response, appends entries as later
 * responses succeed, and hands its subscription to addDisposable. Requests subscribe on the io
 * scheduler and handlers run on the main thread, so every view call happens there.
 */
package app.filter2

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FilterListPresenter constructor(private val dataManager: DataManager) : BasePresenter<FilterView>() {

    /**
     * Shared by all three chains. The order of adds sets the order showFilters receives, e.g.
     * provider, instructor, category after a fully successful loadFilters.
     */
    private var filters: ArrayList<Filter> = arrayListOf()

    override fun attachView(mvpView: FilterView) {
        super.attachView(mvpView)
    }

    // Loads providers, then instructors, then categories, one request after another
    fun loadFilters() {
        view?.showLoading()
        checkViewAttached()
        // Each flatMap handler returns the next request's observable, so a request starts only
        // after the previous response arrives. The handlers run on the main thread because of the
        // observeOn just before them.
        dataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { handleProviderResponse(it) }

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { handleInstructorResponse(it) }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleCategoryResponse(it) }, { handleProviderError(it) })
                .let { addDisposable(it) }
    }

    fun loadSubcategoryFilters() {
        view?.showLoading()
        checkViewAttached()
        // Same chain as loadFilters without the instructor request, so on full success filters
        // ends as provider, then category.
        dataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { handleProviderSubcategoryResponse(it) }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleCategoryResponseRetry(it) }, { handleCategoryError(it) })
                .let { addDisposable(it) }

    }

    fun loadProviders() {
        view?.showLoading()
        checkViewAttached()
        // A single request with no flatMap; its response goes straight to
        // handleProviderListResponse.
        dataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleProviderListResponse(it) }, { handleProviderListError(it) })
                .let { addDisposable(it) }
    }

    /**
     * A success code replaces filters with the provider entry. Any other code still returns the
     * instructor request, so the chain goes on. Codes in ServiceResult.error also hide loading,
     * report the code through showProgress and call clearDisposables. Because this mapper runs on
     * the main thread, the inner subscribeOn moves the nested request's subscription to the io
     * scheduler.
     */
    private fun handleProviderResponse(response: Response<*>) = if (response.code() in ServiceResult.success) {
        filters.clear()
        val dict = dataManager.getDict("provider")
        // The body is asserted non-null and cast without a check. If the body is null, this line
        // throws, and RxJava routes an exception from a flatMap mapper to handleProviderError.
        filters.add(Filter(null, null, response.body()!! as ArrayList<Filter.Option>, param = "provider", name = dict))
        dataManager.callFilterInstructor()
                .subscribeOn(Schedulers.io())
    } else {
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }
        dataManager.callFilterInstructor()
                .subscribeOn(Schedulers.io())
    }

    /**
     * Works like handleProviderResponse but appends without clearing, so the instructor entry
     * lands after the provider entry. Its next step is the subcategory request.
     */
    private fun handleInstructorResponse(response: Response<*>) = if (response.code() in ServiceResult.success) {
        val dict = dataManager.getDict("instructor")
        filters.add(Filter(null, null, response.body()!! as ArrayList<Filter.Option>, param = "instructor", name = dict))
        dataManager.callFilterSubcategory()
                .subscribeOn(Schedulers.io())
    } else {
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }
        dataManager.callFilterSubcategory()
                .subscribeOn(Schedulers.io())
    }

    /**
     * The category entry carries null options. The subcategory list from this body goes to
     * showFilters as a separate argument. A code in neither ServiceResult.success nor
     * ServiceResult.error causes no view call.
     */
    private fun handleCategoryResponse(response: Response<*>) {
        if (response.code() in ServiceResult.success) {
            val dict = dataManager.getDict("category")
            filters.add(Filter(null, null, null, param = "category", name = dict))
            view?.hideLoading()
            view?.showFilters(filters, response.body()!! as ArrayList<SubCategory>)
        } else {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Receives the error from any step of loadFilters, including exceptions thrown inside the
     * flatMap handlers.
     */
    private fun handleProviderError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Provider step of loadSubcategoryFilters. On success it clears and restarts filters; in every
     * case it returns the subcategory request.
     */
    private fun handleProviderSubcategoryResponse(response: Response<*>) = if (response.code() in ServiceResult.success) {
        filters.clear()
        val dict = dataManager.getDict("provider")
        filters.add(Filter(null, null, response.body()!! as ArrayList<Filter.Option>, param = "provider", name = dict))
        dataManager.callFilterSubcategory()
                .subscribeOn(Schedulers.io())
    } else {
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }
        dataManager.callFilterSubcategory()
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same logic as handleCategoryResponse, used as the final step of loadSubcategoryFilters.
     */
    private fun handleCategoryResponseRetry(response: Response<*>) {
        if (response.code() in ServiceResult.success) {
            val dict = dataManager.getDict("category")
            filters.add(Filter(null, null, null, param = "category", name = dict))
            view?.hideLoading()
            view?.showFilters(filters, response.body()!! as ArrayList<SubCategory>)
        } else {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Receives the error from any step of loadSubcategoryFilters.
     */
    private fun handleCategoryError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    private fun handleProviderListResponse(response: Response<*>) {
        if (response.code() in ServiceResult.success) {
            filters.clear()
            val dict = dataManager.getDict("provider")
            // The provider body becomes the provider entry's list; no subcategories are loaded
            // here, so showFilters gets an empty subcategory list.
            filters.add(Filter(null, null, response.body()!! as ArrayList<Filter.Option>, param = "provider", name = dict))
            view?.hideLoading()
            view?.showFilters(filters, arrayListOf<SubCategory>())
        } else {
            if (response.code() in ServiceResult.error) {
                view?.hideLoading()
                view?.showProgress(response.code())
                clearDisposables()
            }
        }
    }

    private fun handleProviderListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Maps this request onto the view's onRetry, the same mapping onViewReady uses in
     * FilterActionPresenter.
     */
    fun showFilterDialog() {
        view?.onRetry()
    }

    /**
     * Maps hiding onto the view's showEmpty.
     */
    fun hideFilterDialog() {
        view?.showEmpty()
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }

    fun showRetry() {
        view?.showRetry()
    }

    /**
     * Hands the injected DataManager to the view.
     */
    fun showFilterData() {
        view?.setDataManager(dataManager)
    }

}
