package locationlist

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

/**
 * Sets up the room list screen. Every call only forwards to the view, so nothing happens while no
 * view is attached.
 */
class LocationListPresenter(private val dataManager: DataManager) : BasePresenter<LocationListView>() {

    /** Hands this presenter's DataManager to the view; runs first. */
    fun showLoading() {
        view?.applyHeaderTheme(dataManager)
    }

    /** Toolbar setup, once the view has the DataManager. */
    fun hideLoading() {
        view?.setupToolbar()
    }

    /** Enrolled class (transaction status 0): the check-in bar. */
    fun setPendingState() {
        view?.showBottomInfo()
    }

    /** Otherwise: the enroll bar. */
    fun setDefaultState() {
        view?.showBottomAction()
    }
}
