package survey

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveyList

/**
 * The additional-survey list screen (SurveyActivity) as its SurveyPresenter sees it.
 */
interface SurveyView : MvpView {
    fun applyDataManager(mDataManager: DataManager)

    fun setToolbarTitle()

    fun setupBottomBar()

    fun bindBottomAction()

    fun onSurveyListLoaded(mSurveyList: SurveyList)
}
