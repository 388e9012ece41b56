/*
 * Runs a photo-based identification flow. It sends identification and checkpoint requests through
 * DataManager on an io thread, receives the replies on the Android main thread, and turns each
 * outcome into calls on IdentificationPhotoView. Choosing the next IdentificationStep is done
 * locally: the resolve methods combine the pending helpers, isSuggestionEnabled and three flags
 * that markSuggestionShown sets. When a photo check comes back InProgress, the presenter asks
 * again after 3000 ms through a main-looper Handler, either by reloading progress or by
 * revalidating the checkpoint. A locked validation result leads to submitStatusValidation, whose
 * reply ends in showCheckpointFailed. Each subscription is passed to addDisposable.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.os.Handler
import android.os.Looper
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadPhotoIdentificationRequest
import com.talsazo.hrd.data.model.response.success.identification.AcceptStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatusPhoto
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Holds a DataManager plus some flow state. The view it reports to comes from BasePresenter, and
 * every view call here uses a safe call, so a detached view just drops the update.
 */
class IdentificationPhotoPresenter(private val dataManager: DataManager) : BasePresenter<IdentificationPhotoView>() {

    /**
     * Each flag records that the suggestion screen for one photo kind has been shown. While a flag
     * is false and isSuggestionEnabled is true, both resolve methods return the Suggestion variant
     * of that step. Only markSuggestionShown sets these flags, and nothing here clears them.
     */
    private var suggestIdCard = false
    private var suggestSelfies = false
    private var suggestSelfieWithIdCard = false

    /**
     * Starts at PhotoEntryPoint.HomePageIdentification. No method in this class reads or changes
     * it.
     */
    var currentStep = PhotoEntryPoint.HomePageIdentification

    /**
     * Starts true and is only ever set to false. That happens in fetchLoginManagement and in the
     * selfie-with-ID-card branch of handleRevalidateResponse, when ID card validation is enabled
     * and statusAllType is Verify. Nothing here sets it back to true.
     */
    var allowed: Boolean = true
        private set

    /**
     * Turns the suggestion steps in resolveStepFromCompleted and resolveStepFromChecked on or off.
     * The custom setter only stores the value.
     */
    var isSuggestionEnabled: Boolean = false
        set(suggestionEnabled) {
            field = suggestionEnabled
        }

    // No-op.
    fun reset(state: Boolean) {

    }

    /**
     * Fetches management data. A success code shows the body through showManagement. A code in
     * ServiceResult.error reports that code. A code in neither set leaves the loading indicator
     * showing, because neither branch runs.
     */
    fun callIdentificationLoginManagement() {
        view?.showLoading()

        checkViewAttached()
        val callIdentificationLoginManagementDisposable = dataManager.callIdentificationLoginManagement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code() in ServiceResult.success) {

                                // handleSuccessResponse
                                view?.hideLoading()
                                // The body is cast to IdentificationManagement with no type check
                                // beforehand.
                                view?.showManagement(response.body() as IdentificationManagement)
                            } else if (response.code() in ServiceResult.error) {

                                // handleErrorResponse
                                view?.hideLoading()
                                // showResponseError receives the raw HTTP code, not a message.
                                view?.showResponseError(response.code())
                            }
                        },
                        { throwable ->

                            // handleError
                            if (throwable is SocketTimeoutException) {
                                // A timeout switches the view to showProgress and does not hide
                                // loading or report an error. The other methods handle a timeout
                                // the same way.
                                view?.showProgress()
                            } else {
                                view?.hideLoading()
                                view?.showError(throwable)
                            }
                        }
                )

        addDisposable(callIdentificationLoginManagementDisposable)
    }

    /**
     * On success only Timber.d receives the body's string form, and the view is not changed.
     * Failures are only logged, and the subscription is passed to addDisposable.
     */
    fun updateSuggestion(enable: Boolean) {
        // The CSRF token is read once, when the request is built.
        val csrftoken = dataManager.csrfToken
        val updateSuggestionDisposable = dataManager.callUpdateIdentificationSuggestion(csrftoken, enable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {

                        // On success only the debug log changes; the view is not touched.
                        Timber.d(response.body().toString())
                    } else if (response.code() in ServiceResult.error) {

                        // handleErrorResponse
                        view?.hideLoading()
                        // Hides loading even though this method never called showLoading.
                        view?.showResponseError(response.code())
                    }
                }, { throwable -> Timber.e(throwable) })

        addDisposable(updateSuggestionDisposable)
    }

    /**
     * Sends the photo request for checkpoint idx, then looks only at the status field that matches
     * type. InProgress hands off to reloadProgress to poll. Any other status shows the returned
     * checkpoint as passed with a null IdentifyStatus. For example, type "selfie" with
     * selfieStatusType InProgress leads to reloadProgress("selfie").
     */
    fun patchProgress(idx: Int, type: String, request: UploadPhotoIdentificationRequest) {
        checkViewAttached()
        val callIdentificationPatchManagementProgressDisposable = dataManager.callPatchIdentificationLoginManagementProgress(dataManager.csrfToken, idx, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code() in ServiceResult.success) {
                                // A success reply must carry a body, because !! throws on null.
                                // When is_reset is true, only hideProgress runs and type is
                                // ignored.
                                if (response.body()!!.is_reset == true) {
                                    view?.hideProgress()
                                } else {
                                    // type must match one of these three strings exactly. Any
                                    // other value does nothing after a successful reply, and
                                    // loading stays shown.
                                    when (type) {
                                        "id_card_image" -> {
                                            if (response.body()!!.idCardStatusType === VerifyStatus.InProgress) {
                                                reloadProgress(type)
                                            } else {
                                                val checkpoint = response.body()
                                                // Any status other than InProgress counts as passed
                                                // here, including states that the pending helpers
                                                // treat as pending.
                                                view?.showCheckpointPassed(checkpoint!!, null)
                                            }
                                        }
                                        "selfie_with_id_card_image" -> if (response.body()!!.selfieWithIdCardStatusType === VerifyStatus.InProgress) {
                                            reloadProgress(type)
                                        } else {
                                            val checkpoint = response.body()
                                            view?.showCheckpointPassed(checkpoint!!, null)
                                        }
                                        "selfie" -> if (response.body()!!.selfieStatusType === VerifyStatus.InProgress) {
                                            reloadProgress(type)
                                        } else {
                                            val checkpoint = response.body()
                                            view?.showCheckpointPassed(checkpoint!!, null)
                                        }
                                    }
                                }
                            } else if (response.code() in ServiceResult.error) {

                                // handleErrorResponse
                                view?.hideLoading()
                                view?.showResponseError(response.code())
                            }
                        },
                        { throwable ->

                            // handleError
                            if (throwable is SocketTimeoutException) {
                                view?.showProgress()
                            } else {
                                view?.hideLoading()
                                view?.showError(throwable)
                            }
                        }
                )

        addDisposable(callIdentificationPatchManagementProgressDisposable)
    }

    /**
     * Only the three suggestion steps change a flag, and every other step is ignored. After a step
     * is marked, the resolve methods return the plain photo step instead of its suggestion for the
     * rest of this presenter's life.
     */
    fun markSuggestionShown(step: IdentificationStep) {
        when (step) {
            IdentificationStep.StepSuggestionIdCard -> suggestIdCard = true
            IdentificationStep.StepSuggestionSelfiesWithIdCard -> suggestSelfieWithIdCard = true
            IdentificationStep.StepSuggestionSelfies -> suggestSelfies = true
            else -> {
                // Do nothing.
            }
        }
    }

    /**
     * Returns true for exactly the three steps that markSuggestionShown records.
     */
    fun isSuggestionStep(step: IdentificationStep): Boolean {
        return step === IdentificationStep.StepSuggestionSelfiesWithIdCard || step === IdentificationStep.StepSuggestionSelfies || step === IdentificationStep.StepSuggestionIdCard
    }

    /**
     * Reads the DataManager property on every call, so callers get its value at call time rather
     * than one cached by this class.
     */
    fun isIdCardValidateEnabled(): Boolean {
        return dataManager.identificationValidatePhotoIdCardIsEnabled
    }

    /**
     * Pending means a non-null checkpoint whose ID card status is neither Complete nor Verify, so
     * InProgress or any other value counts. A null checkpoint is never pending.
     */
    fun isIdCardPending(checkpoint: Checkpoint?): Boolean {
        return checkpoint != null
                && checkpoint.idCardStatusType !== VerifyStatus.Complete
                && checkpoint.idCardStatusType !== VerifyStatus.Verify
    }

    /**
     * Applies the same Complete-or-Verify rule to the selfie-with-ID-card status.
     */
    fun isSelfieWithIdCardPending(checkpoint: Checkpoint?): Boolean {
        return checkpoint != null
                && checkpoint.selfieWithIdCardStatusType !== VerifyStatus.Complete
                && checkpoint.selfieWithIdCardStatusType !== VerifyStatus.Verify
    }

    /**
     * Applies the same Complete-or-Verify rule to the selfie status.
     */
    fun isSelfiePending(checkpoint: Checkpoint?): Boolean {
        return checkpoint != null
                && checkpoint.selfieStatusType !== VerifyStatus.Complete
                && checkpoint.selfieStatusType !== VerifyStatus.Verify
    }

    // Returns the first photo step (ID card, selfie, then selfie with ID card) that is not completed yet.
    fun resolveStepFromCompleted(checkpoint: Checkpoint?): IdentificationStep {
        // A null checkpoint falls through to StepSuccess. A step counts as done only when its
        // is_*_completed flag is not false, with null treated as done, and its status is not
        // pending. Example: ID card done, is_selfie_completed false, suggestions enabled and
        // suggestSelfies false gives StepSuggestionSelfies. After
        // markSuggestionShown(StepSuggestionSelfies), the same checkpoint gives StepSelfies.
        var nextStep = IdentificationStep.StepSuccess
        if (checkpoint != null) {
            // Because of != false, a null completion flag passes here, and only the pending check
            // can send the flow back to the ID card step.
            if (checkpoint.is_id_card_completed != false && !isIdCardPending(checkpoint)) {
                if (checkpoint.is_selfie_completed != false && !isSelfiePending(checkpoint)) {
                    if (checkpoint.is_selfie_with_id_card_completed != false && !isSelfieWithIdCardPending(checkpoint)) {
                        nextStep = IdentificationStep.StepSuccess
                    } else {
                        nextStep = if (isSuggestionEnabled && !suggestSelfieWithIdCard) {
                            IdentificationStep.StepSuggestionSelfiesWithIdCard
                        } else {
                            IdentificationStep.StepSelfiesAndIdCard
                        }
                    }
                } else {
                    nextStep = if (isSuggestionEnabled && !suggestSelfies) {
                        IdentificationStep.StepSuggestionSelfies
                    } else {
                        IdentificationStep.StepSelfies
                    }
                }
            } else {
                nextStep = if (isSuggestionEnabled && !suggestIdCard) {
                    IdentificationStep.StepSuggestionIdCard
                } else {
                    IdentificationStep.StepIdCard
                }
            }
        }
        return nextStep
    }

    /**
     * Checks the steps in a different order from resolveStepFromCompleted: selfie, then ID card,
     * then selfie with ID card. A step is picked only when it is pending and its is_* flag is
     * exactly true; null or false skips it. Example: selfie Complete, ID card pending with
     * is_id_card true and suggestions disabled gives StepIdCard. If no step is picked, the result
     * is StepSuccess.
     */
    fun resolveStepFromChecked(checkpoint: Checkpoint?): IdentificationStep {
        var nextStep = IdentificationStep.StepSuccess
        if (checkpoint != null) {
            if (isSelfiePending(checkpoint) && checkpoint.is_selfie == true) {
                nextStep = if (isSuggestionEnabled && !suggestSelfies) {
                    IdentificationStep.StepSuggestionSelfies
                } else {
                    IdentificationStep.StepSelfies
                }
            } else if (isIdCardPending(checkpoint) && checkpoint.is_id_card == true) {
                nextStep = if (isSuggestionEnabled && !suggestIdCard) {
                    IdentificationStep.StepSuggestionIdCard
                } else {
                    IdentificationStep.StepIdCard
                }
            } else if (isSelfieWithIdCardPending(checkpoint) && checkpoint.is_selfie_with_id_card == true) {
                nextStep = if (isSuggestionEnabled && !suggestSelfieWithIdCard) {
                    IdentificationStep.StepSuggestionSelfiesWithIdCard
                } else {
                    IdentificationStep.StepSelfiesAndIdCard
                }
            }
        }

        // A null checkpoint, or one where nothing is both pending and requested, returns
        // StepSuccess.
        return nextStep
    }

    /**
     * Calls showLoading even when the view is detached, but sends the request only while it is
     * attached. The status argument is passed through unchanged to showCheckpointPassed.
     * handleValidateResponse supplies it; callers may pass null.
     */
    fun loadCheckPoint(idx: Int, status: IdentifyStatus?) {
        view?.showLoading()

        if (isViewAttached()) {
            val callCheckPoint = dataManager.callCheckPoint(idx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                                    // Nothing to show for a missing checkpoint.
                                } else if (response.code() in ServiceResult.success) {

                                    // handleSuccessResponse
                                    view?.hideLoading()

                                    // A 404 reply runs none of these branches and leaves loading
                                    // shown. A success reply with a null body only hides loading.
                                    val checkpoint = response.body()
                                    if (checkpoint != null) {
                                        if (checkpoint.is_reset == true) {
                                            // When is_reset is true, only progress is hidden and
                                            // no checkpoint is shown.
                                            view?.hideProgress()
                                        } else {
                                            view?.showCheckpointPassed(checkpoint, status)
                                        }
                                    }
                                } else if (response.code() in ServiceResult.error) {

                                    // handleErrorResponse
                                    view?.hideLoading()
                                    view?.showResponseError(response.code())
                                }
                            },
                            { throwable ->

                                // handleError
                                if (throwable is SocketTimeoutException) {
                                    view?.showProgress()
                                } else {
                                    view?.hideLoading()
                                    view?.showError(throwable)
                                }
                            }
                    )

            addDisposable(callCheckPoint)
        }
    }

    /**
     * Wraps the choice in AcceptStatus and posts it with the current CSRF token. The callback runs
     * only for a success code, after loading is hidden. It never runs on an error code, an
     * unmatched code or a thrown error.
     */
    fun acceptIdentification(accept: Boolean, callback: () -> Unit) {
        view?.showLoading()

        checkViewAttached()
        val acceptStatus = AcceptStatus(accept)

        val callIdentificationLoginManagementAcceptDisposable = dataManager.callIdentificationLoginManagementAccept(dataManager.csrfToken, acceptStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code() in ServiceResult.success) {
                                // handleSuccessResponse
                                view?.hideLoading()
                                callback()
                            } else if (response.code() in ServiceResult.error) {

                                // handleErrorResponse
                                view?.hideLoading()
                                view?.showResponseError(response.code())
                            }
                        },
                        { throwable ->

                            // handleError
                            if (throwable is SocketTimeoutException) {
                                view?.showProgress()
                            } else {
                                view?.hideLoading()
                                view?.showError(throwable)
                            }
                        }
                )

        addDisposable(callIdentificationLoginManagementAcceptDisposable)
    }

    /**
     * Reads the progress endpoint. When is_reset is true, only progress is hidden and the callback
     * is skipped. Otherwise loading is hidden, allowed may drop to false, the checkpoint is shown
     * as passed, and then the same checkpoint goes to the callback.
     */
    fun fetchLoginManagement(callback: (Checkpoint) -> Unit) {
        view?.showLoading()

        checkViewAttached()
        val callIdentificationLoginManagementDisposable = dataManager.callIdentificationLoginManagementProgress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code() in ServiceResult.success) {

                                // handleSuccessResponse
                                if (response.body()!!.is_reset == true) {
                                    view?.hideProgress()
                                } else {
                                    view?.hideLoading()

                                    val checkpoint = response.body()
                                    if (checkpoint != null) {
                                        // A verified checkpoint is no longer allowed when ID card validation is enabled.
                                        if (isIdCardValidateEnabled() &&
                                                checkpoint.statusAllType === VerifyStatus.Verify) {
                                            allowed = false
                                        }
                                        // allowed is updated before these two calls, so both the
                                        // view and the callback see the new value.
                                        view?.showCheckpointPassed(checkpoint, null)
                                        callback(checkpoint)
                                    }
                                }
                            } else if (response.code() in ServiceResult.error) {

                                // handleErrorResponse
                                view?.hideLoading()
                                view?.showResponseError(response.code())
                            }
                        },
                        { throwable ->

                            // handleError
                            if (throwable is SocketTimeoutException) {
                                view?.showProgress()
                            } else {
                                view?.hideLoading()
                                view?.showError(throwable)
                            }
                        }
                )

        addDisposable(callIdentificationLoginManagementDisposable)
    }

    /**
     * Polls the progress endpoint for one photo type. Each round calls showLoading, adds a new
     * disposable and checks the status field for type. While that status is InProgress, another
     * round is scheduled 3000 ms later on the main looper. Otherwise loading is hidden and
     * showCheckpointPending runs with a null IdentifyStatus. A type outside the three strings ends
     * the loop without hiding loading.
     */
    private fun reloadProgress(type: String) {
        view?.showLoading()

        checkViewAttached()
        val callIdentificationLoginManagementDisposable = dataManager.callIdentificationLoginManagementProgress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code() in ServiceResult.success) {

                                // handleSuccessResponse
                                if (response.body()!!.is_reset == true) {
                                    view?.hideProgress()
                                } else {
                                    when (type) {
                                        "id_card_image" -> {
                                            val checkpoint = response.body()
                                            if (checkpoint != null) {
                                                if (checkpoint.idCardStatusType === VerifyStatus.InProgress) {
                                                    val handler = Handler(Looper.getMainLooper())
                                                    // The delayed round runs only if the view is still
                                                    // attached when the delay ends, so a detached view
                                                    // stops the loop.
                                                    handler.postDelayed({ if (isViewAttached()) reloadProgress(type) }, 3000)
                                                } else {
                                                    view?.hideLoading()
                                                    view?.showCheckpointPending(checkpoint, null)
                                                }
                                            }
                                        }
                                        "selfie_with_id_card_image" -> if (response.body()!!.selfieWithIdCardStatusType === VerifyStatus.InProgress) {
                                            val handler = Handler(Looper.getMainLooper())
                                            // This retry follows the same attached check and 3000
                                            // ms delay as the ID card branch.
                                            handler.postDelayed({ if (isViewAttached()) reloadProgress(type) }, 3000)
                                        } else {
                                            val checkpoint = response.body()
                                            if (checkpoint != null) {
                                                view?.hideLoading()
                                                view?.showCheckpointPending(checkpoint, null)
                                            }
                                        }
                                        "selfie" -> if (response.body()!!.selfieStatusType === VerifyStatus.InProgress) {
                                            val handler = Handler(Looper.getMainLooper())
                                            // This retry follows the same attached check and 3000
                                            // ms delay as the ID card branch.
                                            handler.postDelayed({ if (isViewAttached()) reloadProgress(type) }, 3000)
                                        } else {
                                            val checkpoint = response.body()
                                            if (checkpoint != null) {
                                                view?.hideLoading()
                                                view?.showCheckpointPending(checkpoint, null)
                                            }
                                        }
                                    }
                                }
                            } else if (response.code() in ServiceResult.error) {

                                // handleErrorResponse
                                view?.hideLoading()
                                view?.showResponseError(response.code())
                            }
                        },
                        { throwable ->

                            // handleError
                            if (throwable is SocketTimeoutException) {
                                view?.showProgress()
                            } else {
                                view?.hideLoading()
                                view?.showError(throwable)
                            }
                        }
                )

        addDisposable(callIdentificationLoginManagementDisposable)
    }

    /**
     * These helpers receive the presenter explicitly. Because they are declared inside the class,
     * they can read its private dataManager, call its private revalidatePhoto and use the private
     * setter of allowed.
     */
    companion object {

        /**
         * Used only by revalidatePhoto. A timeout shows progress; any other error hides loading
         * and is reported.
         */
        private fun handleCheckPointError(presenter: IdentificationPhotoPresenter,
                                          throwable: Throwable) {
            if (throwable is SocketTimeoutException) {
                presenter.view?.showProgress()
            } else {
                presenter.view?.hideLoading()
                presenter.view?.showError(throwable)
            }
        }

        /**
         * Handles the reply to submitPhotoValidation, reading the body as IdentifyStatus. A reset
         * hides progress. A locked status hides loading and submits a status validation. Otherwise
         * checkpoint_list is scanned for entries whose id equals idx. Example: idx 7, type
         * "id_card_image", entry 7 with idCardStatusType Complete leads to hideLoading and then
         * showCheckpointPending(entry 7, full status). If no entry matches, nothing more happens
         * and loading stays shown.
         */
        private fun handlePhotoValidateResponse(presenter: IdentificationPhotoPresenter,
                                                idx: Int,
                                                type: String,
                                                response: Response<*>) {
            if (response.code() in ServiceResult.success) {
                // handleSuccessResponse
                if ((response.body() as IdentifyStatus).is_reset == true) {
                    presenter.view?.hideProgress()
                } else if ((response.body() as IdentifyStatus).is_locked == true) {
                    presenter.view?.hideLoading()

                    // The status code sent depends only on is_auto_logout: -9 when it is true, -5
                    // otherwise.
                    if ((response.body() as IdentifyStatus).is_auto_logout == true) {
                        presenter.submitStatusValidation(presenter.dataManager.csrfToken,
                                idx,
                                SendValidateStatus(-9))
                    } else {
                        presenter.submitStatusValidation(presenter.dataManager.csrfToken,
                                idx,
                                SendValidateStatus(-5))
                    }
                } else {
                    // Every entry whose id equals idx is handled, so duplicate ids each trigger
                    // their own view call or revalidation.
                    for (checkpoint in (response.body() as IdentifyStatus).checkpoint_list) {
                        if (checkpoint.id == idx) {
                            when (type) {
                                "id_card_image" -> if (checkpoint.idCardStatusType === VerifyStatus.InProgress) {
                                    // The first revalidation starts immediately. The 3000 ms delay
                                    // applies only to later rounds, which handleRevalidateResponse
                                    // schedules.
                                    presenter.revalidatePhoto(idx, type)
                                } else {
                                    presenter.view?.hideLoading()
                                    presenter.view?.showCheckpointPending(checkpoint, response.body() as IdentifyStatus)
                                }
                                "selfie_with_id_card_image" -> if (checkpoint.selfieWithIdCardStatusType === VerifyStatus.InProgress) {
                                    presenter.revalidatePhoto(idx, type)
                                } else {
                                    presenter.view?.hideLoading()
                                    presenter.view?.showCheckpointPending(checkpoint, response.body() as IdentifyStatus)
                                }
                                "selfie" -> if (checkpoint.selfieStatusType === VerifyStatus.InProgress) {
                                    presenter.revalidatePhoto(idx, type)
                                } else {
                                    presenter.view?.hideLoading()
                                    presenter.view?.showCheckpointPending(checkpoint, response.body() as IdentifyStatus)
                                }
                            }
                        }
                    }
                }
            } else if (response.code() in ServiceResult.error) {
                // handleErrorResponse
                presenter.view?.hideLoading()
                presenter.view?.showResponseError(response.code())
            }
        }

        /**
         * Error path of submitPhotoValidation, with the same timeout split as the other handlers.
         */
        private fun handlePhotoValidateError(presenter: IdentificationPhotoPresenter,
                                             throwable: Throwable) {
            if (throwable is SocketTimeoutException) {
                presenter.view?.showProgress()
            } else {
                presenter.view?.hideLoading()
                presenter.view?.showError(throwable)
            }
        }

        /**
         * Handles the reply to submitStatusValidation. Unless the status is reset, each checkpoint
         * whose id equals idx goes to showCheckpointFailed together with the full IdentifyStatus.
         * This handler never hides loading on success; the locked branches that trigger the
         * request have already hidden it.
         */
        private fun handleStatusValidateResponse(presenter: IdentificationPhotoPresenter,
                                                 idx: Int,
                                                 response: Response<*>) {
            if (response.code() in ServiceResult.success) {
                // handleSuccessResponse
                if ((response.body() as IdentifyStatus).is_reset == true) {
                    presenter.view?.hideProgress()
                } else {
                    for (checkpoint in (response.body() as IdentifyStatus).checkpoint_list) {
                        if (checkpoint.id == idx) {
                            presenter.view?.showCheckpointFailed(checkpoint, response.body() as IdentifyStatus)
                        }
                    }
                }
            } else if (response.code() in ServiceResult.error) {
                // handleErrorResponse
                presenter.view?.hideLoading()
                presenter.view?.showResponseError(response.code())
            }
        }

        /**
         * Error path of submitStatusValidation, with the same timeout split.
         */
        private fun handleStatusValidateError(presenter: IdentificationPhotoPresenter,
                                              throwable: Throwable) {
            if (throwable is SocketTimeoutException) {
                presenter.view?.showProgress()
            } else {
                presenter.view?.hideLoading()
                presenter.view?.showError(throwable)
            }
        }

        /**
         * Handles the reply to validateCheckPoint. A reset or locked status is handled as in
         * handlePhotoValidateResponse, including the choice between -9 and -5. A plain success
         * does not show anything itself; it starts loadCheckPoint, which fetches the checkpoint
         * and passes this IdentifyStatus on to showCheckpointPassed.
         */
        private fun handleValidateResponse(presenter: IdentificationPhotoPresenter,
                                           idx: Int,
                                           response: Response<*>) {
            if (response.code() in ServiceResult.success) {
                // handleSuccessResponse
                if ((response.body() as IdentifyStatus).is_reset == true) {
                    presenter.view?.hideProgress()
                } else if ((response.body() as IdentifyStatus).is_locked == true) {
                    presenter.view?.hideLoading()

                    if ((response.body() as IdentifyStatus).is_auto_logout == true) {
                        presenter.submitStatusValidation(presenter.dataManager.csrfToken,
                                idx,
                                SendValidateStatus(-9))
                    } else {
                        presenter.submitStatusValidation(presenter.dataManager.csrfToken,
                                idx,
                                SendValidateStatus(-5))
                    }
                } else if ((response.body() as IdentifyStatus).is_reset == true) {
                    presenter.view?.hideProgress()
                } else {
                    // This is a second request, so loadCheckPoint calls showLoading again before
                    // its own reply arrives.
                    presenter.loadCheckPoint(idx, response.body() as IdentifyStatus)
                }
            } else if (response.code() in ServiceResult.error) {
                // handleErrorResponse
                presenter.view?.hideLoading()
                presenter.view?.showResponseError(response.code())
            }
        }

        /**
         * Error path of validateCheckPoint, with the same timeout split.
         */
        private fun handleValidateError(presenter: IdentificationPhotoPresenter,
                                        throwable: Throwable) {
            if (throwable is SocketTimeoutException) {
                presenter.view?.showProgress()
            } else {
                presenter.view?.hideLoading()
                presenter.view?.showError(throwable)
            }
        }

        /**
         * Handles each revalidation round. A 502 reply is handled before the ServiceResult checks:
         * loading is hidden and the code is reported. For the checkpoint matching idx, InProgress
         * schedules another revalidation after 3000 ms while loading stays shown. Any other status
         * shows the checkpoint as pending with the full IdentifyStatus.
         */
        private fun handleRevalidateResponse(presenter: IdentificationPhotoPresenter,
                                             idx: Int,
                                             type: String,
                                             response: Response<*>) {
            if (response.code() == 502) {
                presenter.view?.hideLoading()
                presenter.view?.showResponseError(response.code())
            } else {
                if (response.code() in ServiceResult.success) {
                    if ((response.body() as IdentifyStatus).is_reset == true) {
                        presenter.view?.hideProgress()
                    } else if ((response.body() as IdentifyStatus).is_locked == true) {
                        presenter.view?.hideLoading()
                        // Unlike the first validation reply, a locked status here always submits
                        // -5, without checking is_auto_logout.
                        presenter.submitStatusValidation(presenter.dataManager.csrfToken,
                                idx,
                                SendValidateStatus(-5))
                    } else {
                        for (checkpoint in (response.body() as IdentifyStatus).checkpoint_list) {
                            if (idx == checkpoint.id) {
                                when (type) {
                                    "id_card_image" -> if (checkpoint.idCardStatusType === VerifyStatus.InProgress) {
                                        val handler = Handler(Looper.getMainLooper())
                                        // The delayed call does not check attachment itself, but
                                        // revalidatePhoto sends its request only while the view is
                                        // attached.
                                        handler.postDelayed({ retryRevalidateIdCard(presenter, idx, type) }, 3000)
                                    } else {
                                        val status = response.body() as IdentifyStatus?
                                        if (status != null) {
                                            presenter.view?.hideLoading()
                                            presenter.view?.showCheckpointPending(checkpoint, status)
                                        }
                                    }
                                    "selfie_with_id_card_image" -> if (checkpoint.selfieWithIdCardStatusType === VerifyStatus.InProgress) {
                                        val handler = Handler(Looper.getMainLooper())
                                        handler.postDelayed({ retryRevalidateSelfieWithIdCard(presenter, idx, type) }, 3000)
                                    } else {
                                        // A verified checkpoint is no longer allowed when ID card validation is enabled.
                                        if (presenter.isIdCardValidateEnabled() && checkpoint.statusAllType === VerifyStatus.Verify) {
                                            // This branch is the only place on the revalidation
                                            // path that updates allowed.
                                            presenter.allowed = false
                                        }

                                        val status = response.body() as IdentifyStatus?
                                        if (status != null) {
                                            presenter.view?.hideLoading()
                                            presenter.view?.showCheckpointPending(checkpoint, status)
                                        }
                                    }
                                    "selfie" -> if (checkpoint.selfieStatusType === VerifyStatus.InProgress) {
                                        val handler = Handler(Looper.getMainLooper())
                                        handler.postDelayed({ retryRevalidateSelfie(presenter, idx, type) }, 3000)
                                    } else {
                                        val status = response.body() as IdentifyStatus?
                                        if (status != null) {
                                            presenter.view?.hideLoading()
                                            presenter.view?.showCheckpointPending(checkpoint, status)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (response.code() in ServiceResult.error) {
                    presenter.view?.hideLoading()
                    presenter.view?.showResponseError(response.code())
                }
            }
        }

        /**
         * All three retry helpers just call revalidatePhoto, so each photo type follows the same
         * retry path; they differ only in name.
         */
        private fun retryRevalidateIdCard(presenter: IdentificationPhotoPresenter,
                                          idx: Int,
                                          type: String) {
            presenter.revalidatePhoto(idx, type)
        }

        private fun retryRevalidateSelfie(presenter: IdentificationPhotoPresenter,
                                          idx: Int,
                                          type: String) {
            presenter.revalidatePhoto(idx, type)
        }

        private fun retryRevalidateSelfieWithIdCard(presenter: IdentificationPhotoPresenter,
                                                    idx: Int,
                                                    type: String) {
            presenter.revalidatePhoto(idx, type)
        }
    }

    /**
     * The caller supplies the CSRF token. photo must not be null, because !! throws otherwise.
     * showLoading runs even when the view is detached, but the request is sent only while it is
     * attached. handlePhotoValidateResponse receives idx and type to pick the matching checkpoint
     * and status field.
     */
    fun submitPhotoValidation(csrftoken: String, idx: Int, photo: SendValidateStatusPhoto?, type: String) {
        view?.showLoading()

        if (isViewAttached()) {
            val callCheckPointValidateDisposable = dataManager.callCheckPointValidatePhoto(csrftoken, idx, photo!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response -> handlePhotoValidateResponse(this@IdentificationPhotoPresenter, idx, type, response) }
                    ) { throwable -> handlePhotoValidateError(this@IdentificationPhotoPresenter, throwable) }

            addDisposable(callCheckPointValidateDisposable)
        }
    }

    /**
     * Does not call showLoading; the locked branches that call it have already hidden loading.
     * status must not be null because of !!. The reply goes to handleStatusValidateResponse, which
     * ends in showCheckpointFailed.
     */
    fun submitStatusValidation(csrftoken: String, idx: Int, status: SendValidateStatus?) {
        if (isViewAttached()) {
            val callCheckPointValidateDisposable = dataManager.callCheckPointValidateStatus(csrftoken, idx, status!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response -> handleStatusValidateResponse(this@IdentificationPhotoPresenter, idx, response) }
                    ) { throwable -> handleStatusValidateError(this@IdentificationPhotoPresenter, throwable) }

            addDisposable(callCheckPointValidateDisposable)
        }
    }

    /**
     * Starts a checkpoint validation. A plain success reply leads through handleValidateResponse
     * to loadCheckPoint.
     */
    fun validateCheckPoint(idx: Int) {
        view?.showLoading()

        if (isViewAttached()) {
            val callCheckPointValidateDisposable = dataManager.callCheckPointValidate(idx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response -> handleValidateResponse(this@IdentificationPhotoPresenter, idx, response) }
                    ) { throwable -> handleValidateError(this@IdentificationPhotoPresenter, throwable) }

            addDisposable(callCheckPointValidateDisposable)
        }
    }

    /**
     * Calls the same endpoint as validateCheckPoint but passes the reply to
     * handleRevalidateResponse along with the photo type. This lets InProgress results come back
     * here after each 3000 ms delay until the status changes. Errors go to handleCheckPointError.
     */
    private fun revalidatePhoto(idx: Int, type: String) {
        view?.showLoading()

        if (isViewAttached()) {
            val disposable = dataManager.callCheckPointValidate(idx)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response -> handleRevalidateResponse(this@IdentificationPhotoPresenter, idx, type, response) }
                    ) { throwable -> handleCheckPointError(this@IdentificationPhotoPresenter, throwable) }

            addDisposable(disposable)
        }
    }
}
