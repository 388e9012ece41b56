/*
 * Loads what an activity detail screen needs through DataManager and hands it to a DashboardView.
 * Each detail loader chains three requests in order: the activity, its checklist, then its
 * information. It keeps each successful body in a shared field, then branches. A content request
 * id leads to loadContentRequestDetail, enabled gamification leads to loadChallengePoint, and
 * otherwise the dashboard is shown at once; the first two routes also end in showDashboardData.
 * The QR code loaders are single requests handled on the main thread, and every subscription is
 * registered with addDisposable.
 */
package app.activity.detail2

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * State lives in the four fields below. The detail loaders fill them and the follow-up methods
 * read them, so loadContentRequestDetail and loadChallengePoint depend on a detail load having
 * stored mActivity, mBaseCheckList and mInformation first.
 */
class ActivityDetailPresenter(private val mDataManager: DataManager) :
    BasePresenter<DashboardView>() {

    /**
     * Set only from a success-range activity response. Reading it earlier throws
     * UninitializedPropertyAccessException, so the enroll_condition branch and loadChallengePoint
     * must come after the activity stage.
     */
    private lateinit var mActivity: Activity
    /**
     * Written by the checklist stage of every detail loader, so whichever load finishes last
     * decides what the dashboard shows.
     */
    private lateinit var mBaseCheckList: BaseCheckList
    /**
     * Written by the last of the three chained requests in each detail loader.
     */
    private lateinit var mInformation: Information
    /**
     * Only loadContentRequestDetail sets this. loadChallengePoint passes it on only when the
     * current activity names a content request.
     */
    private var mPublicRequest: PublicRequest? = null

    /**
     * Only delegates to BasePresenter and loads nothing on attach, so a loader must be called
     * after attaching.
     */
    override fun attachView(mvpView: DashboardView) {
        super.attachView(mvpView)
    }

    fun dismissLoading() {
        view?.onRetry()
    }

    fun hideContent() {
        view?.hideContent()
    }

    /**
     * Gives the view the same DataManager instance this presenter sends its requests through.
     */
    fun onDataManagerReady() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Loads an activity opened by section id. activitySectionId keys all three requests and is the
     * id later passed to loadContentRequestDetail or loadChallengePoint.
     */
    fun loadActivityDetail(activitySectionId: Int) {
        view?.showLoading()
        checkViewAttached()
        // An observeOn(mainThread) is needed before each flatMap and before subscribe. Each inner
        // request is subscribed on io, so without it the next stage would write the fields and
        // call the view off the main thread.
        val disposable = mDataManager
            .callActivityDetail(activitySectionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                // ServiceResult.success and ServiceResult.error are used only through first and
                // last as inclusive bounds. A status in neither range stores nothing and tells the
                // view nothing, and the chain still moves on to the checklist request.
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    // A success status with a null body makes the !! throw inside the mapper. The
                    // flatMap then ends the chain in the error callback with showError.
                    mActivity = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                    // Called from inside the running chain. The mapper still goes on to return the
                    // checklist request after it, so the next stage is built whether or not this
                    // branch ran.
                    clearDisposables()
                }

                // Returned whatever the status, so a non-success activity response still yields a
                // checklist Single; only which fields were stored differs.
                mDataManager
                    .callActivityChecklistList(activitySectionId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                // Same status split as the activity stage, applied to the checklist response.
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mBaseCheckList = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                    clearDisposables()
                }

                // After a checklist error status the disposables are cleared, so the information
                // request below is never subscribed and showDashboardData is not reached.
                mDataManager
                    .callActivityInformation(activitySectionId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val code = response.code()
                // Only a success status at this last stage leads to any of the completion routes
                // below.
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mInformation = response.body()!!
                    // The branch depends on the activity stored in the first stage. For example,
                    // an enroll_condition carrying content_request_id 12 leads to
                    // loadContentRequestDetail(12, activitySectionId), while a null
                    // enroll_condition or a null id goes to the gamification check.
                    val contentRequestId = mActivity.enroll_condition?.content_request_id
                    if (contentRequestId != null)
                        // Loading stays visible across this hand-off. loadContentRequestDetail
                        // calls showLoading again, and a later response handler hides it.
                        loadContentRequestDetail(contentRequestId, activitySectionId)
                    else {
                        // gamificationIsEnable is read when the information response arrives, not
                        // when the load started.
                        if (mDataManager.gamificationIsEnable)
                            loadChallengePoint(activitySectionId)
                        else {
                            view?.hideLoading()
                            // With no content request the fourth argument is null, so a
                            // PublicRequest kept from an earlier load is not shown here.
                            view?.showDashboardData(
                                mActivity,
                                mBaseCheckList,
                                mInformation,
                                null
                            )
                        }
                    }
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    // At this last stage an error status hides loading and shows the code without
                    // calling clearDisposables, unlike the two earlier stages.
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.hideLoading()
                // Failures of any of the three requests reach this single callback, because each
                // flatMap forwards upstream errors.
                view?.showError(e)
            })
        // Registering the outer disposable covers the nested requests too, since disposing a
        // flatMap chain disposes its inner subscriptions.
        addDisposable(disposable)
    }


    /**
     * Second step for activities that name a content request. activityId is only forwarded to
     * loadChallengePoint. The dashboard arguments come from the fields that the calling detail
     * loader stored.
     */
    fun loadContentRequestDetail(contentRequestId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager
            .callContentRequestDetail(contentRequestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    // Kept so loadChallengePoint can pass it on. An error status leaves the field
                    // untouched, so a value from an earlier success stays.
                    mPublicRequest = response.body()!!
                    if (mDataManager.gamificationIsEnable)
                        // With gamification on, the dashboard waits for the challenge point
                        // response, and hiding the loading is left to that method.
                        loadChallengePoint(activityId)
                    else {
                        view?.hideLoading()
                        // mPublicRequest is passed here without the content_request_id check that
                        // loadChallengePoint applies, because this path is entered only after that
                        // id was found non-null.
                        view?.showDashboardData(
                            mActivity,
                            mBaseCheckList,
                            mInformation,
                            mPublicRequest
                        )
                    }
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Sends the cancel body with the csrfToken read from DataManager at call time, placed ahead of
     * the activity id.
     */
    fun cancelActivityContent(activityId: Int, cancelContentRequest: CancelContentRequest) {
        checkViewAttached()
        val disposable = mDataManager
            .callActivityCancelContent(
                mDataManager.csrfToken,
                activityId,
                cancelContentRequest
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {

                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    // Besides hideLoading, only an error status reaches the view from this
                    // request.
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Last step of every detail route when gamification is on. It reads mActivity before the
     * request and again on success, so a detail load must have stored it. The response body is
     * never used; only its status chooses between showDashboardData and showProgress.
     */
    fun loadChallengePoint(activityId: Int) {
        checkViewAttached()
        // external_code may be null and is passed on unchanged. For example, an activity without
        // content_type sends null together with activityId.
        val activityExternalCode = mActivity.content_type?.external_code
        val disposable = mDataManager
            .callChallengePoint(activityExternalCode, activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // The hideLoading just above runs for every response status. It ends the loading
                // left on by the detail loader or loadContentRequestDetail.
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    // Example: an earlier load whose activity had content_request_id 12 stored a
                    // PublicRequest. If the current activity has no such id, the old value is
                    // still in mPublicRequest, and takeIf turns it into null.
                    view?.showDashboardData(
                        mActivity,
                        mBaseCheckList,
                        mInformation,
                        mPublicRequest.takeIf { mActivity.enroll_condition?.content_request_id != null }
                    )
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Fetches one checklist's QR code for a plain activity. It uses only its arguments, not the
     * stored fields, so it can run without a detail load.
     */
    fun loadActivityChecklistQrCode(activityId: Int, checklistId: Int) {
        view?.showQrCodeLoading()
        checkViewAttached()
        val disposable = mDataManager
            .callActivityChecklistQrcode(activityId, checklistId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.showError()
                // The no-argument showError above runs for every response before the status is
                // checked, and it also runs first in the error callback.
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    // The body goes to the view directly and is not stored in any field.
                    view?.showQrCode(response.body()!!)
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.showError()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Same three-stage chain as loadActivityDetail, for an activity inside a course section. All
     * four ids go to the detail and checklist requests, but the information request and the
     * follow-ups use only activitySectionCourseId.
     */
    fun loadCourseSectionDetail(courseId: Int, activityId: Int, activitySectionId: Int, activitySectionCourseId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager
            .callCourseSectionActivityDetail(courseId, activityId, activitySectionId, activitySectionCourseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mActivity = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(response.code())
                    clearDisposables()
                }

                mDataManager
                    .callCourseSectionActivityChecklistList(courseId, activityId, activitySectionId, activitySectionCourseId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mBaseCheckList = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                    clearDisposables()
                }

                // Keyed by activitySectionCourseId, not by activitySectionId as in
                // loadActivityDetail.
                mDataManager
                    .callActivityInformation(activitySectionCourseId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mInformation = response.body()!!
                    val contentRequestId = mActivity.enroll_condition?.content_request_id
                    if (contentRequestId != null)
                        // activitySectionCourseId, not activityId, is the id the follow-up methods
                        // receive on this route.
                        loadContentRequestDetail(contentRequestId, activitySectionCourseId)
                    else {
                        if (mDataManager.gamificationIsEnable)
                            loadChallengePoint(activitySectionCourseId)
                        else {
                            view?.hideLoading()
                            view?.showDashboardData(
                                mActivity,
                                mBaseCheckList,
                                mInformation,
                                null
                            )
                        }
                    }
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Handles the response like loadActivityChecklistQrCode; only the request and its five ids
     * differ.
     */
    fun loadCourseSectionChecklistQrCode(activityId: Int, sectionId: Int, courseId: Int, checklistId: Int, sectionActivityId: Int) {
        view?.showQrCodeLoading()
        checkViewAttached()
        val disposable = mDataManager
            // the API takes the checklist id before the course id
            .callCourseSectionActivityChecklistQrCode(activityId, sectionId, checklistId, courseId, sectionActivityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.showError()
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    view?.showQrCode(response.body()!!)
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.showError()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Three-stage load for a learning-path activity, with each stage in a named private handler.
     * allotted picks the section or schedule-section variant for both the detail and checklist
     * requests: 0 uses both section endpoints, and 1 or -1 uses both schedule ones. The
     * information request is the same either way.
     */
    fun loadLearningPathDetail(
        pathId: Int,      // learning path id
        pathRefId: Int,
        allotted: Int,    // 0 selects the section API, else the schedule section API
        sectionId: Int,
        activityId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        // Chosen before the chain is subscribed. Only this Single is subscribed at the head of the
        // chain.
        val activityDetailObservable = when (allotted) {
            0 -> mDataManager.callLearningPathSectionActivityDetail(pathId, pathRefId, sectionId, activityId)
            else -> mDataManager.callLearningPathScheduleSectionActivityDetail(pathId, pathRefId, sectionId, activityId)

        }

        // Passed into the activity handler, so the allotted choice is made once for both requests.
        // It is subscribed only after the activity response has been handled.
        val checklistObservable = when (allotted) {
            0 -> mDataManager.callLearningPathSectionActivityChecklistList(pathId, pathRefId, sectionId, activityId)
            else -> mDataManager.callLearningPathScheduleSectionActivityChecklistList(pathId, pathRefId, sectionId, activityId)
        }

        // activityId, not pathRefId, is the id that goes to the information request and to the
        // follow-up methods.
        val disposable = activityDetailObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response -> onLearningPathActivityFetched(checklistObservable, response) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response -> onLearningPathChecklistFetched(activityId, response) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLearningPathInformationFetched(activityId, response) },
               { e -> onLearningPathInformationError(e) })
        addDisposable(disposable)
    }

    /**
     * Activity stage: stores the body on a success status, or reports an error status and calls
     * clearDisposables. Either way it returns the checklist Single moved to io.
     */
    private fun onLearningPathActivityFetched(
        checklistObservable: Single<Response<BaseCheckList>>,
        response: Response<Activity>
    ): SingleSource<Response<BaseCheckList>> {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mActivity = response.body()!!
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }
        return checklistObservable.subscribeOn(Schedulers.io())
    }

    /**
     * The pathRefId parameter receives activityId from loadLearningPathDetail, so the information
     * request is keyed by the activity id.
     */
    private fun onLearningPathChecklistFetched(
        pathRefId: Int,
        response: Response<BaseCheckList>
    ): SingleSource<Response<Information>> {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mBaseCheckList = response.body()!!
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }
        return mDataManager.callActivityInformation(pathRefId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Same completion branch as loadActivityDetail. pathRefId, again the activity id, is passed to
     * loadContentRequestDetail or loadChallengePoint.
     */
    private fun onLearningPathInformationFetched(
        pathRefId: Int,
        response: Response<Information>
    ) {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mInformation = response.body()!!
            val contentRequestId = mActivity.enroll_condition?.content_request_id
            if (contentRequestId != null)
                loadContentRequestDetail(contentRequestId, pathRefId)
            else {
                if (mDataManager.gamificationIsEnable)
                    loadChallengePoint(pathRefId)
                else {
                    view?.hideLoading()
                    view?.showDashboardData(
                        mActivity,
                        mBaseCheckList,
                        mInformation,
                        null
                    )
                }
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.hideLoading()
            view?.showProgress(response.code())
        }
    }

    /**
     * Reached for failures of any of the three requests, and for exceptions thrown by the two
     * flatMap handlers.
     */
    private fun onLearningPathInformationError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * QR code for a learning-path checklist. allotted selects the section or schedule-section
     * endpoint the same way as in loadLearningPathDetail.
     */
    fun loadLearningPathChecklistQrCode(
        pathId: Int,
        pathRefId: Int,
        allotted: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int
    ) {
        view?.showQrCodeLoading()
        checkViewAttached()

        val qrCodeObservable = when (allotted) {
            0 -> mDataManager.callLearningPathSectionActivityChecklistQrCode(pathId, pathRefId, sectionId, activityId, checklistId)
            else -> mDataManager.callLearningPathScheduleSectionActivityChecklistQrCode(pathId, pathRefId, sectionId, activityId, checklistId)
        }

        val disposable = qrCodeObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLearningPathQrCodeFetched(response) },
               { e -> onLearningPathQrCodeError(e) })
        addDisposable(disposable)
    }

    /**
     * The no-argument showError runs first for every response; the status then selects showQrCode
     * or showProgress.
     */
    private fun onLearningPathQrCodeFetched(response: Response<BaseQrCode>) {
        view?.showError()
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            view?.showQrCode(response.body()!!)
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showProgress(response.code())
        }
    }

    /**
     * A failure calls the no-argument showError and then the one taking the throwable, in that
     * order.
     */
    private fun onLearningPathQrCodeError(e: Throwable) {
        view?.showError()
        view?.showError(e)
    }

    /**
     * Learning-path variant for an activity inside a course. Six ids, with allotted, pick the
     * detail and checklist endpoints, and courseId alone keys the information request and the
     * follow-up methods.
     */
    fun loadLearningPathCourseDetail(
        pathId: Int,
        pathRefId: Int,
        allotted: Int,
        sectionId: Int,
        activityId: Int,
        courseCouseId: Int,
        courseId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        val activityDetailObservable = when (allotted) {
            0 -> mDataManager.callLearningPathSectionCourseSectionActivityDetail(pathId, pathRefId, sectionId, activityId, courseCouseId, courseId)
            else -> mDataManager.callLearningPathScheduleSectionCourseSectionActivityDetail(pathId, pathRefId, sectionId, activityId, courseCouseId, courseId)

        }

        val checklistObservable = when (allotted) {
            0 -> mDataManager.callLearningPathSectionCourseSectionActivityChecklistList(pathId, pathRefId, sectionId, activityId, courseCouseId, courseId)
            else -> mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistList(pathId, pathRefId, sectionId, activityId, courseCouseId, courseId)
        }

        // The handler chain mirrors loadLearningPathDetail step for step; only the id handed to
        // the handlers is courseId instead of activityId.
        val disposable = activityDetailObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response -> onLearningPathCourseFetched(checklistObservable, response) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response -> onLearningPathCourseChecklistFetched(courseId, response) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLearningPathCourseInformationFetched(courseId, response) },
               { e -> onLearningPathCourseInformationError(e) })
        addDisposable(disposable)
    }

    /**
     * Single failure path for all three requests of loadLearningPathCourseDetail.
     */
    private fun onLearningPathCourseInformationError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Same completion branch as the other detail loaders, with courseId passed to
     * loadContentRequestDetail or loadChallengePoint.
     */
    private fun onLearningPathCourseInformationFetched(
        courseId: Int,
        response: Response<Information>
    ) {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mInformation = response.body()!!
            val contentRequestId = mActivity.enroll_condition?.content_request_id
            if (contentRequestId != null)
                loadContentRequestDetail(contentRequestId, courseId)
            else {
                if (mDataManager.gamificationIsEnable)
                    loadChallengePoint(courseId)
                else {
                    view?.hideLoading()
                    view?.showDashboardData(
                        mActivity,
                        mBaseCheckList,
                        mInformation,
                        null
                    )
                }
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.hideLoading()
            view?.showProgress(response.code())
        }
    }

    /**
     * Checklist stage for the course variant; the information request it returns is keyed by
     * courseId.
     */
    private fun onLearningPathCourseChecklistFetched(
        courseId: Int,
        response: Response<BaseCheckList>
    ): SingleSource<Response<Information>> {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mBaseCheckList = response.body()!!
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }
        return mDataManager.callActivityInformation(courseId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Activity stage for the course variant. It behaves like onLearningPathActivityFetched,
     * including returning the checklist Single whatever the status.
     */
    private fun onLearningPathCourseFetched(
        checklistObservable: Single<Response<BaseCheckList>>,
        response: Response<Activity>
    ): SingleSource<Response<BaseCheckList>> {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mActivity = response.body()!!
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }
        return checklistObservable.subscribeOn(Schedulers.io())
    }

    /**
     * Seven-id QR request for a checklist inside a learning-path course; allotted picks the
     * endpoint as in the other learning-path loaders.
     */
    fun loadLearningPathCourseChecklistQrCode(
        pathId: Int,
        pathRefId: Int,
        allotted: Int,
        sectionId: Int,
        activityId: Int,
        courseCouseId: Int,
        courseId: Int,
        checklistId: Int
    ) {
        view?.showQrCodeLoading()
        checkViewAttached()

        val qrCodeObservable = when (allotted) {
            0 -> mDataManager.callLearningPathSectionCourseSectionActivityChecklistQrCode(pathId, pathRefId, sectionId, activityId, courseCouseId, courseId, checklistId)
            else -> mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(pathId, pathRefId, sectionId, activityId, courseCouseId, courseId, checklistId)
        }

        val disposable = qrCodeObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLearningPathCourseQrCodeFetched(response) },
               { e -> onLearningPathCourseQrCodeError(e) })
        addDisposable(disposable)
    }

    /**
     * Handles the response the same way as onLearningPathQrCodeFetched.
     */
    private fun onLearningPathCourseQrCodeFetched(response: Response<BaseQrCode>) {
        view?.showError()
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            view?.showQrCode(response.body()!!)
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showProgress(response.code())
        }
    }

    private fun onLearningPathCourseQrCodeError(e: Throwable) {
        view?.showError()
        view?.showError(e)
    }

    /**
     * Onboarding variant of the three-stage load, shaped like loadCourseSectionDetail but using
     * onboard endpoints for detail and checklist. The information request and the follow-ups use
     * activitySectionCourseId.
     */
    fun loadOnboardSectionDetail(courseId: Int, activityId: Int, activitySectionId: Int, activitySectionCourseId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager
            .callOnboardSectionActivityDetail(courseId, activityId, activitySectionId, activitySectionCourseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mActivity = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    // At this first stage an error status also hides loading before the code is
                    // shown.
                    view?.hideLoading()
                    view?.showProgress(response.code())
                    clearDisposables()
                }

                mDataManager
                    .callOnboardSectionActivityChecklistList(courseId, activityId, activitySectionId, activitySectionCourseId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mBaseCheckList = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                    clearDisposables()
                }

                mDataManager
                    .callActivityInformation(activitySectionCourseId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mInformation = response.body()!!
                    // Example: with no content_request_id and gamification off, loading is hidden
                    // and showDashboardData gets null as its fourth argument, as in the other
                    // loaders.
                    val contentRequestId = mActivity.enroll_condition?.content_request_id
                    if (contentRequestId != null)
                        loadContentRequestDetail(contentRequestId, activitySectionCourseId)
                    else {
                        if (mDataManager.gamificationIsEnable)
                            loadChallengePoint(activitySectionCourseId)
                        else {
                            view?.hideLoading()
                            view?.showDashboardData(
                                mActivity,
                                mBaseCheckList,
                                mInformation,
                                null
                            )
                        }
                    }
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Passes courseId before checklistId, in the order received, unlike
     * loadCourseSectionChecklistQrCode.
     */
    fun loadOnboardSectionChecklistQrCode(activityId: Int, sectionId: Int, courseId: Int, checklistId: Int, sectionActivityId: Int) {
        view?.showQrCodeLoading()
        checkViewAttached()
        val disposable = mDataManager
            .callOnboardSectionActivityChecklistQrcode(activityId, sectionId, courseId, checklistId, sectionActivityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.showError()
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    view?.showQrCode(response.body()!!)
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.showError()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Six-id onboard course-section load. The last argument, activitySectionCourseId, keys the
     * information request and is the id passed to loadContentRequestDetail or loadChallengePoint.
     */
    fun loadOnboardCourseSectionDetail(activityId: Int, courseCourseId: Int, courseId: Int, activityLocalId: Int, activityLocalCourseId: Int, activitySectionCourseId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager
            .callOnboardSectionCourseSectionActivityDetail(activityId, courseCourseId, courseId, activityLocalId, activityLocalCourseId, activitySectionCourseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mActivity = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                    clearDisposables()
                }

                mDataManager
                    .callOnboardSectionCourseSectionActivityChecklistList(activityId, courseCourseId, courseId, activityLocalId, activityLocalCourseId, activitySectionCourseId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mBaseCheckList = response.body()!!
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                    clearDisposables()
                }

                mDataManager
                    .callActivityInformation(activitySectionCourseId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    mInformation = response.body()!!
                    val contentRequestId = mActivity.enroll_condition?.content_request_id
                    if (contentRequestId != null)
                        loadContentRequestDetail(contentRequestId, activitySectionCourseId)
                    else {
                        if (mDataManager.gamificationIsEnable)
                            loadChallengePoint(activitySectionCourseId)
                        else {
                            view?.hideLoading()
                            view?.showDashboardData(
                                mActivity,
                                mBaseCheckList,
                                mInformation,
                                null
                            )
                        }
                    }
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Passes activitySectionId third, between courseCourseId and courseId, in the order received;
     * the response handling matches the other QR loaders.
     */
    fun loadOnboardCourseChecklistQrCode(activityId: Int, courseCourseId: Int, activitySectionId: Int, courseId: Int, activityLocalId: Int, localActivityCourseId: Int, checklistId: Int) {
        view?.showQrCodeLoading()
        checkViewAttached()
        val disposable = mDataManager
            .callOnboardSectionCourseSectionActivityChecklistQrcode(activityId, courseCourseId, activitySectionId, courseId, activityLocalId, localActivityCourseId, checklistId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.showError()
                val code = response.code()
                if (code in ServiceResult.success.first..ServiceResult.success.last) {
                    view?.showQrCode(response.body()!!)
                } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(response.code())
                }
            }, { e ->
                view?.showError()
                view?.showError(e)
            })
        addDisposable(disposable)
    }

}
