/*
 * Runs the identity check that controls when video material may play. It checks a section-level
 * status first, then a slot-level status, loads checkpoints through IdentificationPresenter, and
 * pauses or resumes the player through IdentificationListener. startIdentification must run first,
 * because it sets the lateinit presenter, context, activity and data manager that nearly every
 * other method reads. Progress lives in flags: checkIdentifySection and checkIdentifySlot record
 * which level is done, showingIdenDialog and setPlayer decide whether a checkpoint may be picked,
 * and checkpoint holds the one to act on next. Presenter results arrive through the
 * IdentifyVdoView overrides and dialog actions through the dialog listener overrides, and both
 * restart or continue the same chain.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import com.talsazo.hrd.custom.dialog.custom.ContactAdminDialog
import com.talsazo.hrd.custom.dialog.custom.CustomAlertDialog
import com.talsazo.hrd.custom.dialog.custom.IdentifyDialog
import com.talsazo.hrd.custom.dialog.custom.WarningDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.VerifyStatus
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LoginMethodResolver
import logging.Logger
import java.util.Timer
import java.util.TimerTask

/**
 * Serves as the presenter's view and as the listener for the identify, alert and warning dialogs
 * it creates, so results from all of them update the same state fields.
 */
class MaterialIdentificationHelper(private val listener: IdentificationListener):
            IdentifyVdoView, IdentifyDialog.IdentifyListener, CustomAlertDialog.OnAlertConfirmListener, WarningDialog.SubmitListener {

    /**
     * Callbacks into the host that owns the video player. The helper never drives the player
     * itself; it only asks the host to stop, seek, continue, save progress or change full-screen
     * state.
     */
    interface IdentificationListener {
        fun onSaveProgress()
        fun stopMaterial(isAutoPlay: Boolean = true, duration: Int? = null)
        fun hideLoading()
        fun seekMaterial(isAutoPlay: Boolean, duration: Int)
        fun continueMaterial()
        fun isPaused(): Boolean
        fun setFullScreenState(state: Int)
        fun getPlayerPosition(): Int
        fun setupAndStartIdentification(isFormRecheck: Boolean = false)
    }

    /**
     * Set once the section-level status has been handled. While it is false,
     * checkIdentificationStatusSection requests the section status before anything else.
     */
    private var checkIdentifySection = false
    /**
     * Set once the slot-level status has been handled. checkIdentifyStatusSlot requests the slot
     * status only while this is false and the section flag is true.
     */
    private var checkIdentifySlot = false
    /**
     * Set true just before each request to the host to continue the material.
     * finishCheckIdentifySection keeps it true only while its own body runs.
     */
    private var continuingMaterial = false
    /**
     * True while an identification or alert dialog is up. finishCheckIdentifySection picks no new
     * checkpoint while it is set.
     */
    private var showingIdenDialog = false
    /**
     * Player readiness flag. It must be true before finishCheckIdentifySection picks a checkpoint.
     */
    private var setPlayer = false
    private var pendingLogin = false

    private lateinit var presenter: IdentificationPresenter
    private lateinit var context: Context
    private lateinit var activity: Activity
    private var courseId = 0
    /**
     * Playback point the material resumes from, in the same units as duration_popup.
     * showIdentifyStatusDetail compares the selected slot checkpoint against it.
     */
    private var resumeDuration = 0
    private lateinit var dataManager: DataManager
    /**
     * Latest slot-level status. Every status or validation result of type 3 replaces it, and its
     * checkpoint_list feeds seeking and checkpoint selection.
     */
    private var slotStatus: IdentifyStatus? = null
    private var sectionStatus: IdentifyStatus? = null

    /**
     * Taken from slotStatus.id in startIdentification. When it is null, no slot status is ever
     * requested.
     */
    private var slotId: Int? = null
    private var sectionId: Int? = null

    /**
     * Checkpoint to act on next. It is cleared at the start of each slot check and set by
     * showIdentifyStatusDetail, finishCheckIdentifySection or showCheckpointOtp.
     */
    internal var checkpoint: Checkpoint? = null
    var isCheckpointCalled = false
    private var identificationDialog: IdentifyDialog? = null
    /**
     * Pending delayed recheck created by onRetry. destroy cancels and clears it.
     */
    private var restartTimer: Timer? = null


    /**
     * Seeks the host player to just before the next unfinished slot checkpoint, or to 0, and
     * passes isAutoPlay through unchanged.
     */
    private fun playMaterial(isAutoPlay: Boolean) {
        findNextCheckpointDuration { duration ->
            listener.seekMaterial(isAutoPlay, duration)
        }
    }

    /**
     * Works out a seek target three units before the popup time of the first checkpoint whose
     * status is not 30, and hands it to onResult synchronously.
     */
    private fun findNextCheckpointDuration(onResult: (Int) -> Unit) {
        // index of the first checkpoint whose status is not 30, -1 if there is none
        val indexForLoop  = slotStatus?.checkpoint_list?.indexOfFirst {
            (it?.status != 30)
        } ?: 0

        var newDuration = 0

        // Index 0 keeps the target at 0. Index -1 also gives 0, because getOrNull(-1) is null.
        // Example: the first entry not in status 30 is at index 2 with duration_popup 120, so the
        // target is 117; with duration_popup 2 it would be -1 and is clamped to 0.
        if (indexForLoop != 0) {
            newDuration = slotStatus?.checkpoint_list?.getOrNull(indexForLoop)?.duration_popup?.minus(3) ?: 0
            if (newDuration <= 0) newDuration = 0
        }

        onResult(newDuration)
    }

    /**
     * When a request times out, the host is asked to save progress.
     */
    override fun onRequestTimeout() {
        listener.onSaveProgress()
    }

    /**
     * Needs identificationDialog to exist already; only showIdentifyStatusDetail creates it.
     */
    override fun showOtpStatus(mButtonOTPStatus: ButtonOTPStatus) {
        identificationDialog!!.setOtpButtonStatus(mButtonOTPStatus)
    }

    /**
     * With a slot id, the presenter loads the status result with the given flag. Without one there
     * is nothing to load, so only the host's loading indicator is hidden.
     */
    override fun setCheckpointEnabled(enabled: Boolean) {
        if (slotId != null) {
            Logger.debug("materialIdentificationHelpercheckIdentifyStatusOnVdoEnded 1")
            presenter.loadIdentificationStatusResult(courseId, slotId!!, enabled)
        } else {
            Logger.debug("materialIdentificationHelpercheckIdentifyStatusOnVdoEnded 2")
            listener.hideLoading()
        }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        // Error handling and any alert the user sees are left to ServiceResult, using the activity
        // set in startIdentification.
        ServiceResult.onThrowableException(activity, error)
    }

    override fun showVdoError() {
        listener.hideLoading()
        if (dataManager.accessToken == "") {
            presenter.newLogout()
        } else {
            presenter.logout()
        }
    }


    /**
     * Stores the validated status under the level it belongs to, then passes it to the dialog,
     * which must already exist. Any other type only updates the dialog.
     */
    override fun showIdentifyResult(newIdentifyStatus: IdentifyStatus, identifyType: Int) {
        // 1: section, 3: slot material
        when (identifyType) {
            1 -> { sectionStatus = newIdentifyStatus }
            3 -> { slotStatus = newIdentifyStatus }
        }
        identificationDialog!!.setAfterValidate(newIdentifyStatus)
    }


    override fun sendValidate(
        checkpointId: Int,
        userSendMethod: Int,
        mOTPField: SendValidateOTP?,
        mFileField: SendValidateStatus?,
        attempt: Int,
    ) {
        // Validation is sent with the CSRF token held by the data manager.
        presenter.validateCheckPoint(dataManager.CSRFToken, userSendMethod, mOTPField, mFileField, attempt)
    }


    /**
     * Called by onRetry together with setCheckIdentifySlot to reset progress before a full
     * recheck.
     */
    fun setCheckIdentifySection(value: Boolean) {
        this.checkIdentifySection = value
    }

    fun setCheckIdentifySlot(value: Boolean) {
        this.checkIdentifySlot = value
    }


    /**
     * Handles a reloaded slot status. Status 0 puts up a restart alert; confirming it reaches
     * onConfirmed, which seeks to the next unfinished checkpoint and plays. Any other status,
     * including a null one, just hides loading.
     */
    override fun showIdentifyStatusUpdate(identifyStatus: IdentifyStatus?, isFormRecheck: Boolean) {
        slotStatus = identifyStatus

        if (identifyStatus?.status == 0) {
            showingIdenDialog = true
            val title = dataManager.getDict("please_learn_xx_again")
            val message =
                dataManager.getDict("warning_learn_again1") + "\n" + dataManager.getDict("warning_learn_again2")
            // During a recheck, the host switches to full-screen state 2 before the alert appears.
            if (isFormRecheck) {
                listener.setFullScreenState(2)
            }
            CustomAlertDialog(context, dataManager, this, title, message, "restart").show()
        } else {
            listener.hideLoading()
        }
    }



    /**
     * Second step of the check chain. It acts only once the section step is done: it requests the
     * slot status when one was supplied, or otherwise marks the slot done and carries on.
     */
    fun checkIdentifyStatusSlot(isFormRecheck: Boolean) {
        // The previous checkpoint is dropped so that a stale one is never acted on after this
        // check.
        checkpoint = null
        if (checkIdentifySection && !checkIdentifySlot) {
            Logger.debug("------------------------------- checkIdentifyStatusSlot")
            if (slotStatus?.status != null) {
                Logger.debug("------------------------------- checkIdentifyStatusSlot != null")
                // With a null slotId nothing is requested and the flags stay as they are.
                slotId?.let {
                    presenter.loadCourseIdentifyStatus(courseId, it, 3, isFormRecheck)
                }
            } else {
                checkIdentifySlot = true
                // On a first pass, playback resumes. On a recheck, the open dialog is only told
                // not to log out automatically.
                if (!isFormRecheck) {
                    Logger.debug("------------------------------- continueMaterial checkIdentifyStatusSlot == null !isFormRecheck != true")
                    continuingMaterial = true
                    listener.continueMaterial()
                } else {
                    Logger.debug("------------------------------- continueMaterial checkIdentifyStatusSlot == null isFormRecheck == true")
                    identificationDialog?.setAutoLogout(false)
                }
            }
        } else {
            // Reached when the section step is not done yet or the slot was already handled;
            // playback continues in both cases.
            Logger.debug("-------------------------------continueMaterial if (isCheckIdentifySection && !isCheckIdentifySlot) else ")
            continuingMaterial = true
            listener.continueMaterial()
        }
    }

    /**
     * Entry point of the check chain. startIdentification calls it with false and onRetry with
     * true. A section status with a non-null status field is requested from the presenter as type
     * 1; otherwise the section counts as done and the slot step runs at once.
     */
    fun checkIdentificationStatusSection(isFormRecheck: Boolean) {
        Logger.debug("------------------------------- checkIdentificationStatusSection")

        if (!checkIdentifySection) {
            if (sectionStatus?.status != null) {
                Logger.debug("------------------------------- checkIdentificationStatusSection != null")
                sectionId?.let {
                    presenter.loadCourseIdentifyStatus(courseId, it, 1, isFormRecheck)
                }

            } else {
                Logger.debug("------------------------------- checkIdentificationStatusSection == null")
                checkIdentifySection = true
                checkIdentifyStatusSlot(isFormRecheck)
            }
        } else {
            Logger.debug("------------------------------- if (!isCheckIdentifySection) else checkIdentifyStatusSlot")
            checkIdentifyStatusSlot(isFormRecheck)
        }
    }

    /**
     * Stops playback without auto play and shows the OTP dialog that fits the checkpoint. Method 1
     * uses result code -1 and an empty button status. Other methods first load the profile, so
     * that LoginMethodResolver can match the send method against the stored email and phone.
     */
    override fun showSendOtp(checkpoint: Checkpoint, isInProgress: Boolean, mButtonOTPStatus: ButtonOTPStatus?) {
        listener.stopMaterial(false,null)

        // method 1: random
        if (checkpoint.method == 1) {
            listener.setFullScreenState(1)
            identificationDialog?.showDialog(checkpoint, -1, ButtonOTPStatus(null, null)) ?: Logger.debug("mDialogIdentification == null QQQQQ")
        } else {
            presenter.loadOmProfile {
                Logger.debug("----- checkSendOTPMethod checkpoint : $checkpoint")
                listener.setFullScreenState(1)
                // The user's chosen send method takes priority over the checkpoint's default, and
                // 99 is used when both are null.
                val resultCode = LoginMethodResolver.resolveLoginType(
                    checkpoint.user_send_method ?: checkpoint.send_method ?: 99,
                    dataManager.emailProfile,
                    dataManager.phoneNumberProfile)

                // Codes 0, 1 and 99 continue the OTP flow. Any other code opens the
                // contact-administrator dialog instead.
                if (resultCode == 0 || resultCode == 1 || resultCode == 99) {
                    // A checkpoint already in progress gets the full dialog, using the given
                    // button status or one built from the checkpoint's resend time and active
                    // flag. Otherwise the preparation dialog is shown first.
                    if (isInProgress) {
                        Logger.debug("----- checkSendOTPMethod showDialog isInProgress")
                        identificationDialog?.showDialog(checkpoint, resultCode, mButtonOTPStatus ?: ButtonOTPStatus(checkpoint.datetime_resend_otp, checkpoint.is_active_otp)) ?: Logger.debug("mDialogIdentification == null AAAA")
                    } else {
                        Logger.debug("----- checkSendOTPMethod showDialog not start")
                        identificationDialog?.showPrepareOtpDialog(checkpoint, resultCode) ?: Logger.debug("mDialogIdentification == null BBBB")
                    }
                } else {
                    ContactAdminDialog(context, dataManager, resultCode).show()
                }
            }
        }
    }
    
    override fun showLoginManagement() {
        openLoginManagement()
    }

    /**
     * Does nothing for this view; the host's indicator is hidden through listener.hideLoading in
     * the other paths.
     */
    override fun hideLoading() {

    }

    override fun showLoading() {
    }

    /**
     * Submitting the WarningDialog that openLoginManagement shows ends the session through
     * onVdoFinished.
     */
    override fun onSubmitButtonClicked(dialog: Dialog, value: Int?) {
        onVdoFinished()
    }

    /**
     * Must be called before any other method. It fills the lateinit fields, creates and attaches a
     * new presenter, and starts the section check. context must be an Activity, or the cast throws
     * ClassCastException. sectionId and slotId come from the status objects, so a null status
     * leaves its id null.
     */
    fun startIdentification(
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        slotName: String,
        resumeDuration: Int,
        playerReady: Boolean,
        mDataManager: DataManager,
        context: Context,
        sectionStatus: IdentifyStatus?,
        slotStatus: IdentifyStatus?
    ) {
        Logger.debug("startIdentification ---------- slotName $slotName courseId $courseId sectionId $sectionId slotId $slotId")
        this.courseId = courseId
        this.resumeDuration = resumeDuration
        this.setPlayer = playerReady
        this.context = context
        this.activity = context as Activity
        this.dataManager = mDataManager
        this.sectionStatus = sectionStatus
        this.slotStatus = slotStatus
        this.sectionId = sectionStatus?.id
        this.slotId = slotStatus?.id
        presenter = IdentificationPresenter(mDataManager)
        presenter.attachView(this)
        checkIdentificationStatusSection(false)
    }

    fun getCheckpoint() : Checkpoint? {
        return checkpoint
    }

    /**
     * Marks a dialog as showing and, on the UI thread, stops the material with auto play at the
     * checkpoint's popup time, then starts the step for the checkpoint's method.
     */
    fun stopMaterialOnUiThread() {
        showingIdenDialog = true
        activity.runOnUiThread {
            // evaluated again at each use, the player state changes once the material is stopped
            fun isCanShowDialog(): Boolean {
                // Picture-in-picture exists only from API 26, so older devices always count as not
                // in PiP.
                val isInPip = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && activity.isInPictureInPictureMode
                return !isInPip && !listener.isPaused()
            }

            if (isCanShowDialog()) {
                // The loading-only state is shown only when a dialog could actually be seen.
                identificationDialog?.showLoadingOnly()
            }

            Logger.debug("stopMaterialAndCallCheckpoint  -------- stopMaterial")
            listener.stopMaterial(true, checkpoint?.duration_popup)

            // method 1: random, 0: OTP, 2: photo
            when (checkpoint?.method) {
                1 -> {
                    Logger.debug("stopMaterialAndCallCheckpoint  -------- IDEN_METHOD_RANDOM")
                    // Random checkpoints are loaded from the presenter even when no dialog can be
                    // shown.
                    checkpoint?.let { presenter.loadCheckPoint(it.id, it.user_send_method) }
                }

                0 -> {
                    Logger.debug("stopMaterialAndCallCheckpoint  -------- IDEN_METHOD_OTP")

                    // OTP checkpoints stop here when the player is paused or in PiP. The material
                    // stays stopped and showingIdenDialog stays set.
                    if (!isCanShowDialog()) return@runOnUiThread

                    checkpoint?.let { cp ->
                        if (cp.status == 21) {
                            if (cp.send_method == 99 && cp.user_send_method == null) {
                                cp.let {
                                    showSendOtp(it, false, null)
                                }
                            } else {
                                presenter.loadCheckPoint(cp.id, cp.user_send_method)
                            }
                        } else {
                            cp.let {
                                showSendOtp(it, false, null)
                            }
                        }
                    }
                }
                2 -> {

                    Logger.debug("stopMaterialAndCallCheckpoint  -------- IDEN_METHOD_PHOTO")
                    if (!isCanShowDialog()) return@runOnUiThread
                    checkpoint?.let { cp ->
                        if (cp.status == 21) {
                            presenter.loadCheckPoint(cp.id, cp.user_send_method)
                        } else {
                            identificationDialog?.showPreparePhotoDialog(cp, slotStatus)
                        }
                    }
                }
                else -> {
                    Logger.debug("--------------------------------- stopMaterialAndCallCheckpoint mCheckpoint == null")
                    // A checkpoint with a method outside 0, 1 and 2 also lands here and leaves the
                    // player stopped. Only a null checkpoint dismisses the dialog and resumes
                    // playback.
                    if (checkpoint == null) {
                        identificationDialog?.dismissDialog()
                        listener.continueMaterial()
                    }
                }
            }
        }
    }

    fun getIdentificationDialog() : IdentifyDialog? {
        return this.identificationDialog
    }

    /**
     * Handles a loaded status for either level. It always replaces the dialog with a new one built
     * for this status and clears showingIdenDialog, then records the status under its type.
     */
    override fun showIdentifyStatusDetail(mIdentifyStatus: IdentifyStatus, type: Int, isFormRecheck: Boolean) {
        Logger.debug("---- setIdentifyPopup !!!")

        identificationDialog?.dismissDialog()
        showingIdenDialog = false
        identificationDialog = null
        identificationDialog = IdentifyDialog(
            context, dataManager, this, isFormRecheck, type, mIdentifyStatus
        )

        // 1: section, 3: slot material
        when (type) {
            1 -> {
                Logger.debug("---- setIdentifyPopup IDEN_IN_SECTION !!!")
                checkIdentifySection = true
                sectionStatus = mIdentifyStatus
                // The section's first checkpoint, if there is one, becomes the current checkpoint.
                checkpoint = mIdentifyStatus.checkpoint_list?.firstOrNull()
                // A locked status goes to handelWithStatusLocked with the first checkpoint's
                // attempt count, or 0 when the list is empty or null.
                if (mIdentifyStatus.is_locked == true) {
                    Logger.debug("---- setIdentifyPopup IDEN_IN_SECTION is_locked == true !!!")
                    sectionStatus?.let {
                        handelWithStatusLocked(type, it, it.checkpoint_list?.firstOrNull()?.attempt ?: 0)
                    }
                } else {
                    // Playback is interrupted only when the section has a checkpoint and section
                    // status 0. Otherwise the chain moves on to the slot step.
                    if (checkpoint != null && sectionStatus?.status == 0) {
                        Logger.debug("---- setIdentifyPopup IDEN_IN_SECTION mIdentifySection?.status == Config.IDENTIFICATION_STATUS_WAITING")
                        Logger.debug("---------------------------------------------- stopMaterialAndCallCheckpoint setIdentifyPopup IDEN_IN_SECTION")
                        stopMaterialOnUiThread()

                    } else {
                        Logger.debug("---- setIdentifyPopup IDEN_IN_SECTION mIdentifySection?.status != Config.IDENTIFICATION_STATUS_WAITING")
                        checkIdentifyStatusSlot(isFormRecheck)
                    }
                }
            }
            3 -> {
                Logger.debug("---- setIdentifyPopup IDEN_IN_SLOT_MATERIAL !!!")
                checkIdentifySlot = true

                slotStatus = mIdentifyStatus
                // Cleared so that finishCheckIdentifySection picks the slot checkpoint from the
                // player position.
                checkpoint = null
                if (mIdentifyStatus.is_locked == true) {
                    Logger.debug("---- setIdentifyPopup IDEN_IN_SLOT_MATERIAL is_locked == true !!!")
                    slotStatus?.let {
                        handelWithStatusLocked(type, it, it.checkpoint_list?.firstOrNull()?.attempt ?: 0)
                    }
                } else {
                    Logger.debug("--------------------------------------- setNextSlotCheckpoint 4444444444444444444444444")
                    finishCheckIdentifySection {
                        // The checkpoint is shown at once when its popup time is within two units
                        // before to one unit after the resume point. Example: resumeDuration 100
                        // gives 98..101, so a popup at 99 stops the material now, while one at 150
                        // lets playback go on. A null popup time never matches.
                        val checkRang = IntRange(resumeDuration - 2, resumeDuration + 1)
                        if (checkpoint?.duration_popup in checkRang) {
                            Logger.debug(" mCheckpoint?.duration_popup ${checkpoint?.duration_popup}resumeDuration${resumeDuration}")
                            Logger.debug("stopMaterialAndCallCheckpoint --------------------------------------- setNextSlotCheckpoint ")
                            stopMaterialOnUiThread()
                        } else {
                            Logger.debug("---------------------------------------------- continueMaterial setIdentifyPopup IDEN_IN_SLOT_MATERIAL")
                            // On a recheck, the dialog's auto logout is turned off and the player
                            // seeks, without auto play, to just before the next unfinished
                            // checkpoint. On a first pass, playback continues from where it is.
                            if (isFormRecheck) {
                                identificationDialog!!.setAutoLogout(false)
                                playMaterial(false)
                            } else {
                                // Set true again after finishCheckIdentifySection cleared it, so
                                // it stays true while the host continues.
                                setContinuingMaterial(true)
                                listener.continueMaterial()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the identification dialog, switches the host to full-screen state 1 and shows the
     * contact-administrator dialog for the code mapped from sendMethod.
     */
    override fun showCheckpointStatus(sendMethod: Int?) {
        identificationDialog?.dismissDialog()
        listener.setFullScreenState(1)
        val resultCode = LoginMethodResolver.toResultCode(sendMethod)
        ContactAdminDialog(context, dataManager, resultCode).show()
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(activity, code, dataManager)
    }

    /**
     * Records the checkpoint and marks a dialog as showing, even when none can be shown because
     * the player is paused or in PiP.
     */
    override fun showCheckpointOtp(mCheckpoint: Checkpoint, attemptSent: Int?, mButtonOTPStatus: ButtonOTPStatus) {
        Logger.debug("------------ showIdentificationPopup: $mCheckpoint")
        checkpoint = mCheckpoint
        showingIdenDialog = true
        val isInPip = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && activity.isInPictureInPictureMode
        val isCanShowDialog = !isInPip && !listener.isPaused()

        // method 2: photo
        if (mCheckpoint.method == 2) {
            // Photo checkpoints open the preparation dialog. Every other method goes to
            // showSendOtp as already in progress, with the given button status.
            if (isCanShowDialog) identificationDialog?.showPreparePhotoDialog(mCheckpoint, slotStatus)
        } else {
            if (isCanShowDialog) showSendOtp(mCheckpoint, true, mButtonOTPStatus)
        }

    }

    override fun requestOtp(checkpointStatus: Int, resendType: Int, attemptSent: Int) {
        // The request carries the stored CSRF token and the courseId set in startIdentification.
        presenter.sendCourseOtp(dataManager.CSRFToken, courseId, checkpointStatus, resendType, attemptSent)
    }

    override fun requestOtpByMethod(checkpointId: Int, sendMethod: Int?, state: Int) {
        // Reloads the checkpoint for the chosen send method, posting the presenter call to the UI
        // thread.
        activity.runOnUiThread {
            presenter.loadCheckPoint(checkpointId, sendMethod)
        }
    }

    fun isShowingIdenDialog() = showingIdenDialog


    fun getSectionStatus(): IdentifyStatus? {
        return sectionStatus
    }

    fun getSlotStatus(): IdentifyStatus? {
        return slotStatus
    }


    /**
     * Called after a validation finishes. Type 1 marks the section done and runs the slot step,
     * passing isNormal as the recheck flag. Type 3 marks the slot done, then either only turns off
     * the dialog's auto logout or resumes playback.
     */
    override fun onValidateDone(identifyType: Int, isNormal: Boolean) {
        when (identifyType) {
            1 -> {
                checkIdentifySection = true
                checkIdentifyStatusSlot(isNormal)
            }
            3 -> {
                checkIdentifySlot = true
                Logger.debug("---------------------------------------- continueMaterial onDialogDismiss")
                if (isNormal) {
                    identificationDialog?.setAutoLogout(false)
                } else {
                    continuingMaterial = true
                    listener.continueMaterial()
                }
            }
        }
    }


    /**
     * Stops the material with auto play and marks a dialog as showing. If the unlock time has
     * passed (secondsUntil returns 0 or less), a recheck is scheduled through onRetry. A future or
     * null unlock time shows the lock dialog in full-screen state 1 with the given attempt count.
     */
    private fun handelWithStatusLocked(belongIn: Int, mIdentifyStatus: IdentifyStatus, attempt: Int) {
        Logger.debug("------------------------------- handelWithStatusLocked belongIn: ${belongIn} mIdentifyStatus: ${mIdentifyStatus} ")
        listener.stopMaterial(true, null)
        showingIdenDialog = true
        if (mIdentifyStatus.datetime_unlock != null && DateTimeHelper.secondsUntil(mIdentifyStatus.datetime_unlock!!) <= 0) {
            onRetry(belongIn)
        } else {
            listener.setFullScreenState(1)
            identificationDialog?.showLockDialog(mIdentifyStatus, attempt)
        }
    }

    /**
     * Opens the photo identification screen in its first mode when is_submit_consent is exactly
     * false. It opens the second mode when consent was accepted and the checkpoint has a status
     * but is not Complete. In every other case, including a null is_submit_consent with no
     * accepted consent, nothing happens.
     */
    override fun showCheckpoint(identificationManagementProgress: Checkpoint) {
        if (identificationManagementProgress.is_submit_consent == false) {
            IdentificationPhotoActivity.start(
                context as Activity,
                false,
                IdentificationPhotoActivity.FromPage.Material)
        } else {
            if (identificationManagementProgress.is_accepted_consent == true) {
                if (identificationManagementProgress.statusAllType != VerifyStatus.Complete && identificationManagementProgress.status != null) {
                    IdentificationPhotoActivity.start(
                        context as Activity,
                        true,
                        IdentificationPhotoActivity.FromPage.Material)
                }
            }
        }
    }

    /**
     * Clears the saved tokens by passing null, then raises the 401 alert through ServiceResult.
     */
    override fun onVdoFinished() {
        dataManager.saveAccessAndRefreshToken(null)
        ServiceResult.onAlertError(activity, 401 , dataManager)
    }

    /**
     * Closes the dialog, cancels any pending recheck timer and detaches the presenter. presenter
     * must have been set by startIdentification before this runs.
     */
    fun destroy() {
        Logger.debug("--------------------------------- MaterialIdentificationHelper ON_DESTROY")
        identificationDialog?.dismissDialog()
        restartTimer?.cancel()
        restartTimer = null
        presenter.detachView()
    }

    fun isSetPlayer() = setPlayer

    fun setPlayerReady(value : Boolean) {
        this.setPlayer = value
    }

    fun setShowingIdenDialog(showingIdenDialog: Boolean) {
        this.showingIdenDialog = showingIdenDialog
    }

    fun setContinuingMaterial(value : Boolean) {
        this.continuingMaterial = value
    }

    fun isContinuingMaterial() = continuingMaterial

    /**
     * Picks the next slot checkpoint, then always calls onFinish synchronously. continuingMaterial
     * is true only while the selection runs and is already false when onFinish starts.
     */
    fun finishCheckIdentifySection(onFinish: () -> Unit) {
        continuingMaterial = true
        Logger.debug("------ isCheckIdentifySection $checkIdentifySection isCheckIdentifySlot $checkIdentifySlot isShowingIdenDialog $showingIdenDialog isSetPlayer $setPlayer mIdentifySlot?.status: ${slotStatus?.status}xxxxxxxxxxxxx")
        // A checkpoint is picked only when both levels are checked, no dialog is showing and the
        // player is ready. Otherwise checkpoint keeps its previous value.
        if (checkIdentifySection && checkIdentifySlot && !showingIdenDialog && setPlayer) {
            Logger.debug("----------------------------------xx pre CheckPoint id: ${checkpoint?.id} duration: ${checkpoint?.duration_popup}status: ${checkpoint?.status_label}")
            if (slotStatus?.status != 30) {
                // Takes the first checkpoint with status 0 or 21 whose popup time is no more than
                // one unit before the player position, reading a null popup time as 0. Example: at
                // position 50, a checkpoint at 49 qualifies and one at 48 does not. A slot in
                // status 30 gets no checkpoint.
                checkpoint = slotStatus?.checkpoint_list?.firstOrNull { value ->
                    ((value.duration_popup ?: 0) >= listener.getPlayerPosition() - 1) && (value.status == 0 || value.status == 21 )
                }
            } else {
                checkpoint = null
            }
            Logger.debug("----------------------------------xx now CheckPoint id: ${checkpoint?.id} duration: ${checkpoint?.duration_popup}status: ${checkpoint?.status_label}")
        }
        continuingMaterial = false
        onFinish()
    }


    override fun onRetry(type: Int) {
        // The dialog switches to its loading-only state while the recheck waits.
        identificationDialog?.showLoadingOnly()
        // Each retry cancels any earlier pending restart and starts a new non-daemon Timer thread.
        // After 3000 ms both check flags are reset on the UI thread and the whole check runs again
        // from the section, as a recheck.
        restartTimer?.cancel()
        // Kept in a field so that a later retry or destroy can cancel it.
        restartTimer = Timer("Restart Identify", false)
        restartTimer!!.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                    setCheckIdentifySection(false)
                    setCheckIdentifySlot(false)
                    Logger.debug("------------------------- recheck")
                    checkIdentificationStatusSection(true)
                }
            }
        }, 3000L)
    }

    /**
     * Sets the activity result to RESULT_OK with its own intent, carrying isIdenBackPressed set to
     * true, and then triggers back navigation.
     */
    override fun onCancel() {
        Logger.debug("-------------------------------- back ")
        activity.intent.putExtra("isIdenBackPressed", true)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.onBackPressed()
    }

    /**
     * Handles the confirm button of the restart alert shown by showIdentifyStatusUpdate.
     */
    override fun onConfirmed() {
        if (pendingLogin) {
            openLoginManagement()
        } else {
            // The dialog flag is cleared, and playback seeks to just before the next unfinished
            // checkpoint with auto play.
            showingIdenDialog = false
            playMaterial(true)
        }
    }

    /**
     * With identificationStoreImageLoginIsEnabled false, the presenter requests login management
     * directly. When it is true, a WarningDialog in mode 5 is shown, and its submit reaches
     * onSubmitButtonClicked.
     */
    fun openLoginManagement() {
         if (!dataManager.identificationStoreImageLoginIsEnabled) {
             presenter.callIdentificationLoginManagement()
         } else {
             WarningDialog(context, dataManager, this).showForMode(5)
         }
    }

}
