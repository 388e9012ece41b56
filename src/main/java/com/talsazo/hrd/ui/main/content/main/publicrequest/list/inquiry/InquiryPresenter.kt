/*
 * Drives an InquiryView through four DataManager calls, each subscribed on the io scheduler and
 * observed on the Android main thread. Each call checks the view is attached, subscribes, and
 * sorts the HTTP status code into ServiceResult.success or ServiceResult.error; a code in neither
 * range gets no handling, and a thrown error goes to showError(e). Each Disposable is passed to
 * addDisposable. loadLocations chains two location requests with flatMap and keeps both bodies in
 * fields, so the subscriber can send them to the view together.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InquiryPresenter (private val mDataManager: DataManager) :
    BasePresenter<InquiryView>() {

    /**
     * Written by the level 1 stage inside flatMap and read by the level 2 subscriber, so it
     * carries state between the two stages; on the first call it starts empty.
     */
    private var primaryLocations: ArrayList<Location> = arrayListOf()
    private var secondaryLocations: ArrayList<Location> = arrayListOf()

    override fun attachView(mvpView: InquiryView) {
        super.attachView(mvpView)
    }


    /**
     * The level 2 request is sent once a level 1 response arrives, whatever its status. Only a
     * level 2 success calls showLocations, with requestId, round and orderNo passed through
     * unchanged.
     */
    fun loadLocations(requestId: Int, round: Int, orderNo: Int) {
        /**
         * Loads the level 1 locations first, then the level 2 locations,
         * and hands both lists to the view.
         */
        view?.showProgress()
        checkViewAttached()
        val disposable = mDataManager.callFilterRequestFormLocation(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { locationsResponse ->

                val code = locationsResponse.code()
                // A code in neither range skips both branches, and the level 2 request is still
                // returned below.
                if (code in ServiceResult.success) {

                    primaryLocations.clear()
                    // clear() empties the old list object, then the field is pointed at the
                    // response body; a null body makes !! throw, and the throw reaches the error
                    // consumer.
                    primaryLocations = locationsResponse.body()!! as ArrayList<Location>

                } else if (code in ServiceResult.error) {
                    view?.showError()
                    view?.showProgress(locationsResponse.code())
                }

                // The inner Single gets its own io subscribeOn, so the level 2 call also runs off
                // the main thread.
                return@flatMap mDataManager.callFilterRequestFormLocation(2)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ subLocationsResponse ->
                view?.showError()
                val statusCode = subLocationsResponse.code()

                if (statusCode in ServiceResult.success) {

                    secondaryLocations.clear()
                    secondaryLocations = subLocationsResponse.body()!! as ArrayList<Location>

                    // If level 1 did not succeed, primaryLocations still holds the previous list,
                    // or the empty initial one.
                    view?.showLocations(requestId, round, orderNo, primaryLocations, secondaryLocations)

                } else if (statusCode in ServiceResult.error) {
                    view?.showError()
                    view?.showProgress(subLocationsResponse.code())
                }

            }) { e ->
                view?.showError()
                view?.showError(e)
            }

        this.addDisposable(disposable)
    }

    fun submitRequestStep(requestId: Int, stepId: Int, message: String) {

        view?.showProgress()
        checkViewAttached()
        val disposable = mDataManager.callContentRequestStepAction(
            requestId,
            PublicRequestStepRequestRequest(stepId, message)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.showError()
                val code = response.code()
                // Success is shown by calling showEmpty, and the response body is never read.
                if (code in ServiceResult.success) {

                    view?.showEmpty()

                } else if (code in ServiceResult.error) {
                    view?.showProgress(response.code())
                }


            }) { e ->
                view?.showError()
                view?.showError(e)
            }

        this.addDisposable(disposable)
    }

    fun loadContentTypes() {
        view?.showProgress()
        checkViewAttached()
        val disposable = mDataManager.callContentRequestContentTypeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.showError()
                val code = response.code()

                if (code in ServiceResult.success) {
                    // Unchecked cast of the body to ArrayList; a null body throws at !! and goes
                    // to the error consumer.
                    view?.showContentTypes(response.body()!! as ArrayList<com.talsazo.hrd.data.model.response.base.BaseContentType>)
                } else if (code in ServiceResult.error) {
                    view?.showProgress(response.code())
                }

            }) { e ->
                view?.showError()
                view?.showError(e)
            }

        this.addDisposable(disposable)

    }

    /** CONTENT REQUEST */

    fun loadRequests(id: Int, filter: HashMap<String, Any?>) {

        // Only the content-type entry of filter is forwarded, under the key content_type and
        // joined with joinToString's ", " separator, so ["a", "b"] becomes "a, b". Other keys are
        // dropped, and a missing or null entry leaves hmap empty. A value that is not an ArrayList
        // throws ClassCastException here, before any request is made.
        val hmap: HashMap<String, Any> = hashMapOf()
        filter["content-type"]?.let {
            hmap["content_type"] = (it as ArrayList<String>).joinToString()
        }
        checkViewAttached()
        val disposable = mDataManager.callContentRequestKMS(id, hmap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publicRequestListResponse ->

                val code = publicRequestListResponse.code()
                if (code in ServiceResult.success) {

                    view?.showList(publicRequestListResponse.body()!!)


                } else if (code in ServiceResult.error) {
                    // Unlike the other calls, this one uses hideLoading rather than showError to
                    // clear the loading state.
                    view?.hideLoading()
                    view?.showProgress(publicRequestListResponse.code())

                }
            }) { e ->
                view?.hideLoading()
                view?.showError(e)
            }

        this.addDisposable(disposable)

    }


    fun showEmptyView() {
        view?.hideEmpty()
    }

    fun initProgressDialog() {
        view?.initProgressDialog()
    }

    fun setupSwipeRefresh() {
        view?.showLoading()
    }



}
