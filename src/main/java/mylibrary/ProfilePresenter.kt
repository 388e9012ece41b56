/*
 * Loads a user's profile and point total in parallel and shows them together on an
 * AddToPlaylistView. Both requests subscribe on IO threads independently. Observable.zip pairs
 * their results through combineResults, and the pair is handled on the main thread.
 */
package mylibrary

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.account.mapToProfile
import com.talsazo.hrd.data.model.response.success.pointGamification.MyPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ProfilePresenter(mDataManager: DataManager) :
        BasePresenter<AddToPlaylistView>() {

    private val dataManager: DataManager = mDataManager

    fun loadProfile(userId: Int) {
        // zip emits only once both sources have produced a value. If either source fails,
        // handleError runs and no profile is shown.
        addDisposable(
                Observable.zip(

                        dataManager
                                .callOmProfile(userId)
                                .toObservable()
                                .subscribeOn(Schedulers.io()),

                        dataManager
                                .callMyPoint(userId)
                                .subscribeOn(Schedulers.io()),

                        ::combineResults
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ handleSuccess(it) }, { handleError(it) })
        )
    }

    private fun combineResults(
            omProfileData: BaseResponse<OmProfile>,
            teamPoint: MyPoint
    ):
            Pair<BaseResponse<OmProfile>, MyPoint> {
        // The pair keeps the profile response first and the points second, which is the order
        // handleSuccess reads them in.
        return Pair(omProfileData, teamPoint)
    }

    private fun handleSuccess(
            pair: Pair<BaseResponse<OmProfile>, MyPoint>
    ) {
        view?.hideLoading()
        // A missing point value defaults to 0.
        val point = pair.second.data.point ?: 0
        // When the profile data is null, loading is hidden but showProfile is not called.
        pair.first.data?.let { view?.showProfile(it.mapToProfile(), point) }
    }

    private fun handleError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}
