package learning.tabs

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager

/**
 * Screen contract for the learning tabs: the toolbar title and the branding colours. The tabs
 * load nothing themselves, so the loading and error calls do nothing by default.
 */
interface TabsView : MvpView {

    fun showToolbarTitle()

    fun applyBranding(mDataManager: DataManager)

    fun loadPresenterData()

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(throwable: Throwable) {}

    override fun showProgress(progress: Int) {}
}
