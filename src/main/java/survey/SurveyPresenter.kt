/*
 * Each load method picks one DataManager call from its arguments and passes the resulting Single
 * to loadSurveyList, which runs it off the main thread and reports to the view. A successful code
 * with a body reaches onSurveyListLoaded. Any other code goes to showProgress, and a thrown error
 * goes to showError. The setup methods only forward to the matching view step.
 */
package survey

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Loads the survey list of one content (class, class session, course, onboard, learning path or
 * public request) for SurveyActivity. A class inside a learning path uses the path's section
 * endpoints: the schedule one when it was opened from a schedule. A learning path of type 0 is
 * the plain path, any other type its schedule.
 */
class SurveyPresenter(private val dataManager: DataManager) : BasePresenter<SurveyView>() {

    fun setupDataManager() {
        view?.applyDataManager(dataManager)
    }

    fun setupToolbar() {
        view?.setToolbarTitle()
    }

    fun setupBottomAction() {
        view?.bindBottomAction()
    }

    fun setupBottomBar() {
        view?.setupBottomBar()
    }

    /**
     * The learning-path endpoint is used only when isFromSchedule is true and learningPathId is
     * not 0; for example, isFromSchedule true with learningPathId 0 still calls the plain class
     * session survey.
     */
    fun loadClassSessionSurvey(isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int, classId: Int, sessionId: Int) =
        loadSurveyList(
            if (isFromSchedule && learningPathId != 0)
                dataManager.callLearningPathScheduleSectionClassesSessionSurvey(learningPathId, learningPathSectionId, classId, sessionId)
            else dataManager.callClassesSessionSurvey(classId, sessionId)
        )

    fun loadClassSurvey(classId: Int, learningPathId: Int, learningPathSectionId: Int, isFromSchedule: Boolean) =
        loadSurveyList(
            if (isFromSchedule && learningPathId != 0)
                dataManager.callLearningPathScheduleSectionClassesSurveyList(learningPathId, learningPathSectionId, classId)
            else dataManager.callClassesSurveyList(classId)
        )

    /**
     * Unlike loadClassSurvey, this always uses the learning-path section's event survey list,
     * whatever learningPathId holds.
     */
    fun loadClassLearningPathSurvey(classId: Int, learningPathId: Int, learningPathSectionId: Int) =
        loadSurveyList(dataManager.callLearningPathScheduleSectionEventSurveyList(learningPathId, learningPathSectionId, classId))

    fun loadOnboardCourseSurvey(onboardId: Int, onboardSectionId: Int, courseId: Int) =
        loadSurveyList(dataManager.callOnboardSectionCourseSurveyList(onboardId, onboardSectionId, courseId))

    fun loadCourseSurvey(courseId: Int) = loadSurveyList(dataManager.callCourseSurveyList(courseId))

    /** The course's survey list exists only under the path's section; the type does not change it. */
    fun loadLearningPathCourseSurvey(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseId: Int) =
        loadSurveyList(dataManager.callLearningPathScheduleSectionCourseSurveyList(learningPathId, learningPathSectionId, courseId))

    fun loadOnboardSurvey(onboardId: Int) = loadSurveyList(dataManager.callOnboardSurveyList(onboardId))

    fun loadLearningPathSurvey(learningPathId: Int, learningPathType: Int) =
        loadSurveyList(
            if (learningPathType == 0) dataManager.callLearningPathSurveyList(learningPathId)
            else dataManager.callLearningPathScheduleSurveyList(learningPathId)
        )

    /**
     * requestId is passed on as given, null included.
     */
    fun loadPublicRequestSurvey(requestId: Int?) = loadSurveyList(dataManager.callPublicRequestSurveyList(requestId))

    private fun loadSurveyList(call: Single<Response<SurveyList>>) {
        // Loading is requested before checkViewAttached runs; the safe call makes it a no-op when
        // no view is attached.
        view?.showLoading()
        checkViewAttached()
        // The subscription is added to the presenter's disposables, and results are observed on
        // the main thread, so every view call below happens there.
        addDisposable(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                val body = response.body()
                // A code counts as success when it is in ServiceResult.success; a successful code
                // with a null body still goes to showProgress with that code.
                if (response.code() in ServiceResult.success && body != null) view?.onSurveyListLoaded(body)
                else view?.showProgress(response.code())
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            }))
    }
}
