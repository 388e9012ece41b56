/*
 * Fetches lists of classes for the view through five different DataManager queries and sends every
 * result to the same view methods. Each load method shows the spinner, requires an attached view,
 * runs its request on the IO scheduler, switches back to the main thread and registers the
 * subscription with addDisposable. Every response handler hides the spinner and branches on the
 * HTTP status code. Every error handler hides the spinner and passes the throwable to showError.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ClassesListPresenter(private val dataManager: DataManager) :
    BasePresenter<ClassesListView>() {

    override fun attachView(mvpView: ClassesListView) {
        super.attachView(mvpView)
    }

    fun loadCategoryContents(categoryType: Int, page: Int, limit: Int, filter: HashMap<String, Any>) {
        // view is null-safe here, so with no view attached the spinner call is skipped rather
        // than failing.
        view?.showLoading()
        checkViewAttached()
        // The subscription goes to addDisposable so the base presenter holds it instead of
        // dropping it. The two lambdas are the only consumers of the result.
        addDisposable(
            dataManager.callCategoryContentType(
                categoryType,
                page,
                limit, filter
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onCategoryContentResponse(it) }, { this.onCategoryContentError(it) })
        )
    }

    private fun onCategoryContentResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        // A code in ServiceResult.success shows the list, and a code in ServiceResult.error goes
        // to showProgress with the raw code. A code in neither range only hides the spinner. On
        // success the body is asserted non-null with !!, so a success code must come with a body.
        when (response.code()) {
            in ServiceResult.success -> view?.showClassesList(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    /**
     * A transport or parsing failure arrives here instead of in the response handler. The spinner
     * is hidden before the error is shown.
     */
    private fun onCategoryContentError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * There is no paging here: only the category id and the filter map go to callClassesList. The
     * results still reach showClassesList.
     */
    fun loadClasses(categoryId: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callClassesList(categoryId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onClassesResponse(it) }, { this.onClassesError(it) })
        )
    }

    /**
     * This uses the same status-code dispatch as onCategoryContentResponse, so both queries feed
     * one list display.
     */
    private fun onClassesResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> view?.showClassesList(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onClassesError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * This takes the same page, limit and filter arguments as loadCategoryContents, but keys the
     * request by contentType.
     */
    fun loadVelraLioDetails(contentType: Int, page: Int, limit: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callVelraLioContentTypeDetail(
                contentType,
                page,
                limit, filter
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.onVelraLioResponse(it) },
                    { this.onVelraLioError(it) })
        )
    }

    private fun onVelraLioResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> view?.showClassesList(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onVelraLioError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * The provider and instructor loaders take a string contentType and a page, but no limit or
     * filter map.
     */
    fun loadContentProviderContents(providerId: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callContentProviderContentType(providerId, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onContentProviderResponse(it) }, { this.onContentProviderError(it) })
        )
    }

    private fun onContentProviderResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> view?.showClassesList(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onContentProviderError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    fun loadInstructorContents(instructorId: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callInstructorContentType(instructorId, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onInstructorResponse(it) }, { this.onInstructorError(it) })
        )
    }

    private fun onInstructorResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> view?.showClassesList(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onInstructorError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Toolbar setup and the DataManager handoff are both passed to the view, and both do nothing
     * when no view is attached.
     */
    fun setupToolbar() {
        view?.setupToolbar()
    }

    fun notifyDataManager() {
        view?.attachDataManager(dataManager)
    }
}
