/*
 * Drives a class detail screen. Public methods send requests through mDataManager on the io
 * scheduler and take the results on the Android main thread. Each result goes to a private
 * response or error handler, which calls back into the attached ClassesDetailView through the
 * nullable view property, so a call is skipped while view is null. Class, event and event-program
 * detail loads all end in loadClassAdditionalData, which fetches optional challenge, competency
 * and equivalent data together and then calls routeEnrollAction. routeEnrollAction checks room
 * info and picks the next screen from the transaction status and the class flags. Every
 * subscription is passed to addDisposable.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.koin.core.component.inject

import retrofit2.Response

/**
 * Takes the DataManager that supplies the user id, the feature settings, the CSRF token and every
 * endpoint call used here; the view type reaches BasePresenter as ClassesDetailView.
 */
class ClassDetailPresenter(private val mDataManager: DataManager) :
    BasePresenter<ClassesDetailView>() {
    /**
     * Koin lazy injection: the CommoRepository is resolved on the first read of value, and only
     * routeEnrollAction reads it.
     */
    private val commoRepositoryLazy = inject<CommoRepository>()

    /**
     * Handles the class detail reply. The load flag is the isReload value from loadClassDetail:
     * true calls showEmptyState and false calls hideLoading, before the status code is checked. A
     * code in ServiceResult.success casts the body to Classes and continues to
     * loadClassAdditionalData. A code in ServiceResult.error goes to showProgress. A code in
     * neither range makes no further view call.
     */
    private fun onClassDetailResponse(load: Boolean, response: Response<*>) {
        if (load) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }

        when (response.code()) {
            in ServiceResult.success -> {
                loadClassAdditionalData(response.body() as Classes)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Resets the view state the same way as onClassDetailResponse for the same load flag, then
     * hands the throwable to showError.
     */
    private fun onClassDetailError(load: Boolean, e: Throwable) {
        if (load) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }
        view?.showError(e)
    }

    /**
     * Picks the next screen once class details, or an enrolment result, are known. A non-null
     * transaction argument, as passed from onEnrollResponse, is first written onto classes, so
     * later reads of classes.transaction see it. The routing itself runs only after the room info
     * request finishes, inside the local routeEnroll.
     */
    private fun routeEnrollAction(
        classes: Classes, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?,
        resEquivalent: EquivalentResponse? = null, transaction: Transaction? = null
    ) {
        if (transaction != null) classes.transaction = transaction

        // isValidSchedule is true when the room info request succeeded and false when it failed.
        // It reaches the view only through routeEnrollCondition.
        fun routeEnroll(isValidSchedule: Boolean) {
            view?.showEmptyState()
            // The status of the passed transaction wins over the one stored on classes; after the
            // assignment above, both are the same object whenever transaction is non-null.
            val transactionStatus = transaction?.status ?: classes.transaction?.status

            when (transactionStatus) {
                // A null status, meaning no transaction at all, and each of the listed codes go
                // straight to the equivalent screen with no further checks.
                null, -6, -4, -3, 1, 2, 5 -> {
                    view?.showEquivalent(
                        classes, criteria, competencyList, resEquivalent
                    )
                }
                3 -> {
                    // Example: status 3 with is_allow_start true and a non-null progress opens the
                    // page index with the class id and a form id. If neither transaction carries a
                    // form, the form id falls back to 0.
                    if (classes.transaction?.is_allow_start == true && classes.transaction?.progress != null) {
                        // The class id, not a transaction field, is what showPageIndex receives as
                        // its first argument.
                        val transactionId = classes.id
                        val formID = transaction?.form?.id ?: classes.transaction?.form?.id ?: 0
                        view?.showPageIndex(transactionId, formID)
                    } else {
                        // Status 3 without permission to start: the equivalent screen is shown
                        // when there is no progress status and no fresh transaction, or when the
                        // class is cancelled. Every other case goes to the enroll condition check.
                        if (classes.transaction?.progress?.status == null && transaction == null) {
                            view?.showEquivalent(
                                classes, criteria, competencyList, resEquivalent
                            )
                        } else if (classes.is_cancel == true) {
                            view?.showEquivalent(
                                classes, criteria, competencyList, resEquivalent
                            )
                        } else {
                            routeEnrollCondition(
                                classes, criteria, competencyList, isValidSchedule, resEquivalent
                            )
                        }
                    }
                }
                0 -> {
                    // Status 0: the inner checks run when is_session_reserved is true or null, or
                    // when is_allow_reserve is not true. Example: is_session_reserved false with
                    // is_allow_reserve true skips them and shows the class directly.
                    if (classes.is_session_reserved != false || classes.is_allow_reserve != true) {
                        // An enrolment by session shows the class. Otherwise a cancelled class
                        // shows the equivalent screen and the rest go through
                        // routeEnrollCondition.
                        if (classes.is_enrolled_by_session != true) {
                            if (classes.is_cancel == true) {
                                view?.showEquivalent(
                                    classes, criteria, competencyList, resEquivalent
                                )
                            } else {
                                routeEnrollCondition(
                                    classes, criteria, competencyList, isValidSchedule, resEquivalent
                                )
                            }
                        } else {
                            view?.showClasses(classes)
                        }
                    } else {
                        view?.showClasses(classes)
                    }
                }
                else -> {
                    // Every status code not listed above, for example a status of 4, is decided by
                    // the enroll condition.
                    routeEnrollCondition(
                        classes, criteria, competencyList, isValidSchedule, resEquivalent
                    )
                }
            }
        }

        // The room info value itself is not read; only whether the Single succeeds or fails is
        // passed on as isValidSchedule. The request carries the signed-in user id, the class id
        // and the external code of the content type, which may be null.
        commoRepositoryLazy.value
            .fetchRoomInfoRx(
                RoomInfoRequest(
                    userDetailId = mDataManager.userId,
                    activityStepId = classes.id,
                    courseExternalCode = classes.content_type?.external_code
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { roomInfo -> routeEnroll(true) },
                { e -> routeEnroll(false) }
            )
            .also(this@ClassDetailPresenter::addDisposable)
    }

    /**
     * After a cancel request, success returns the user to the equivalent screen with the criteria,
     * competencies and equivalent data the caller already held; nothing is fetched again.
     */
    private fun onClassCancelResponse(
        classes: Classes, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?,
        resEquivalent: EquivalentResponse?, response: Response<*>
    ) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showEquivalent(
                    classes, criteria, competencyList, resEquivalent
                )
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Resets the view state and reports the throwable.
     */
    private fun onClassCancelError(e: Throwable) {
        view?.showEmptyState()
        view?.showError(e)
    }

    /**
     * Beyond the showEmptyState call made for every reply, only an error code reaches the view.
     */
    private fun onCancelContentResponse(response: Response<*>) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCancelContentError(e: Throwable) {
        view?.showEmptyState()
        view?.showError(e)
    }

    /**
     * A missing body or an empty results list counts as no conflict and asks the view to refresh
     * the classes; a non-empty list is shown as a conflict. The !! holds because isNullOrEmpty
     * returning false means the body is non-null.
     */
    private fun onScheduleConflictResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showEmptyState()
                val responseBody = response.body() as ContentConflictResponse?
                if (responseBody?.results.isNullOrEmpty()) {
                    view?.refreshClasses()
                } else {
                    view?.showScheduleConflict(responseBody!!)
                }
            }

            in ServiceResult.error -> {
                view?.showEmptyState()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Calls hideLoading rather than showEmptyState before reporting the throwable; the QR code
     * error handlers follow the same pattern.
     */
    private fun onScheduleConflictError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * The body is cast to Transaction before the code is checked. On success it goes to
     * routeEnrollAction with no equivalent data, so the routing uses the status of the returned
     * transaction.
     */
    private fun onEnrollResponse(
        classes: Classes, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?,
        response: Response<*>
    ) {
        val mTransaction = response.body() as Transaction?
        when (response.code()) {
            in ServiceResult.success -> {
                routeEnrollAction(classes, criteria, competencyList, null, mTransaction)
            }

            in ServiceResult.error -> {
                view?.showEmptyState()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onEnrollError(e: Throwable) {
        view?.showEmptyState()
        view?.showError(e)
    }

    /**
     * Gathers optional data for a loaded class before routing. Three Singles are zipped. Each one
     * whose feature is off is replaced by Single.just(""), so zip still receives three items, and
     * the combiner tells a real reply from a placeholder by its type.
     */
    private fun loadClassAdditionalData(classes: Classes) {
        // These locals are written inside the zip combiner on the io thread and read by the
        // subscribe callbacks on the main thread. Any that are not set stay null.
        var criteria: Criteria? = null
        var competencyList: ArrayList<NewCompetency>? = null
        var resEquivalent: EquivalentResponse? = null
        checkViewAttached()
        // The challenge call runs only when gamification is enabled.
        val observableChallenge = if (mDataManager.gamificationIsEnable) {
            mDataManager.callChallengePoint(
                classes.content_type?.external_code,
                classes.id
            )
        } else {
            Single.just("")
        }
        // Competency data is skipped only when competencyValue is exactly "disable". A missing
        // event program gives id 0 and an empty external code.
        val observableCompetency = if (mDataManager.competencyValue != "disable") {
            mDataManager.callContentCompetencyList(
                (classes.event_program?.id ?: 0),
                (classes.event_program?.eventProgramContentType?.external_code ?: "")
            )
        } else {
            Single.just("")
        }
        // The equivalent call is made only for a class that has no transaction status yet.
        // Example: gamification off, competency "disable" and a class with status 3 give three
        // placeholders, so criteria, competencyList and resEquivalent all stay null.
        val responseEquivalent = if (classes.transaction?.status == null) {
            mDataManager.callEquivalentEnroll(
                EquivalentRequest(
                    classes.content_type?.external_code ?: "",
                    classes.id
                )
            )
        } else {
            Single.just("")
        }

        // Success and failure both call routeEnrollAction, so an error in any of the three calls
        // still routes the class. It uses the values set so far, which are all null if the
        // combiner never ran.
        Single.zip<Any, Any, Any, Unit>(
            observableChallenge,
            observableCompetency,
            responseEquivalent
        ) { challengeResult, competencyResult, equivalentResult ->
            if (challengeResult is Response<*>) {
                // A challenge reply arrives as a Retrofit Response whose body is cast to Criteria.
                // A competency reply is unwrapped to its competencyList.
                criteria = challengeResult.body() as Criteria
            }
            if (competencyResult is Response<*>) {
                competencyList =
                    (competencyResult.body() as NewCompetencyResponse).competencyList
            }
            // The equivalent reply is a BaseResponse whose data field is cast to
            // EquivalentResponse.
            if (equivalentResult is BaseResponse<*>) {
                resEquivalent = equivalentResult.data as EquivalentResponse
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    routeEnrollAction(
                        classes, criteria, competencyList, resEquivalent
                    )
                },
                { e ->
                    routeEnrollAction(
                        classes, criteria, competencyList, resEquivalent
                    )
                }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * Shows the messenger room from a successful body cast to Messenger; an error code goes to
     * showProgress.
     */
    private fun onMessengerRoomResponse(response: Response<*>) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showMessenger(response.body() as Messenger)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onMessengerRoomError(e: Throwable) {
        view?.showEmptyState()
        view?.showError(e)
    }

    /**
     * The five QR code reply handlers share this shape. Each calls showEmptyState first, casts a
     * successful body to BaseQrCode and shows it, and passes an error code to showProgress.
     */
    private fun onQrCodeResponse(response: Response<*>) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showQrCode(response.body() as BaseQrCode)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Each QR code error handler calls hideLoading and then showError with the throwable.
     */
    private fun onQrCodeError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onQrCodeScheduleResponse(response: Response<*>) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showQrCode(response.body() as BaseQrCode)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onQrCodeScheduleError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onQrCodeSessionResponse(response: Response<*>) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showQrCode(response.body() as BaseQrCode)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onQrCodeSessionError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onSlpQrCodeScheduleResponse(response: Response<*>) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showQrCode(response.body() as BaseQrCode)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onSlpQrCodeScheduleError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onSlpQrCodeSessionResponse(response: Response<*>) {
        view?.showEmptyState()

        when (response.code()) {
            in ServiceResult.success -> {
                view?.showQrCode(response.body() as BaseQrCode)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onSlpQrCodeSessionError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Same flow as onClassDetailResponse for an event detail reply: a successful body is treated
     * as Classes and continues to loadClassAdditionalData and routing.
     */
    private fun onEventDetailResponse(load: Boolean, response: Response<*>) {
        if (load) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }

        when (response.code()) {
            in ServiceResult.success -> {
                loadClassAdditionalData(response.body() as Classes)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Resets the view state according to the load flag, then reports the throwable.
     */
    private fun onEventDetailError(load: Boolean, e: Throwable) {
        if (load) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }
        view?.showError(e)
    }

    /**
     * A successful event enrolment reloads the event detail with isReload true and the same path
     * ids, so the refreshed class goes through loadClassAdditionalData and routing again. An error
     * code resets the view and reports the code.
     */
    private fun onEventEnrollResponse(
        classes: Classes, slp_id: Int, section_id: Int,
        slp_type_id: Int, response: Response<*>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                loadEventDetail(
                    classes.id, slp_id, section_id,
                    slp_type_id, true
                )
            }

            in ServiceResult.error -> {
                view?.showEmptyState()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onEventEnrollError(e: Throwable) {
        view?.showEmptyState()
        view?.showError(e)
    }

    /**
     * Event-program version of onClassDetailResponse: the load flag chooses the reset call, and a
     * successful body continues as Classes.
     */
    private fun onEventProgramDetailResponse(load: Boolean, response: Response<*>) {
        if (load) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }

        when (response.code()) {
            in ServiceResult.success -> {
                loadClassAdditionalData(response.body() as Classes)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onEventProgramDetailError(load: Boolean, e: Throwable) {
        if (load) {
            view?.showEmptyState()
        } else {
            view?.hideLoading()
        }
        view?.showError(e)
    }

    /**
     * On success, reloads the event program detail with isReload true, passing the ids on
     * unchanged.
     */
    private fun onEventProgramEnrollResponse(
        classes: Classes, slp_id: Int, section_id: Int, event_id: Int,
        slp_type_id: Int, response: Response<*>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                loadEventProgramDetail(
                    classes.id, slp_id, section_id, event_id,
                    slp_type_id, true
                )
            }

            in ServiceResult.error -> {
                view?.showEmptyState()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onEventProgramEnrollError(e: Throwable) {
        view?.showEmptyState()
        view?.showError(e)
    }

    /**
     * An enroll condition with code "select" sends the user to the equivalent screen. Any other
     * code, or no condition at all, opens the enroll fragment with isValidSchedule from the room
     * info check.
     */
    private fun routeEnrollCondition(
        classes: Classes, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?,
        isValidSchedule: Boolean, resEquivalent: EquivalentResponse?
    ) {
        if (classes.enroll_condition?.code == "select") {
            view?.showEquivalent(
                classes, criteria, competencyList, resEquivalent
            )
        } else {
            view?.startClassesEnrollFragment(
                classes, criteria, competencyList, isValidSchedule
            )
        }
    }

    /**
     * Adds nothing beyond the base attachView.
     */
    override fun attachView(mvpView: ClassesDetailView) {
        super.attachView(mvpView)

    }

    /**
     * Loads a class by id. isReload picks showError before the request and showEmptyState in the
     * reply handlers. A first load uses showLoading before the request and hideLoading after it.
     */
    fun loadClassDetail(id: Int, isReload: Boolean) {
        if (isReload) {
            view?.showError()
        } else {
            view?.showLoading()
        }
        checkViewAttached()
        mDataManager.callClassesDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onClassDetailResponse(isReload, response) },
                { e -> onClassDetailError(isReload, e) }
            ).also {
                addDisposable(it)
            }
    }

    fun hideContent() {
        view?.hideContent()
    }

    fun showDefaultView() {
        view?.showDefaultView()
    }

    /**
     * Hands the presenter's DataManager to the view.
     */
    fun openWithDataManager() {
        view?.attachDataManager(mDataManager)
    }

    /**
     * The caller passes the criteria, competencies and equivalent data it already holds, so
     * onClassCancelResponse can show the equivalent screen again without refetching.
     */
    fun cancelClassEnroll(
        mClasses: Classes, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?,
        resEquivalent: EquivalentResponse?
    ) {
        view?.showError()
        checkViewAttached()
        mDataManager.callClassesCancel(mClasses.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onClassCancelResponse(
                        mClasses, criteria,
                        competencyList, resEquivalent, response
                    )
                },
                { e -> onClassCancelError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * The request also carries the CSRF token from mDataManager. The reply handler does nothing
     * further for a success code.
     */
    fun cancelContent(id: Int, cancelContentRequest: CancelContentRequest) {
        view?.showError()
        checkViewAttached()
        mDataManager.callClassesCancelContent(mDataManager.csrfToken, id, cancelContentRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onCancelContentResponse(response) },
                { e -> onCancelContentError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * isLearningPath selects the learning-path validation, which needs slp_id and section_id.
     * Otherwise only the class id is sent, and those two values are not used.
     */
    fun checkScheduleConflict(
        id: Int, isLearningPath: Boolean, slp_id: Int, section_id: Int
    ) {
        view?.showError()
        (if (isLearningPath) {
            mDataManager.callClassesSLPScheduleConflictValidation(slp_id, section_id, id)
        } else {
            mDataManager.callClassesScheduleConflictValidation(id)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onScheduleConflictResponse(response) },
                { e -> onScheduleConflictError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * Enrolment continues in onEnrollResponse, which routes the class using the returned
     * transaction.
     */
    fun enrollClass(
        mClasses: Classes, criteria: Criteria?,
        competencyList: ArrayList<NewCompetency>?
    ) {
        view?.showError()
        checkViewAttached()
        mDataManager.callClassesEnroll(mClasses.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onEnrollResponse(
                        mClasses, criteria,
                        competencyList, response
                    )
                },
                { e -> onEnrollError(e) }
            ).also {
                addDisposable(it)
            }
    }

    fun loadMessengerRoom(id: Int) {
        view?.showError()
        checkViewAttached()
        mDataManager.callClassesMessengerRoom(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onMessengerRoomResponse(response) },
                { e -> onMessengerRoomError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * The QR code loaders differ only in their endpoint and ids. Each calls showError first and
     * ends in showQrCode when the reply succeeds.
     */
    fun loadQrCode(id: Int) {
        view?.showError()
        checkViewAttached()
        mDataManager.callClassesQrcode(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onQrCodeResponse(response) },
                { e -> onQrCodeError(e) }
            ).also {
                addDisposable(it)
            }
    }

    fun loadQrCodeSchedule(id: Int, schedule_id: Int) {
        view?.showError()
        checkViewAttached()
        mDataManager.callClassesQrcodeSchedule(id, schedule_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onQrCodeScheduleResponse(response) },
                { e -> onQrCodeScheduleError(e) }
            ).also {
                addDisposable(it)
            }
    }

    fun loadQrCodeSession(id: Int, session_id: Int) {
        view?.showError()
        checkViewAttached()
        mDataManager.callClassesQrcodeSession(id, session_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onQrCodeSessionResponse(response) },
                { e -> onQrCodeSessionError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * Learning-path QR code for a schedule: slp_id and section_id come before the class id and the
     * schedule id in the call.
     */
    fun loadSlpQrCodeSchedule(
        slp_id: Int, section_id: Int, id: Int,
        schedule_id: Int
    ) {
        view?.showError()
        checkViewAttached()
        mDataManager.callLearningPathScheduleSectionClassesQrcodeSchedule(
            slp_id,
            section_id, id, schedule_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onSlpQrCodeScheduleResponse(response) },
                { e -> onSlpQrCodeScheduleError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * Learning-path QR code for a session, using the same id order as loadSlpQrCodeSchedule.
     */
    fun loadSlpQrCodeSession(
        slp_id: Int, section_id: Int, id: Int,
        session_id: Int
    ) {
        view?.showError()
        checkViewAttached()
        mDataManager.callLearningPathScheduleSectionClassesQrcodeSession(
            slp_id,
            section_id, id, session_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onSlpQrCodeSessionResponse(response) },
                { e -> onSlpQrCodeSessionError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * An slp_type_id of 0 uses the section event detail endpoint; any other value uses the
     * schedule section endpoint. checkViewAttached runs after the endpoint is chosen, just before
     * subscribing. isReload is forwarded to the reply handlers, which use it as loadClassDetail
     * does.
     */
    fun loadEventDetail(
        id: Int, slp_id: Int, section_id: Int,
        slp_type_id: Int, isReload: Boolean
    ) {
        if (isReload) {
            view?.showError()
        } else {
            view?.showLoading()
        }
        (if (slp_type_id == 0) {
            mDataManager.callLearningPathSectionEventDetail(slp_id, section_id, id)
        } else {
            mDataManager
                .callLearningPathScheduleSectionEventDetail(slp_id, section_id, id)
        })
            .also {
                checkViewAttached()
                it
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> onEventDetailResponse(isReload, response) },
                        { e -> onEventDetailError(isReload, e) }
                    ).also { disposable ->
                        addDisposable(disposable)
                    }
            }
    }

    /**
     * Uses the same slp_type_id switch as loadEventDetail; a successful reply reloads the event
     * through onEventEnrollResponse.
     */
    fun enrollEvent(
        mClasses: Classes, slp_id: Int, section_id: Int,
        slp_type_id: Int
    ) {
        view?.showError()
        checkViewAttached()
        (if (slp_type_id == 0) {
            mDataManager.callLearningPathSectionEventEnroll(slp_id, section_id, mClasses.id)
        } else {
            mDataManager
                .callLearningPathScheduleSectionEventEnroll(slp_id, section_id, mClasses.id)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onEventEnrollResponse(
                        mClasses, slp_id, section_id,
                        slp_type_id, response
                    )
                },
                { e -> onEventEnrollError(e) }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * Event-program version of loadEventDetail; event_id is passed before the item id to both
     * endpoints.
     */
    fun loadEventProgramDetail(
        id: Int, slp_id: Int, section_id: Int,
        event_id: Int, slp_type_id: Int, isReload: Boolean
    ) {
        if (isReload) {
            view?.showError()
        } else {
            view?.showLoading()
        }
        (if (slp_type_id == 0) {
            mDataManager
                .callLearningPathSectionEventProgramEventDetail(slp_id, section_id, event_id, id)
        } else {
            mDataManager
                .callLearningPathScheduleSectionEventProgramEventDetail(
                    slp_id, section_id,
                    event_id, id
                )
        })
            .also {
                checkViewAttached()
                it
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> onEventProgramDetailResponse(isReload, response) },
                        { e -> onEventProgramDetailError(isReload, e) }
                    ).also { disposable ->
                        addDisposable(disposable)
                    }
            }
    }

    /**
     * Uses the same slp_type_id switch; a successful enrolment reloads the event program detail
     * through onEventProgramEnrollResponse.
     */
    fun enrollEventProgram(
        mClasses: Classes, slp_id: Int, section_id: Int,
        event_id: Int, slp_type_id: Int
    ) {
        view?.showError()
        checkViewAttached()
        (if (slp_type_id == 0) {
            mDataManager.callLearningPathSectionEventProgramEventEnroll(
                slp_id,
                section_id, event_id, mClasses.id
            )
        } else {
            mDataManager
                .callLearningPathScheduleSectionEventProgramEventEnroll(
                    slp_id, section_id,
                    event_id, mClasses.id
                )
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onEventProgramEnrollResponse(
                        mClasses, slp_id, section_id,
                        event_id, slp_type_id, response
                    )
                },
                { e -> onEventProgramEnrollError(e) }
            ).also {
                addDisposable(it)
            }
    }

}
