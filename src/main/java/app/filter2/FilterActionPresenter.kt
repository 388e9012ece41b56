/*
 * Forwards each event to the attached NewFilterView, sometimes under another name: onViewReady
 * calls the view's onRetry, and onRetry calls showEmpty. While no view is attached, each call does
 * nothing.
 */
package app.filter2

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class FilterActionPresenter constructor(private val dataManager: DataManager) : BasePresenter<NewFilterView>() {

    override fun attachView(mvpView: NewFilterView) {
        super.attachView(mvpView)
    }

    fun onViewReady() {
        view?.onRetry()
    }

    fun onRetry() {
        view?.showEmpty()
    }

    fun onRefresh() {
        view?.refresh()
    }

    fun onCancel() {
        view?.cancel()
    }

    fun onDataReady() {
        view?.setDataManager(dataManager)
    }

}
