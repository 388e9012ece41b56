/*
 * Loads a survey's details from one of many server endpoints, picked by the context the survey is
 * opened from, and passes the result to a SurveyDetailView. Every survey load method follows the
 * same path: it shows loading, runs the DataManager request on the IO scheduler, and handles the
 * response on the Android main thread. On a success code it stores the survey in mSurveyDetail. If
 * gamification is enabled, it then chains loadChallengePoint, which reads that stored survey, so
 * the survey request must succeed before the challenge point request is made. The class and course
 * lookups at the end hand their results to a caller-supplied callback instead of the view.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection

/**
 * Uses the injected DataManager for every request, and notifyDataManagerReady also hands it to the
 * view.
 */
class SurveyDetailPresenter(private val mDataManager: DataManager)
    : BasePresenter<SurveyDetailView>() {

    /**
     * The most recent successfully loaded survey, shared by all load methods; it is lateinit, so
     * reading it before any load has succeeded throws, and when loads overlap it holds whichever
     * response arrived last.
     */
    private lateinit var mSurveyDetail: Survey

    /**
     * Fetches a survey that sits inside a course section, passing courseId, sectionId, classId and
     * surveyId to DataManager in the same order they are received.
     */
    fun loadCourseSectionSurveyDetail(
            courseId: Int,
            sectionId: Int,
            classId: Int,
            surveyId: Int) {
        // showLoading is null-safe and runs before checkViewAttached, so with no view attached it
        // does nothing rather than failing.
        view?.showLoading()
        checkViewAttached()
        // The network call is subscribed on the IO scheduler and observed on the main thread, so
        // every view callback below runs on the UI thread.
        val s = mDataManager.callCourseSectionSurveyDetail(courseId, sectionId, classId, surveyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // The survey must be stored before the gamification branch, because
                        // loadChallengePoint reads mSurveyDetail rather than taking the survey as
                        // an argument; a null body throws here.
                        mSurveyDetail = response.body()!!
                        // The gamification flag is read when the response arrives, not when the
                        // load starts; in this branch loading stays visible because
                        // loadChallengePoint hides it when its own request finishes.
                        if (mDataManager.gamificationIsEnable) {
                            loadChallengePoint(surveyId)
                        }
                        else {
                            view?.hideLoading()
                            // A null second argument tells the view there is no challenge point
                            // data to show alongside the survey.
                            view?.showSurvey(mSurveyDetail, null)
                        }
                    } else {
                        if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    // Exceptions from the request, such as a connection failure, arrive here
                    // instead of as a response code.
                    view?.showError(throwable)
                })
        // The subscription is registered with BasePresenter through addDisposable, like every
        // other request in this class.
        addDisposable(s)
    }

    /**
     * Fetches a survey attached to a class slot, either through the learning path schedule
     * endpoint or through the plain classes slot endpoint.
     */
    fun loadSlotSurveyDetail(classId: Int,
                             slotId: Int,
                             surveyId: Int,
                             isLearningPath: Boolean,
                             learningPathId: Int,
                             learningPathSectionId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The learning path route needs the flag and both ids to be non-zero; for example,
        // isLearningPath true with learningPathId 5 and learningPathSectionId 0 falls back to
        // callClassesSlotSurveyDetail(classId, slotId, surveyId).
        val obs = if (isLearningPath && learningPathId != 0 && learningPathSectionId != 0){
            mDataManager.callLearningPathScheduleSectionClassesSlotSurveyDetail(learningPathId,
                    learningPathSectionId, classId, slotId, surveyId)
        }
        else mDataManager.callClassesSlotSurveyDetail(classId, slotId, surveyId)
        // Both endpoint choices produce the same response type, so one subscription handles
        // either, with the same success, gamification and error handling as the course section
        // load.
        val s = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (response.code() in ServiceResult.success) {
                mSurveyDetail = response.body()!!
                if (mDataManager.gamificationIsEnable) {
                    loadChallengePoint(surveyId)
                }
                else {
                    view?.hideLoading()
                    view?.showSurvey(mSurveyDetail, null)
                }
            } else {
                if (response.code() in ServiceResult.error) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }
        }, { throwable ->
            view?.hideLoading()
            view?.showError(throwable)
        })
        addDisposable(s)
    }

    /**
     * Fetches a survey attached directly to a course class; courseId, classId and surveyId go to
     * DataManager in parameter order.
     */
    fun loadCourseSurveyDetail(courseId: Int,
                               classId: Int,
                               surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        val s = mDataManager.callCourseSurveyDetail(courseId,classId,surveyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        mSurveyDetail = response.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadChallengePoint(surveyId)
                        }
                        else {
                            view?.hideLoading()
                            view?.showSurvey(mSurveyDetail, null)
                        }
                    } else {
                        if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    // Loads the gamification criteria for the survey already loaded into mSurveyDetail
    fun loadChallengePoint(resourceId: Int) {
        // No showLoading call here: this method is only reached from a survey load that already
        // showed loading, and it hides that indicator in both of its callbacks.
        checkViewAttached()
        // Needs the stored survey to have a content_type with a non-null external_code, or the !!
        // throws; resourceId is the surveyId that every load method passes in.
        val s = mDataManager.callChallengePoint(mSurveyDetail.content_type?.external_code!!, resourceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideLoading()
                    // Loading is hidden before the code is checked, so any response, successful or
                    // not, ends the indicator started by the survey load.
                    if (response.code() in ServiceResult.success) {
                        val challengePoint = response.body()!!
                        // The view gets the survey stored by the earlier load together with the
                        // challenge point body; a null body throws.
                        view?.showSurvey(mSurveyDetail,response.body()!!)
                    }
                    else if (response.code() in ServiceResult.error) {
                        // A challenge point failure reports only its response code, and the survey
                        // already loaded is not shown.
                        view?.showProgress(response.code())
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    /**
     * Fetches a survey by id alone; unlike the other survey loads, it treats a 404 response
     * specially.
     */
    fun loadSurveyDetail(surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        val s = mDataManager.callSurveyDetail(surveyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        mSurveyDetail = response.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadChallengePoint(surveyId)
                        }
                        else {
                            view?.hideLoading()
                            view?.showSurvey(mSurveyDetail, null)
                        }
                    } else {
                        // The 404 test comes before the generic error range check, so a 404 is
                        // always handled here even if the error range also contains it.
                        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            // ErrorResponseParser extracts the detail field from the error body so
                            // the cause of the 404 can be told apart.
                            val errorRequestDetail = ErrorResponseParser.instance.parseErrorDetail(response)
                            // A detail of exactly "content_not_available" goes to showError as
                            // that string; any other 404 detail falls through to
                            // showProgress(404).
                            if (errorRequestDetail == "content_not_available") {
                                view?.hideLoading()
                                view?.showError(errorRequestDetail)
                            }
                            else {
                                view?.hideLoading()
                                view?.showProgress(response.code())
                            }
                        }
                        else if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    /**
     * Fetches a survey in a course within a learning path section, using the schedule variant of
     * the endpoint when a schedule id is given.
     */
    fun loadLearningPathSectionCourseSurveyDetail(learningPathId: Int,
                                                  learningPathSectionId: Int,
                                                  scheduleId: Int,
                                                  courseId: Int,
                                                  classId: Int,
                                                  surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        // scheduleId only chooses the endpoint and is not sent to either call; 0 picks the
        // non-schedule path, and any other value, even a negative one, picks the schedule path.
        val obs = if (scheduleId == 0){
            mDataManager.callLearningPathSectionCourseSurveyDetail(learningPathId, learningPathSectionId, courseId, classId, surveyId)
        }
        else mDataManager.callLearningPathScheduleSectionCourseSurveyDetail(learningPathId, learningPathSectionId, courseId, classId, surveyId)
        val s = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (response.code() in ServiceResult.success) {
                mSurveyDetail = response.body()!!
                if (mDataManager.gamificationIsEnable) {
                    loadChallengePoint(surveyId)
                }
                else {
                    view?.hideLoading()
                    view?.showSurvey(mSurveyDetail, null)
                }
            } else {
                if (response.code() in ServiceResult.error) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }
        }, { throwable ->
            view?.hideLoading()
            view?.showError(throwable)
        })
        addDisposable(s)
    }

    /**
     * Same as the course-level learning path load, but for a survey inside a course section, so
     * courseSectionId is passed through as well.
     */
    fun loadLearningPathSectionCourseSectionSurveyDetail(learningPathId: Int,
                                                         learningPathSectionId: Int,
                                                         scheduleId: Int,
                                                         courseId: Int,
                                                         courseSectionId: Int,
                                                         classId: Int,
                                                         surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        // As above, scheduleId == 0 selects the non-schedule endpoint and scheduleId is not
        // forwarded.
        val obs = if (scheduleId == 0){
            mDataManager.callLearningPathSectionCourseSectionSurveyDetail(learningPathId,
                    learningPathSectionId, courseId, courseSectionId, classId, surveyId)
        }
        else mDataManager.callLearningPathScheduleSectionCourseSectionSurveyDetail(learningPathId,
                learningPathSectionId, courseId, courseSectionId, classId, surveyId)
        val s = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (response.code() in ServiceResult.success) {
                mSurveyDetail = response.body()!!
                if (mDataManager.gamificationIsEnable) {
                    loadChallengePoint(surveyId)
                }
                else {
                    view?.hideLoading()
                    view?.showSurvey(mSurveyDetail, null)
                }
            } else {
                if (response.code() in ServiceResult.error) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }
        }, { throwable ->
            view?.hideLoading()
            view?.showError(throwable)
        })
        addDisposable(s)
    }

    /**
     * Fetches a survey attached directly to a learning path class; note that surveyId comes first
     * here but last in the DataManager call.
     */
    fun loadLearningPathSurveyDetail(surveyId: Int,
                                     learningPathId: Int,
                                     scheduleId: Int,
                                     classId: Int) {
        view?.showLoading()
        checkViewAttached()
        // scheduleId picks between the learning path and learning path schedule endpoints and is
        // not part of either request.
        val obs = if (scheduleId == 0) {
            mDataManager.callLearningPathSurveyDetail(learningPathId, classId, surveyId)
        }
        else {
            mDataManager.callLearningPathScheduleSurveyDetail(learningPathId, classId, surveyId)
        }

        val s = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (response.code() in ServiceResult.success) {
                mSurveyDetail = response.body()!!
                if (mDataManager.gamificationIsEnable) {
                    loadChallengePoint(surveyId)
                }
                else {
                    view?.hideLoading()
                    view?.showSurvey(mSurveyDetail, null)
                }
            } else {
                if (response.code() in ServiceResult.error) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }
        }, { throwable ->
            view?.hideLoading()
            view?.showError(throwable)
        })
        addDisposable(s)
    }

    /**
     * Fetches a survey in a learning path section's class, choosing the schedule endpoint when
     * scheduleId is non-zero.
     */
    fun loadLearningPathSectionSurveyDetail(surveyId: Int,
                                            learningPathId: Int,
                                            learningPathSectionId: Int,
                                            scheduleId: Int,
                                            classId: Int) {
        view?.showLoading()
        checkViewAttached()
        val obs = if (scheduleId == 0){
            mDataManager.callLearningPathSectionSurveyDetail(learningPathId, learningPathSectionId, classId, surveyId)
        }
        else {
            mDataManager.callLearningPathScheduleSectionSurveyDetail(learningPathId, learningPathSectionId, classId, surveyId)
        }

        val s = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (response.code() in ServiceResult.success) {
                mSurveyDetail = response.body()!!
                if (mDataManager.gamificationIsEnable) {
                    loadChallengePoint(surveyId)
                }
                else {
                    view?.hideLoading()
                    view?.showSurvey(mSurveyDetail, null)
                }
            } else {
                if (response.code() in ServiceResult.error) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }
        }, { throwable ->
            view?.hideLoading()
            view?.showError(throwable)
        })
        addDisposable(s)
    }

    /**
     * Fetches a survey in an onboarding section's course; unlike the learning path loads, there is
     * no schedule variant to choose.
     */
    fun loadOnboardSectionCourseSurveyDetail(onboardId: Int,
                                             onboardSectionId: Int,
                                             courseId: Int,
                                             classId: Int,
                                             surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        val s = mDataManager.callOnboardSectionCourseSurveyDetail(
                onboardId,onboardSectionId, courseId, classId,surveyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        mSurveyDetail = response.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadChallengePoint(surveyId)
                        }
                        else {
                            view?.hideLoading()
                            view?.showSurvey(mSurveyDetail, null)
                        }
                    } else {
                        if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    /**
     * Onboarding counterpart for a survey inside a course section, with courseSectionId forwarded
     * between courseId and classId.
     */
    fun loadOnboardSectionCourseSectionSurveyDetail(onboardId: Int,
                                                    onboardSectionId: Int,
                                                    courseId: Int,
                                                    courseSectionId: Int,
                                                    classId: Int,
                                                    surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        val s = mDataManager.callOnboardSectionCourseSectionSurveyDetail(
                onboardId,onboardSectionId, courseId, courseSectionId, classId,surveyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        mSurveyDetail = response.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadChallengePoint(surveyId)
                        }
                        else {
                            view?.hideLoading()
                            view?.showSurvey(mSurveyDetail, null)
                        }
                    } else {
                        if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    /**
     * Parameter order is surveyId, onboardId, classId, but DataManager takes onboardId, classId,
     * surveyId; keep both orders in mind when changing either signature.
     */
    fun loadSurveyOnboardDetail(surveyId: Int,
                                onboardId: Int,
                                classId: Int) {
        view?.showLoading()
        checkViewAttached()
        val s = mDataManager.callSurveyOnboardDetail(onboardId,classId,surveyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        mSurveyDetail = response.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadChallengePoint(surveyId)
                        }
                        else {
                            view?.hideLoading()
                            view?.showSurvey(mSurveyDetail, null)
                        }
                    } else {
                        if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    /**
     * Fetches a survey reached through a public request; the parameters are (surveyId,
     * publicRequestId) while the call below takes (publicRequestId, surveyId).
     */
    fun loadPublicRequestSurveyDetail(surveyId: Int, publicRequestId: Int) {
        view?.showLoading()
        checkViewAttached()
        val s = mDataManager.callPublicRequestSurveyDetail(publicRequestId, surveyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        mSurveyDetail = response.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadChallengePoint(surveyId)
                        }
                        else {
                            view?.hideLoading()
                            view?.showSurvey(mSurveyDetail, null)
                        }
                    } else {
                        if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    /**
     * Forwards to the view so it can set up its bottom button; the presenter adds no logic.
     */
    fun initBottomButton() {
        view?.initBottomButton()
    }

    /**
     * Forwards toolbar setup to the view.
     */
    fun initToolbar() {
        view?.initToolbar()
    }

    /**
     * Gives the attached view this presenter's DataManager, so both use the same instance.
     */
    fun notifyDataManagerReady() {
        view?.attachDataManager(mDataManager)
    }

    /**
     * Delegates to BasePresenter with no extra setup.
     */
    override fun attachView(mvpView: SurveyDetailView) {
        super.attachView(mvpView)
    }

    /**
     * Fetches class details and hands them to callSuccess instead of a view method, so the caller
     * decides what to do with them.
     */
    fun loadClassesDetail(classId: Int, callSuccess: (Classes) -> Unit) {
        view?.showLoading()
        // Unlike the survey loads, this method makes no checkViewAttached call, and it hides
        // loading before checking the code.
        val s = mDataManager.callClassesDetail(classId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() in ServiceResult.success) {
                        // callSuccess runs on the main thread with the class body; a null body
                        // throws before the callback runs.
                        callSuccess(response.body()!!)
                    }
                    else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        addDisposable(s)
    }

    /**
     * Fetches course details from the onboarding, learning path or plain course endpoint and
     * passes the Course to callSuccess.
     */
    fun loadCourseDetail(courseId: Int,
                         onboardId: Int,
                         onboardSectionId: Int,
                         learningPathId: Int,
                         learningPathSectionId: Int,
                         scheduleId: Int, callSuccess: (Course) -> Unit) {
        view?.showLoading()
        // Onboarding wins over learning path: with onboardId 3, onboardSectionId 4 and
        // learningPathId 7, learningPathSectionId 8, the onboarding endpoint is used; when neither
        // pair is fully non-zero, callCourseDetail(courseId) is used.
        val obs = if (onboardId != 0 && onboardSectionId != 0){
            mDataManager.callOnboardSectionCourseDetail(onboardId, onboardSectionId, courseId)
        }
        else if (learningPathId != 0 && learningPathSectionId != 0){
            if (scheduleId == 0) mDataManager.callLearningPathSectionCourseDetail(learningPathId, learningPathSectionId, courseId)
            else mDataManager.callLearningPathScheduleSectionCourseDetail(learningPathId, learningPathSectionId, courseId)
        }
        else mDataManager.callCourseDetail(courseId)
        // The observable is built before this check, but it is only subscribed when a view is
        // attached, so with no view no request is made.
        if (isViewAttached()) {
            val s = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (response.code() in ServiceResult.success) {
                    // Loading is hidden here on success, and in the branch below on an Error-range
                    // code before showProgress.
                    view?.hideLoading()
                    // The callback runs on the main thread after loading is hidden and receives
                    // the course body, which must not be null.
                    callSuccess(response.body()!!)
                }
                else if (response.code() in ServiceResult.error) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            })
            addDisposable(s)
        }
    }

}
