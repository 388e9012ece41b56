/*
 * Takes TestingView through an exam attempt: loading a section, an answered section or hint
 * material, submitting answers and finishing. Each route function only chooses DataManager calls
 * by its ids, using learningPathType 0 or isScheduled to pick between the plain and the schedule
 * endpoint. It then hands those calls to one of four private runners. loadSection, loadMaterial
 * and loadResult each run a single request. submitSection runs the submit and, only when it
 * succeeds, chains checkSkipped on the matching check request. Every request runs on the io
 * scheduler, answers on the main thread and is registered through addDisposable.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Presenter of the exam-taking screen (TestingActivity). The screen's routing (event, exam,
 * onboard, course in onboard / learning path, learning path) picks one of the get and submit
 * functions; each asks the matching DataManager endpoint and hands the reply to the view.
 * learningPathType 0 is the plain learning path, any other value its schedule (as
 * ExamDetailPresenter chooses the endpoints); an event in a schedule needs both path ids.
 */
class ExamTestPresenter(private val dataManager: DataManager) : BasePresenter<TestingView>() {

    /**
     * onAttach and onDetach only wrap attachView and detachView for the activity.
     */
    fun onAttach(view: TestingView) = attachView(view)

    fun onDetach() = detachView()

    /**
     * Shows a section the caller already holds, without any request. A null section is passed on
     * unchanged.
     */
    fun restoreSection(section: Section?) {
        view?.showSectionDetail(section)
    }

    /**
     * The view styles itself from the DataManager held here.
     */
    fun loadDataManager() {
        view?.applyTheme(dataManager)
    }

    // region view forwarding
    fun setupToolbar() { view?.setupToolbar() }
    fun setupProgressDialog() { view?.setupProgressDialog() }
    fun setupDialogs() { view?.setupDialogs() }
    fun setupText() { view?.setupText() }
    fun setupBottomHint() { view?.setupBottomHint() }
    fun setupSectionList() { view?.setupSectionList() }
    fun setupNavigation() { view?.setupNavigation() }
    fun showSectionList() { view?.showSectionList() }
    fun showQuestion() { view?.showQuestion() }
    fun showExamName() { view?.showExamName() }
    fun updateQuestionPosition() { view?.updateQuestionPosition() }
    fun updateHintVisibility() { view?.updateHintVisibility() }
    fun collapseHint() { view?.collapseHint() }
    /**
     * resetHint makes the same view call as collapseHint.
     */
    fun resetHint() { view?.collapseHint() }
    /** Opens the hint sheet on the material (hint) page. */
    fun showMaterial() { view?.showResultPage() }
    /** Opens the hint sheet for an answer description's material, keeping its header. */
    fun showAnswerMaterial() { view?.showError() }
    fun showPreviousButton() { view?.showPreviousButton() }
    fun hidePreviousButton() { view?.hidePreviousButton() }
    fun showNextButton() { view?.showNextButton() }
    fun hideNextButton() { view?.hideNextButton() }
    fun showPreviousSectionButton() { view?.showPreviousSectionButton() }
    fun hidePreviousSectionButton() { view?.hidePreviousSectionButton() }
    /** The view's showExamStart swaps the next arrow for the next-section one. */
    fun showNextSectionButton() { view?.showExamStart() }
    fun hideNextSectionButton() { view?.hideNextSectionButton() }
    fun showSubmitButton() { view?.showSubmitButton() }
    fun hideSubmitButton() { view?.hideSubmitButton() }
    // endregion

    // region event (class) exam
    fun getEventSection(classId: Int, slotId: Int, examId: Int, sectionId: Int, isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int) =
        loadSection(
            if (isScheduled(isFromSchedule, learningPathId, learningPathSectionId))
                dataManager.callLearningPathScheduleSectionClassesExamSectionDetail(learningPathId, learningPathSectionId, classId, slotId, examId, sectionId)
            else dataManager.callClassesExamSectionDetail(classId, slotId, examId, sectionId)
        )

    /**
     * Event routes use the schedule endpoints only when isScheduled holds, which needs
     * isFromSchedule plus both path ids non-zero. For example, isFromSchedule true with
     * learningPathId 5 but learningPathSectionId 0 still uses the plain class finish call.
     */
    fun getEventResult(classId: Int, slotId: Int, examId: Int, isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int) =
        loadResult(
            if (isScheduled(isFromSchedule, learningPathId, learningPathSectionId))
                dataManager.callLearningPathScheduleSectionClassesExamFinish(learningPathId, learningPathSectionId, classId, slotId, examId)
            else dataManager.callClassesExamFinish(classId, slotId, examId)
        )

    /**
     * The event answer and material calls take no schedule arguments, so they always use the class
     * endpoints.
     */
    fun getEventAnswer(classId: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int) =
        loadSection(dataManager.callClassesExamSectionAnswerDetail(classId, slotId, examId, sectionId, answerId))

    /**
     * materialType is not sent with the request. It is only handed back with the loaded slot in
     * onExamSlotLoaded.
     */
    fun getEventMaterial(classId: Int, slotId: Int, examId: Int, materialSlotId: Int, materialType: String) =
        loadMaterial(dataManager.callClassesExamDetailBralaVel(classId, slotId, examId, materialSlotId), materialType)

    fun submitEventSection(classId: Int, slotId: Int, examId: Int, sectionId: Int, nextSectionId: Int, traversalMode: Int, request: ExamSubmitRequest, isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int) {
        // The CSRF token is read once and goes with the submit only; the check request carries
        // none. The check is subscribed only after the submit succeeds.
        val csrf = dataManager.getCSRFToken()
        // The same isScheduled test as the other event calls chooses both the submit endpoint and
        // its paired check, so the two always come from the same family.
        if (isScheduled(isFromSchedule, learningPathId, learningPathSectionId)) {
            submitSection(
                dataManager.callLearningPathScheduleSectionClassesExamSectionSubmit(csrf, learningPathId, learningPathSectionId, classId, slotId, examId, sectionId, request),
                dataManager.callLearningPathScheduleSectionClassesExamCheck(learningPathId, learningPathSectionId, classId, slotId, examId),
                nextSectionId, traversalMode
            )
        } else {
            submitSection(
                dataManager.callClassesExamSectionSubmit(csrf, classId, slotId, examId, sectionId, request),
                dataManager.callClassesExamCheck(classId, slotId, examId),
                nextSectionId, traversalMode
            )
        }
    }
    // endregion

    // region exam
    fun getExamSection(examId: Int, sectionId: Int) = loadSection(dataManager.callExamSectionDetail(examId, sectionId))

    /**
     * The standalone exam route takes only the exam id, with no slot or parent ids.
     */
    fun getExamResult(examId: Int) = loadResult(dataManager.callExamFinish(examId))

    fun getExamAnswer(examId: Int, sectionId: Int, answerId: Int) =
        loadSection(dataManager.callExamSectionAnswerDetail(examId, sectionId, answerId))

    fun getExamMaterial(examId: Int, materialSlotId: Int, materialType: String) =
        loadMaterial(dataManager.callExamBralaVel(examId, materialSlotId), materialType)

    /**
     * The token is read at the moment the submit call is built, as in every other route.
     */
    fun submitExamSection(examId: Int, sectionId: Int, nextSectionId: Int, traversalMode: Int, request: ExamSubmitRequest) =
        submitSection(
            dataManager.callExamSubmit(dataManager.getCSRFToken(), examId, sectionId, request),
            dataManager.callExamCheck(examId),
            nextSectionId, traversalMode
        )
    // endregion

    // region onboard
    fun getOnboardSection(onboardId: Int, onboardSectionId: Int, slotId: Int, examId: Int, sectionId: Int) =
        loadSection(dataManager.callOnboardSectionExamSectionDetail(onboardId, onboardSectionId, slotId, examId, sectionId))

    /** The first section of an onboard exam, as given by the exam start. */
    fun getOnboardStartSection(onboardId: Int, onboardSectionId: Int, slotId: Int, examId: Int, sectionId: Int) =
        getOnboardSection(onboardId, onboardSectionId, slotId, examId, sectionId)

    /**
     * The onboard result uses the same four ids as the section and submit calls of this region.
     */
    fun getOnboardResult(onboardId: Int, onboardSectionId: Int, slotId: Int, examId: Int) =
        loadResult(dataManager.callOnboardSectionExamFinish(onboardId, onboardSectionId, slotId, examId))

    fun getOnboardAnswer(onboardId: Int, onboardSectionId: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int) =
        loadSection(dataManager.callOnboardSectionExamSectionAnswerDetail(onboardId, onboardSectionId, slotId, examId, sectionId, answerId))

    fun getOnboardMaterial(onboardId: Int, onboardSectionId: Int, slotId: Int, examId: Int, materialSlotId: Int, materialType: String) =
        loadMaterial(dataManager.callOnboardSectionExamBralaVel(onboardId, onboardSectionId, slotId, examId, materialSlotId), materialType)

    /**
     * Submit and check share onboardId, onboardSectionId, slotId and examId. Only the submit also
     * names the section and carries the answers.
     */
    fun submitOnboardSection(onboardId: Int, onboardSectionId: Int, slotId: Int, examId: Int, sectionId: Int, nextSectionId: Int, traversalMode: Int, request: ExamSubmitRequest) =
        submitSection(
            dataManager.callOnboardSectionExamSectionSubmit(dataManager.getCSRFToken(), onboardId, onboardSectionId, slotId, examId, sectionId, request),
            dataManager.callOnboardSectionExamCheck(onboardId, onboardSectionId, slotId, examId),
            nextSectionId, traversalMode
        )
    // endregion

    // region course
    fun getCourseSection(courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int) =
        loadSection(dataManager.callCourseSectionExamSectionDetail(courseId, courseSectionId, slotId, examId, sectionId))

    /**
     * These course functions send only the course ids. The course-in-onboard and
     * course-in-learning-path variants below take the extra parent ids.
     */
    fun getCourseResult(courseId: Int, courseSectionId: Int, slotId: Int, examId: Int) =
        loadResult(dataManager.callCourseSectionExamFinish(courseId, courseSectionId, slotId, examId))

    fun getCourseAnswer(courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int) =
        loadSection(dataManager.callCourseSectionExamSectionAnswerDetail(courseId, courseSectionId, slotId, examId, sectionId, answerId))

    fun getCourseMaterial(courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, materialSlotId: Int, materialType: String) =
        loadMaterial(dataManager.callCourseSectionExamBralaVel(courseId, courseSectionId, slotId, examId, materialSlotId), materialType)

    fun submitCourseSection(courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int, nextSectionId: Int, traversalMode: Int, request: ExamSubmitRequest) =
        submitSection(
            dataManager.callCourseSectionExamSectionSubmit(dataManager.getCSRFToken(), courseId, courseSectionId, slotId, examId, sectionId, request),
            dataManager.callCourseSectionExamCheck(courseId, courseSectionId, slotId, examId),
            nextSectionId, traversalMode
        )
    // endregion

    // region course in an onboard
    fun getOnboardCourseSection(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int) =
        loadSection(dataManager.callOnboardSectionCourseSectionExamSectionDetail(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId, sectionId))

    /**
     * Finishing a course inside an onboard names both levels: onboard and onboard section, then
     * course and course section.
     */
    fun getOnboardCourseResult(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int) =
        loadResult(dataManager.callOnboardSectionCourseSectionExamFinish(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId))

    fun getOnboardCourseAnswer(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int) =
        loadSection(dataManager.callOnboardSectionCourseSectionExamSectionAnswerDetail(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId, sectionId, answerId))

    fun getOnboardCourseMaterial(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, materialSlotId: Int, materialType: String) =
        loadMaterial(dataManager.callOnboardSectionCourseSectionExamBralaVel(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId, materialSlotId), materialType)

    /**
     * The check is asked at course-section level with the same parent ids, not per section.
     */
    fun submitOnboardCourseSection(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int, nextSectionId: Int, traversalMode: Int, request: ExamSubmitRequest) =
        submitSection(
            dataManager.callOnboardSectionCourseSectionExamSectionSubmit(dataManager.getCSRFToken(), onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId, sectionId, request),
            dataManager.callOnboardSectionCourseSectionExamCheck(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId),
            nextSectionId, traversalMode
        )
    // endregion

    // region course in a learning path
    fun getLearningPathCourseSection(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int) =
        loadSection(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionCourseExamSectionDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, sectionId)
            else dataManager.callLearningPathScheduleSectionCourseExamSectionDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, sectionId)
        )

    /**
     * learningPathType 0 picks the plain path endpoint and any other value, such as 1, picks the
     * schedule one. Every function in this region and the next applies the same test.
     */
    fun getLearningPathCourseResult(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int) =
        loadResult(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionCourseSectionExamFinish(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId)
            else dataManager.callLearningPathScheduleSectionCourseSectionExamFinish(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId)
        )

    /**
     * The answered section goes through loadSection like a fresh one, so the view shows it through
     * the same showSectionDetail.
     */
    fun getLearningPathCourseAnswer(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int) =
        loadSection(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionCourseSectionExamSectionAnswerDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, sectionId, answerId)
            else dataManager.callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, sectionId, answerId)
        )

    /**
     * Both branches feed the same materialType into loadMaterial; only the endpoint differs.
     */
    fun getLearningPathCourseMaterial(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, materialSlotId: Int, materialType: String) =
        loadMaterial(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionCourseSectionExamBralaVel(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, materialSlotId)
            else dataManager.callLearningPathScheduleSectionCourseSectionExamBralaVel(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, materialSlotId),
            materialType
        )

    fun submitLearningPathCourseSection(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId: Int, sectionId: Int, nextSectionId: Int, traversalMode: Int, request: ExamSubmitRequest) {
        // The token is read once before branching, so both endpoints get the same value.
        val csrf = dataManager.getCSRFToken()
        // The submit and its check come from the same family, either both plain or both schedule,
        // because one test chooses them together.
        if (learningPathType == 0) {
            submitSection(
                dataManager.callLearningPathSectionCourseExamSectionSubmit(csrf, learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, sectionId, request),
                dataManager.callLearningPathSectionCourseSectionExamCheck(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId),
                nextSectionId, traversalMode
            )
        } else {
            submitSection(
                dataManager.callLearningPathScheduleSectionCourseExamSectionSubmit(csrf, learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, sectionId, request),
                dataManager.callLearningPathScheduleSectionCourseSectionExamCheck(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId),
                nextSectionId, traversalMode
            )
        }
    }
    // endregion

    // region learning path
    fun getLearningPathSection(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, slotId: Int, examId: Int, sectionId: Int) =
        loadSection(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionExamSectionDetail(learningPathId, learningPathSectionId, slotId, examId, sectionId)
            else dataManager.callLearningPathScheduleSectionExamSectionDetail(learningPathId, learningPathSectionId, slotId, examId, sectionId)
        )

    /**
     * The result call carries no section id; it finishes the whole exam in the path section.
     */
    fun getLearningPathResult(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, slotId: Int, examId: Int) =
        loadResult(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionExamFinish(learningPathId, learningPathSectionId, slotId, examId)
            else dataManager.callLearningPathScheduleSectionExamFinish(learningPathId, learningPathSectionId, slotId, examId)
        )

    /**
     * Same plain or schedule choice as getLearningPathSection, with the answer id added.
     */
    fun getLearningPathAnswer(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int) =
        loadSection(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionExamSectionAnswerDetail(learningPathId, learningPathSectionId, slotId, examId, sectionId, answerId)
            else dataManager.callLearningPathScheduleSectionExamSectionAnswerDetail(learningPathId, learningPathSectionId, slotId, examId, sectionId, answerId)
        )

    /**
     * Hint material follows the same choice; materialType is passed through for the view.
     */
    fun getLearningPathMaterial(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, slotId: Int, examId: Int, materialSlotId: Int, materialType: String) =
        loadMaterial(
            if (learningPathType == 0)
                dataManager.callLearningPathSectionExamBralaVel(learningPathId, learningPathSectionId, slotId, examId, materialSlotId)
            else dataManager.callLearningPathScheduleSectionExamBralaVel(learningPathId, learningPathSectionId, slotId, examId, materialSlotId),
            materialType
        )

    /**
     * Same shape as submitLearningPathCourseSection, without the course ids.
     */
    fun submitLearningPathSection(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, slotId: Int, examId: Int, sectionId: Int, nextSectionId: Int, traversalMode: Int, request: ExamSubmitRequest) {
        val csrf = dataManager.getCSRFToken()
        // learningPathType 0 pairs the plain submit with the plain check; any other value pairs
        // the two schedule calls.
        if (learningPathType == 0) {
            submitSection(
                dataManager.callLearningPathSectionExamSectionSubmit(csrf, learningPathId, learningPathSectionId, slotId, examId, sectionId, request),
                dataManager.callLearningPathSectionExamCheck(learningPathId, learningPathSectionId, slotId, examId),
                nextSectionId, traversalMode
            )
        } else {
            submitSection(
                dataManager.callLearningPathScheduleSectionExamSectionSubmit(csrf, learningPathId, learningPathSectionId, slotId, examId, sectionId, request),
                dataManager.callLearningPathScheduleSectionExamCheck(learningPathId, learningPathSectionId, slotId, examId),
                nextSectionId, traversalMode
            )
        }
    }
    // endregion

    private fun isScheduled(isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int) =
        isFromSchedule && learningPathId != 0 && learningPathSectionId != 0

    /** A section (or an answered section) replaces the screen's current one; its timer may start. */
    private fun loadSection(call: Single<Response<Section>>) {
        // showContentView is called before the request, and showLoadingView after any reply or
        // error.
        view?.showContentView()
        addDisposable(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.showLoadingView()
                // On a success code the body goes to showSectionDetail even if it is null, and
                // showSubmitDialog follows. Any other code only raises an alert with that code.
                if (response.code() in ServiceResult.success) {
                    view?.showSectionDetail(response.body())
                    view?.showSubmitDialog()
                } else {
                    view?.showAlertError(response.code())
                }
            }, { throwable ->
                view?.showLoadingView()
                view?.showError(throwable)
            }))
    }

    /** Finishing the exam closes the screen with RESULT_OK; the detail screen shows the result. */
    private fun loadResult(call: Single<Response<ResponseBody>>) {
        // The progress dialog covers the finish request until its reply or error.
        view?.showProgress()
        addDisposable(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideProgress()
                // The finish body is never read, only closed to release its connection. A null
                // body is skipped.
                response.body()?.close()
                // Any code in the success range ends the screen through finishWithResult. Every
                // other code raises the alert with that code.
                if (response.code() in ServiceResult.success) view?.finishWithResult()
                else view?.showAlertError(response.code())
            }, { throwable ->
                view?.hideProgress()
                view?.showError(throwable)
            }))
    }

    private fun loadMaterial(call: Single<Response<ExamSlot>>, materialType: String) {
        // Material loads use the bottom loading indicator, not the progress dialog, so the
        // question stays visible.
        view?.showBottomLoading()
        addDisposable(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideBottomLoading()
                val slot = response.body()
                // A success code with a null body also goes to showAlertError, carrying that
                // success code.
                if (response.code() in ServiceResult.success && slot != null) view?.onExamSlotLoaded(slot, materialType)
                else view?.showAlertError(response.code())
            }, { throwable ->
                view?.hideBottomLoading()
                view?.showError(throwable)
            }))
    }

    /**
     * Sends the section's answers, then asks the exam's check for the questions still skipped
     * (section number -> question numbers) and lets the view warn or move on with the mode.
     */
    private fun submitSection(submit: Single<Response<ResponseBody>>, check: Single<Response<Check>>, nextSectionId: Int, traversalMode: Int) {
        // The progress shown here stays up across both requests. It is hidden only when the submit
        // fails or when checkSkipped ends.
        view?.showProgress()
        addDisposable(submit.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.body()?.close()
                // Only a success code moves on to the check. The submit body itself is closed
                // unread.
                if (response.code() in ServiceResult.success) {
                    checkSkipped(check, nextSectionId, traversalMode)
                } else {
                    view?.hideProgress()
                    view?.showAlertError(response.code())
                }
            }, { throwable ->
                view?.hideProgress()
                view?.showError(throwable)
            }))
    }

    /** The check answers the skipped questions in its body, or in its error body (400) while some are left. */
    private fun checkSkipped(check: Single<Response<Check>>, nextSectionId: Int, traversalMode: Int) {
        // Subscribed only after the submit has succeeded, which is why the progress from
        // submitSection is still showing.
        addDisposable(check.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideProgress()
                // Both the success and the error range produce a skip map, and a missing map
                // becomes an empty HashMap, so the view never gets null. For example, a 400 body
                // with section_skip {1: [3, 4]} reports questions 3 and 4 of section 1 as skipped.
                // Other codes alert.
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.onSectionSkipLoaded(traversalMode, nextSectionId, response.body()?.section_skip ?: HashMap())
                    in ServiceResult.error ->
                        view?.onSectionSkipLoaded(traversalMode, nextSectionId, ErrorResponseParser.parseCheckError(response).section_skip ?: HashMap())
                    else -> view?.showAlertError(response.code())
                }
            }, { throwable ->
                view?.hideProgress()
                // A failed check is reported like a failed submit, so the view cannot tell which
                // of the two requests failed.
                view?.showError(throwable)
            }))
    }
}
