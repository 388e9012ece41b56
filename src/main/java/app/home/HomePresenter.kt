/*
 * Forwards refresh, clear and bind requests to the attached LearningHistoryExportView and hands it
 * the DataManager on bind; each call does nothing while no view is attached.
 */
package app.home

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class HomePresenter(private val dataManager: DataManager):
    BasePresenter<LearningHistoryExportView>() {

    override fun attachView(mvpView: LearningHistoryExportView) {
        super.attachView(mvpView)
    }

    fun refreshUi(){
        view?.refresh()
    }

    fun clearUi(){
        view?.clear()
    }

    fun bindData(){
        view?.bind(dataManager)
    }


}
