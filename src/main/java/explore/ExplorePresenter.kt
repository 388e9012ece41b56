/*
 * Loads the explore screen in two chained requests: first the content request status, to read the
 * inquiry count, then the explore list. The list and that count reach the view together through
 * onExploreLoaded. Network work runs on the io scheduler and results are handled on the main
 * thread, with the subscription registered through addDisposable. pushHeaderStyle and
 * pushToolbarTitle only relay calls to the attached view.
 */
package explore

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExplorePresenter @Inject constructor(private val mDataManager: DataManager) :
    BasePresenter<ExploreView>() {

    /**
     * Starts at 0 and is kept between loads; an error status from the status call leaves the
     * previous value in place.
     */
    private var inquiryCount = 0

    override fun attachView(mvpView: ExploreView) {
        super.attachView(mvpView)
    }


    fun loadContentStatus() {
        view?.showLoading()
        checkViewAttached()

        // The explore list is fetched whatever code the status call returned; an error status only
        // hides loading and reports the code first.
        addDisposable(mDataManager.callContentRequestStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                when (it.code()) {
                    in ServiceResult.success -> {
                        val inquiry: com.talsazo.hrd.data.model.response.success.publicrequest.Status? = it.body()
                        // Falls back to 0 when the body or its count_inquiry is null; a
                        // count_inquiry of 3 reaches onExploreLoaded as 3 and becomes the
                        // fragment's position.
                        inquiryCount = inquiry?.count_inquiry ?:0
                    }

                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(it.code())
                    }
                }

                return@flatMap mDataManager.callNewExplore()
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideLoading()
                when (it.code()) {
                    in ServiceResult.success -> {
                        val explore: List<com.talsazo.hrd.data.model.response.success.explore.Explore>? = it.body()
                        view?.onExploreLoaded(explore!!,inquiryCount)
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                    }
                }
            }, {
                // A thrown failure in either request ends up here.
                view?.hideLoading()
                view?.showError(it)
            }))
    }

    fun pushToolbarTitle() {
        view?.applyToolbarTitle()
    }

    fun pushHeaderStyle() {
        view?.applyHeaderStyle(mDataManager)
    }
}
