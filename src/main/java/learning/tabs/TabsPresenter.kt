/*
 * Forwards theme and title requests to the attached view, passing DataManager into applyBranding;
 * with no view attached, both calls do nothing.
 */
package learning.tabs

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class TabsPresenter(
    private val mDataManager: DataManager
) : BasePresenter<TabsView>() {
    override fun attachView(mvpView: TabsView) {
        super.attachView(mvpView)
    }

    fun loadToolbarTitle(){
        view?.showToolbarTitle()
    }

    fun applyTheme(){
        view?.applyBranding(mDataManager)
    }
}
