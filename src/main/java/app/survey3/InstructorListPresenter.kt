/*
 * Forwards two calls to the attached view and keeps no state except the DataManager it is built
 * with.
 */
package app.survey3

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class InstructorListPresenter(mDataManager: DataManager)
    : BasePresenter<InstructorListView>() {
    private val dataManager = mDataManager

    override fun attachView(mvpView: InstructorListView) {
        super.attachView(mvpView)
    }

    fun hideContent() {
        view?.hideContent()
    }

    /**
     * The view receives the DataManager itself, not loaded data.
     */
    fun loadData() {
        view?.showData(dataManager)
    }
}
