/*
 * Forwards two user actions to the attached view, passing the data manager with the second; with
 * no view attached, nothing happens.
 */
package instructorlist

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class InstructorListPresenter(
        private val mDataManager: DataManager
) : BasePresenter<InstructorListView>() {

    override fun attachView(mvpView: InstructorListView) {
        super.attachView(mvpView)
    }

    fun onFirstAction(){
        view?.onFirstAction()
    }

    fun onSecondAction(){
        view?.onSecondAction(mDataManager)
    }
}
