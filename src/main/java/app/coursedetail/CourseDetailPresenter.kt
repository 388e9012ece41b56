/*
 * Fetches a course and decides which screen the view shows for it. loadCourseDetail,
 * loadOnboardSection and loadLearningPathSection each fetch a Course from a different endpoint.
 * Each passes it to loadCourseContent, which runs up to three extra requests in parallel and then
 * hands everything to dispatchEnrollStatus. Every request subscribes on the io scheduler, delivers
 * on the Android main thread and is registered with addDisposable. Response codes in
 * ServiceResult.error go to showProgress and thrown errors go to showError. A successful
 * enrollCourse calls loadCourseDetail again, so the new transaction status picks the screen again.
 */
package app.coursedetail

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.util.ErrorResponseParser
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * All network calls and feature flags come from mDataManager. Every view call uses view?, so a
 * result that arrives after the view has gone is dropped without effect.
 */
class CourseDetailPresenter(private val mDataManager: DataManager): BasePresenter<CourseDetailView>() {
    override fun attachView(mvpView: CourseDetailView) {
        super.attachView(mvpView)
    }

    fun clearView() {
        view?.onRefresh()
    }

    fun hideProgress() {
        view?.hideProgressView()
    }

    fun setDataManager() {
        view?.setDataManager(mDataManager)
    }

    fun loadCourseDetail(courseId: Int) {

        view?.showLoading()
        checkViewAttached()

        val disposable = mDataManager.callCourseDetail(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()

                // The when has no else branch, so a code outside both ranges and not 404 only
                // hides the loading indicator.
                when (response.code()) {
                    in ServiceResult.success -> {

                        // The loading indicator is already hidden here, while loadCourseContent
                        // still has its follow-up requests to run.
                        loadCourseContent(response.body() as Course)
                    }

                    // This branch sits above the error range, so a 404 is handled here even if
                    // ServiceResult.error contains 404.
                    404 -> {
                        val detail = ErrorResponseParser.parseErrorDetail(response)
                        // Only the exact detail "content_not_available" shows the not-available
                        // state. Any other 404 detail, including a null one, goes to
                        // showProgress(404).
                        if(detail=="content_not_available"){
                            view?.showContentNotAvailable(detail)
                        }else{
                            view?.showProgress(response.code())
                        }
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }

            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            })

        addDisposable(disposable)


    }

    private fun loadCourseContent(mCourse: Course) {

        // These locals are written by the zip combiner and read by the subscribe callbacks. The
        // combiner only runs when all three sources succeed, so on an error all three are still
        // null.
        val response: Single<*>
        var criteria: Criteria? = null
        var competencyData: ArrayList<NewCompetency>? = null
        var equivalentResponse: EquivalentResponse? = null

        checkViewAttached()

        // The type is Single<*> so that a skipped call can be replaced by Single.just("") and
        // still pass to zip.
        if (mDataManager.gamificationIsEnable) {
            response = mDataManager.callChallengePoint(
                mCourse.content_type?.external_code,
                mCourse.id
            )
        } else {
            response = Single.just("")
        }

        // Competencies are requested unless competencyValue is exactly "disable". A missing
        // external code is sent as an empty string.
        val competencyObs = if(mDataManager.competencyValue != "disable"){
            mDataManager.callContentCompetencyList(mCourse.id, mCourse.content_type?.external_code ?: "")
        } else {
            Single.just("")
        }

        // Equivalent-enroll data is requested only when the course has no transaction or its
        // transaction status is null.
        val equivalentObs = if(mCourse.transaction?.status == null) {
            mDataManager.callEquivalentEnroll(
                EquivalentRequest(mCourse.content_type?.external_code ?: "", mCourse.id)
            )
        } else {
            Single.just("")
        }

        // Skipped sources emit "" and leave their result null; the status is dispatched on success and on error alike.
        val disposable = Single.zip(response, competencyObs, equivalentObs,
            { res, compRes, eqvRes ->
                if (res is Response<*>) {
                    // A null body leaves criteria null.
                    criteria = res.body() as? Criteria
                }

                // The competency list is taken from a NewCompetencyResponse body. Any other body
                // type leaves competencyData null.
                if(compRes is Response<*>){
                    competencyData = (compRes.body() as? NewCompetencyResponse)?.competencyList
                }

                // The equivalent result is read from the data field of a BaseResponse, not from a
                // Retrofit Response body as the other two are.
                if(eqvRes is BaseResponse<*>){
                    equivalentResponse = eqvRes.data as? EquivalentResponse
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // No transaction or isAllowStart is passed, so dispatchEnrollStatus routes on
                    // mCourse.transaction alone.
                    dispatchEnrollStatus(mCourse, criteria, competencyData, equivalentResponse)
                }, {
                    // A failure in any of the three calls still shows the course, just without
                    // criteria, competencies or equivalent data.
                    dispatchEnrollStatus(mCourse, criteria, competencyData, equivalentResponse)
                })

        addDisposable(disposable)
    }

    /**
     * onRetry runs before the request and showCompleted runs in both callbacks, so the view's busy
     * state is always cleared.
     */
    fun loadCourseMessenger(courseId: Int) {
        view?.onRetry()
        checkViewAttached()

        val disposable = mDataManager.callCourseMessenger(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.showCompleted()

                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.showMessenger(response.body() as Messenger)
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }

                }

            }, { throwable ->
                view?.showCompleted()
                view?.showError(throwable)
            })

        addDisposable(disposable)
    }

    /**
     * No loading indicator is shown here. A success passes the body to showCheckpoint as a
     * Checkpoint.
     */
    fun callIdentificationLoginManagement() {

        checkViewAttached()

        val disposable = mDataManager.callIdentificationLoginManagementProgress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.showCheckpoint(response.body() as Checkpoint)
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }

                }

            }, { throwable ->
                view?.showError(throwable)
            })

        addDisposable(disposable)

    }

    /**
     * On success the course is reloaded rather than updated in place, so its new transaction
     * status is fetched from the server.
     */
    fun enrollCourse(mCourse: Course, criteria: Criteria?, competencyData: ArrayList<NewCompetency>?, isAllowStart: Boolean) {
        view?.onRetry()
        checkViewAttached()

        val disposable = mDataManager.callCourseEnroll(mCourse.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.showCompleted()

                when (response.code()) {
                    in ServiceResult.success -> {
                        loadCourseDetail(mCourse.id)
                    }

                    // The specific codes come before the error range, so 400, 402 and 412 never
                    // reach showProgress.
                    400 -> {
                        view?.onEnrollBadRequest()
                    }

                    // For 402 and 412 the server's error detail is parsed and shown to the user as
                    // a message.
                    402, 412 -> {
                        val message =
                            ErrorResponseParser.parseErrorDetail(response = response)
                        view?.showMessage(message)
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }

            }, { throwable ->
                view?.showCompleted()
                view?.showError(throwable)
            })

        addDisposable(disposable)
    }

    // Status 3 opens the course's form when starting is allowed and a form exists; otherwise the detail or info is shown.
    private fun dispatchEnrollStatus(mCourse: Course, criteria: Criteria?, competencyData: java.util.ArrayList<NewCompetency>?, equivalentResponse: EquivalentResponse? = null, isAllowStart: Boolean? = null, mTransaction: Transaction? = null) {
        // A passed mTransaction takes precedence over the course's own transaction. If both are
        // null, status is null and the detail screen is shown. For example, status 2 shows the
        // detail, while status 0 or 4 falls through to showCourseInfo.
        val status = mTransaction?.status ?: mCourse.transaction?.status
        if(status == null || status == -6 || status == -4 || status == -3 || status == 1 || status == 2 || status == 5){
            view?.showCourseDetail(mCourse, criteria, competencyData, equivalentResponse)
        }else if(status == 3){
            // Starting is allowed if either transaction allows it. A null flag counts as false.
            val stsAllowStart = (mTransaction?.is_allow_start ?: false) || (mCourse.transaction?.is_allow_start ?: false)
            if(stsAllowStart && (mTransaction?.form?.id != null || mCourse.transaction?.form != null))
                // The form id is taken from mTransaction first, then from the course's
                // transaction, and is 0 if both ids are null.
                view?.openForm(mCourse.id, mTransaction?.form?.id ?: mCourse.transaction?.form?.id ?: 0)
            else {
                view?.showCourseDetail(mCourse, criteria, competencyData, equivalentResponse)
            }
        }else{
            view?.showCourseInfo(mCourse, criteria, competencyData)
        }
    }

    /**
     * This is handled like loadCourseDetail but without the special case for 404, so a 404 in the
     * error range goes to showProgress.
     */
    fun loadOnboardSection(onboardId: Int, contentTypeId: Int, contentId: Int) {
        view?.showLoading()
        checkViewAttached()

        val disposable = mDataManager.callOnboardSectionCourseDetail(onboardId, contentTypeId, contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()

                when (response.code()) {
                    in ServiceResult.success -> {
                        loadCourseContent(response.body() as Course)
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }

            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            })

        addDisposable(disposable)
    }

    fun loadLearningPathSection(contentTypeId: Int, contentId: Int, type: Int, transactionId: Int) {
        view?.showLoading()
        checkViewAttached()

        // A type of 0 selects the section endpoint. Any other value selects the schedule section
        // endpoint, with the same arguments.
        val mCallSource = if(type == 0) {
            mDataManager.callLearningPathSectionCourseDetail(contentTypeId, contentId, transactionId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseDetail(contentTypeId, contentId, transactionId)
        }

        val disposable = mCallSource
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()

                when (response.code()) {
                    in ServiceResult.success -> {
                        // As in the other loaders, the loading indicator is hidden before
                        // loadCourseContent's extra requests finish.
                        loadCourseContent(response.body() as Course)
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }

            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            })

        addDisposable(disposable)
    }
}
