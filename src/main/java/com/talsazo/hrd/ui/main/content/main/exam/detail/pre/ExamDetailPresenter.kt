/*
 * Fetches exam details, checks passcodes and starts exams for a PreExamView, picking one
 * DataManager endpoint from the class, course, onboard, learning path and schedule ids it is
 * given. Every load method follows one pattern: checkViewAttached, pick a DataManager call, run it
 * on the RxJava IO scheduler, deliver the result on the Android main thread, and hand the
 * Disposable to addDisposable. Each response is routed by its HTTP status code against the
 * ServiceResult.success and ServiceResult.error ranges. Detail loads end in showExam or
 * showProgress, passcode checks toggle setStartEnabled, and startExam ends in showPreExamStart,
 * showTimer or showProgress. Every error callback calls hideLoading and then showError with the
 * Throwable.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.pre

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import java.net.HttpURLConnection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * DataManager is the only state the presenter holds. The view comes from BasePresenter and is read
 * as view?, so each view call here does nothing when no view is attached.
 */
class ExamDetailPresenter(private val dataManager: DataManager): BasePresenter<PreExamView>() {

    /**
     * Forwards straight to the view and makes no network call.
     */
    fun setupBottomBar() {
        view?.setupBottomBar()
    }


    /**
     * Passes this presenter's DataManager to the view, so the view uses the same instance that
     * serves these requests.
     */
    fun onDataManagerReady() {
        view?.setDataManager(dataManager)
    }



    /**
     * Adds nothing to BasePresenter.attachView.
     */
    override fun attachView(mvpView: PreExamView) {
        super.attachView(mvpView)
    }

    /**
     * Loads exam details for a class. The scheduled learning path endpoint is used only when all
     * three conditions hold. For example, isScheduled = true with learningPathId = 5 and
     * learningPathSectionId = 0 makes the condition false, so callClassesExamDetail(classId,
     * contentId, examId) is used and both learning path ids are dropped.
     */
    fun loadClassesExamDetail(classId: Int, contentId: Int, examId: Int, isScheduled: Boolean, learningPathId: Int, learningPathSectionId: Int) {
        view?.showLoading()

        checkViewAttached()

        // The condition is a plain Boolean, so the when covers both true and false and needs no
        // else branch. Both branches must return the same observable type so that one subscribe
        // chain serves either endpoint.
        val disposable = when(isScheduled && learningPathId != 0 && learningPathSectionId != 0) {
            true -> dataManager.callLearningPathScheduleSectionClassesExamDetail(learningPathId, learningPathSectionId, classId, contentId, examId)
            false -> dataManager.callClassesExamDetail(classId, contentId, examId)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                {
                    // Runs on the main thread because of observeOn, so the handler can touch the
                    // view directly.
                    onClassesExamDetailResponse(it)
                },{
                    onClassesExamDetailError(it)
                })

        // The subscription is kept only through addDisposable; the disposable is not stored
        // anywhere else in this class.
        addDisposable(disposable)
    }

    /**
     * Loads exam details for a course slot. It uses a single endpoint, and courseId, contentId,
     * slotId and examId are passed through unchanged.
     */
    fun loadCourseExamDetail(courseId: Int, contentId: Int, slotId: Int, examId: Int) {
        view?.showLoading()

        checkViewAttached()

        val disposable = dataManager.callCourseExamDetail(courseId, contentId, slotId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onCourseExamDetailResponse(it)
                        },{
                            onCourseExamDetailError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Loads a standalone exam by examId alone. Its handlers are the same as for the other detail
     * loads: showExam on success, showProgress on an error code.
     */
    fun loadExamDetail(examId: Int) {
        view?.showLoading()

        checkViewAttached()

        val disposable = dataManager.callExamDetail(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onExamDetailResponse(it)
                        },{
                            onExamDetailError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Checks a passcode for a class exam inside a learning path. Like every passcode method here
     * it calls no showLoading, but its handler still calls hideLoading. The result only toggles
     * setStartEnabled.
     */
    fun loadLearningPathClassExam(learningPathId: Int, learningPathSectionId: Int, courseId: Int, classId: Int, classSlotId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callLearningPathClassExam(learningPathId, learningPathSectionId, courseId, classId, classSlotId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onLearningPathClassExamResponse(it)
                        },{
                            onLearningPathClassExamError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Loads section exam details within a learning path. scheduleId only chooses the endpoint and
     * is not sent. For example, scheduleId = 0 selects callLearningPathSectionExamDetail, and
     * scheduleId = 12 selects the schedule variant with the same four arguments.
     */
    fun loadLearningPathSectionExamDetail(learningPathId: Int, learningPathSectionId: Int, scheduleId: Int, courseId: Int,  contentId: Int) {
        view?.showLoading()

        checkViewAttached()

        // Any non-zero scheduleId, including a negative one, takes the false branch and uses the
        // schedule endpoint.
        val disposable  = when(scheduleId == 0) {
            true -> dataManager.callLearningPathSectionExamDetail(learningPathId, learningPathSectionId, courseId, contentId)
            false -> dataManager.callLearningPathScheduleSectionExamDetail(learningPathId, learningPathSectionId, courseId, contentId)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                {
                    onLearningPathSectionExamDetailResponse(it)
                },{
                    onLearningPathSectionExamDetailError(it)
                })

        addDisposable(disposable)
    }

    /**
     * Same schedule-based choice as loadLearningPathSectionExamDetail, but for a course section
     * that sits inside a learning path section. Class and slot ids are forwarded to both
     * endpoints, and scheduleId to neither.
     */
    fun loadLearningPathSectionCourseSectionExamDetail(learningPathId: Int, learningPathSectionId: Int, scheduleId: Int, classId: Int, classSlotId: Int, courseId: Int, contentId: Int) {
        view?.showLoading()

        checkViewAttached()

        val disposable  = when(scheduleId == 0) {
            true -> dataManager.callLearningPathSectionCourseSectionExamDetail(learningPathId, learningPathSectionId, classId, classSlotId, courseId, contentId)
            false -> dataManager.callLearningPathScheduleSectionCourseSectionExamDetail(learningPathId, learningPathSectionId, classId, classSlotId, courseId, contentId)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                {
                    onLearningPathSectionCourseSectionExamDetailResponse(it)
                },{
                    onLearningPathSectionCourseSectionExamDetailError(it)
                })

        addDisposable(disposable)
    }

    /**
     * Loads course section exam details inside an onboard section. It has a single endpoint with
     * no schedule or learning path branch.
     */
    fun loadOnboardSectionCourseSectionExamDetail(onboardId: Int, onboardSectionId: Int, classId: Int, classSlotId: Int, courseId: Int, contentId: Int) {
        view?.showLoading()

        checkViewAttached()

        val disposable  = dataManager.callOnboardSectionCourseSectionExamDetail(onboardId, onboardSectionId, classId, classSlotId, courseId, contentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                {
                    onOnboardSectionCourseSectionExamDetailResponse(it)
                },{
                    onOnboardSectionCourseSectionExamDetailError(it)
                })

        addDisposable(disposable)
    }

    /**
     * Loads exam details for an onboard section using a single endpoint. Success and error
     * handling is identical to the other detail loads.
     */
    fun loadOnboardSectionExamDetail(onboardId: Int, onboardSectionId: Int, courseId: Int,  contentId: Int) {
        view?.showLoading()

        checkViewAttached()

        val disposable  = dataManager.callOnboardSectionExamDetail(onboardId, onboardSectionId, courseId, contentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                {
                    onOnboardSectionExamDetailResponse(it)
                },{
                    onOnboardSectionExamDetailError(it)
                })

        addDisposable(disposable)
    }


    /**
     * Checks a passcode for a course section exam in a learning path. Unlike the detail loads,
     * scheduleId is sent to DataManager here instead of being used to pick an endpoint.
     */
    fun loadLearningPathCourseSectionExam(learningPathId: Int, learningPathSectionId: Int, scheduleId: Int, courseId: Int, courseSectionId: Int, contentId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callLearningPathCourseSectionExam(learningPathId, learningPathSectionId, scheduleId, courseId, courseSectionId, contentId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onLearningPathCourseSectionExamResponse(it)
                        },{
                            onLearningPathCourseSectionExamError(it)
                        })

        addDisposable(disposable)
    }


    /**
     * Checks a passcode against a specific course section slot. A success code enables start and
     * an error code disables it; see onPasscodeCourseSectionSlotResponse.
     */
    fun loadPasscodeCourseSectionSlot(courseId: Int, sectionId: Int, contentId: Int, slotId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callPasscodeCourseSectionSlot(courseId, sectionId, contentId, slotId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPasscodeCourseSectionSlotResponse(it)
                        },{
                            onPasscodeCourseSectionSlotError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Checks a passcode for a class exam identified by course, section and content ids, without a
     * slot id.
     */
    fun loadPasscodeClasses(courseId: Int, sectionId: Int, contentId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callPasscodeClasses(courseId, sectionId, contentId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPasscodeClassesResponse(it)
                        },{
                            onPasscodeClassesError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Checks a passcode for an exam in an onboard section. The result only drives setStartEnabled.
     */
    fun loadPasscodeOnboardExam( onboardId: Int,  onboardSectionId: Int,  courseId: Int, contentId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callPasscodeOnboardExam(onboardId, onboardSectionId,  courseId, contentId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPasscodeOnboardExamResponse(it)
                        },{
                            onPasscodeOnboardExamError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * The simplest passcode check: only contentId and passcode are sent, through callPasscode.
     */
    fun loadPasscodeExam(contentId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callPasscode(contentId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPasscodeResponse(it)
                        },{
                            onPasscodeError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Checks a passcode for a course exam under a learning path section, without any onboard ids.
     */
    fun loadPasscodeLearningPathExam( learningPathId: Int,  learningPathSectionId: Int,   courseId: Int, contentId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callPasscodeLearningPathExam(learningPathId, learningPathSectionId, courseId, contentId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPasscodeLearningPathExamResponse(it)
                        },{
                            onPasscodeLearningPathExamError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Checks a passcode for an onboard exam that sits inside a learning path section, so it
     * forwards both the learning path and the onboard ids.
     */
    fun loadPasscodeLearningPathOnboardExam(learningPathId: Int, learningPathSectionId: Int, onboardId: Int,  onboardSectionId: Int,  courseId: Int, contentId: Int, passcode: String) {

        checkViewAttached()

        val disposable = dataManager.callPasscodeLearningPathOnboardExam(learningPathId, learningPathSectionId, onboardId, onboardSectionId, courseId, contentId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onPasscodeLearningPathOnboardExamResponse(it)
                        },{
                            onPasscodeLearningPathOnboardExamError(it)
                        })

        addDisposable(disposable)
    }

    /**
     * Starts an exam. contentType picks the endpoint family and the ids pick the variant within
     * it. startEnabled is not sent to the server; it is carried through to onExamStartResponse.
     * scheduleEnabled and learningPathScheduleId only steer the choice. No showLoading is called
     * here, while the response and error handlers both call hideLoading.
     */
    fun startExam(contentId: Int,
                  onboardId: Int,  onboardSectionId: Int, learningPathId: Int,
                  learningPathSectionId: Int, learningPathScheduleId: Int, courseId: Int, courseSectionId: Int,
                  scheduledEventId: Int, contentType: String, contentTypeId: Int, scheduleEnabled: Boolean, startEnabled: Boolean) {

        checkViewAttached()

        // the start endpoint depends on the content type and on which onboard / learning path / schedule owns the exam
        val disposable = when(contentType) {
            "event.event" -> {
                // For event content, the learning path schedule endpoint needs scheduleEnabled and
                // both learning path ids to be non-zero. Otherwise callClassesExamStart is used
                // with scheduledEventId as its first argument.
                when(scheduleEnabled && learningPathId != 0 && learningPathSectionId != 0) {
                    true -> dataManager.callLearningPathScheduleSectionClassesExamStart(learningPathId, learningPathSectionId, scheduledEventId, contentTypeId, contentId)
                    false -> dataManager.callClassesExamStart(scheduledEventId, contentTypeId, contentId)
                }
            }

            "exam.exam" -> dataManager.callExamStart(contentId)

            "onboard.onboard" -> dataManager.callOnboardSectionExamStart(onboardId, onboardSectionId, contentTypeId, contentId)

            "course.course" -> {
                // Course content has four endpoints. Plain course is used when neither onboardId
                // nor learningPathId is set. If onboardId is set, the onboard endpoint is used
                // even when learningPathId is also set. Otherwise the learning path endpoint is
                // used. For example, onboardId = 0, learningPathId = 7 and learningPathScheduleId
                // = 3 give callLearningPathScheduleSectionCourseSectionExamStart.
                when(onboardId == 0 &&  learningPathId == 0) {
                    true -> dataManager.callCourseSectionExamStart(courseId, courseSectionId, contentTypeId, contentId)
                    false -> {
                        // Reached only when at least one of onboardId and learningPathId is
                        // non-zero. Checking onboardId first makes onboard take priority.
                        when(onboardId != 0) {
                            true -> dataManager.callOnboardSectionCourseSectionExamStart(onboardId, onboardSectionId, courseId, courseSectionId, contentTypeId, contentId)
                            false ->  {
                                // Reached only with onboardId = 0 and learningPathId != 0.
                                // learningPathScheduleId decides between the section endpoint and
                                // the schedule section endpoint, and is not passed to either.
                                when(learningPathScheduleId == 0) {
                                    true -> dataManager.callLearningPathSectionCourseSectionExamStart(learningPathId, learningPathSectionId, courseId, courseSectionId, contentTypeId, contentId)
                                    false -> dataManager.callLearningPathScheduleSectionCourseSectionExamStart(learningPathId, learningPathSectionId, courseId, courseSectionId, contentTypeId, contentId)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Any contentType not matched above lands here and is treated as learning path
                // content. The choice again depends only on whether learningPathScheduleId is
                // zero.
                when(learningPathScheduleId == 0) {
                    true -> dataManager.callLearningPathSectionExamStart(learningPathId, learningPathSectionId, contentTypeId, contentId)
                    false -> dataManager.callLearningPathScheduleSectionExamStart(learningPathId, learningPathSectionId, contentTypeId, contentId)
                }
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                {
                    // startEnabled is captured from the startExam call, so the value the caller
                    // passed reaches showPreExamStart together with the response body.
                    onExamStartResponse(startEnabled, it)
                },{
                    onExamStartError(it)
                })

        addDisposable(disposable)
    }

    //response


    private fun onExamStartResponse(startEnabled: Boolean, response: Response<ExamStart>) {

        // Hides loading before checking the status code, so it runs for every code, including
        // codes that match no branch.
        view?.hideLoading()

        // HTTP_BAD_REQUEST (400) is tested before the error range, so a 400 always shows the timer
        // even if ServiceResult.error contains 400. A code in neither range nor equal to 400
        // changes nothing beyond hiding loading.
        when(response.code()) {

            in ServiceResult.success -> {
                // The body is read only for success codes and is passed along with startEnabled.
                view?.showPreExamStart(response.body()!!, startEnabled)
            }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                view?.showTimer()
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Only the status code is read, since the body type is a wildcard. Success enables the start
     * action, an error code disables it, and any other code leaves it as it was.
     */
    private fun onPasscodeOnboardExamResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

    /**
     * Same code-to-setStartEnabled mapping as the other passcode handlers, applied to the learning
     * path onboard check.
     */
    private fun onPasscodeLearningPathOnboardExamResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

    /**
     * The learning path passcode result decides only whether start is enabled; nothing from the
     * body is shown.
     */
    private fun onPasscodeLearningPathExamResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

    /**
     * Class passcode result: a code in the success range gives setStartEnabled(true), a code in
     * the error range gives false.
     */
    private fun onPasscodeClassesResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

    /**
     * Slot passcode result, mapped to setStartEnabled by the same two ranges.
     */
    private fun onPasscodeCourseSectionSlotResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

    /**
     * Result of the plain contentId passcode check. It is handled exactly like the other passcode
     * responses.
     */
    private fun onPasscodeResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

    /**
     * Course section passcode result for a learning path. It toggles start and nothing more.
     */
    private fun onLearningPathCourseSectionExamResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

    /**
     * Unlike the start and passcode handlers, hideLoading is called inside each branch. A code in
     * neither range therefore makes no view call at all.
     */
    private fun onClassesExamDetailResponse(response: Response<Exam>) {

        // Success hands the non-null Exam body to showExam. An error code is passed as a number to
        // showProgress, which the view interprets.
        when(response.code()) {

            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showExam(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Same handling as the class detail response, for the course slot endpoint.
     */
    private fun onCourseExamDetailResponse(response: Response<Exam>) {

        when(response.code()) {

            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showExam(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Same range-based handling for the standalone exam detail.
     */
    private fun onExamDetailResponse(response: Response<Exam>) {

        when(response.code()) {

            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showExam(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Serves both the section endpoint and the schedule section endpoint, since
     * loadLearningPathSectionExamDetail subscribes both to this handler.
     */
    private fun onLearningPathSectionExamDetailResponse(response: Response<Exam>) {

        when(response.code()) {

            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showExam(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Serves both learning path course section detail endpoints chosen by scheduleId.
     */
    private fun onLearningPathSectionCourseSectionExamDetailResponse(response: Response<Exam>) {

        when(response.code()) {

            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showExam(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Handles the onboard course section detail response with the same two ranges.
     */
    private fun onOnboardSectionCourseSectionExamDetailResponse(response: Response<Exam>) {

        when(response.code()) {

            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showExam(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Handles the onboard section detail response: showExam on success, showProgress on an error
     * code.
     */
    private fun onOnboardSectionExamDetailResponse(response: Response<Exam>) {

        when(response.code()) {

            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showExam(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }




    /**
     * Called for a Throwable from the observable, not for HTTP error codes, which reach the
     * response handlers instead. Loading is hidden first, then the error is shown.
     */
    private fun onPasscodeOnboardExamError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onPasscodeLearningPathExamError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onPasscodeLearningPathOnboardExamError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onPasscodeClassesError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onPasscodeCourseSectionSlotError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }


    private fun onPasscodeError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Shared failure path for every start endpoint chosen in startExam.
     */
    private fun onExamStartError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onCourseExamDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onClassesExamDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onExamDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onLearningPathSectionExamDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onLearningPathSectionCourseSectionExamDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onOnboardSectionCourseSectionExamDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onOnboardSectionExamDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }


    /**
     * Failure of the learning path class passcode check. Unlike an error-code response, it does
     * not call setStartEnabled.
     */
    private fun onLearningPathClassExamError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onLearningPathCourseSectionExamError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Learning path class passcode result. Loading is hidden for every code, and start is enabled
     * or disabled by range.
     */
    private fun onLearningPathClassExamResponse(response: Response<*>) {

        view?.hideLoading()

        when(response.code()) {

            in ServiceResult.success -> {
                view?.setStartEnabled(true)
            }

            in ServiceResult.error -> {
                view?.setStartEnabled(false)
            }
        }
    }

}
