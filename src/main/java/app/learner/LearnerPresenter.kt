/*
 * Loads learners from DataManager and routes the outcome to the attached LearnerView. loadLearners
 * runs the request on the IO scheduler and delivers the result on the main thread. The
 * subscription is registered with addDisposable so that BasePresenter can dispose it. The
 * remaining methods forward loading, empty and content states to the view.
 */
package app.learner

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearnerPresenter(private val mDataManager: DataManager) : BasePresenter<LearnerView>() {
    override fun attachView(mvpView: LearnerView) {
        super.attachView(mvpView)
    }

    fun loadLearners(start: Int, end: Int, search: String) {
        // Because of ?., this call is silently skipped when no view is attached.
        view?.showRequestLoading()
        checkViewAttached()
        addDisposable(mDataManager.callRequestFormLearner(start, end, search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideRequestLoading()
                    // A status code in neither ServiceResult.success nor ServiceResult.error only
                    // hides the loading indicator and triggers no other view callback.
                    if (response.code() in ServiceResult.success) {
                        view?.showLearners(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }
            ) { error ->
                view?.hideLoading()
                view?.showError(error)
            })
    }

    fun showLoading() {
        view?.showLearnerLoading()
    }

    fun hideLoading() {
        view?.hideLearnerLoading()
    }

    fun showEmpty() {
        view?.showEmpty()
    }

    fun showContent() {
        view?.showContent(mDataManager)
    }


}
