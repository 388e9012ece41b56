package app.filter2

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

/**
 * Each method only forwards to the view. onDataReady is the only one that passes dataManager on.
 */
class FilterActionPresenter constructor(private val dataManager: DataManager) : BasePresenter<NewFilterView>() {

    override fun attachView(mvpView: NewFilterView) {
        super.attachView(mvpView)
    }

    fun onViewReady() {
        getView()?.onRetry()
    }

    fun onRetry() {
        getView()?.showEmpty()
    }

    fun onRefresh() {
        getView()?.refresh()
    }

    fun onCancel() {
        getView()?.cancel()
    }

    fun onDataReady() {
        getView()?.setDataManager(dataManager)
    }

}
