/*
 * Loads content lists for a learning-path screen from the data manager and routes each result to
 * the attached view. Every public load method calls showLoading and checkViewAttached, runs its
 * request on the io scheduler, delivers on the Android main thread, and passes the subscription to
 * addDisposable. Its private handler calls hideLoading, then picks a view call by HTTP status
 * code. A code in ServiceResult.success shows the body as a list, and a code in
 * ServiceResult.error is passed to showProgress. Stream failures go to onError instead.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class LearningPathListPresenter(private val dataManager: DataManager) : BasePresenter<LearningPathListView>() {
    /**
     * Adds nothing to the base attach. Every view call here goes through a safe call, so with no
     * view attached those calls are skipped.
     */
    override fun attachView(mvpView: LearningPathListView) {
        super.attachView(mvpView)
    }

    fun loadCategoryContent(categoryId: Int, page: Int, pageSize: Int, filter: HashMap<String, Any>) {
        // showLoading runs before checkViewAttached, so with no view this safe call is skipped
        // before the check runs.
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager
                .callCategoryContentType(categoryId, page, pageSize, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleCategoryResponse(it)
                }, {
                    onError(it)
                })

        // The subscription is handed to the base presenter here, so it is not left untracked while
        // the request runs.
        addDisposable(disposable)
    }

    /**
     * Uses the same pipeline as loadCategoryContent, but calls a different data-manager request
     * and handler.
     */
    fun loadVelraLioDetail(categoryId: Int, page: Int, pageSize: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager
                .callVelraLioContentTypeDetail(categoryId, page, pageSize, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleVelraLioResponse(it)
                }, {
                    onError(it)
                })

        addDisposable(disposable)
    }

    /**
     * Takes only an id, a content type and a page, with no page size or filter map.
     * loadInstructorContent has the same shape.
     */
    fun loadProviderContent(id: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager
                .callContentProviderContentType(id, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleProviderContentResponse(it)
                }, {
                    onError(it)
                })

        addDisposable(disposable)
    }

    fun loadInstructorContent(id: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager
                .callInstructorContentType(id, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleInstructorContentResponse(it)
                }, {
                    onError(it)
                })

        addDisposable(disposable)
    }

    fun loadLearningPathList(id: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager
                .callLearningPathList(id, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleLearningPathResponse(it)
                }, {
                    onError(it)
                })

        addDisposable(disposable)
    }

    fun loadLearningPathSchedule(id: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager
                .callLearningPathScheduleList(id, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleLearningPathScheduleResponse(it)
                }, {
                    onError(it)
                })

        addDisposable(disposable)
    }

    /**
     * If a status code falls in neither range, neither branch runs. The view then sees only
     * hideLoading, with no list and no error.
     */
    private fun handleCategoryResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // If the body is null, the !! throws, and if it is not a BaseResponseList, the
                // cast throws. RxJava's lambda subscriber routes either exception to the error
                // consumer, so onError reports it.
                view?.showList(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error -> {
                // The view receives the failing HTTP status code here, not a progress amount.
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Identical to handleCategoryResponse. A change to status handling has to be made in all six
     * handlers.
     */
    private fun handleVelraLioResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showList(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleProviderContentResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showList(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleInstructorContentResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showList(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleLearningPathResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showList(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleLearningPathScheduleResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showList(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Reached both for network or stream errors and for exceptions thrown inside a response
     * handler. Loading is hidden first, so the indicator does not stay on.
     */
    private fun onError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Only asks the view to reload its paths. No request starts from this presenter.
     */
    fun requestViewUpdate() {
        view?.loadPaths()
    }

    // Hands the presenter's data manager over to the attached view.
    fun provideDataManager() {
        view?.attachData(dataManager)
    }
}
