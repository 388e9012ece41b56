/*
 * Passes the injected DataManager to the attached ExamView when asked, and does nothing while no
 * view is attached.
 */
package ui.exam

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class ExamPresenter(private val dataManager: DataManager) : BasePresenter<ExamView>() {

    override fun attachView(mvpView: ExamView) {
        super.attachView(mvpView)
    }

    fun pushDataManager() {
        view?.setDataManager(dataManager)
    }

}
