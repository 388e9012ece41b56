/*
 * Fetches one page of content-provider summaries for the attached view, either for the current
 * account or for a team-dashboard account. Each request runs on the IO scheduler and its result is
 * delivered on the main thread. Each call shows loading first and hides it before reporting. A
 * success code goes to showSummary, an error code to showProgress and a thrown error to showError.
 * Subscriptions are registered through addDisposable.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentProviderSummaryPresenter @Inject constructor(private val mDataManager: DataManager) :
    BasePresenter<ContentProviderSummaryView>() {

    override fun attachView(mvpView: ContentProviderSummaryView) {
        super.attachView(mvpView)
    }

    /**
     * page is the number the fragment tracks, starting at 1; a null keyword is passed through
     * unchanged.
     */
    fun loadAccountProviders(page: Int, keyword: String?) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callAccountContentProvider(page, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        view?.hideLoading()
                        view?.showSummary(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        // Codes that are in neither ServiceResult.success nor ServiceResult.error
                        // produce no view call at all.
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }
                }, { t ->
                    view?.hideLoading()
                    view?.showError(t)
                })
        )
    }

    /**
     * Follows the same flow and response handling as loadAccountProviders, but the request is
     * scoped to accountId.
     */
    fun loadTeamProviders(accountId: Int, page: Int, keyword: String?) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callTeamDashBoardAccountContentProvider(accountId, page, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        view?.hideLoading()
                        view?.showSummary(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }
                }, { t ->
                    view?.hideLoading()
                    view?.showError(t)
                })
        )
    }
}
