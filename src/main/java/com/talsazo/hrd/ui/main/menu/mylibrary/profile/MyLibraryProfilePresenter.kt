/*
 * Loads the data for the library profile screen: the content types and, when gamification is on,
 * the user's point total, which reach the view together in one call. Both requests run on the IO
 * scheduler and are zipped, so the view gets results only after both finish, on the main thread.
 * The zip function writes into local variables that the success callback then reads. The
 * subscription is passed to addDisposable so the base presenter can dispose it. Each of the
 * remaining open methods forwards a single call to the view.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.profile

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class MyLibraryProfilePresenter(private val mDataManager: DataManager) : BasePresenter<ProfileView>() {

    override fun attachView(mvpView: ProfileView) {
        super.attachView(mvpView)
    }

    fun loadData() {
        view?.showLoading()
        checkViewAttached()

        var contentTypeList = ArrayList<BaseContentType>()
        var gamificationPoint = 0

        val contentTypes = mDataManager.callTransactionContentTypeList()
        // With gamification off, Single.just("") emits at once, so the zip still fires and the
        // points stay 0.
        val points = if (mDataManager.gamificationIsEnable) {
            mDataManager.callGamificationPoint()
        } else {
            Single.just("")
        }
        var disposable = Single.zip(contentTypes, points)
        { _contentTypeList: Response<*>, _gamificationPoint: Any ->
            contentTypeList = _contentTypeList.body() as ArrayList<BaseContentType>
            // The points source is a plain string when gamification is disabled
            if (_gamificationPoint is Response<*>) {
                // A null total_point becomes 0, so a body with no total shows 0 points.
                gamificationPoint = (_gamificationPoint.body() as BaseResponseList).total_point ?: 0
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.hideLoading()
                    view?.showContentTypes(contentTypeList, gamificationPoint)
                },
                {
                    // On error the view shows an error instead of the content types.
                    view?.hideLoading()
                    view?.showError(it)
                })
        addDisposable(disposable)
    }

    fun openContentList() {
        view?.showError()
    }

    fun openGamification() {
        view?.setupViews()
    }

    fun openProfileEdit() {
        view?.showProfile()
    }

    fun openSettings() {
        view?.initToolbar()
    }

    fun openLibraryDetail() {
        view?.setDataManager(mDataManager)
    }
}
