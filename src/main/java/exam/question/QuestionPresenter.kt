package exam.question

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

class QuestionPresenter
constructor(private val mDataManager: DataManager) : BasePresenter<AddObsaRenPresenter>() {

    override fun attachView(mvpView: AddObsaRenPresenter) {
        super.attachView(mvpView)
    }

    fun pushDataToView() {
        // view is null until attachView runs, so nothing is passed without a view.
        view?.setDataManager(mDataManager)
    }
}
