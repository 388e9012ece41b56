/*
 * Loads one exam's detail from one of several endpoints, chosen by where the exam was opened from:
 * standalone, class, course, learning path section or onboard section. Each load method shows
 * loading, runs its call on the io scheduler, delivers the Response on the main thread and passes
 * it to a matching handler. On a success code, each load handler calls fetchExamDetails, which
 * zips up to three extra calls before showExamByStatus picks the view method from the transaction
 * status. enrollExam follows the same pattern but sends the returned Transaction straight to
 * showExamByStatus and skips the extra calls.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.util.ErrorResponseParser
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter bound to an ExamDetailView; every view call is null-safe through view?, so a callback
 * arriving with no view attached does nothing on the view.
 */
class ExamDetailPresenter(mDataManager: DataManager) : BasePresenter<ExamDetailView>() {

    /**
     * The one DataManager behind every network call and feature-flag read here; syncDataManager
     * hands this same instance to the view.
     */
    private val dataManager = mDataManager

    /**
     * Only delegates to the base class; kept as an extension point.
     */
    override fun attachView(mvpView: ExamDetailView) {
        super.attachView(mvpView)
    }

    /**
     * Standalone exam by id; its handler is the only one that treats a 404 apart from the other
     * error codes.
     */
    fun loadExamDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callExamDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            onExamLoaded(response)
                        },
                        { error ->
                            onExamError(error)
                        }
                )
        )
    }

    /**
     * Picks the learning path schedule endpoint only when all three of isSchedulePath,
     * learningPathScheduleId and roundId allow it. For example, isSchedulePath true with roundId 0
     * falls back to callClassesExamDetail(id, venueId, scheduleId).
     */
    fun loadClassesExamDetail(id: Int, venueId: Int, scheduleId: Int, isSchedulePath: Boolean, learningPathScheduleId: Int, roundId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
                if (isSchedulePath && learningPathScheduleId != 0 && roundId != 0) {
                    dataManager.callLearningPathScheduleSectionClassesExamDetail(learningPathScheduleId, roundId, id, venueId, scheduleId)
                } else {
                    dataManager.callClassesExamDetail(id, venueId, scheduleId)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response ->
                                    onClassesExamLoaded(response)
                                },
                                { error ->
                                    onClassesExamError(error)
                                }
                        )
        )
    }

    fun loadCourseExamDetail(id: Int, courseId: Int, courseScheduleId: Int, dateScheduleId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCourseExamDetail(id, courseId, courseScheduleId, dateScheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            onCourseExamLoaded(response)
                        },
                        { error ->
                            onCourseExamError(error)
                        }
                )
        )
    }

    fun loadLearningPathSectionCourseExamDetail(id: Int, examId: Int, learningPathScheduleId: Int, roundId: Int, courseId: Int, courseScheduleId: Int, courseDateScheduleId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
                if (learningPathScheduleId == 0) {
                    dataManager.callLearningPathSectionCourseSectionExamDetail(id, examId, roundId, courseId, courseScheduleId, courseDateScheduleId)
                } else {
                    dataManager.callLearningPathScheduleSectionCourseSectionExamDetail(id, examId, roundId, courseId, courseScheduleId, courseDateScheduleId)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response ->
                                    onLearningPathSectionCourseExamLoaded(response)
                                },
                                { error ->
                                    onLearningPathSectionCourseExamError(error)
                                }
                        )
        )
    }

    fun loadLearningPathSectionExamDetail(id: Int, examId: Int, learningPathScheduleId: Int, venueId: Int, scheduleId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
                if (learningPathScheduleId == 0) {
                    dataManager.callLearningPathSectionExamDetail(id, examId, venueId, scheduleId)
                } else {
                    dataManager.callLearningPathScheduleSectionExamDetail(id, examId, venueId, scheduleId)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response ->
                                    onLearningPathSectionExamLoaded(response)
                                },
                                { error ->
                                    onLearningPathSectionExamError(error)
                                }
                        )
        )
    }

    /**
     * Onboard section course exam; there is a single endpoint, so no branch is needed.
     */
    fun loadOnboardSectionCourseExamDetail(id: Int, examId: Int, sectionId: Int, courseId: Int, courseScheduleId: Int, courseDateScheduleId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callOnboardSectionCourseSectionExamDetail(id, examId, sectionId, courseId, courseScheduleId, courseDateScheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            onOnboardSectionCourseExamLoaded(response)
                        },
                        { error ->
                            onOnboardSectionCourseExamError(error)
                        }
                )
        )
    }

    fun loadOnboardSectionExamDetail(id: Int, examId: Int, venueId: Int, scheduleId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callOnboardSectionExamDetail(id, examId, venueId, scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            onOnboardSectionExamLoaded(response)
                        },
                        { error ->
                            onOnboardSectionExamError(error)
                        }
                )
        )
    }

    /**
     * criteria and list are the values already shown for this exam; they travel unchanged to
     * showExamByStatus after enrollment, so no refetch happens.
     */
    fun enrollExam(mExam: Exam, criteria: Criteria?, list: ArrayList<NewCompetency>?) {
        // Signals the submit to the view before the request starts; both the success and error
        // handlers later call onExamFailed to end that state.
        view?.onExamSubmitted()
        checkViewAttached()
        addDisposable(dataManager.callExamEnroll(mExam.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            onExamEnrolled(mExam, criteria, list, response)
                        },
                        { error ->
                            onExamEnrollError(error)
                        }
                )
        )
    }

    /**
     * The three results are written into the local vars below by combineResults. The subscribe
     * lambdas read those vars only when they run, after the zip combiner, so they see the assigned
     * values.
     */
    private fun fetchExamDetails(exam: Exam) {
        checkViewAttached()
        var criteria: Criteria? = null
        var competencyList: ArrayList<NewCompetency>? = null
        var equivalent: EquivalentResponse? = null

        // Each source either emits a real result or the placeholder "". The placeholder fails
        // every type check here, so the matching var stays null. The value from challengePoint is
        // stored as criteria, and the competency call's body is unwrapped to its competencyList.
        // An exception thrown here, for example from casting a null body, fails the zip and routes
        // to onCombinedError.
        val combineResults = { _criteria: Any, _competencyList: Any, _equivalent: Any ->
            if (_criteria is Response<*>) {
                criteria = _criteria.body() as Criteria
            }
            if (_competencyList is Response<*>) {
                val competencyResponse = _competencyList.body() as NewCompetencyResponse
                competencyList = competencyResponse.competencyList
            }
            if (_equivalent is BaseResponse<*>) {
                equivalent = _equivalent.data as EquivalentResponse
            }
            Unit
        }

        // Challenge points are fetched only when gamification is enabled; otherwise a ready Single
        // keeps the three-way zip shape.
        val challengePoint = if (dataManager.getGamificationIsEnable()) {
            dataManager.callChallengePoint(exam.content_type?.external_code, exam.id)
        } else {
            Single.just("")
        }

        // Any competency setting other than exactly "disable" triggers the list call.
        val competency = if (dataManager.getCompetencyValue() != "disable") {
            dataManager.callContentCompetencyList(exam.id, exam.content_type?.external_code ?: "")
        } else {
            Single.just("")
        }

        // Equivalent enrollment is requested only when the exam carries no transaction status,
        // either because transaction is null or because its status is null.
        val callEquivalent = if (exam.transaction?.status == null) {
            dataManager.callEquivalentEnroll(
                    EquivalentRequest(
                            exam.content_type?.external_code ?: "", exam.id
                    )
            )
        } else {
            Single.just("")
        }

        // Single.zip runs the combiner only after all three sources succeed. If any one fails, the
        // error path runs and none of the three vars has been set.
        addDisposable(
                Single.zip(
                        challengePoint,
                        competency,
                        callEquivalent,
                        combineResults
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { _ ->
                                    onCombinedSuccess(exam, criteria, competencyList, equivalent)
                                },
                                { error ->
                                    onCombinedError(exam, criteria, competencyList, equivalent, error)
                                }
                        )
        )
    }

    private fun onCombinedSuccess(
            exam: Exam,
            criteria: Criteria?,
            competencyList: ArrayList<NewCompetency>?,
            equivalent: EquivalentResponse?
    ) {
        showExamByStatus(exam, criteria, competencyList, equivalent)
    }

    /**
     * The error is not passed on. The exam is still shown with whatever extras were set, which
     * after a zip failure means all three are null.
     */
    private fun onCombinedError(
            exam: Exam,
            criteria: Criteria?,
            competencyList: ArrayList<NewCompetency>?,
            equivalent: EquivalentResponse?,
            error: Throwable
    ) {
        showExamByStatus(exam, criteria, competencyList, equivalent)
    }

    /**
     * Routes to one of three view methods. Example: a null status, or 1 from an enrollment
     * Transaction, calls showExamDetail. A status of 0 with an empty submit_list calls
     * showExamDetailWithoutEquivalent. A status of 0 with at least one submission calls
     * showExamInfo.
     */
    private fun showExamByStatus(
            exam: Exam,
            criteria: Criteria?,
            competencyList: ArrayList<NewCompetency>?,
            equivalent: EquivalentResponse? = null,
            transaction: Transaction? = null
    ) {
        // The given transaction's status wins over the one carried by the exam
        when (transaction?.status ?: exam.transaction?.status) {
            // Only this branch receives equivalent; both view calls in the else branch drop it.
            null, -6, -4, -3, 1, 2, 5 -> {
                view?.showExamDetail(exam, criteria, competencyList, equivalent)
            }

            else -> {
                // submit_list is read without a null check, so progress must be non-null whenever
                // the status falls outside the listed values.
                if (exam.progress.submit_list.isEmpty()) {
                    view?.showExamDetailWithoutEquivalent(exam, criteria, competencyList)
                } else {
                    view?.showExamInfo(exam, criteria, competencyList)
                }
            }
        }
    }


    /**
     * Thin pass-throughs so the view's setup steps are triggered through the presenter.
     */
    fun initProgressDialog() {
        view?.initProgressDialog()
    }

    fun setupToolbar() {
        view?.setupToolbar()
    }

    fun syncDataManager() {
        view?.setDataManager(dataManager)
    }

    // Exam
    private fun onExamLoaded(response: Response<Exam>) {
        // Loading is hidden before fetchExamDetails starts its zip, so the extra calls run without
        // a loading indicator.
        view?.hideLoading()
        // when takes the first branch that matches, so a 404 is handled by its own branch even if
        // ServiceResult.error also contains 404. A code in neither range only hides loading.
        when {
            // The !! fails if a success response carries no body.
            response.code() in ServiceResult.success -> fetchExamDetails(response.body()!!)
            response.code() == 404 -> {
                val errorDetail: String? = ErrorResponseParser.parseErrorDetail(response)
                // Only the detail "content_not_available" is shown as a message; any other 404
                // detail, or a null one, goes to showProgress with the code.
                if (errorDetail == "content_not_available") {
                    view?.showMessage(errorDetail)
                } else {
                    view?.showProgress(response.code())
                }
            }
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onExamError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Calls onExamFailed on every outcome to end the state set by onExamSubmitted. A success body
     * is cast to Transaction? and becomes the status source in showExamByStatus, while equivalent
     * is passed as null.
     */
    private fun onExamEnrolled(mExam: Exam, criteria: Criteria?, list: ArrayList<NewCompetency>?, response: Response<*>) {
        view?.onExamFailed()
        when {
            response.code() in ServiceResult.success -> showExamByStatus(mExam, criteria, list, null, response.body() as Transaction?)
            // A code outside both ranges only calls onExamFailed, so the exam view is left
            // unchanged.
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onExamEnrollError(error: Throwable) {
        view?.onExamFailed()
        view?.showError(error)
    }

    // Classes
    private fun onClassesExamLoaded(response: Response<Exam>) {
        view?.hideLoading()
        when {
            response.code() in ServiceResult.success -> fetchExamDetails(response.body()!!)
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onClassesExamError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // Course
    private fun onCourseExamLoaded(response: Response<Exam>) {
        view?.hideLoading()
        when {
            response.code() in ServiceResult.success -> fetchExamDetails(response.body()!!)
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onCourseExamError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // Learning Path Section Course
    private fun onLearningPathSectionCourseExamLoaded(response: Response<*>) {
        view?.hideLoading()
        when {
            response.code() in ServiceResult.success -> fetchExamDetails(response.body()!! as Exam)
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onLearningPathSectionCourseExamError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // Learning Path Section
    private fun onLearningPathSectionExamLoaded(response: Response<*>) {
        view?.hideLoading()
        when {
            response.code() in ServiceResult.success -> fetchExamDetails(response.body()!! as Exam)
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onLearningPathSectionExamError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // Onboard Section Course
    private fun onOnboardSectionCourseExamLoaded(response: Response<*>) {
        view?.hideLoading()
        when {
            response.code() in ServiceResult.success -> fetchExamDetails(response.body()!! as Exam)
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onOnboardSectionCourseExamError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // Onboard Section
    private fun onOnboardSectionExamLoaded(response: Response<*>) {
        view?.hideLoading()
        when {
            response.code() in ServiceResult.success -> fetchExamDetails(response.body()!! as Exam)
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    /**
     * Network or stream failures reach the view as the raw Throwable, just as in every other error
     * handler here.
     */
    private fun onOnboardSectionExamError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}
