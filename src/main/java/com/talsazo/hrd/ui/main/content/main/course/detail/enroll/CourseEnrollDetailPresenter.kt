/*
 * Gathers everything an enrollment detail view needs for one course and hands it to the attached
 * EnrollView. It can also send a request that cancels a content request. Each load is a chain of
 * network calls: course detail, then its survey list, then optionally an e-certificate (Obsaren)
 * and a content request, and last the related content, whose handler passes all gathered values to
 * showEnrollDetail. Three entry points start such a chain: a plain course, an onboard section
 * course and a learning path section course. They differ in which endpoints are called and which
 * optional steps follow. Each step stores its result in a field and a later step reads it, so the
 * steps must run in this order.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every callback reads or writes the fields below only after an
 * observeOn(AndroidSchedulers.mainThread()), so field access and view calls happen on the main
 * thread.
 */
class CourseEnrollDetailPresenter  // Constructor
    (// Data Manager
    private val mDataManager: DataManager) : BasePresenter<EnrollView>() {

    // Set by whichever detail step succeeds and read by the later steps; being lateinit, reading
    // it before any detail load has succeeded throws UninitializedPropertyAccessException.
    private lateinit var course: Course
    // Set only by a successful survey list step and passed to showEnrollDetail; the same lateinit
    // rule as course applies.
    private lateinit var surveyList: SurveyList
    // Filled only by an obsaren step, which runs only when the course has a certificate.
    private var obsaren: Obsaren? = null
    // Filled only by onContentRequestDetailLoaded.
    private var publicRequest: PublicRequest? = null
    // Holds the body of the last successful related-content call and stays null until then.
    private var requestItems: ArrayList<Any?>? = null

    // Only delegates to the base class.
    public override fun attachView(mvpView: EnrollView) {
        super.attachView(mvpView)
    }

    // Hands this presenter's DataManager to the view so both use the same instance.
    fun syncDataManager() {
        view?.setDataManager(mDataManager)
    }

    // Set up the bottom bar
    fun setupBottomBar() {
        view?.setupBottomBar()
    }

    // Load Course Detail
    fun loadCourseDetail(courseId: Int) {
        // showLoading is a safe call, so it does nothing when no view is attached;
        // checkViewAttached runs after it.
        view?.showLoading()

        // The detail call runs on an IO thread, then observeOn moves to the main thread so the
        // flatMap step can write course and touch the view. That step returns the survey list
        // call, which is subscribed on IO again, so a second observeOn brings its result back to
        // the main thread. A throw in either call or in the flatMap step ends in
        // onCourseDetailError.
        checkViewAttached()

        // Add Rx Observable
        addDisposable(
                mDataManager.callCourseDetail(courseId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap({ response ->

                            // Get course detail from response body
                            onCourseDetailLoadedForSurvey(courseId, response)
                        })

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            // Get course survey list from response body
                            onCourseSurveyListLoaded(courseId, response)
                        }, { e ->

                            // API Fail
                            onCourseDetailError(e)
                        })
        )
    }

    // Must return the next Single to flatMap, so it returns the survey list call in both branches,
    // and only a success code stores the body as course. On a success code a null body fails the
    // !! and the chain goes to the error handler. A code in ServiceResult.error is reported and
    // clearDisposables is called; a code in neither range changes nothing here.
    private fun onCourseDetailLoadedForSurvey(
            courseId: Int,
            response: Response<Course>
    ): SingleSource<Response<SurveyList>> {
        val success = ServiceResult.success
        val errorCode = response.code()
        // Both bounds are inclusive, so a code equal to success.first or to success.last counts as
        // success; every handler below uses the same test.
        return if (errorCode >= success.first && errorCode <= success.last) {
            course = response.body()!!
            mDataManager.callCourseSurveyList(courseId).subscribeOn(Schedulers.io())
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
                clearDisposables()
            }
            mDataManager.callCourseSurveyList(courseId).subscribeOn(Schedulers.io())
        }
    }

    // Picks the next step. Example: is_certificate true goes to loadCourseObsaren; false with
    // enroll_condition.content_request_id of 7 goes to loadContentRequestDetail(7); false with no
    // enroll_condition or no id goes straight to loadCourseRelatedContent.
    private fun onCourseSurveyListLoaded(
            courseId: Int,
            response: Response<SurveyList>
    ) {
        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            surveyList = response.body()!!

            // Read with !!, so a course whose flag is null throws here instead of choosing a
            // branch.
            if (course.is_certificate!!) {
                loadCourseObsaren(courseId)
            } else {
                val construction = course.enroll_condition
                val contentId = construction?.content_request_id
                if (contentId != null) {

                    // Load Content Request Detail
                    loadContentRequestDetail(contentId)
                } else {
                    // Loading is hidden here and shown again at once by loadCourseRelatedContent.
                    view?.hideLoading()

                    // Load Course Related
                    loadCourseRelatedContent(courseId)
                }
            }
        } else {
            // A code outside both ranges leaves the loading indicator showing.
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    // Gets thrown failures from any call in the chain; HTTP error codes do not come here, because
    // each call's result is a Response that carries the code.
    private fun onCourseDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Cancel Content Request
    fun cancelContentRequest(courseId: Int, cancelContentRequest: CancelContentRequest, callSuccess: () -> Unit) {
        // Loading is hidden again by one of the two handlers below, whichever runs.
        view?.showLoading()

        checkViewAttached()

        // Add Rx Observable
        addDisposable(
                with(mDataManager) {
                    // CSRFToken is read from mDataManager, which the enclosing with block makes
                    // the receiver.
                    callCourseCancelContent(CSRFToken, courseId, cancelContentRequest)
                            .subscribeOn(Schedulers.io())

                            // Observe Scheduler
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->

                                // Call cancel content request response
                                onCancelContentRequestResponse(response)
                                // Runs after onCancelContentRequestResponse, so loading is already
                                // hidden when callSuccess is invoked, and callSuccess is skipped
                                // for error codes and thrown failures.
                                val success = ServiceResult.success
                                if (response.code() >= success.first && response.code() <= success.last) {
                                    callSuccess()
                                }
                            }, { e ->

                                // API Fail
                                onCancelContentRequestError(e)
                            })
                })
    }

    // Hides loading for any response, then reports only codes in the error range. A success needs
    // no work here, because the caller runs callSuccess.
    private fun onCancelContentRequestResponse(
            response: Response<*>
    ) {
        view?.hideLoading()

        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCancelContentRequestError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Load Obsaren
    fun loadCourseObsaren(courseId: Int) {
        // Public, and also reached from onCourseSurveyListLoaded for a course with a certificate;
        // its handler reads course.enroll_condition, so course must already be set.
        view?.showLoading()

        checkViewAttached()

        // Add Rx Observable
        addDisposable(
                mDataManager.callCourseObsaren(courseId)
                        .subscribeOn(Schedulers.io())

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            // Get obsaren from response body
                            onCourseObsarenLoaded(courseId, response)
                        }, { e ->

                            // API Fail
                            onCourseObsarenError(e)
                        })
        )
    }

    // Stores obsaren, then makes the same content request check as the non-certificate branch of
    // onCourseSurveyListLoaded, so a certificate course still gets its content request before the
    // related content.
    private fun onCourseObsarenLoaded(
            courseId: Int,
            response: Response<Obsaren>
    ) {
        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            obsaren = response.body()!!

            val construction = course.enroll_condition
            val contentId = construction?.content_request_id
            if (contentId != null) {

                // Load Content Request Detail
                loadContentRequestDetail(contentId)
            } else {
                // Hidden before loadCourseRelatedContent shows loading again.
                view?.hideLoading()

                // Load Course Related
                loadCourseRelatedContent(courseId)
            }
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCourseObsarenError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Load Related Course Content
    fun loadCourseRelatedContent(courseId: Int) {
        // Last step of every chain and also public. Its handler passes course and surveyList, so
        // it must only run after both have been set by a successful detail and survey step.
        view?.showLoading()

        checkViewAttached()

        // Add Rx Observable
        addDisposable(
                mDataManager.callCourseRelatedContent(courseId)
                        .subscribeOn(Schedulers.io())

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            // Call course related response
                            onCourseRelatedContentLoaded(response)
                        }, { e ->

                            // API Fail
                            onCourseRelatedContentError(e)
                        })
        )
    }

    private fun onCourseRelatedContentLoaded(
            response: Response<ArrayList<Any>>
    ) {
        // Loading is hidden for every response before the code is checked, so the error branch
        // only needs showProgress.
        view?.hideLoading()

        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            // body() is nullable, so a null body fails this cast, and the elements are kept
            // untyped.
            requestItems = response.body() as ArrayList<Any?>

            // obsaren and publicRequest are nullable and are set only by their own steps.
            // They are not cleared when a new load starts, so a value from an earlier load on this
            // presenter is passed again if that step is skipped this time.
            view?.showEnrollDetail(
                    course, obsaren,
                    surveyList, publicRequest, requestItems
            )
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.showProgress(response.code())
            }
        }
    }

    // Ends the chain for a thrown failure; nothing is passed to showEnrollDetail.
    private fun onCourseRelatedContentError(e: Throwable) {
        view?.hideLoading()

        view?.showError(e)
    }

    // Load Content Request Detail
    fun loadContentRequestDetail(contentRequestId: Int) {
        // Reached from the plain-course chain and from the learning path obsaren step when
        // enroll_condition carries a content_request_id. It gets only that id, so its handler
        // relies on course for the course id.
        view?.showLoading()

        checkViewAttached()

        // Add Rx Observable
        addDisposable(
                mDataManager.callContentRequestDetail(contentRequestId)
                        .subscribeOn(Schedulers.io())

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            // Call content request response
                            onContentRequestDetailLoaded(response)
                        }, { e ->

                            // API Fail
                            onContentRequestDetailError(e)
                        })
        )
    }

    private fun onContentRequestDetailLoaded(
            response: Response<PublicRequest>
    ) {
        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            // Kept for showEnrollDetail; course.id is used for the next call because this step is
            // not given the course id.
            publicRequest = response.body()!!

            view?.hideLoading()

            // Load Course related
            loadCourseRelatedContent(course.id)
        } else {   // Other Errors
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    // A thrown failure here stops the chain before the related content is loaded.
    private fun onContentRequestDetailError(e: Throwable) {
        view?.hideLoading()

        view?.showError(e)
    }

    // Load Onboard Course Detail
    fun loadOnboardCourseDetail(onboardId: Int, sectionId: Int, courseId: Int) {
        // Same chain shape as loadCourseDetail, but every call is keyed by onboardId, sectionId
        // and courseId together.
        view?.showLoading()

        checkViewAttached()

        // Add Rx Observable
        addDisposable(
                mDataManager.callOnboardSectionCourseDetail(onboardId, sectionId, courseId)
                        .subscribeOn(Schedulers.io())

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap({ response ->

                            // Get course detail from response body
                            onOnboardCourseDetailLoaded(onboardId, sectionId, courseId, response)
                        })

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            // Get course survey list from response body
                            onOnboardSurveyListLoaded(
                                    onboardId, sectionId, courseId,
                                    response
                            )
                        }, { e ->

                            // API Fail
                            onOnboardCourseDetailError(e)
                        })
        )
    }

    // Same rule as onCourseDetailLoadedForSurvey: the onboard survey list call is returned
    // whatever the code, and only a success stores course.
    private fun onOnboardCourseDetailLoaded(
            onboardId: Int,
            sectionId: Int,
            courseId: Int,
            response: Response<Course>
    ): SingleSource<Response<SurveyList>> {
        val success = ServiceResult.success
        val errorCode = response.code()
        return if (errorCode >= success.first && errorCode <= success.last) {
            course = response.body()!!
            mDataManager.callOnboardSectionCourseSurveyList(
                    onboardId, sectionId, courseId
            ).subscribeOn(Schedulers.io())
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
                clearDisposables()
            }
            mDataManager.callOnboardSectionCourseSurveyList(onboardId, sectionId, courseId).subscribeOn(Schedulers.io())
        }
    }

    // Unlike the plain-course chain, this one has no content request step: a certificate course
    // goes to loadOnboardObsaren and any other course goes straight to loadCourseRelatedContent.
    private fun onOnboardSurveyListLoaded(
            onboardId: Int,
            sectionId: Int,
            courseId: Int,
            response: Response<SurveyList>
    ) {
        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            surveyList = response.body()!!
            // Read with !!, so a null flag throws here.
            if (course.is_certificate!!) {

                // Load Onboard Obsaren
                loadOnboardObsaren(onboardId, sectionId, courseId)
            } else {
                view?.hideLoading()

                // Load Course Related
                loadCourseRelatedContent(courseId)
            }
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onOnboardCourseDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Load Onboard Obsaren
    fun loadOnboardObsaren(onboardId: Int, sectionId: Int, courseId: Int) {
        // Public; the three ids are passed on unchanged, but only courseId reaches the obsaren
        // handler.
        view?.showLoading()

        checkViewAttached()

        // Add Rx Observable
        addDisposable(
                mDataManager.callOnboardSectionCourseObsaren(onboardId, sectionId, courseId)
                        .subscribeOn(Schedulers.io())

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            // Get obsaren from response body
                            onOnboardObsarenLoaded(courseId, response)
                        }, { e ->

                            // API Fail
                            onOnboardObsarenError(e)
                        })
        )
    }

    // Stores obsaren and goes straight to the related content, since the onboard chain has no
    // content request step.
    private fun onOnboardObsarenLoaded(
            courseId: Int,
            response: Response<Obsaren>
    ) {
        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            obsaren = response.body()!!

            view?.hideLoading()

            // Load Course Related
            loadCourseRelatedContent(courseId)
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    // Ends the onboard chain for a thrown failure.
    private fun onOnboardObsarenError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Load Learning Path Detail
    fun loadLearningPathDetail(
            learningPathId: Int, sectionId: Int,
            type: Int, courseId: Int
    ) {
        // The type value picks both endpoints before anything is sent, so the detail and survey
        // calls always come from the same family.
        view?.showLoading()

        checkViewAttached()

        // Both calls are built here; the survey call is only subscribed once
        // onLearningPathDetailLoaded returns it to flatMap.
        val callCourseDetail: Single<Response<Course>>
        val callCourseSurveyList: Single<Response<SurveyList>>
        // type 0 selects the section endpoints, and any other value selects the schedule section
        // endpoints. loadLearningPathObsaren applies the same rule.
        if (type == 0) {
            callCourseDetail = mDataManager
                    .callLearningPathSectionCourseDetail(
                            learningPathId, sectionId, courseId
                    )
            callCourseSurveyList = mDataManager
                    .callLearningPathSectionCourseSurveyList(
                            learningPathId, sectionId, courseId
                    )
        } else {
            callCourseDetail = mDataManager
                    .callLearningPathScheduleSectionCourseDetail(
                            learningPathId, sectionId, courseId
                    )
            callCourseSurveyList = mDataManager
                    .callLearningPathScheduleSectionCourseSurveyList(
                            learningPathId, sectionId, courseId
                    )
        }

        // Add Rx Observable
        addDisposable(
                callCourseDetail
                        .subscribeOn(Schedulers.io())

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap({ response ->

                            // Get learning path detail from response body
                            onLearningPathDetailLoaded(callCourseSurveyList, response)
                        })

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            // Get learning path survey list from response body
                            onLearningPathSurveyListLoaded(
                                    learningPathId,
                                    sectionId, type, courseId, response
                            )
                        }, { e ->

                            // API Fail
                            onLearningPathDetailError(e)
                        })
        )
    }

    // Works like onCourseDetailLoadedForSurvey but returns the Single chosen by the caller, so the
    // choice by type stays in loadLearningPathDetail.
    private fun onLearningPathDetailLoaded(
            callCourseSurveyList: Single<Response<SurveyList>>,
            response: Response<Course>
    ): SingleSource<Response<SurveyList>> {
        val success = ServiceResult.success
        val errorCode = response.code()
        return if (errorCode >= success.first && errorCode <= success.last) {
            course = response.body()!!
            callCourseSurveyList.subscribeOn(Schedulers.io())
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
                clearDisposables()
            }
            callCourseSurveyList.subscribeOn(Schedulers.io())
        }
    }

    // A certificate course goes to loadLearningPathObsaren with the same type, so that step picks
    // the matching endpoint family. Any other course goes to the related content at once, without
    // the content request check that the certificate branch makes after the obsaren.
    private fun onLearningPathSurveyListLoaded(
            learningPathId: Int,
            sectionId: Int, type: Int, courseId: Int,
            response: Response<SurveyList>
    ) {
        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            surveyList = response.body()!!
            // Read with !!, so a null flag throws here.
            if (course.is_certificate!!) {

                // Load Obsaren
                loadLearningPathObsaren(
                        learningPathId, sectionId,
                        type, courseId
                )
            } else {
                view?.hideLoading()

                // Load Course Related
                loadCourseRelatedContent(courseId)
            }
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    // Covers thrown failures from both the detail and the survey call.
    private fun onLearningPathDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // Load Obsaren
    fun loadLearningPathObsaren(
            learningPathId: Int, sectionId: Int,
            type: Int, courseId: Int
    ) {
        // Public; its handler reads course.enroll_condition, so course must already be set by a
        // learning path detail load.
        view?.showLoading()

        checkViewAttached()

        val callLearningPathObsaren: Single<Response<Obsaren>>
        if (type == 0) {
            callLearningPathObsaren = mDataManager
                    .callLearningPathSectionCourseObsaren(
                            learningPathId, sectionId, courseId
                    )
        } else {
            callLearningPathObsaren = mDataManager
                    .callLearningPathScheduleSectionCourseObsaren(
                            learningPathId, sectionId, courseId
                    )
        }

        // Add Rx Observable
        addDisposable(
                callLearningPathObsaren
                        .subscribeOn(Schedulers.io())

                        // Observe Scheduler
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            // Get obsaren from response body
                            onLearningPathObsarenLoaded(courseId, response)
                        }, { e ->

                            // API Fail
                            onLearningPathObsarenError(e)
                        })
        )
    }

    private fun onLearningPathObsarenLoaded(
            courseId: Int,
            response: Response<Obsaren>
    ) {
        val success = ServiceResult.success
        val errorCode = response.code()
        if (errorCode >= success.first && errorCode <= success.last) {
            // Stored before the content request check, so it is set on either branch that follows.
            obsaren = response.body()!!

            // After the e-certificate the content request is checked, as in
            // onCourseObsarenLoaded.
            val construction = course.enroll_condition
            val contentId = construction?.content_request_id
            if (contentId != null) {

                // Load Content Request Detail
                loadContentRequestDetail(contentId)
            } else {
                view?.hideLoading()

                // Load Course Related
                loadCourseRelatedContent(courseId)
            }
        } else {
            val err = ServiceResult.error
            if (errorCode >= err.first && errorCode <= err.last) {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    // Ends the learning path chain for a thrown failure.
    private fun onLearningPathObsarenError(e: Throwable) {
        view?.hideLoading()

        view?.showError(e)
    }
}
