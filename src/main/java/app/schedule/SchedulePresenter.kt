package app.schedule

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads a class's schedule list and sets up the schedule screen's header and bottom bar. The
 * setup calls only forward to the view, so nothing happens while no view is attached.
 */
class SchedulePresenter(private val mDataManager: DataManager) : BasePresenter<ScheduleView>() {

    fun onAttach(view: ScheduleView) = attachView(view)

    fun onDetach() = detachView()

    /** Hands this presenter's DataManager to the view; runs before any other view setup. */
    fun initEnrollState() {
        view?.setDataManager(mDataManager)
    }

    /** Toolbar setup. */
    fun initBottomView() {
        view?.applyToolbarTitle()
    }

    /** Enrolled: no enroll bar. */
    fun showEnrolled() {
        view?.hideProgress()
    }

    /** Not enrolled: the class's enroll bar. */
    fun showNotEnrolled() {
        view?.showEmptyState()
    }

    fun getScheduleList(classId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesScheduleList(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> response.body()?.let { view?.showScheduleList(it) }
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }
}
