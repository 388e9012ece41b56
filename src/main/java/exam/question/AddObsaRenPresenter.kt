package exam.question

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager

/**
 * The view of QuestionPresenter (an exam question page); it only receives the DataManager, so the
 * loading and error calls do nothing by default.
 */
interface AddObsaRenPresenter : MvpView {

    fun setDataManager(mDataManager: DataManager)

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(throwable: Throwable) {}

    override fun showProgress(progress: Int) {}
}
