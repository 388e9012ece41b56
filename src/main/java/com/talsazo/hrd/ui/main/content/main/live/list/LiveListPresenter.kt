/*
 * Drives a list screen's loading: each load method shows the view's loading state and asks
 * DataManager for one kind of list. It runs the call on the IO scheduler, delivers the result on
 * the Android main thread and hands the subscription to addDisposable. Each request has its own
 * pair of handlers. Every response handler hides loading and then routes by HTTP status: a code in
 * the ServiceResult.success range sends the body to showList, and a code in the error range sends
 * the status to showProgress. Throwables go to showError, and the view is always reached through
 * safe calls, so a null view receives nothing.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds one DataManager for its whole life; it serves every request and is what syncDataManager
 * passes to the view.
 */
class LiveListPresenter(private val mDataManager: DataManager) :
    BasePresenter<LiveListView>() {

    /**
     * Adds nothing beyond the base attachView.
     */
    override fun attachView(mvpView: LiveListView) {
        super.attachView(mvpView)
    }

    /**
     * The third argument to callLiveList is always null here.
     */
    fun loadLiveList(type: Int, filter: HashMap<String, Any>) {
        // showLoading runs before checkViewAttached and through a safe call, so with no view the
        // spinner step is skipped and the attachment check still runs.
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callLiveList(type, filter, null)
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(this::handleLiveListResponse, this::handleLiveListError)
        )
    }

    /**
     * mPageCount and mVisibleItemCount are forwarded unchanged to callCategoryContentType.
     */
    fun loadCategoryContent(
        type: Int,
        mPageCount: Int,
        mVisibleItemCount: Int,
        filter: HashMap<String, Any>
    ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callCategoryContentType(type, mPageCount, mVisibleItemCount, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(this::handleCategoryResponse, this::handleCategoryError)
        )
    }

    /**
     * contentType and page go straight to callInstructorContentType.
     */
    fun loadInstructorContent(type: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callInstructorContentType(type, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(this::handleInstructorResponse, this::handleInstructorError)
        )
    }

    /**
     * Same flow as loadCategoryContent, with page and displayCount passed as given.
     */
    fun loadVelraLioDetail(type: Int, page: Int, displayCount: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callVelraLioContentTypeDetail(type, page, displayCount, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(this::handleContentDetailResponse, this::handleContentDetailError)
        )
    }

    /**
     * Follows the same flow, with results going to the provider handlers.
     */
    fun loadContentProvider(type: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callContentProviderContentType(type, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleProviderResponse, this::handleProviderError)
        )
    }

    /**
     * Lets the view use the same DataManager instance this presenter calls.
     */
    fun syncDataManager() {
        view?.setDataManager(mDataManager)
    }

    fun initToolbar() {
        view?.initToolbar()
    }

    /**
     * Loading is hidden before the status check, so it is dismissed on every response, including
     * codes outside both ranges, which reach nothing else.
     */
    private fun handleLiveListResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        val code = response.code()
        when {
            // Both ends of each range count, so a code equal to ServiceResult.success.last still
            // shows the list; success is tested first, so it wins if the two ranges overlap.
            code in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showList(response.body()!!)
            }
            code in ServiceResult.error.first..ServiceResult.error.last -> view?.showProgress(response.code())
        }
    }

    /**
     * Network or parsing failures arrive here instead of as a Response, so showProgress is never
     * called for them.
     */
    private fun handleLiveListError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Routes exactly like handleLiveListResponse; only the request it answers differs.
     */
    private fun handleCategoryResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        val code = response.code()
        when {
            code in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showList(response.body()!!)
            }
            code in ServiceResult.error.first..ServiceResult.error.last -> view?.showProgress(response.code())
        }
    }

    private fun handleCategoryError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same routing, for the instructor request.
     */
    private fun handleInstructorResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        val code = response.code()
        when {
            code in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showList(response.body()!!)
            }
            code in ServiceResult.error.first..ServiceResult.error.last -> view?.showProgress(response.code())
        }
    }

    private fun handleInstructorError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same routing, for the content detail request.
     */
    private fun handleContentDetailResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        val code = response.code()
        when {
            code in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showList(response.body()!!)
            }
            code in ServiceResult.error.first..ServiceResult.error.last -> view?.showProgress(response.code())
        }
    }

    private fun handleContentDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same routing, for the content provider request.
     */
    private fun handleProviderResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        val code = response.code()
        when {
            code in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showList(response.body()!!)
            }
            code in ServiceResult.error.first..ServiceResult.error.last -> view?.showProgress(response.code())
        }
    }

    /**
     * As with every error handler, loading is hidden before the error is shown.
     */
    private fun handleProviderError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

}
