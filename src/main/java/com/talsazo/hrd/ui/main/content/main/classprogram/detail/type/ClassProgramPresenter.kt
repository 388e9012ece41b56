/*
 * Loads paginated lists of past or upcoming class-program entries through the data manager and
 * reports the outcome to the attached TypeDetailView. Each load shows loading, subscribes on the
 * IO scheduler, delivers on the Android main thread and hands the subscription to addDisposable.
 * Both response handlers hide loading and then route by HTTP code: a code in ServiceResult.success
 * sends the body to showTypes, a code in ServiceResult.error sends the code to showProgress, and
 * any other code only hides loading. Thrown errors hide loading and go to showError. Every view
 * call is a safe call, so with no view attached these calls do nothing.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail.type

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassProgramPresenter(private val dataManager: DataManager) : BasePresenter<TypeDetailView>() {

    init {
        val homeCatalogues = ArrayList<Any>()
    }

    /**
     * page and perPage go unchanged to callClassesProgramPast, so paging rules are whatever the
     * data manager applies.
     */
    fun loadPastClasses(page: Int, perPage: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callClassesProgramPast(page, perPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ typesResponse -> handlePastClassesResponse(this, typesResponse) }
            ) { throwable ->
                handlePastClassesError(
                    this@ClassProgramPresenter,
                    throwable
                )
            })
    }

    /**
     * Same flow as loadPastClasses, but it uses callClassesProgramUpcoming and the upcoming
     * handlers.
     */
    fun loadUpcomingClasses(page: Int, perPage: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callClassesProgramUpcoming(page, perPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ typesResponse -> handleUpcomingClassesResponse(this, typesResponse) }
            ) { throwable ->
                handleUpcomingClassesError(
                    this@ClassProgramPresenter,
                    throwable
                )
            })
    }

    private fun handlePastClassesResponse(
        fragment: ClassProgramPresenter,
        response: Response<*>
    ) {
        fragment.view?.hideLoading()
        // The body is cast to BaseResponseList only on the success range, so error bodies are
        // never cast.
        if (response.code() in ServiceResult.success) {
            fragment.view?.showTypes(response.body() as BaseResponseList)
        } else if (response.code() in ServiceResult.error) {
            // On an error code the view gets only the numeric status, not the response body.
            fragment.view?.showProgress(response.code())
        }
    }

    private fun handlePastClassesError(
        fragment: ClassProgramPresenter,
        e: Throwable
    ) {
        fragment.view?.hideLoading()
        fragment.view?.showError(e)
    }

    private fun handleUpcomingClassesResponse(
        fragment: ClassProgramPresenter,
        response: Response<*>
    ) {
        fragment.view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            fragment.view?.showTypes(response.body() as BaseResponseList)
        } else if (response.code() in ServiceResult.error) {
            fragment.view?.showProgress(response.code())
        }
    }

    private fun handleUpcomingClassesError(
        fragment: ClassProgramPresenter,
        e: Throwable
    ) {
        fragment.view?.hideLoading()
        fragment.view?.showError(e)
    }

    /**
     * Hands the view the same DataManager instance that this presenter loads from.
     */
    fun notifyViewWithDataManager() {
        view?.setDataManager(dataManager)
    }

    override fun attachView(mvpView: TypeDetailView) {
        super.attachView(mvpView)
    }

}
