package ud

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

/**
 * Presenter of FilterSubcategoryActivity. The screen gets its subcategories from the intent, so
 * nothing is fetched: each call runs one set-up step of the view, in the order the screen calls
 * them from loadContent.
 */
class NewsPresenter(private val dataManager: DataManager) : BasePresenter<FilterSubcategoryView>() {

    fun loadData() {
        view?.applyDataManager(dataManager)
    }

    fun showLoading() {
        view?.setupToolbar()
    }

    fun refreshList() {
        view?.bindApplyButton()
    }

    fun showEmptyState() {
        view?.bindResetButton()
    }

    fun hideLoading() {
        view?.updateApplyText()
    }
}
