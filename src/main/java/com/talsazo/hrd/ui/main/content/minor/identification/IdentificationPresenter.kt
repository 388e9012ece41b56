/*
 * Runs the identification and OTP checkpoint flow against DataManager and reports each outcome to
 * the attached IdentificationView. Every request is subscribed on the io scheduler, observed on
 * the Android main thread, and registered with addDisposable. Each result is routed by HTTP code:
 * specific codes such as 400 or 404 are listed before the ServiceResult.success and
 * ServiceResult.error arms, so they win when a code falls in both. The course methods chain
 * together: fetchCourseSectionList leads to fetchCourseIdentifyStatus with mode 1 or to
 * fetchCourseBralaVelIdentify, which in turn calls fetchCourseIdentifyStatus with mode 2. A
 * validated status of -9 ends in newLogout or authLogout, depending on the access token stored in
 * DataManager.
 */
package com.talsazo.hrd.ui.main.content.minor.identification

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.mapToProfile
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.material.SlotLite
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Holds no state of its own apart from dataManager and the view and subscriptions managed by
 * BasePresenter, so every flow reads and writes login and profile data through dataManager.
 */
class IdentificationPresenter(private val dataManager: DataManager) : BasePresenter<IdentificationView>() {

    /**
     * Unlike authLogout, this does not call checkViewAttached and does not touch stored login or
     * token data; a success response only shows the OTP dialog.
     */
    fun newLogout() {
        this.addDisposable(
            dataManager.callNewLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result.code()) {
                        in ServiceResult.success -> {
                            view?.showOtpDialog()
                        }
                        in ServiceResult.error -> {
                            // Codes in the error range are passed on unchanged, so the view
                            // decides what each code means.
                            view?.showProgress(result.code())
                        }
                    }
                }, {
                    view?.showError(it)
                })
        )
    }

    fun authLogout() {
        // The attachment check runs before the request is built, so a failed check happens before
        // any network call starts.
        checkViewAttached()
        this.addDisposable(
            dataManager.callAuthLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view?.hideLoading()
                    when (result.code()) {
                        in ServiceResult.success -> {
                            // Login state is cleared before the dialog is shown, so anything the
                            // dialog triggers already sees the logged-out flag and a null token
                            // pair.
                            dataManager.saveAccessLogin(false)
                            dataManager.saveAccessAndRefreshToken(null)
                            view?.showOtpDialog()
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(result.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                })
        )
    }

    /**
     * onFinish runs only after a success response has been mapped and stored; error codes and
     * failures never invoke it.
     */
    fun fetchOmProfile(onFinish: () -> Unit) {
        checkViewAttached()
        this.addDisposable(
            dataManager.callOmProfileDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result.code()) {
                        in ServiceResult.success -> {
                            val response = result.body()!!.data

                            // Email and phone are saved before onFinish, so the callback can read
                            // the fresh values back from dataManager.
                            val omProfile = response.mapToProfile()
                            dataManager.saveEmailProfile(omProfile.email)
                            dataManager.savePhoneNumberProfile(omProfile.phone_number)

                            onFinish()
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(result.code())
                        }
                    }
                }, {
                    view?.showError(it)
                })
        )
    }

    fun callIdentificationLoginManagement() {
        checkViewAttached()
        this.addDisposable(
            dataManager.callIdentificationLoginManagementProgress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result.code()) {
                        in ServiceResult.success -> {
                            // The whole response body goes to the view unchanged; nothing is
                            // stored here.
                            view?.showCheckpointDetail(result.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(result.code())
                        }
                    }
                }, {
                    view?.showError(it)
                })
        )
    }

    fun requestCheckPoint(checkpointId: Int, sendMethod: Int?, mode: Int) {
        // When no view is attached, no request is made and nothing is reported.
        if (isViewAttached()) {
            addDisposable(
                dataManager.callCheckPoint(checkpointId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        when(result.code()){
                            // 404 shows the attempts view with the caller's sendMethod, which may
                            // be null.
                            404 -> {
                                view?.showAttempts(sendMethod)
                            }
                            400 -> {
                                view?.hideOtpDialog()
                            }
                            in ServiceResult.success -> {
                                Timber.d("------------------------------- callCheckPoint ${result.body()!!}")
                                val checkpoint: Checkpoint = result.body()!!
                                // This assignment replaces whatever user_send_method the response
                                // carried, and it does so even when sendMethod is null.
                                checkpoint.user_send_method = sendMethod
                                // Only is_reset equal to true closes the dialog; false and any
                                // other value go on to display the checkpoint.
                                when(checkpoint.is_reset){
                                    true -> {
                                        view?.hideOtpDialog()
                                    }
                                    else -> {
                                        // The resend button state comes from the same response,
                                        // pairing its next-resend time with its OTP-active flag.
                                        val button = ButtonOTPStatus(
                                            next_send = checkpoint.datetime_resend_otp,
                                            is_active_otp = checkpoint.is_active_otp
                                        )

                                        view?.showCheckpoint(
                                            checkpoint,
                                            checkpoint.user_send_method,
                                            button,
                                            mode
                                        )
                                    }
                                }
                            }
                            in ServiceResult.error -> {
                                view?.showProgress(result.code())
                            }
                        }
                    }, { error ->
                        view?.showError(error)
                    })
            )
        }
    }

    /**
     * At least one of sendValidateOTP and sendValidateStatus must be non-null; when both are set,
     * the OTP request is the one sent.
     */
    fun validateCheckPoint(
        csrftoken: String,
        checkpointId: Int,
        sendValidateOTP: SendValidateOTP?,
        sendValidateStatus: SendValidateStatus?

    ) {
        val call = if(sendValidateOTP != null){
            Timber.d("------------------------------------------------------- sendValidateOTP${sendValidateOTP}")
            dataManager.callCheckPointValidateOTP(csrftoken, checkpointId, sendValidateOTP)
        }else {
            Timber.d("------------------------------------------------------- sendValidateStatus${sendValidateStatus}")
            // With both arguments null, this `!!` throws before any request or attachment check
            // happens.
            dataManager.callCheckPointValidateStatus(csrftoken, checkpointId, sendValidateStatus!!)
        }

        // The chosen call is subscribed only when a view is attached; otherwise it is dropped.
        if (isViewAttached()) {
            addDisposable(
                call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        when(it.code()){
                            400 -> view?.hideOtpDialog()
                            in ServiceResult.success -> {
                                Timber.d("---------- callCheckPointValidate ${it.body()!!}")

                                // Both validation calls are handled alike: the body is cast to
                                // IdentifyStatus, so either endpoint's success body must be that
                                // type.
                                val status = it.body()!! as IdentifyStatus

                                when{
                                    status.is_reset == true ->  view?.hideOtpDialog()
                                    // A -9 status ends the session with a logout
                                    else -> when(sendValidateStatus?.status){
                                        -9 -> {
                                            // The -9 check reads sendValidateStatus whichever
                                            // request was sent. An empty stored token leads to
                                            // newLogout, and any other value leads to authLogout;
                                            // on success both logouts end by showing the OTP
                                            // dialog rather than the status.
                                            if(dataManager.getAccessToken() == ""){
                                                newLogout()
                                            }else authLogout()
                                        }
                                        else -> view?.showStatus(status)
                                    }
                                }

                            }
                            in ServiceResult.error -> {
                                view?.showProgress(it.code())
                            }
                        }
                    }, {
                        // Only the failure path hides loading here; a success or error code leaves
                        // it to the view calls above.
                        view?.hideLoading()
                        view?.showError(it)
                    })
            )
        }
    }

    /**
     * sendMethod is both wrapped as the request body and reused for showAttempts on 404, so the
     * view sees the same method that was sent.
     */
    fun sendCourseOtp(csrftoken: String, courseId: Int, identifyId: Int, slotId: Int, sendMethod: Int) {
        if (isViewAttached()) {
            addDisposable(
                dataManager.callCourseIdentificationSendOTP(csrftoken, courseId, identifyId, slotId, SendMethodRequest(sendMethod))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        when(result.code()){
                            404 -> {
                                view?.showAttempts(sendMethod)
                            }
                            in ServiceResult.success -> {
                                view?.showOtpStatus(result.body()!!)
                            }
                            in ServiceResult.error -> {
                                view?.showProgress(result.code())
                            }
                        }
                    }, { error ->
                        view?.showError(error)
                    })
            )
        }
    }

    /**
     * The mode values used by this class are 1, set by fetchCourseSectionList, and 2, set by
     * fetchCourseBralaVelIdentify. Callers may pass 0.
     */
    fun fetchCourseIdentifyStatus(courseId: Int, identifyId: Int, slotId: Int? = 0, mode: Int) {
        if (isViewAttached()) {
            addDisposable(
                dataManager.callCourseIdentifyStatus(courseId, identifyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        when(result.code()){
                            // A 400 closes the dialog just as a reset or canceled status does.
                            400 -> view?.hideOtpDialog()
                            in ServiceResult.success -> {
                                val status = result.body()

                                when {
                                    // The checks run in order, and the first match closes the
                                    // dialog. is_complete_take_photo closes it only when it is
                                    // exactly false, so a null value falls through to showing the
                                    // status.
                                    status?.is_reset == true -> view?.hideOtpDialog()
                                    status?.is_canceled == true -> view?.hideOtpDialog()
                                    status?.is_complete_take_photo == false -> view?.hideOtpDialog()
                                    status != null -> {
                                        view?.hideLoading()
                                        // Loading is hidden before the status is shown, and the
                                        // mode is forwarded so the view knows which step of the
                                        // chain produced it.
                                        view?.showIdentifyStatus(result.body()!!, mode)
                                    }
                                    else -> when (mode) {
                                        0, 2 -> view?.showOtpSent()
                                        // slotId defaults to 0, so `!!` fails only if a caller
                                        // passes null explicitly.
                                        1 -> fetchCourseBralaVelIdentify(courseId, slotId!!)
                                    }
                                }
                            }
                            in ServiceResult.error -> {
                                view?.showProgress(result.code())
                            }
                        }

                    }, { error ->
                        view?.showError(error)
                    })
            )
        }
    }

    fun fetchCourseSectionList(courseId: Int, materialId: Int, slotId: Int) {
        if (isViewAttached()) {
            addDisposable(
                dataManager.callCourseSectionList(courseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        when(result.code()){
                            400 -> view?.hideOtpDialog()
                            in ServiceResult.success -> {
                                val materials = result.body()

                                // The first material whose id matches is used. A null body or no
                                // match leaves identification null, which leads to the
                                // fetchCourseBralaVelIdentify fallback below.
                                val material = materials?.firstOrNull { it.id == materialId }
                                val identification = material?.identification

                                when{
                                    identification?.is_reset == true -> {
                                        view?.hideOtpDialog()
                                    }
                                    identification != null -> {
                                        // The identification found in the section list is checked
                                        // with mode 1, so a missing status still gets the
                                        // fetchCourseBralaVelIdentify fallback.
                                        fetchCourseIdentifyStatus(courseId, identification.id, slotId, 1)
                                    }
                                    else -> fetchCourseBralaVelIdentify(courseId, slotId)
                                }
                            }
                            in ServiceResult.error -> {
                                view?.showProgress(result.code())
                            }
                        }
                    }, { error ->
                        view?.hideLoading()
                        // Failures hide loading before reporting the error, unlike error codes,
                        // which go only to showProgress.
                        view?.showError(error)
                    })
            )
        }
    }

    fun fetchCourseBralaVelIdentify(courseId: Int, slotId: Int) {
        if (isViewAttached()) {
            addDisposable(
                dataManager.callCourseBralaVelIdentify(courseId, slotId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        when(result.code()){
                            400 -> view?.hideOtpDialog()
                            in ServiceResult.success -> {
                                // The body is cast as nullable, so a null body yields a null
                                // identification and ends in showOtpSent.
                                val slot = result.body() as SlotLite?
                                val identification = slot?.identification

                                when{
                                    identification?.is_reset == true -> view?.hideOtpDialog()
                                    // Mode 2 marks this status check as coming from the slot
                                    // lookup, so a null status there shows the OTP-sent state
                                    // instead of fetching again.
                                    identification != null -> fetchCourseIdentifyStatus(courseId, identification.id, slotId, 2)
                                    else -> view?.showOtpSent()
                                }
                            }
                            in ServiceResult.error -> {
                                view?.showProgress(result.code())
                            }
                        }
                    }, { error ->
                        view?.hideLoading()
                        // As in fetchCourseSectionList, a failure hides loading before the error
                        // is shown.
                        view?.showError(error)
                    })
            )
        }
    }
}
