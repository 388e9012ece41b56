package ud

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager

/**
 * Screen steps of the subcategory filter (FilterSubcategoryActivity). NewsPresenter drives them:
 * applyDataManager first, since every other step reads the data manager.
 */
interface FilterSubcategoryView : MvpView {
    fun afterViewsCreated()
    fun setupToolbar()
    fun bindApplyButton()
    fun bindResetButton()
    fun applyDataManager(mDataManager: DataManager)
    fun updateApplyText()
    fun loadContent()
}
