/*
 * Loads survey and content lists through the data manager and hands the results to the attached
 * view. Each of the five fetch methods follows the same path. It shows loading, calls
 * checkViewAttached, and runs the request on the io scheduler. The response is delivered on the
 * Android main thread, where loading is hidden again. A code in ServiceResult.success sends the
 * response body to showSurveys, a code in ServiceResult.error goes to showProgress, and a thrown
 * error goes to showError. Every subscription is registered through addDisposable, and the last
 * two methods only forward toolbar setup and the data manager to the view.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StandaloneSurveyPresenter(private val dataManager: DataManager) : BasePresenter<StandaloneSurveyView>() {

    private val mData = ArrayList<Any>()

    public override fun attachView(mvpView: StandaloneSurveyView) {
        super.attachView(mvpView)
    }

    /**
     * Passes id, page, pageSize and filter through unchanged to callCategoryContentType and shows
     * the result as surveys.
     */
    fun getCategoryContents(id:Int, page: Int, pageSize:Int, filter:HashMap<String,Any>) {
        // The view is called through a safe call, so if no view is attached nothing is shown here.
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callCategoryContentType(id, page, pageSize, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // A code that falls in neither ServiceResult.success nor ServiceResult.error
                // reaches no branch, so the view is left with loading hidden and nothing else
                // shown.
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.showSurveys(response.body()!!)
                    in ServiceResult.error ->
                        view?.showProgress(response.code())
                }
            }, {error ->
                view?.hideLoading()
                view?.showError(error)
            })
        // Registers the subscription with the base presenter rather than dropping the Disposable.
        addDisposable(disposable)
    }

    /**
     * Follows the same pattern as getCategoryContents, but calls callVelraLioContentTypeDetail
     * with the same four arguments.
     */
    fun getVelraLioDetail(id:Int, page: Int, pageSize:Int, filter:HashMap<String,Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callVelraLioContentTypeDetail(id, page, pageSize, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.showSurveys(response.body()!!)
                    in ServiceResult.error ->
                        view?.showProgress(response.code())
                }
            }, {error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Takes a content type string and a timestamp instead of paging arguments, and otherwise
     * handles the result like the other fetch methods.
     */
    fun getContentProviderContents(id:Int, contentType:String, timestamp: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callContentProviderContentType(id, contentType, timestamp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.showSurveys(response.body()!!)
                    in ServiceResult.error ->
                        view?.showProgress(response.code())
                }
            }, {error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Mirrors getContentProviderContents, but calls callInstructorContentType.
     */
    fun getInstructorContents(id:Int, contentType:String, timestamp: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callInstructorContentType(id, contentType, timestamp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.showSurveys(response.body()!!)
                    in ServiceResult.error ->
                        view?.showProgress(response.code())
                }
            }, {error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Sends only the id and filter, with no paging, and the result still ends in showSurveys.
     */
    fun getSurveyStandaloneList(id:Int, filter: HashMap<String, Any> ) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callSurveyStandaloneList(id, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.showSurveys(response.body()!!)
                    in ServiceResult.error ->
                        view?.showProgress(response.code())
                }
            }, {error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    fun setupToolbar() {
        view?.setupToolbarTitle()
    }

    /**
     * Gives the view this presenter's injected data manager so the view can use it directly.
     */
    fun applyDataManager() {
        view?.attachDataManager(dataManager)
    }
}
