/*
 * Drives the identification flow of a video material screen by calling DataManager endpoints for
 * logout, profile, checkpoint, OTP and identification status, and turning each HTTP response into
 * a call on the attached IdentifyVdoView. Each method follows the same pipeline: the request runs
 * on the RxJava io scheduler, the result arrives on the Android main thread, and the subscription
 * is passed to addDisposable on the base presenter. Responses are sorted by status code. Where a
 * method handles 400 or 404, it tests them before the ServiceResult success and error ranges.
 * Socket timeouts go to onRequestTimeout and other failures to showError. Responses whose reset,
 * cancel or photo flags fail send the view to showLoginManagement, and loadCourseIdentifyStatus
 * can chain into callIdentificationLoginManagement.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

/**
 * The only field is dataManager; the view and the disposables come from BasePresenter, so each
 * result depends only on the response and the method's arguments.
 */
class IdentificationPresenter(private val dataManager: DataManager) :
    BasePresenter<IdentifyVdoView>() {
    fun logout() {
        // The first three methods call checkViewAttached before requesting, while the methods from
        // loadCheckPoint on test isViewAttached and return quietly instead.
        checkViewAttached()
        val disposable = dataManager
            .callAuthLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res ->
                    view?.hideLoading()
                    // continueResult is set only in the success branch, so an error-range code, or
                    // a code in neither range, skips onVdoFinished; the loader is hidden in every
                    // case.
                    var continueResult = false
                    when {
                        res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                            continueResult = true
                            // The stored login flag and tokens are cleared only after the server
                            // accepted the logout, so a failed call leaves them as they were.
                            dataManager.saveAccessLogin(false)
                            dataManager.saveAccessAndRefreshToken(null)
                        }
                        res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> view?.showProgress(res.code())
                    }
                    if (!continueResult) return@subscribe
                    view?.onVdoFinished()
                }
            ) { t: Throwable? ->
                view?.hideLoading()
                // Unlike the other error handlers, timeouts are not singled out here; any
                // throwable goes to showError.
                view?.showError(t)
            }
        // subscribeOn : 무슨 스레드에서 작업할 것인가? (실제 구동되는 작업)
        // observeOn : 어떤 스레드에서 결과를 받을 것인가?
        // Thread : #1(main Thread) -> #2(subscriber) -> #3(result)
        addDisposable(disposable)
    }


    /**
     * onFinish runs only after a success response has saved the profile email and phone number;
     * error codes, codes outside both ranges and failures never invoke it, and this method never
     * hides the loader.
     */
    fun loadOmProfile(onFinish: () -> Unit) {
        checkViewAttached()
        val disposable =
            dataManager
                .callOmProfileDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res ->
                        when {
                            res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                                // The body is assumed non-null on success, but the cast to
                                // OmProfile? lets a null data field through, in which case null is
                                // passed to both save calls.
                                val response: BaseResponse<*> = res.body()!!
                                dataManager.saveEmailProfile((response.data as OmProfile?)?.email)
                                dataManager.savePhoneNumberProfile((response.data as OmProfile?)?.phonePhoneNumber)
                                onFinish()
                            }
                            res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> view?.showProgress(res.code())
                        }
                    }
                ) { e: Throwable ->
                    when (e) {
                        is SocketTimeoutException -> {
                            view?.onRequestTimeout()
                        }
                        else -> {
                            view?.showError(e)
                        }
                    }
                }
        addDisposable(disposable)
    }

    /**
     * On success the body is handed to showCheckpoint as a Checkpoint; loadCourseIdentifyStatus
     * also calls this when identification is not verified.
     */
    fun callIdentificationLoginManagement() {
        checkViewAttached()
        val disposable = dataManager
            .callIdentificationLoginManagementProgress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res: Response<*> ->
                    when {
                        res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                            // The cast is unchecked at compile time, so a body of another type
                            // would throw ClassCastException here.
                            view?.showCheckpoint(res.body()!! as Checkpoint)
                        }
                        res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> view?.showProgress(res.code())
                    }
                }
            ) { t: Throwable ->
                when (t) {
                    is SocketTimeoutException -> {
                        view?.onRequestTimeout()
                    }
                    else -> {
                        view?.showError(t)
                    }
                }
            }
        addDisposable(disposable)
    }


    /**
     * user_progress selects the checkpoint to fetch; user_send_method is not sent to the server
     * but is carried through to whichever view call follows.
     */
    fun loadCheckPoint(user_progress: Int, user_send_method: Int?) {
        // When no view is attached, nothing is requested and the caller gets no signal.
        if (!isViewAttached()) return
        val disposable = dataManager
            .callCheckPoint(user_progress)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res: Response<*> ->
                    when {
                        // 400 and 404 are tested before the range checks, so they win even if the
                        // error range contains them: 400 goes to login management and 404 to
                        // showCheckpointStatus with the caller's send method.
                        res.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                            view?.showLoginManagement()
                        }
                        res.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                            view?.showCheckpointStatus(user_send_method)
                        }
                        res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                            val checkpoint: Checkpoint = res.body()!! as Checkpoint
                            // The server's value is overwritten with the caller's argument, so
                            // showCheckpointOtp always receives the send method passed into
                            // loadCheckPoint.
                            checkpoint.user_send_method = user_send_method
                            // Only an explicit true for is_reset or is_canceled, or an explicit
                            // false for is_complete_take_photo, leads to login management; null
                            // flags fall through. Example: is_reset null, is_canceled false and
                            // is_complete_take_photo null reach the OTP branch.
                            when {
                                checkpoint.is_reset == true -> {
                                    view?.showLoginManagement()
                                }
                                checkpoint.is_canceled == true -> {
                                    view?.showLoginManagement()
                                }
                                checkpoint.is_complete_take_photo == false -> {
                                    view?.showLoginManagement()
                                }
                                else -> {
                                    // The OTP button state shown with the checkpoint is built from
                                    // its resend datetime and is_active_otp flag.
                                    view?.showCheckpointOtp(
                                        checkpoint,
                                        checkpoint.user_send_method,
                                        ButtonOTPStatus(
                                            checkpoint.datetime_resend_otp,
                                            checkpoint.is_active_otp
                                        )
                                    )
                                }
                            }
                        }
                        res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> view?.showProgress(res.code())
                    }
                }
            ) { t: Throwable ->
                when (t) {
                    is SocketTimeoutException -> {
                        view?.onRequestTimeout()
                    }
                    else -> {
                        // A non-timeout failure clears the loader before showing the error. The
                        // timeout branch leaves the loader to onRequestTimeout.
                        view?.hideLoading()
                        view?.showError(t)
                    }
                }
            }
        addDisposable(disposable)
    }

    /**
     * A non-null otp selects the OTP endpoint; otherwise status must be non-null and selects the
     * status endpoint. index is passed unchanged to showIdentifyResult.
     */
    fun validateCheckPoint(
        csrf: String,
        checkpoint_id: Int,
        otp: SendValidateOTP?,
        status: SendValidateStatus?,
        index: Int
    ) {
        val api = when (otp) {
            // If both otp and status are null, status!! throws a NullPointerException
            // synchronously, before the view check and before any subscription.
            null -> dataManager.callCheckPointValidateStatus(
                csrf,
                checkpoint_id,
                status!!
            )
            else -> dataManager.callCheckPointValidateOTP(
                csrf,
                checkpoint_id,
                otp
            )
        }
        if (!isViewAttached()) return
        addDisposable(
            api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res: Response<*> ->
                        when {
                            // Only 400 is special-cased here; a 404 falls into whichever
                            // ServiceResult range contains it, if any.
                            res.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                                view?.showLoginManagement()
                            }
                            res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                                // The flag rules match loadCheckPoint: an explicit true for reset
                                // or cancel, or an explicit false for photo-complete, sends the
                                // view to login management. The body is re-read and re-cast for
                                // each test.
                                when {
                                    (res.body()!! as IdentifyStatus).is_reset == true -> {
                                        view?.showLoginManagement()
                                    }
                                    (res.body()!! as IdentifyStatus).is_canceled == true -> {
                                        view?.showLoginManagement()
                                    }
                                    (res.body()!! as IdentifyStatus).is_complete_take_photo == false -> {
                                        view?.showLoginManagement()
                                    }
                                    else -> {
                                        // A null status means the OTP endpoint was used, so the
                                        // result is shown directly. On the status path, a status
                                        // value of -9 shows the video error instead of the result,
                                        // even though the server answered with a success code.
                                        when (val sendValidateStatus = status) {
                                            null -> {
                                                view?.showIdentifyResult(
                                                    res.body()!! as IdentifyStatus,
                                                    index
                                                )
                                            }
                                            else -> {
                                                when (sendValidateStatus.status) {
                                                    -9 -> {
                                                        view?.showVdoError()
                                                    }
                                                    else -> {
                                                        view?.showIdentifyResult(
                                                            res.body()!! as IdentifyStatus,
                                                            index
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> view?.showProgress(res.code())
                        }
                    }
                ) { t: Throwable ->
                    when (t) {
                        is SocketTimeoutException -> {
                            view?.onRequestTimeout()
                        }
                        else -> {
                            view?.hideLoading()
                            view?.showError(t)
                        }
                    }
                }
        )
    }

    /**
     * status is sent inside a SendMethodRequest and reused as the send method for
     * showCheckpointStatus on 404. There is no 400 branch, so a 400 is handled only if it lies in
     * the error range.
     */
    fun sendCourseOtp(csrf: String, contract_id: Int, addi_id: Int, media_id: Int, status: Int) {
        if (!isViewAttached()) return
        val disposable = dataManager
            .callCourseIdentificationSendOTP(
                csrf,
                contract_id,
                addi_id,
                media_id,
                SendMethodRequest(status)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res: Response<*> ->
                    when {
                        res.code() == HttpURLConnection.HTTP_NOT_FOUND -> view?.showCheckpointStatus(status)
                        res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                            // The success body is treated as ButtonOTPStatus, the same type
                            // loadCheckPoint builds from checkpoint fields, so the view receives
                            // OTP button state the same way from both paths.
                            view?.showOtpStatus(res.body()!! as ButtonOTPStatus)
                        }
                        res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> {
                            view?.showProgress(res.code())
                        }
                    }
                }
            ) { e: Throwable ->
                when (e) {
                    is SocketTimeoutException -> {
                        view?.onRequestTimeout()
                    }
                    else -> {
                        view?.hideLoading()
                        view?.showError(e)
                    }
                }
            }
        addDisposable(disposable)
    }

    /**
     * contractID and addID form the request; index and isVerifyUpdate are not sent and only reach
     * showIdentifyStatusDetail when identification is verified.
     */
    fun loadCourseIdentifyStatus(
        contractID: Int,
        addID: Int,
        index: Int,
        isVerifyUpdate: Boolean,
    ) {
        if (!isViewAttached()) return
        val disposable = dataManager
            .callCourseIdentifyStatus(contractID, addID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res ->
                    when {
                        res.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                            view?.showLoginManagement()
                        }
                        res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                            when {
                                (res.body()!! as IdentifyStatus).is_reset == true -> {
                                    view?.showLoginManagement()
                                }
                                (res.body()!! as IdentifyStatus).is_canceled == true -> {
                                    view?.showLoginManagement()
                                }
                                (res.body()!! as IdentifyStatus).is_complete_take_photo == false -> {
                                    view?.showLoginManagement()
                                }
                                else -> {
                                    // The earlier flag tests already dereference the body with !!,
                                    // so a null body would have thrown before this point and this
                                    // branch sees a non-null status.
                                    val identifyStatus = res.body() as IdentifyStatus?
                                    if (identifyStatus != null) {
                                        // A false or null identification_is_verify starts
                                        // callIdentificationLoginManagement, a second request
                                        // whose success shows the checkpoint; only true shows the
                                        // detail.
                                        when (identifyStatus.identification_is_verify) {
                                            true -> {
                                                view?.showIdentifyStatusDetail(
                                                    res.body()!! as IdentifyStatus,
                                                    index,
                                                    isVerifyUpdate
                                                )
                                            }
                                            else -> {
                                                // The chained request uses checkViewAttached rather
                                                // than the isViewAttached test this method began
                                                // with.
                                                callIdentificationLoginManagement()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> {
                            view?.showProgress(res.code())
                        }
                    }
                }
            ) { e: Throwable ->
                when (e) {
                    is SocketTimeoutException -> {
                        view?.onRequestTimeout()
                    }
                    else -> {
                        view?.hideLoading()
                        view?.showError(e)
                    }
                }
            }
        addDisposable(disposable)
    }

    /**
     * Unlike loadCourseIdentifyStatus, this method reads the success body null-safely and has no
     * verification check, so every non-flagged success goes to showIdentifyStatusUpdate.
     */
    fun loadIdentificationStatusResult(
        contractID: Int,
        addmediaID: Int,
        isUpdate: Boolean,
    ) {
        if (!isViewAttached()) return
        val disposable = dataManager
            .callIdentificationStatusResult(contractID, addmediaID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res: Response<*> ->
                    when {
                        res.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                            view?.showLoginManagement()
                        }
                        res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                            // With a null body each ?. comparison is false, because null == true
                            // and null == false are both false, so a success with no body reaches
                            // showIdentifyStatusUpdate(null, isUpdate).
                            val identifyStatus = res.body() as IdentifyStatus?
                            when {
                                identifyStatus?.is_reset == true -> {
                                    view?.showLoginManagement()
                                }
                                identifyStatus?.is_canceled == true -> {
                                    view?.showLoginManagement()
                                }
                                identifyStatus?.is_complete_take_photo == false -> {
                                    view?.showLoginManagement()
                                }
                                else -> {
                                    // isUpdate is passed through unchanged from the caller.
                                    view?.showIdentifyStatusUpdate(identifyStatus, isUpdate)

                                }
                            }
                        }
                        res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> {
                            view?.showProgress(res.code())
                        }
                    }
                }
            ) { t: Throwable ->
                when (t) {
                    is SocketTimeoutException -> {
                        view?.onRequestTimeout()
                    }
                    else -> {
                        view?.hideLoading()
                        view?.showError(t)
                    }
                }
            }
        addDisposable(disposable)
    }

    /**
     * Calls a separate logout endpoint without checking whether a view is attached. On success it
     * only notifies onVdoFinished: unlike logout, it does not change the saved login flag or
     * tokens and does not hide the loader.
     */
    fun newLogout() {
        val disposable = dataManager
            .callNewLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res ->
                    when {
                        res.code() >= ServiceResult.success.first && res.code() <= ServiceResult.success.last -> {
                            view?.onVdoFinished()
                        }
                        // An error-range code shows progress with that code; a code in neither
                        // range produces no view call at all.
                        res.code() <= ServiceResult.error.last && res.code() >= ServiceResult.error.first -> view?.showProgress(res.code())
                    }
                }
            ) { t: Throwable ->
                when (t) {
                    is SocketTimeoutException -> {
                        view?.onRequestTimeout()
                    }
                    else -> {
                        view?.showError(t)
                    }
                }
            }
        addDisposable(disposable)
    }




}
