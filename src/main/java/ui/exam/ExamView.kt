package ui.exam

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager

/**
 * Screen contract for an exam's question list; it only receives the DataManager, so the loading
 * and error calls do nothing by default.
 */
interface ExamView : MvpView {

    fun setDataManager(dataManager: DataManager)

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(throwable: Throwable) {}

    override fun showProgress(progress: Int) {}
}
