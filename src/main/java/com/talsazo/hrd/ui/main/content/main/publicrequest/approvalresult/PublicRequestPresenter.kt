/*
 * Loads and changes one public request's approval data for an ApprovalResultView. Each public call
 * sends one DataManager request on the io scheduler, observes the answer on the main thread and
 * routes it by HTTP code. Codes in ServiceResult.success deliver data or ask the view to reload,
 * codes in ServiceResult.error go to showProgress(code), and thrown errors go to showError. Every
 * subscription goes through addDisposable, and checkViewAttached runs before each request, so
 * attachView must come first. The two location lists are the only state kept between calls.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import io.reactivex.android.schedulers.AndroidSchedulers
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import java.util.ArrayList
import io.reactivex.schedulers.Schedulers

class PublicRequestPresenter(private val mDataManager: DataManager) : BasePresenter<ApprovalResultView>() {

    /**
     * Holds the body of location filter 1. The response list replaces it rather than being copied
     * into it, and it keeps its old content when that request returns an error code.
     */
    private var locations: ArrayList<Location> = ArrayList<Location>()
    /**
     * Holds the body of location filter 2, which is shown alongside locations.
     */
    private var filteredLocations: ArrayList<Location> = ArrayList<Location>()

    override fun attachView(mvpView: ApprovalResultView) {
        super.attachView(mvpView)
    }

    /**
     * Posts the message for stepId on request idRequest. On success the view is asked to reload
     * the whole detail instead of being given the new state.
     */
    fun submitRequestStep(idRequest: Int, stepId: Int, message: String) {
        view?.showLoading()

        checkViewAttached()
        addDisposable(
            mDataManager.callContentRequestStepAction(
                idRequest,
                PublicRequestStepRequestRequest(stepId, message)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ approvalResultResponse ->
                    view?.hideLoading()
                    // A code in neither range makes no further view call, so the screen only loses
                    // its loading indicator.
                    when (approvalResultResponse.code()) {
                        in ServiceResult.success -> {
                            view?.reloadRequestDetail()
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(
                                approvalResultResponse.code()
                            )
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * hideProgress runs only when accountId is 1; for other ids the request is sent without it.
     */
    fun requestProgressStep(idRequest: Int, stepId: Int, accountId: Int) {
        if (accountId == 1) {
            view?.hideProgress()
        }

        checkViewAttached()
        addDisposable(
            mDataManager.callContentRequestProgressStepAccount(idRequest, stepId, accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ approvalResultResponse ->
                    view?.showProgress()
                    // showProgress() runs before the code is checked, on success and error alike.
                    when (approvalResultResponse.code()) {
                        in ServiceResult.success -> {
                            // stepId is passed back with the list so the view can match it to the
                            // step that was asked for.
                            view?.showList(
                                approvalResultResponse.body()!! as BaseResponseList,
                                stepId
                            )
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(
                                approvalResultResponse.code()
                            )
                        }
                    }
                }, { throwable ->
                    view?.showProgress()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Cancels the request and, like submitRequestStep, answers success with a reload of the detail
     * rather than a local update.
     */
    fun cancelRequest(idRequiest: Int) {
        view?.hideProgress()
        checkViewAttached()

        addDisposable(
            mDataManager.callContentRequestCancel(idRequiest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ approvalResultResponse ->
                    view?.showProgress()
                    when (approvalResultResponse.code()) {
                        in ServiceResult.success -> {
                            view?.reloadRequestDetail()
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(approvalResultResponse.code())
                        }
                    }
                }, { throwable ->
                    view?.showProgress()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Unlike the other loaders, this one hands the parsed body to callSuccess rather than to the
     * view, and the callback runs on the main thread because of observeOn. On an error code
     * callSuccess is never called.
     */
    fun loadUgcDocument(idUgcItem: Int, callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            mDataManager.callDocumentUGC(idUgcItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ugcMainResponse ->
                    view?.hideLoading()
                    when (ugcMainResponse.code()) {
                        in ServiceResult.success -> {
                            val ugcMainResponse = ugcMainResponse.body()!!
                            callSuccess.invoke(ugcMainResponse)
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(
                                ugcMainResponse.code()
                            )
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * flatMap makes the second location request start only after the first answer arrives, and it
     * starts whatever code that answer had. If the first request throws, the second is never sent
     * and the error handler runs. The three ids are not used for the requests; they pass straight
     * through to showLocations.
     */
    fun loadFilteredLocations(provinceId: Int, cityId: Int, districtId: Int) {
        view?.hideProgress()
        checkViewAttached()
        // Loads the first location filter, then the second one, and shows both
        addDisposable(
            mDataManager.callFilterRequestFormLocation(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ lokasi ->
                    when (lokasi.code()) {
                        in ServiceResult.success -> {
                            locations.clear()
                            locations = lokasi.body()!! as java.util.ArrayList<Location>
                        }
                        in ServiceResult.error -> {
                            view?.showProgress()
                            view?.showProgress(
                                lokasi.code()
                            )
                        }
                    }
                    // subscribeOn keeps this second call off the main thread, and the observeOn
                    // after flatMap brings its answer back.
                    mDataManager.callFilterRequestFormLocation(2)
                        .subscribeOn(Schedulers.io())
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ twoLocationResponse ->
                    view?.showProgress()

                    when (twoLocationResponse.code()) {
                        in ServiceResult.success -> {
                            filteredLocations.clear()
                            filteredLocations = twoLocationResponse.body()!! as java.util.ArrayList<Location>

                            // If filter 1 returned an error code, locations here still holds the
                            // list from an earlier call, or is empty on first use.
                            view?.showLocations(provinceId, cityId, districtId, locations, filteredLocations)
                        }
                        in ServiceResult.error -> {
                            view?.showProgress()
                            view?.showProgress(twoLocationResponse.code())
                        }
                    }
                }, { throwable ->
                    view?.showProgress()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Fetches the full request and, on success, casts the body to PublicRequest and hands it to
     * showDetail.
     */
    fun loadRequestDetail(idRequest: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callContentRequestDetail(idRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ publicRequestDetailResponse ->
                    view?.hideLoading()
                    when (publicRequestDetailResponse.code()) {
                        in ServiceResult.success -> {
                            view?.showDetail(publicRequestDetailResponse.body()!! as PublicRequest)
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(publicRequestDetailResponse.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * These three only forward to the view; with no attached view they do nothing, because view is
     * accessed null-safely.
     */
    fun initProgressDialog() {
        view?.initProgressDialog()
    }

    fun initToolbar() {
        view?.initToolbar()
    }

    fun syncDataManager() {
        // Gives the view the same DataManager instance this presenter uses.
        view?.setDataManager(mDataManager)
    }
}
