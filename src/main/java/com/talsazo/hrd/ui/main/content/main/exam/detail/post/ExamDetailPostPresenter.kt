/*
 * Fetches exam details, pass-score status, course details and class details, starts an exam
 * attempt and checks passcodes for a PostExamView, choosing among many DataManager endpoints by
 * which onboard, learning-path, schedule, course or class IDs are non-zero. Every request is
 * subscribed on the RxJava io scheduler, observed on the Android main thread and registered
 * through addDisposable from BasePresenter. Each response is sorted by its code against the
 * ServiceResult.success and ServiceResult.error groups. The outcome goes to the view, or for
 * course and class details to a callback the caller supplies. A zero ID is read throughout as
 * "this context does not apply".
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.post

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds only the DataManager. The view and the disposables live in BasePresenter, so the methods
 * share no state of their own, and nothing here cancels an earlier request when a new one starts.
 */
class ExamDetailPostPresenter(private val dataManager: DataManager) : BasePresenter<PostExamView>() {

    override fun attachView(mvpView: PostExamView) {
        super.attachView(mvpView)
    }

    /**
     * Loading is shown before checkViewAttached runs, and view?. turns that call into a no-op when
     * no view is set. On a success code, !! forces the body non-null and throws if it is absent.
     * On an error-group code, the raw code goes to showProgress. A code in neither group matches
     * no branch, so no view call follows.
     */
    fun loadOnboardSectionExamDetail(onboardId: Int, onboardSectionId: Int, examId: Int, slotId:Int) {
        view?.showLoading()
        checkViewAttached()
        // subscribeOn(io) keeps the request off the main thread. observeOn(mainThread) brings
        // every callback back to it, which the view calls in the handlers below rely on.
        // addDisposable hands the subscription to BasePresenter.
        addDisposable(dataManager.callOnboardSectionExamDetail(onboardId, onboardSectionId, examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showExam(response.body()!!)
                        }

                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    // Errors raised by the stream itself land here, not in the error-code branch.
                    // For one request, either showError or showProgress is called, never both.
                    view?.showError(throwable)
                }))

    }

    /**
     * Same flow as loadOnboardSectionExamDetail, with the course and course section added to the
     * onboard route; only the DataManager call differs.
     */
    fun loadOnboardSectionCourseSectionExamDetail(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callOnboardSectionCourseSectionExamDetail(onboardId, onboardSectionId, courseId, courseSectionId, examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showExam(response.body()!!)
                        }

                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Learning-path section variant. The result handling is identical to the onboard variant; only
     * the endpoint choice below is added.
     */
    fun loadLearningPathSectionExamDetail(learningPathId: Int, learningPathSectionId: Int, learningPathScheduleId: Int, examId: Int ,slotId: Int) {
        view?.showLoading()
        checkViewAttached()

        // learningPathScheduleId only picks the endpoint and is never sent. A value of 0 selects
        // the plain section call; any other value, such as 12, selects the schedule-section call
        // with the same four arguments.
        val result = if (learningPathScheduleId == 0) {
            dataManager.callLearningPathSectionExamDetail(learningPathId, learningPathSectionId, examId, slotId)
        } else {
            dataManager.callLearningPathScheduleSectionExamDetail(learningPathId, learningPathSectionId, examId, slotId)
        }

        addDisposable(result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showExam(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                },{ throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Course section reached through a learning path. It takes both the learning-path and the
     * course coordinates, and like the method above it uses the schedule ID only to choose a
     * route.
     */
    fun loadLearningPathCourseSectionExamDetail(learningPathId: Int, learningPathSectionId: Int, learningPathScheduleId: Int, courseId: Int, courseSectionId: Int, examId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Same zero rule as in loadLearningPathSectionExamDetail: 0 means no schedule. Both calls
        // receive the identical six arguments.
        val result = if (learningPathScheduleId == 0) {
            dataManager.callLearningPathSectionCourseSectionExamDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, examId, slotId)
        } else {
            dataManager.callLearningPathScheduleSectionCourseSectionExamDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, examId, slotId)
        }

        addDisposable(result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showExam(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                },{ throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Course route with no onboard or learning-path context. The slot is still sent with the
     * course section.
     */
    fun loadCourseExamDetail(courseId: Int, courseSectionId: Int, examId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCourseExamDetail(courseId, courseSectionId, examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showExam(response.body()!!)
                        }

                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Only the exam ID is sent, with no section or slot. The response handling matches the other
     * detail loaders, so the view cannot tell which route produced the exam.
     */
    fun loadExamDetail(examId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callExamDetail(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showExam(response.body()!!)
                        }

                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Unlike the other detail loaders, no slotId is taken. The classes routes identify the exam by
     * class, section and exam only.
     */
    fun loadClassesExamDetail(classesId: Int, sectionId: Int, examId: Int, isLearningPath: Boolean, learningPathId: Int, learningPathScheduleId: Int) {
        view?.showLoading()
        checkViewAttached()

        // All three conditions must hold for the schedule route. For example, isLearningPath =
        // true, learningPathId = 5, learningPathScheduleId = 0 fails the last test and falls back
        // to callClassesExamDetail. In that fallback the learning-path IDs are dropped. The
        // schedule route passes learningPathScheduleId where the other learning-path calls in this
        // class pass a section ID.
        val result = if (isLearningPath && learningPathId != 0 && learningPathScheduleId != 0) {
            dataManager.callLearningPathScheduleSectionClassesExamDetail(learningPathId, learningPathScheduleId, classesId, sectionId, examId)
        } else {
            dataManager.callClassesExamDetail(classesId, sectionId, examId)
        }

        addDisposable(result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showExam(response.body()!!)
                        }

                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }


    /**
     * Never calls showLoading itself, but calls hideLoading first for every response, so it also
     * closes an indicator opened by an earlier call. passScore and isRetake are not sent to the
     * server. They go straight to the view together with the fetched status.
     */
    fun loadPassScoreStatus(examId: Int, sectionId: Int, passScore: Int, isRetake: Boolean) {
        checkViewAttached()
        addDisposable(dataManager.callPassScoreStatus(examId, sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // The body is passed without !!, so showPassScoreStatus receives
                            // whatever body() returns, null included.
                            view?.showPassScoreStatus(response.body(), passScore, isRetake)
                        }

                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Chooses one of several start endpoints from contentType and the context IDs, then reports
     * the started exam, a redirect to the result page, or an error. showStart is never used for
     * routing; it is only forwarded to showExamStart. isSchedule is read only for "event.event"
     * content.
     */
    fun startExam(examId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathScheduleId: Int, courseId: Int, courseSectionId: Int, classesId: Int, contentType: String, attemptId: Int, isSchedule: Boolean, showStart: Boolean) {
        checkViewAttached()
        // A when with no subject takes the first true branch, so the contentType checks are tried
        // in the order written. Any string not listed here, including an empty one, falls through
        // to the learning-path routes at the end.
        val result = when {
            contentType == "exam.exam" -> dataManager.callExamStart(examId)

            contentType == "course.course" -> {
                when {
                    // Course content is tried in priority order: an onboard context wins even if
                    // learningPathId is also set. For example, onboardId = 0, learningPathId = 7,
                    // learningPathScheduleId = 0 skips the first two tests and starts through the
                    // learning-path section endpoint. learningPathId = 0 alone is enough for the
                    // plain course route.
                    onboardId != 0 -> dataManager.callOnboardSectionCourseSectionExamStart(onboardId, onboardSectionId, courseId, courseSectionId, attemptId, examId)
                    learningPathId == 0 -> dataManager.callCourseSectionExamStart(courseId, courseSectionId, attemptId, examId)
                    learningPathScheduleId == 0 -> dataManager.callLearningPathSectionCourseSectionExamStart(learningPathId, learningPathSectionId, courseId, courseSectionId, attemptId, examId)
                    else -> dataManager.callLearningPathScheduleSectionCourseSectionExamStart(learningPathId, learningPathSectionId, courseId, courseSectionId, attemptId, examId)

                }
            }
            // Onboard content always uses the onboard section endpoint, whatever the learning-path
            // IDs hold.
            contentType == "onboard.onboard" -> dataManager.callOnboardSectionExamStart(onboardId, onboardSectionId, attemptId, examId)
            contentType == "event.event" -> {
                // The schedule-section classes endpoint is used only when isSchedule is true and
                // both learning-path IDs are non-zero. Otherwise the plain classes call runs, and
                // learningPathScheduleId is not consulted for events at all.
                if (!isSchedule || learningPathId == 0 || learningPathSectionId == 0) {
                    dataManager.callClassesExamStart(classesId, attemptId, examId)
                } else {
                    dataManager.callLearningPathScheduleSectionClassesExamStart(learningPathId, learningPathSectionId, classesId, attemptId, examId)
                }
            }
            else -> when {
                // The fallback for every other contentType sends only learning-path coordinates.
                // With learningPathScheduleId = 0 it uses the section endpoint; any other value
                // uses the schedule-section endpoint. Neither call receives the schedule ID
                // itself.
                learningPathScheduleId == 0 -> dataManager.callLearningPathSectionExamStart(learningPathId, learningPathSectionId, attemptId, examId)
                else -> dataManager.callLearningPathScheduleSectionExamStart(learningPathId, learningPathSectionId, attemptId, examId)

            }

        }

        // The request chain is built before this point, but it is subscribed only here, after the
        // endpoint has been chosen.
        addDisposable(result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // The success branch is checked first and still forces the body with
                            // !!. showStart is forwarded unchanged.
                            view?.showExamStart(response.body()!!, showStart)
                        }

                        // Branches are tested top to bottom. Because this literal comes before the
                        // error group, a 400 reaches showResultPage even if ServiceResult.error
                        // contains 400, and showProgress is not called for it.
                        400 -> {
                            view?.showResultPage()
                        }

                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Checks a passcode for a standalone exam. A success code enables the submit control, and an
     * error-group code disables it. The body is ignored, and a code in neither group leaves the
     * control as it was. hideLoading runs first on every response, though this method never shows
     * loading.
     */
    fun submitPasscode(examId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callPasscode(examId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Only the response code matters here: the submit control state is the
                            // sole result of the check.
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))
    }

    /**
     * Same passcode pattern for a course section slot. The course, course section, exam and slot
     * IDs are sent together with the passcode.
     */
    fun submitPasscodeCourseSectionSlot(courseId: Int, courseSectionId: Int, examId: Int, slotId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callPasscodeCourseSectionSlot(courseId, courseSectionId, examId, slotId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))
    }

    /**
     * Passcode check for an exam inside a learning-path section. The slot ID is sent; the schedule
     * ID is not taken.
     */
    fun submitPasscodeLearningPathExam(learningPathId: Int, learningPathSectionId: Int, examId: Int, slotId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callPasscodeLearningPathExam(learningPathId, learningPathSectionId, examId, slotId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))
    }

    /**
     * Passcode check for a class exam. It takes no slot, matching loadClassesExamDetail.
     */
    fun submitPasscodeClasses(classesId: Int, sectionId: Int, examId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callPasscodeClasses(classesId, sectionId, examId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Passcode check for a course section inside a learning path. The passcode goes through
     * callLearningPathCourseSectionExam. The result drives the submit control exactly as in
     * submitPasscode.
     */
    fun submitLearningPathCourseSectionExamPasscode(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int, slotId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callLearningPathCourseSectionExam(learningPathId, learningPathSectionId, courseId, courseSectionId, examId, slotId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Onboard passcode check. It takes courseId but no course section or slot, unlike the onboard
     * detail loaders above.
     */
    fun submitOnboardExamPasscode(onboardId: Int, onboardSectionId: Int, courseId: Int, examId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callPasscodeOnboardExam(onboardId, onboardSectionId, courseId, examId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * The only passcode method that also sends an attempt ID. It takes no section ID, only the
     * learning path and class.
     */
    fun submitLearningPathClassExamPasscode(learningPathId: Int, classesId: Int, examId: Int, attemptId: Int, slotId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callLearningPathClassExam(learningPathId, classesId, examId, attemptId, slotId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Passcode check for an onboard exam reached through a learning path. Both the onboard and the
     * learning-path section coordinates are sent with the slot.
     */
    fun submitPasscodeLearningPathOnboardExam(learningPathId: Int, onboardId: Int, onboardSectionId: Int, learningPathSectionId: Int, examId: Int, slotId: Int, passcode: String) {
        checkViewAttached()
        addDisposable(dataManager.callPasscodeLearningPathOnboardExam(learningPathId, onboardId, onboardSectionId, learningPathSectionId, examId, slotId, passcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.setSubmitEnabled(true)
                        }

                        in ServiceResult.error -> {
                            view?.setSubmitEnabled(false)
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))
    }

    /**
     * Forwards to the view with no request and no checkViewAttached; nothing happens when no view
     * is set.
     */
    fun loadContent() {
        view?.loadContent()
    }

    /**
     * Gives the view this presenter's own DataManager reference, so the view can make calls
     * through the same instance without building its own.
     */
    fun syncDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * The class detail goes to callSuccess, not to the view, and only on a success code. Error
     * codes and stream errors still go to the view. No checkViewAttached runs before the request
     * is started.
     */
    fun loadClassesDetail(classesId: Int, callSuccess: (Classes) -> Unit) {
        view?.showLoading()
        addDisposable(dataManager.callClassesDetail(classesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // !! throws if the success body is absent. The callback runs on the
                            // main thread because of observeOn above.
                            callSuccess.invoke(response.body()!!)
                        }

                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))

    }

    /**
     * Picks the course detail endpoint by context, then delivers the course to callSuccess on a
     * success code. The chain is built even when no view is attached.
     */
    fun loadCourseDetail(courseId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathScheduleId: Int, callSuccess: (Course) -> Unit) {
        view?.showLoading()
        val result = when {
            // An onboard context needs both of its IDs non-zero and is checked before any
            // learning-path context. For example, onboardId = 3, onboardSectionId = 0,
            // learningPathId = 4, learningPathSectionId = 2, learningPathScheduleId = 0 skips the
            // onboard route and calls callLearningPathSectionCourseDetail. With every ID 0 it
            // falls back to callCourseDetail.
            onboardId != 0 && onboardSectionId != 0 -> dataManager.callOnboardSectionCourseDetail(onboardId, onboardSectionId, courseId)
            learningPathId != 0 && learningPathSectionId != 0 -> if (learningPathScheduleId == 0) dataManager.callLearningPathSectionCourseDetail(learningPathId, learningPathSectionId, courseId) else dataManager.callLearningPathScheduleSectionCourseDetail(learningPathId, learningPathSectionId, courseId)
            else -> dataManager.callCourseDetail(courseId)
        }
        // The chain is subscribed only when a view is attached. Without a view no subscription is
        // made, and nothing is delivered to callSuccess.
        if (isViewAttached()) {

            addDisposable(result
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        when (response.code()) {
                            in ServiceResult.success -> {
                                // hideLoading is called only in this success branch and in the
                                // stream-error handler; the error-code branch below shows the code
                                // without it.
                                view?.hideLoading()
                                callSuccess.invoke(response.body()!!)
                            }

                            in ServiceResult.error -> {
                                view?.showProgress(response.code())
                            }
                        }
                    }, { throwable ->
                        view?.hideLoading()
                        view?.showError(throwable)
                    }))
        }

    }
}
