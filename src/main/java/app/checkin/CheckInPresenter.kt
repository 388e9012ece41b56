/*
 * Forwards empty-state, loading and history requests to the attached CheckInView, passing the
 * DataManager along for history; each call does nothing while no view is attached.
 */
package app.checkin

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class CheckInPresenter(private val dataManager: DataManager) : BasePresenter<CheckInView>() {
    override fun attachView(mvpView: CheckInView) {
        super.attachView(mvpView)
    }

    fun showEmptyView() {
        view?.showEmpty()
    }

    fun hideProgress() {
        view?.hideLoading()
    }

    fun showHistory() {
        view?.showHistory(dataManager)
    }
}
