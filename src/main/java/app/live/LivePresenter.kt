/*
 * Drives a live-session detail screen over RxJava, running each request on the io scheduler and
 * delivering results on the Android main thread. The three detail loaders each fetch a Live record
 * from a different endpoint and then chain into loadContentCompetencies, which fetches that
 * content's competencies and passes the Live, its derived EnrollAction and the list to the view.
 * Conflict validation and enrollment are separate single-request flows. Every subscription is
 * registered through addDisposable, and each response code is tested against the ServiceResult
 * success and error ranges.
 */
package app.live

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.EnrollAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The same dataManager serves every request and is also handed to the view by initialize.
 */
class LivePresenter(private val dataManager: DataManager) : BasePresenter<LiveMvpView>() {

    override fun attachView(mvpView: LiveMvpView) {
        super.attachView(mvpView)
    }

    /**
     * The learning-path schedule endpoint is used only when isLearningPath is true and both
     * learningPathId and scheduleId are nonzero. For example, isLearningPath=true,
     * learningPathId=5 and scheduleId=0 falls back to the class-session endpoint.
     */
    fun loadClassesSessionLiveDetail(classesId: Int, sessionId: Int, liveId: Int, isLearningPath: Boolean, learningPathId: Int, scheduleId: Int) {
        view?.showLoading()

        checkViewAttached()

        val classesApi = if (isLearningPath && learningPathId != 0 && scheduleId != 0) {
            // The class id is sent as sectionId, the session id as activityId and the live id as
            // itemId.
            dataManager.callLearningPathScheduleSectionClassesSessionLiveDetail(
                pathId = learningPathId,
                scheduleId = scheduleId,
                sectionId = classesId,
                activityId = sessionId,
                itemId = liveId,
            )
        } else {
            dataManager.callClassesSessionLiveDetail(
                classId = classesId,
                sessionId = sessionId,
                id = liveId
            )
        }

        addDisposable(classesApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    // Loading is not hidden here; it stays up until the chained competency request
                    // finishes or fails.
                    loadContentCompetencies(response.body() as Live)
                } else {
                    // A code outside both the success and error ranges produces no view callback
                    // in this branch.
                    if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            }))
    }

    /**
     * Follows the same fetch-then-competencies chain as the other detail loaders, using the
     * learning-path section endpoint.
     */
    fun loadLearningPathSectionLiveDetail(learningPathId: Int, sectionId: Int, liveId: Int) {
        view?.showLoading()

        checkViewAttached()

        val learningPathSectionLiveDetailApi = dataManager.callLearningPathSectionLiveDetail(
            learningPathId = learningPathId,
            sectionId = sectionId,
            contentId = liveId,
        )

        addDisposable(learningPathSectionLiveDetailApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    loadContentCompetencies(response.body() as Live)
                } else {
                    if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            }))
    }

    /**
     * Unlike the other public methods, this one does not call checkViewAttached.
     */
    fun validateLiveConflict(liveId: Int) {
        view?.showLoading()

        val liveConflictValidationApi = dataManager.callLiveConflictValidation(liveId)

        addDisposable(liveConflictValidationApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    view?.hideLoading()

                    // A null body and a body with null or empty results are both treated as no
                    // conflict.
                    val contentConflictResponse = response.body() as ContentConflictResponse?
                    if (contentConflictResponse?.results.isNullOrEmpty()) {
                        view?.onNoConflict()
                    } else {
                        // Reaching this branch means isNullOrEmpty was false, so the response
                        // cannot be null and the non-null assertion holds.
                        view?.error(contentConflictResponse!!)
                    }
                } else {
                    if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            }))
    }

    /**
     * Runs only after a detail request succeeds, and is the step that hides the loading shown by
     * that request's caller.
     */
    private fun loadContentCompetencies(live: Live) {
        checkViewAttached()

        // When content_type or its external_code is null, an empty string is sent as the code.
        addDisposable(dataManager.callContentCompetencyList(live.id, live.content_type?.external_code ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()

                if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    // A null body or a null competencyList becomes an empty list, so the view
                    // always receives a non-null list.
                    view?.showLiveDetail(live, getEnrollStatus(live), (response.body() as NewCompetencyResponse?)?.competencyList
                        ?: arrayListOf<NewCompetency>())
                } else {
                    if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            }))
    }

    /**
     * Fetches by live id alone, then takes the same competency step as the other detail loaders.
     */
    fun loadLiveDetail(liveId: Int) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(dataManager.callLiveDetail(liveId = liveId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    loadContentCompetencies(response.body() as Live)
                } else {
                    if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            }))
    }

    /**
     * On success the view only gets onEnrollSuccess, and no detail is reloaded here.
     */
    fun enrollLive(liveId: Int) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(dataManager.callLiveEnroll(liveId = liveId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()

                if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    view?.onEnrollSuccess()
                } else {
                    if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            }))
    }

    private fun getEnrollStatus(live: Live): EnrollAction {
        // Maps the transaction status code to the enroll action; a missing status also counts as un-enroll
        val enrollStatus = when (live.transaction?.status) {
            // For example, status -4 or 5 maps to UN_ENROLL.
            null, -6, -4, -3, 1, 2, 5 -> {
                EnrollAction.UN_ENROLL
            }

            // Status 3 is the only code that yields ENROLL_ACTIVITY_REQUIRE.
            3 -> {
                EnrollAction.ENROLL_ACTIVITY_REQUIRE
            }

            else -> {
                // Any unlisted status, such as 0 or 4, maps to ENROLL.
                EnrollAction.ENROLL
            }
        }
        return enrollStatus
    }

    /**
     * Passes the presenter's dataManager to the view, so both share one instance.
     */
    fun initialize() {
        view?.setupDataManager(dataManager)
    }
}
