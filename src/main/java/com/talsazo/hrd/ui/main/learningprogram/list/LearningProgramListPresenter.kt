/*
 * Fetches learning program pages for either the browse list or a keyword search. Each call runs on
 * the io scheduler and delivers its result on the Android main thread to the attached view. Every
 * request shows loading first and hides it on any reply or error. Status codes in the success
 * range pass the body to showLearningPrograms, and codes in the error range go to showProgress.
 * Subscriptions are registered with addDisposable. The presenter is also the way the view gets the
 * DataManager and its toolbar title.
 */
package com.talsazo.hrd.ui.main.learningprogram.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningProgramListPresenter constructor(private val dataManager: DataManager) :
    BasePresenter<LearningProgramListView>() {

    override fun attachView(mvpView: LearningProgramListView) {
        super.attachView(mvpView)
    }

    /**
     * Browse pages are requested 10 at a time, together with the caller's filter map.
     */
    fun requestContentList(page: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callVelraLioList(page, 10, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        // A success-range code is treated as having a body (!!); a code in neither
                        // range gets only the hideLoading call.
                        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) view?.showLearningPrograms(
                            response.body()!!
                        )
                        else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) view?.showProgress(
                            response.code()
                        )
                    },
                    { e ->
                        view?.hideLoading()
                        view?.showError(e)
                    }
                )
        )
    }

    /**
     * The search call sends page, filters and keyword, with no page size argument here.
     */
    fun requestSearchList(page: Int, keyWord: String, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callNewSearchLearningProgram(page, filterData, keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) view?.showLearningPrograms(
                            response.body()!!
                        )
                        else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) view?.showProgress(
                            response.code()
                        )
                    },
                    { e ->
                        view?.hideLoading()
                        view?.showError(e)
                    }
                )
        )
    }

    fun updateToolbarTitle() {
        view?.showToolbarTitle()
    }

    /**
     * The view gets its DataManager only through this call, so the fragment must call it before
     * anything that reads dataManager.
     */
    fun applyToolbarColor() {
        view?.attachDataManager(dataManager)
    }
}
