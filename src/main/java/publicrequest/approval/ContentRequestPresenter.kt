/*
 * A presenter that makes three `DataManager` calls for a public request: progress steps, cancel
 * and detail. Each runs on the RxJava io scheduler, and its result is delivered on the Android
 * main thread to the attached `ApproveFlowView`. Every call follows the same order: show a loading
 * indicator, call `checkViewAttached`, then register the subscription through `addDisposable`.
 * Responses are sorted by HTTP code into `ServiceResult.success` or `ServiceResult.error`. A code
 * in neither group only hides the loader, and a thrown error goes to `showError`.
 */
package publicrequest.approval

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentRequestPresenter(private val dataManager: DataManager) :
    BasePresenter<ApproveFlowView>() {
    /**
     * This override only delegates to the base class.
     */
    override fun attachView(mvpView: ApproveFlowView) {
        super.attachView(mvpView)
    }

    /**
     * Only `type` 1 shows the refresh indicator, yet the response and error handlers always call
     * `hideRefreshLoading`.
     */
    fun requestContentProgressStep(id: Int, page: Int, type: Int) {
        if (type == 1)
            view?.showRefreshLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callContentRequestProgressStepAccount(id, page, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res -> onProgressStepResponse(page, res) },
                    { error -> onProgressStepError(error) }
                )
        )
    }

    /**
     * `page` is handed back unchanged with the list, so the view knows which page the result
     * belongs to.
     */
    private fun onProgressStepResponse(page: Int, res: Response<*>) {
        view?.hideRefreshLoading()
        if (res.code() in ServiceResult.success) {
            // A success response must carry a non-null `BaseResponseList` body; any other body
            // makes the cast throw.
            view?.showProgressSteps(res.body() as BaseResponseList, page)
        } else if (res.code() in ServiceResult.error) {
            // Error-range codes are passed to `showProgress` as the raw HTTP code, for example
            // 404.
            view?.showProgress(res.code())
        }
    }

    private fun onProgressStepError(error: Throwable) {
        view?.hideRefreshLoading()
        view?.showError(error)
    }

    /**
     * Cancelling always shows the refresh indicator, and a success response leads to
     * `showCancelSuccess`.
     */
    fun requestContentCancel(id: Int) {
        view?.showRefreshLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callContentRequestCancel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res -> onCancelResponse(res) },
                    { error -> onCancelError(error) }
                )
        )
    }

    private fun onCancelResponse(res: Response<*>) {
        view?.hideRefreshLoading()
        if (res.code() in ServiceResult.success) {
            view?.showCancelSuccess()
        } else if (res.code() in ServiceResult.error) {
            view?.showProgress(res.code())
        }
    }

    private fun onCancelError(error: Throwable) {
        view?.hideRefreshLoading()
        view?.showError(error)
    }

    /**
     * Detail loading uses the `showLoading` and `hideLoading` pair rather than the refresh
     * indicator used by the other two calls.
     */
    fun requestContentDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callContentRequestDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res -> onDetailResponse(res) },
                    { error -> onDetailError(error) }
                )
        )
    }

    private fun onDetailResponse(res: Response<*>) {
        view?.hideLoading()
        if (res.code() in ServiceResult.success) {
            // A success response must carry a non-null `PublicRequest` body; otherwise the cast
            // throws.
            view?.showDetail(res.body() as PublicRequest)
        } else if (res.code() in ServiceResult.error) {
            view?.showProgress(res.code())
        }
    }

    private fun onDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * This method and the three that follow make no network call; each simply forwards to the view
     * if one is attached.
     */
    fun showLoadingFinished() {
        view?.showLoadingFinished()
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }

    fun showErrorState() {
        view?.showErrorState()
    }

    fun showContent() {
        // The view receives the same `DataManager` this presenter was built with.
        view?.showContent(dataManager)
    }
}
