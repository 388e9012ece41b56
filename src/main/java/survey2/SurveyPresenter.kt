/*
 * Runs a survey form screen. It loads a survey's sections, sends the answers and then follows each
 * submission until the server says it is finished, passing every result to the attached
 * SurveyFormView. Each DataManager request subscribes on the RxJava io scheduler, is observed on
 * the Android main thread, and gives its Disposable to BasePresenter through addDisposable.
 * Section loaders show a loading view, hide it as soon as any reply arrives, then show either the
 * sections or an error code. Submit methods send the answers with a token read from DataManager,
 * and all but one of them then call a matching status poller; the poller calls itself again every
 * 2500 ms while the reply is 202, and it hides the loading view only on 200, an error code or a
 * thrown error. Many endpoints come in pairs, chosen by a position or mode flag compared with 0 or
 * by a test on nonzero ids.
 */
package survey2

import android.widget.Button
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The only field is dataManager. The view comes from BasePresenter and is always read with ?., so
 * any view call made while it is null does nothing instead of failing.
 */
class SurveyPresenter(private val dataManager: DataManager) : BasePresenter<SurveyFormView>() {
    /**
     * Adds nothing to the base class, so attaching a view behaves exactly as it does in
     * BasePresenter.
     */
    override fun attachView(mvpView: SurveyFormView) {
        super.attachView(mvpView)
    }

    /**
     * Gives the view the same DataManager instance that every request in this presenter uses, so
     * the view can read from it directly without another request.
     */
    fun showSurveyData() {
        view?.showSurveyData(dataManager)
    }

    /**
     * A plain pass-through. The presenter keeps no record of which screen state is showing, so
     * nothing here stops showContent from being called while a request is still running.
     */
    fun showContent() {
        view?.showContent()
    }

    /**
     * Calls showLoadingView on the view. The request methods below use a different view method,
     * showLoading, to open their indicator.
     */
    fun showLoading() {
        view?.showLoadingView()
    }

    /**
     * Closes the indicator through hideLoadingView. The request methods close theirs through
     * hideLoading, so this pair and that pair are separate calls on the view.
     */
    fun hideLoading() {
        view?.hideLoadingView()
    }

    /**
     * A pass-through to the view's retry state. It starts no request itself, so after a retry the
     * caller must invoke one of the load or submit methods again.
     */
    fun showRetry() {
        view?.showRetry()
    }

    /**
     * A pass-through. A section loader that gets a success reply with an empty list still calls
     * showSurveySections, never this method.
     */
    fun showEmptyState() {
        view?.showEmptyState()
    }

    /**
     * Polls the submit status of one survey. It never shows a loading view itself: when
     * submitSurvey calls it, the indicator that submitSurvey opened stays up until a 200 reply, an
     * error code or a throw closes it. A code that is not 202, not 200 and not in
     * ServiceResult.error matches no branch of the when, so nothing is shown and the loading view
     * stays up.
     */
    fun loadSurveyStatus(surveyId: Int) {
        // This call runs on the caller's thread before the request is built, so the attach check
        // happens before any network work starts.
        checkViewAttached()
        // subscribeOn moves the request to the io scheduler, and observeOn brings each reply back
        // to the main thread. That is why the lambdas below can call the view directly.
        dataManager.callSurveyStatus(surveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // A 202 starts one more round through the chain built from
                                // Observable.timer(2500, TimeUnit.MILLISECONDS), which calls this same method
                                // again with the same surveyId. Rounds repeat for as long as 202
                                // comes back, and the loading view stays up through all of them.
                                // 202 and 200 are tested before the error set, so these branches
                                // would still win if ServiceResult.error ever held either code.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadSurveyStatus(surveyId) }
                                            .subscribe()
                                // The end of the poll. The indicator is closed before
                                // showSubmitted runs, and no further timer round is scheduled.
                                response.code() == ServiceResult.Success_200 -> {// sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // showProgress receives the raw response code. For example, if
                                // ServiceResult.error holds 500, a 500 reply reaches the view as
                                // showProgress(500).
                                response.code() in ServiceResult.error -> {// error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // Reached when the request fails. The throwable goes to the view
                            // unchanged, and because this ends the round, no timer is started, so
                            // polling stops here.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of a learning path course survey. A learningPathPosition of 0 picks the
     * Section course endpoint and any other value picks the ScheduleSection one; both take the
     * same five ids in the same order, and the position itself is never sent.
     * submitLearningPathCourseSurvey calls this with its own surveyMode in the position slot.
     */
    fun loadLearningPathCourseSurveyStatus(surveyId: Int, learningPathId: Int, learningPathPosition: Int, learningPathScheduleId: Int, sectionId: Int, sectionPosition: Int) {
        // Like every status poller here, this opens no loading view of its own; it relies on the
        // indicator that the submit step left up.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionCourseSurveyStatus(surveyId, learningPathId, learningPathScheduleId, sectionId, sectionPosition)
        else
            dataManager.callLearningPathScheduleSectionCourseSurveyStatus(surveyId, learningPathId, learningPathScheduleId, sectionId, sectionPosition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry repeats all six arguments, learningPathPosition
                                // included. Every round of one poll therefore sends the same ids
                                // to the same endpoint that the first round used.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadLearningPathCourseSurveyStatus(surveyId, learningPathId, learningPathPosition, learningPathScheduleId, sectionId, sectionPosition) }
                                            .subscribe()
                                // Only this branch and the error branch close the indicator. A 202
                                // leaves it up for the next round.
                                response.code() == ServiceResult.Success_200 -> {// sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // The error set is tested after the two success codes. A code in
                                // ServiceResult.error ends the poll with showProgress.
                                response.code() in ServiceResult.error -> {// error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A failure in any round, including later ones, stops the poll. The
                            // chain of rounds has no retry of its own.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls an onboarding course section survey through a single endpoint, with all six values
     * forwarded in the order the parameters are declared. surveyMode is an Int here and is only
     * passed on; it selects no branch in this method. submitOnboardCourseSectionSurvey calls this
     * with the same six values it submitted.
     */
    fun loadOnboardCourseSectionSurveyStatus(surveyId: Int, courseId: Int, sectionId: Int, sectionPosition: Int, surveyMode: Int, courseCategoryId: Int) {
        checkViewAttached()
        // There is no choice of endpoint here. If the id list changes, it has to change both in
        // this call and in the recursive call below.
        dataManager.callOnboardSectionCourseSectionSurveyStatus(surveyId, courseId, sectionId, sectionPosition, surveyMode, courseCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry repeats the same six values, so a poll never switches
                                // ids partway through.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadOnboardCourseSectionSurveyStatus(surveyId, courseId, sectionId, sectionPosition, surveyMode, courseCategoryId) }
                                            .subscribe()
                                // When this poll was started by submitOnboardCourseSectionSurvey,
                                // this closes the loading view that the submit opened.
                                response.code() == ServiceResult.Success_200 -> {// sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code closes the indicator and reports the code; nothing
                                // is retried.
                                response.code() in ServiceResult.error -> {// error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and passes the throwable to the
                            // view.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls an onboarding course survey using the same polling rules as the other status methods.
     * Its five ids, with availableCourseId last, have the same order as in
     * submitOnboardCourseSurvey and loadOnboardCourseSurveySection, so one set of values serves
     * the load, submit and poll steps.
     */
    fun loadOnboardCourseSurveyStatus(surveyId: Int, courseId: Int, sectionId: Int, sectionPosition: Int, availableCourseId: Int) {
        checkViewAttached()
        // The five ids go to DataManager in the order the parameters are declared.
        dataManager.callOnboardSectionCourseSurveyStatus(surveyId, courseId, sectionId, sectionPosition, availableCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // Each 2500 ms round calls this method again with unchanged ids,
                                // and each round subscribes to a new request.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadOnboardCourseSurveyStatus(surveyId, courseId, sectionId, sectionPosition, availableCourseId) }
                                            .subscribe()
                                // A 200 reply ends the poll and switches the screen to the
                                // submitted state.
                                response.code() == ServiceResult.Success_200 -> {// sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll with the code sent to showProgress.
                                response.code() in ServiceResult.error -> {// error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is passed to showError.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Uses the schedule-section classes slot endpoint only when surveyMode is true and both
     * learningPathId and learningPathScheduleId are nonzero. For example, surveyMode true,
     * learningPathId 7 and learningPathScheduleId 0 fall back to the plain classes slot call,
     * which receives neither learning path id. submitClassesSlotSurvey uses the same three-part
     * test, so a submit and its status poll go to endpoints of the same kind.
     */
    fun loadClassesSlotSurveyStatus(classesSlotId: Int, classesSlotPosition: Int, surveyId: Int, surveyMode: Boolean, learningPathId: Int, learningPathScheduleId: Int) {
        // Called before the three-part test is evaluated, so the attach check does not depend on
        // which endpoint is used.
        checkViewAttached()
        (if (surveyMode && learningPathId != 0 && learningPathScheduleId != 0)
            dataManager.callLearningPathScheduleSectionClassesSlotSurveyStatus(learningPathId, learningPathScheduleId, classesSlotId, surveyId, classesSlotPosition)
        else
            dataManager.callClassesSlotSurveyStatus(classesSlotId, surveyId, classesSlotPosition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry evaluates the three-part test again with unchanged
                                // values, so the endpoint chosen in the first round is used for
                                // the whole poll.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadClassesSlotSurveyStatus(classesSlotId, classesSlotPosition, surveyId, surveyMode, learningPathId, learningPathScheduleId) }
                                            .subscribe()
                                // A 200 reply closes the indicator and shows the submitted state,
                                // whichever of the two endpoints answered.
                                response.code() == ServiceResult.Success_200 -> {// sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code from either endpoint is handled the same way.
                                response.code() in ServiceResult.error -> {// error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error from either endpoint closes the indicator and is
                            // shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the sections of one survey for display. The loading view is shown before
     * checkViewAttached runs and is hidden as soon as any reply arrives, before its code is
     * checked.
     */
    fun loadSurveySection(surveyId: Int) {
        // This runs before the attach check; because the call uses ?., it does nothing if the view
        // is null.
        view?.showLoading()
        checkViewAttached()
        dataManager.callSurveySection(surveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // The indicator is already closed at this point. A code that is in
                            // neither ServiceResult.success nor ServiceResult.error leaves the
                            // screen with nothing new shown.
                            when {
                                // The body is forced with !!, so a success code with a null body
                                // throws inside this lambda. A success reply must therefore always
                                // carry a body.
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                // An error code goes to showProgress. The indicator was already
                                // closed above, so this branch does not hide it again.
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // hideLoading is called here too, because a failed request never
                            // reaches the success lambda.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the section list for a public request survey, opening and closing the indicator in the
     * same order as loadSurveySection. The answers for this survey go back through
     * submitPublicRequestSurvey, which takes the same two ids in the same order.
     */
    fun loadPublicRequestSurveySectionList(availableRequestId: Int, availableTrainingId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Both ids are forwarded in the order the parameters are declared.
        dataManager.callPublicRequestSurveySectionList(availableRequestId, availableTrainingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // The same code routing as the other section loaders: a success code
                            // shows the body, and an error code shows the code.
                            when {
                                // The body is forced with !!, so a success code with a null body
                                // throws inside the lambda.
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and passes the throwable to
                            // showError.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the sections of a course survey. The three ids are forwarded in the order they are
     * received, and the indicator is closed on any reply.
     */
    fun loadCourseSurveySection(availableCourseId: Int, available_training_id: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // available_training_id goes second, in the same position as in the signature.
        dataManager.callCourseSurveySection(availableCourseId, available_training_id, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A code outside both sets leaves the screen unchanged, apart from the
                            // indicator that has already been closed.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and shows the throwable.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * A learningPathPosition of 0 picks the Section list call; any other value picks the
     * ScheduleSection list. The position itself is never sent. For example, positions 1 and 2 both
     * reach the same ScheduleSection endpoint with the same four ids.
     */
    fun loadLearningPathSectionSurveySectionList(surveyId: Int, learningPathId: Int, learningPathPosition: Int, learningPathScheduleId: Int, sectionId: Int) {
        view?.showLoading()
        // The attach check runs after the indicator is opened and before the endpoint is chosen.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionSurveySectionList(surveyId, learningPathId, learningPathScheduleId, sectionId)
        else
            dataManager.callLearningPathScheduleSectionSurveySectionList(surveyId, learningPathId, learningPathScheduleId, sectionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // Both endpoints reply into the same routing, so the view cannot tell
                            // which one answered.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error from either endpoint closes the indicator and is
                            // passed to showError.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the section list of an onboarding survey. It takes surveyId before onboardSurveyId,
     * while submitOnboardSurvey and loadOnboardSurveyStatus take onboardSurveyId first, so callers
     * must swap those two ids between the load step and the submit step.
     */
    fun loadOnboardSurveySectionList(surveyId: Int, onboardSurveyId: Int, onboardId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The three ids go to DataManager in the order the parameters are declared.
        dataManager.callOnboardSurveySectionList(surveyId, onboardSurveyId, onboardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A success code shows the sections; an error code shows the code.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the sections of a classes slot survey through the plain endpoint only; the learning
     * path variant is a separate method.
     */
    fun loadClassesSlotSurveySection(available_training_id: Int, available_slot_id: Int, slot_id: Int) {
        view?.showLoading()
        checkViewAttached()
        // slot_id goes ahead of available_slot_id in this call, the reverse of the parameter
        // order, so the two must not be swapped back when the signature is edited.
        dataManager.callClassesSlotSurveySection(available_training_id, slot_id, available_slot_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // As in the other section loaders, the indicator is closed before this
                            // check.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the detail sections of one course section survey. available_course_id comes last both
     * in the signature and in the call, while the matching poller
     * loadCourseSectionSurveyDetailStatus takes it as its third parameter.
     */
    fun loadCourseSectionSurveyDetail(sectionId: Int, courseSurveyId: Int, courseId: Int, available_course_id: Int) {
        view?.showLoading()
        checkViewAttached()
        // The four ids go to DataManager in the order the parameters are declared.
        dataManager.callCourseSectionSurveyDetailSection(sectionId, courseSurveyId, courseId, available_course_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A success code shows the sections; an error code shows the code.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the sections of an onboarding course section survey. Here availableCourseId comes
     * before surveyMode, while loadOnboardCourseSectionSurveyStatus and
     * submitOnboardCourseSectionSurvey take surveyMode followed by courseCategoryId and no
     * availableCourseId at all.
     */
    fun loadOnboardCourseSectionSurveySection(courseSurveyId: Int, courseId: Int, sectionId: Int, sectionPosition: Int, availableCourseId: Int, surveyMode: Int) {
        view?.showLoading()
        checkViewAttached()
        // The first parameter, courseSurveyId, goes first in the call as well; surveyMode is only
        // passed on.
        dataManager.callOnboardSectionCourseSectionSurveySection(courseSurveyId, courseId, sectionId, sectionPosition, availableCourseId, surveyMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // The same routing as the other section loaders.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the sections of an onboarding course survey. Its five ids match, in type and order,
     * those of submitOnboardCourseSurvey and loadOnboardCourseSurveyStatus.
     */
    fun loadOnboardCourseSurveySection(surveyId: Int, courseId: Int, sectionId: Int, sectionPosition: Int, availableCourseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The ids are forwarded in the order the parameters are declared.
        dataManager.callOnboardSectionCourseSurveySection(surveyId, courseId, sectionId, sectionPosition, availableCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A success code shows the sections; an error code shows the code.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Always uses the schedule-section classes slot endpoint. Unlike the classes slot status and
     * submit methods, it has no surveyMode test and no fallback to the plain endpoint, so the
     * caller decides which of the two loaders to use.
     */
    fun loadLearningPathScheduleSectionClassesSlotSurveySection(availableTrainingId: Int, availableSlotId: Int, slotId: Int, learningPathId: Int, learningPathScheduleId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The call puts learningPathId and learningPathScheduleId first and slotId ahead of
        // availableSlotId, so it differs from the parameter order in three places.
        dataManager.callLearningPathScheduleSectionClassesSlotSurveySection(learningPathId, learningPathScheduleId, availableTrainingId, slotId, availableSlotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // The same routing as the other section loaders.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of an onboarding survey with onboardSurveyId first. submitOnboardSurvey
     * calls it after a successful submit with the same three ids in the same order.
     */
    fun loadOnboardSurveyStatus(onboardSurveyId: Int, surveyId: Int, onboardId: Int) {
        checkViewAttached()
        // The three ids go to DataManager unchanged on every round.
        dataManager.callOnboardSurveyStatus(onboardSurveyId, surveyId, onboardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // Each 2500 ms round calls this method again with the same three
                                // ids.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadOnboardSurveyStatus(onboardSurveyId, surveyId, onboardId) }
                                            .subscribe()
                                // A 200 reply closes the indicator left up by submitOnboardSurvey
                                // and shows the submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll and reports the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of a course section survey detail. availableCourseId is the third parameter
     * but goes fourth in the call, where courseId comes first. submitCourseSurveyDetail passes its
     * sectionId as id.
     */
    fun loadCourseSectionSurveyDetailStatus(id: Int, courseSurveyId: Int, availableCourseId: Int, courseId: Int) {
        checkViewAttached()
        // Note that courseId and availableCourseId swap places between the signature and this
        // call.
        dataManager.callCourseSectionSurveyDetailStatus(id, courseSurveyId, courseId, availableCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry repeats the four values in the order the parameters
                                // are declared, and the swap is applied again on each round.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadCourseSectionSurveyDetailStatus(id, courseSurveyId, availableCourseId, courseId) }
                                            .subscribe()
                                // A 200 reply ends the poll with the submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of a course survey. The three ids are forwarded in the order the parameters
     * are declared and are repeated unchanged on every 2500 ms round; submitCourseSurvey calls it
     * once the submit succeeds.
     */
    fun loadCourseSurveyStatus(surveyId: Int, courseSurveyId: Int, availableCourseId: Int) {
        checkViewAttached()
        // The request is built fresh on each round, so every round subscribes to its own network
        // call.
        dataManager.callCourseSurveyStatus(surveyId, courseSurveyId, availableCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // A 202 reply schedules the next round and leaves the indicator
                                // up.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadCourseSurveyStatus(surveyId, courseSurveyId, availableCourseId) }
                                            .subscribe()
                                // A 200 reply ends the poll with the submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * A learningPathPosition of 0 picks the Section event list and any other value picks the
     * ScheduleSection one. Both calls put availableEventId and eventId ahead of surveyId. Only the
     * Section one takes slotId, as only its URL has a slot.
     */
    fun loadLearningPathEventSurveySectionList(surveyId: Int, availableEventId: Int, eventId: Int, learningPathPosition: Int, learningPathId: Int, slotId: Int) {
        // The indicator opens before the attach check and before the endpoint is chosen, and it is
        // closed by any reply from either call.
        view?.showLoading()
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionEventSurveySectionList(availableEventId, eventId, surveyId, slotId, learningPathId)
        else
            dataManager.callLearningPathScheduleSectionEventSurveySectionList(availableEventId, eventId, surveyId, learningPathId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // learningPathId is the last value sent in both calls.
                            // learningPathPosition only chooses the call and is never sent.
                            when {
                                // The body is forced with !!, so a success reply must carry a
                                // body.
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls a learning path section survey. A learningPathPosition of 0 picks the Section status
     * call and any other value picks the ScheduleSection one. submitLearningPathSection passes its
     * surveyMode into the position slot, and it uses the same 0 test to choose its own submit
     * call, so the submit and its poll go to the same kind of endpoint.
     */
    fun loadSurveyLearningPathSectionStatus(surveyId: Int, learningPathId: Int, learningPathPosition: Int, learningPathScheduleId: Int, sectionId: Int) {
        // As in the other pollers, this method opens no indicator; it closes the one the submit
        // left open.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callSurveyLearningPathSectionStatus(surveyId, learningPathId, learningPathScheduleId, sectionId)
        else
            dataManager.callSurveyLearningPathScheduleSectionStatus(surveyId, learningPathId, learningPathScheduleId, sectionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry passes learningPathPosition along unchanged, so every
                                // round queries the endpoint chosen in the first round.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadSurveyLearningPathSectionStatus(surveyId, learningPathId, learningPathPosition, learningPathScheduleId, sectionId) }
                                            .subscribe()
                                // A 200 reply from either endpoint ends the poll with the
                                // submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code from either endpoint ends the poll and shows the
                                // code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of a whole learning path survey. A surveyMode of 0 picks the learning path
     * status call and any other value picks the schedule status call. submitLearningPathSurvey
     * uses the same 0 test and passes the same four values in the same order.
     */
    fun loadSurveyLearningPathStatus(surveyId: Int, surveyMode: Int, learningPathId: Int, learningPathScheduleId: Int) {
        // The attach check runs before the endpoint is chosen.
        checkViewAttached()
        (if (surveyMode == 0)
            dataManager.callSurveyLearningPathStatus(surveyId, learningPathId, learningPathScheduleId)
        else
            dataManager.callSurveyLearningPathScheduleStatus(surveyId, learningPathId, learningPathScheduleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry repeats surveyMode, so the first round's choice of
                                // endpoint holds for the whole poll.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadSurveyLearningPathStatus(surveyId, surveyMode, learningPathId, learningPathScheduleId) }
                                            .subscribe()
                                // A 200 reply ends the poll with the submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of an external training survey. submitExternalTrainingSurvey calls it with
     * surveyId, externalTrainingId and firstDateId, which match these three parameters by
     * position.
     */
    fun loadExternalTrainingSurveyStatus(surveyId: Int, external_training_id: Int, first_date_id: Int) {
        checkViewAttached()
        // The three ids go to DataManager in the order the parameters are declared.
        dataManager.callExternalTrainingSurveyStatus(surveyId, external_training_id, first_date_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // Each 2500 ms round calls this method again with the same three
                                // ids.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadExternalTrainingSurveyStatus(surveyId, external_training_id, first_date_id) }
                                            .subscribe()
                                // A 200 reply ends the poll with the submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the section list for an external training survey using event ids, while the external
     * training submit and status methods take an external training id and a first date id. The
     * view therefore has to supply both sets of ids.
     */
    fun loadExternalTrainingSurveySectionList(eventSurveyId: Int, eventId: Int, availableEventId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The three event ids are forwarded in the order the parameters are declared.
        dataManager.callExternalTrainingSurveySectionList(eventSurveyId, eventId, availableEventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A success code shows the sections; an error code shows the code.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the section list for a whole learning path survey. A learningPathPosition of 0 picks
     * the learning path call and any other value picks the schedule call, and the same three ids
     * go to either one.
     */
    fun loadLearningPathSurveySectionList(surveyId: Int, learningPathPosition: Int, learningPathId: Int, learningPathScheduleId: Int) {
        view?.showLoading()
        // The attach check runs after the indicator is opened.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSurveySectionList(surveyId, learningPathId, learningPathScheduleId)
        else
            dataManager.callLearningPathScheduleSurveySectionList(surveyId, learningPathId, learningPathScheduleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // Both endpoints reply into the same routing.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the sections of a learning path course survey. It uses the same position test and the
     * same six parameters as loadLearningPathCourseSurveyStatus, so one set of values serves the
     * load step and the poll step.
     */
    fun loadLearningPathCourseSurveySection(surveyId: Int, learningPathId: Int, learningPathPosition: Int, learningPathScheduleId: Int, sectionId: Int, sectionPosition: Int) {
        view?.showLoading()
        // The attach check runs before the endpoint is chosen.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionCourseSurveySection(surveyId, learningPathId, learningPathScheduleId, sectionId, sectionPosition)
        else
            dataManager.callLearningPathScheduleSectionCourseSurveySection(surveyId, learningPathId, learningPathScheduleId, sectionId, sectionPosition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A success code shows the sections; an error code shows the code.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Loads the sections of a learning path course section survey. A learningPathPosition of 0
     * picks the Section call, and surveyMode is only passed on. The seven parameters match
     * submitLearningPathCourseSectionSurvey and its poller in both order and meaning.
     */
    fun loadLearningPathCourseSectionSurveySection(surveyId: Int, learningPathId: Int, learningPathPosition: Int, learningPathScheduleId: Int, courseId: Int, courseSectionSurveyId: Int, surveyMode: Int) {
        view?.showLoading()
        // The attach check runs after the indicator is opened.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionCourseSectionSurveySection(surveyId, learningPathId, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode)
        else
            dataManager.callLearningPathScheduleSectionCourseSectionSurveySection(surveyId, learningPathId, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A success code shows the sections; an error code shows the code.
                            when {
                                response.code() in ServiceResult.success -> // success
                                    view?.showSurveySections(response.body()!!)
                                response.code() in ServiceResult.error -> // error
                                    view?.showProgress(response.code())
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of a learning path event survey. Unlike the event section list, both status
     * calls take the same five values, including learningPathScheduleId and excluding any slot id.
     * submitLearningPathEventSurvey passes its surveyMode into the position slot, so for example a
     * surveyMode of 1 submits to ScheduleSection and then polls ScheduleSection.
     */
    fun loadLearningPathEventSurveyStatus(availableEventId: Int, eventId: Int, learningPathPosition: Int, surveyId: Int, learningPathId: Int, learningPathScheduleId: Int) {
        // As in the other pollers, this method opens no indicator.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionEventSurveyStatus(availableEventId, eventId, surveyId, learningPathId, learningPathScheduleId)
        else
            dataManager.callLearningPathScheduleSectionEventSurveyStatus(availableEventId, eventId, surveyId, learningPathId, learningPathScheduleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry repeats all six values, so the endpoint chosen in the
                                // first round holds for the whole poll.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadLearningPathEventSurveyStatus(availableEventId, eventId, learningPathPosition, surveyId, learningPathId, learningPathScheduleId) }
                                            .subscribe()
                                // A 200 reply ends the poll with the submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Polls the status of a learning path course section survey. It uses the same position test
     * and the same seven values as submitLearningPathCourseSectionSurvey, which calls it after a
     * successful submit.
     */
    fun loadLearningPathCourseSectionSurveyStatus(surveyId: Int, learningPathId: Int, learningPathPosition: Int, learningPathScheduleId: Int, courseId: Int, courseSectionSurveyId: Int, surveyMode: Int) {
        // The attach check runs before the endpoint is chosen.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionCourseSectionSurveyStatus(surveyId, learningPathId, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode)
        else
            dataManager.callLearningPathScheduleSectionCourseSectionSurveyStatus(surveyId, learningPathId, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The retry repeats all seven values, including surveyMode, which
                                // is only passed on.
                                response.code() == ServiceResult.Success_202 -> // processing
                                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map { loadLearningPathCourseSectionSurveyStatus(surveyId, learningPathId, learningPathPosition, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode) }
                                            .subscribe()
                                // A 200 reply ends the poll with the submitted state.
                                response.code() == ServiceResult.Success_200 -> { // sent
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code ends the poll and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error ends the poll and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to one survey. It opens the loading view, posts the answers with the token
     * from getCSRFToken, and on a success code hands over to loadSurveyStatus with the same
     * surveyId. The indicator is not hidden at that point, so it stays up through the whole
     * polling phase.
     */
    fun submitSurvey(surveyId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The token is read once, when the call is built. Later polling rounds send no token
        // because they are status reads.
        dataManager.callSurveySubmit(dataManager.getCSRFToken(), surveyId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // A success code does not show the submitted state directly; that
                                // waits for the poller to receive a 200 reply.
                                response.code() in ServiceResult.success -> // success
                                    loadSurveyStatus(surveyId)
                                // An error code ends the flow here and closes the indicator that
                                // was opened above.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A failed send closes the indicator and shows the throwable, and no
                            // poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a learning path section survey. A surveyMode of 0 picks the Section
     * submit call and any other value picks the ScheduleSection one. On success, surveyMode is
     * passed into the poller's position slot, so the poller chooses the same kind of endpoint.
     */
    fun submitLearningPathSection(learningPathSectionId: Int, available_id: Int, surveyMode: Int, available_path_id: Int, surveyId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        // The attach check runs after the indicator is opened and before the endpoint is chosen.
        checkViewAttached()
        (if (surveyMode == 0)
            dataManager.callSurveyLearningPathSectionSubmit(dataManager.getCSRFToken(), learningPathSectionId, available_id, available_path_id, surveyId, surveyAnswer)
        else
            dataManager.callSurveyLearningPathScheduleSectionSubmit(dataManager.getCSRFToken(), learningPathSectionId, available_id, available_path_id, surveyId, surveyAnswer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The five values are passed on in this method's parameter order,
                                // and the indicator stays up while the poll runs.
                                response.code() in ServiceResult.success -> // success
                                    loadSurveyLearningPathSectionStatus(learningPathSectionId, available_id, surveyMode, available_path_id, surveyId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a course survey. On a success code, the indicator stays up and
     * loadCourseSurveyStatus takes over.
     */
    fun submitCourseSurvey(courseId: Int, available_course_id: Int, surveyId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The token goes first, followed by the three ids and then the answers map.
        dataManager.callCourseSurveySubmit(dataManager.getCSRFToken(), courseId, available_course_id, surveyId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The poll receives courseId, available_course_id and surveyId, in
                                // that order.
                                response.code() in ServiceResult.success -> // success
                                    loadCourseSurveyStatus(courseId, available_course_id, surveyId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to an external training survey. In this call the answers map comes first
     * and the token third, unlike the other submit calls, which put the token first.
     */
    fun submitExternalTrainingSurvey(answer: HashMap<String, Any>, surveyId: Int, externalTrainingId: Int, firstDateId: Int) {
        view?.showLoading()
        checkViewAttached()
        // On success, the poll below reuses the same surveyId, externalTrainingId and firstDateId.
        dataManager.callExternalTrainingSurveySubmit(answer, surveyId, dataManager.getCSRFToken(), externalTrainingId, firstDateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // loadExternalTrainingSurveyStatus takes over and keeps the
                                // indicator up until the poll ends.
                                response.code() in ServiceResult.success -> // success
                                    loadExternalTrainingSurveyStatus(surveyId, externalTrainingId, firstDateId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a public request survey. This is the one submit method here that starts
     * no status poll, so any success code immediately counts as finished.
     */
    fun submitPublicRequestSurvey(availableRequestId: Int, availableTrainingId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The token comes first, followed by the two ids and the answers.
        dataManager.callPublicRequestSurveySubmit(dataManager.getCSRFToken(), availableRequestId, availableTrainingId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // A success code closes the indicator and shows the submitted
                                // state, whatever the exact code is, provided it is in
                                // ServiceResult.success.
                                response.code() in ServiceResult.success -> { // success
                                    view?.hideLoading()
                                    view?.showSubmitted()
                                }
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator and is shown.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a learning path course survey. A surveyMode of 0 picks the Section
     * submit call; on success, surveyMode becomes the poller's position value, so 0 there also
     * picks the Section status call.
     */
    fun submitLearningPathCourseSurvey(courseSectionSurveyId: Int, surveyId: Int, surveyMode: Int, learningPathId: Int, learningPathScheduleId: Int, courseId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        // The attach check runs before the endpoint is chosen.
        checkViewAttached()
        (if (surveyMode == 0)
            dataManager.callLearningPathSectionCourseSurveySubmit(dataManager.getCSRFToken(), courseSectionSurveyId, surveyId, learningPathId, learningPathScheduleId, courseId, surveyAnswer)
        else
            dataManager.callLearningPathScheduleSectionCourseSurveySubmit(dataManager.getCSRFToken(), courseSectionSurveyId, surveyId, learningPathId, learningPathScheduleId, courseId, surveyAnswer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The six values are passed on in this method's parameter order,
                                // and the indicator stays up for the poll.
                                response.code() in ServiceResult.success -> // success
                                    loadLearningPathCourseSurveyStatus(courseSectionSurveyId, surveyId, surveyMode, learningPathId, learningPathScheduleId, courseId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a learning path course section survey. A learningPathPosition of 0
     * picks the Section submit call, and the same position value goes to
     * loadLearningPathCourseSectionSurveyStatus, so the submit and the poll go to the same kind of
     * endpoint. surveyMode is only passed on.
     */
    fun submitLearningPathCourseSectionSurvey(surveyId: Int, learningPathId: Int, learningPathPosition: Int, learningPathScheduleId: Int, courseId: Int, courseSectionSurveyId: Int, surveyMode: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        // The attach check runs after the indicator is opened.
        checkViewAttached()
        (if (learningPathPosition == 0)
            dataManager.callLearningPathSectionCourseSectionSurveySubmit(dataManager.getCSRFToken(), surveyId, learningPathId, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode, surveyAnswer)
        else
            dataManager.callLearningPathScheduleSectionCourseSectionSurveySubmit(dataManager.getCSRFToken(), surveyId, learningPathId, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode, surveyAnswer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // All seven values are passed to the poller with the same names
                                // and in the same order.
                                response.code() in ServiceResult.success -> // success
                                    loadLearningPathCourseSectionSurveyStatus(surveyId, learningPathId, learningPathPosition, learningPathScheduleId, courseId, courseSectionSurveyId, surveyMode)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a course section survey detail. On success it calls
     * loadCourseSectionSurveyDetailStatus with sectionId as its id and with available_course_id
     * placed before courseId, which matches that method's parameter order.
     */
    fun submitCourseSurveyDetail(sectionId: Int, courseSurveyId: Int, courseId: Int, available_course_id: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // In this call courseId comes before available_course_id, the same order that the poller
        // uses for its own DataManager call.
        dataManager.callCourseSectionSurveyDetailSubmit(dataManager.getCSRFToken(), sectionId, courseSurveyId, courseId, available_course_id, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The indicator stays up while the poll runs.
                                response.code() in ServiceResult.success -> // success
                                    loadCourseSectionSurveyDetailStatus(sectionId, courseSurveyId, available_course_id, courseId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a classes slot survey. The schedule-section submit call is used only
     * when surveyMode is true and both learning path ids are nonzero; otherwise the plain call is
     * used, and it receives neither learning path id. For example, surveyMode false always gives
     * the plain call, whatever the ids are.
     */
    fun submitClassesSlotSurvey(slotId: Int, availableSlotId: Int, availableTrainingId: Int, surveyAnswer: HashMap<String, Any>, surveyMode: Boolean, learningPathId: Int, learningPathScheduleId: Int) {
        view?.showLoading()
        // The attach check runs before the three-part test.
        checkViewAttached()
        (if (surveyMode && learningPathId != 0 && learningPathScheduleId != 0)
            dataManager.callLearningPathScheduleSectionClassesSlotSurveySubmit(dataManager.getCSRFToken(), learningPathId, learningPathScheduleId, slotId, availableTrainingId, availableSlotId, surveyAnswer)
        else
            dataManager.callClassesSlotSurveySubmit(dataManager.getCSRFToken(), slotId, availableTrainingId, availableSlotId, surveyAnswer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The poller repeats the same three-part test with the same
                                // surveyMode and learning path ids, so it chooses the matching
                                // kind of status endpoint.
                                response.code() in ServiceResult.success -> // success
                                    loadClassesSlotSurveyStatus(slotId, availableSlotId, availableTrainingId, surveyMode, learningPathId, learningPathScheduleId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a whole learning path survey. A surveyMode of 0 picks the learning path
     * submit call and any other value picks the schedule submit call; the poller applies the same
     * 0 test to the same surveyMode.
     */
    fun submitLearningPathSurvey(surveyId: Int, surveyMode: Int, learningPathId: Int, learningPathScheduleId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        // The attach check runs after the indicator is opened.
        checkViewAttached()
        (if (surveyMode == 0)
            dataManager.callSurveyLearningPathSubmit(dataManager.getCSRFToken(), surveyId, learningPathId, learningPathScheduleId, surveyAnswer)
        else
            dataManager.callSurveyLearningPathScheduleSubmit(dataManager.getCSRFToken(), surveyId, learningPathId, learningPathScheduleId, surveyAnswer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The four ids are passed to the poller unchanged and in the same
                                // order.
                                response.code() in ServiceResult.success -> // success
                                    loadSurveyLearningPathStatus(surveyId, surveyMode, learningPathId, learningPathScheduleId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to an onboarding course section survey. There is one endpoint, and on
     * success the same six values go to loadOnboardCourseSectionSurveyStatus.
     */
    fun submitOnboardCourseSectionSurvey(surveyId: Int, courseId: Int, sectionId: Int, sectionPosition: Int, surveyMode: Int, courseCategoryId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The token comes first, followed by the six values and then the answers map.
        dataManager.callOnboardSectionCourseSectionSurveySubmit(dataManager.getCSRFToken(), surveyId, courseId, sectionId, sectionPosition, surveyMode, courseCategoryId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The indicator stays up while the poll runs.
                                response.code() in ServiceResult.success -> // success
                                    loadOnboardCourseSectionSurveyStatus(surveyId, courseId, sectionId, sectionPosition, surveyMode, courseCategoryId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to an onboarding course survey. On success, the same five ids go to
     * loadOnboardCourseSurveyStatus, in the same order.
     */
    fun submitOnboardCourseSurvey(surveyId: Int, courseId: Int, sectionId: Int, sectionPosition: Int, availableCourseId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The token comes first, followed by the five ids and then the answers.
        dataManager.callOnboardSectionCourseSurveySubmit(dataManager.getCSRFToken(), surveyId, courseId, sectionId, sectionPosition, availableCourseId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The indicator stays up while the poll runs.
                                response.code() in ServiceResult.success -> // success
                                    loadOnboardCourseSurveyStatus(surveyId, courseId, sectionId, sectionPosition, availableCourseId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to an onboarding survey with onboardSurveyId first. On success,
     * loadOnboardSurveyStatus receives the same three ids in the same order.
     */
    fun submitOnboardSurvey(onboardSurveyId: Int, surveyId: Int, onboardId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The token comes first, followed by the three ids and then the answers.
        dataManager.callOnboardSurveySubmit(dataManager.getCSRFToken(), onboardSurveyId, surveyId, onboardId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // The indicator stays up while the poll runs.
                                response.code() in ServiceResult.success -> // success
                                    loadOnboardSurveyStatus(onboardSurveyId, surveyId, onboardId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Sends the answers to a learning path event survey. A surveyMode of 0 picks the Section
     * submit call and any other value picks the ScheduleSection one. Both calls take the same ids
     * in the same order.
     */
    fun submitLearningPathEventSurvey(surveyId: Int, availableEventId: Int, eventId: Int, surveyMode: Int, learningPathId: Int, learningPathScheduleId: Int, surveyAnswer: HashMap<String, Any>) {
        view?.showLoading()
        // The attach check runs before the endpoint is chosen.
        checkViewAttached()
        (if (surveyMode == 0)
            dataManager.callLearningPathSectionEventSurveySubmit(dataManager.getCSRFToken(), availableEventId, eventId, surveyId, learningPathId, learningPathScheduleId, surveyAnswer)
        else
            dataManager.callLearningPathScheduleSectionEventSurveySubmit(dataManager.getCSRFToken(), availableEventId, eventId, surveyId, learningPathId, learningPathScheduleId, surveyAnswer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            when {
                                // surveyMode is passed as the poller's learningPathPosition, so
                                // the poller picks the same kind of endpoint that the submit used.
                                response.code() in ServiceResult.success -> // success
                                    loadLearningPathEventSurveyStatus(availableEventId, eventId, surveyMode, surveyId, learningPathId, learningPathScheduleId)
                                // An error code closes the indicator and shows the code.
                                response.code() in ServiceResult.error -> { // error
                                    view?.hideLoading()
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // A thrown error closes the indicator, and no poll is started.
                            view?.showError(throwable)
                        })
                .let { addDisposable(it) }
    }

    /**
     * Passes the Button to the view unchanged. The presenter keeps no record of which buttons are
     * disabled.
     */
    fun disableButton(button: Button) {
        view?.disableButton(button)
    }

    /**
     * The counterpart of disableButton. It holds no state, so calling it twice has the same effect
     * as calling it once.
     */
    fun enableButton(button: Button) {
        view?.enableButton(button)
    }
}
