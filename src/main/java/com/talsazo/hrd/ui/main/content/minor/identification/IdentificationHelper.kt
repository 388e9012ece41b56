package com.talsazo.hrd.ui.main.content.minor.identification

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talsazo.hrd.custom.dialog.custom.ContactAdminDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.VerifyStatus

/**
 * Identity check before a course slot's content (document, web link, SCORM, survey, exam,
 * activity, article) opens. The section's identification is looked up first, then the slot's;
 * with none, or a completed one, the screen is told to go on ([IdentificationListener.onIdentityVerified]).
 * Otherwise the photo identification screen opens (request code 999); the screen hands the status
 * it returns to [updateIdentifyStatus].
 */
class IdentificationHelper(private val listener: IdentificationListener) : IdentificationView {

    interface IdentificationListener {
        /** Identity is confirmed (or not required): the content may load. */
        fun onIdentityVerified()
    }

    private var presenter: IdentificationPresenter? = null
    private var activity: Activity? = null
    private lateinit var dataManager: DataManager

    /**
     * Starts the check for [slotId] in section [sectionId] of course [courseId]. The presenter is
     * dropped when [lifecycle] is destroyed.
     */
    fun checkIdentification(
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        dataManager: DataManager,
        lifecycle: Lifecycle,
        listener: Context
    ) {
        this.dataManager = dataManager
        this.activity = listener as? Activity
        presenter?.detachView()
        val presenter = IdentificationPresenter(dataManager).also { presenter = it }
        presenter.attachView(this)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                presenter.detachView()
            }
        })
        presenter.fetchCourseSectionList(courseId, sectionId, slotId)
    }

    /** The course-level check: the course's [identification] status is fetched again and applied. */
    fun startIdentification(
        courseId: Int,
        identification: IdentifyStatus,
        dataManager: DataManager,
        lifecycle: Lifecycle,
        activity: Activity
    ) {
        this.dataManager = dataManager
        this.activity = activity
        presenter?.detachView()
        val presenter = IdentificationPresenter(dataManager).also { presenter = it }
        presenter.attachView(this)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                presenter.detachView()
            }
        })
        presenter.fetchCourseIdentifyStatus(courseId, identification.id, 0, 0)
    }

    /**
     * The status after the photo step (or from the server). Complete or being verified lets the
     * content open; a locked or failed identification goes to the administrator; otherwise the
     * photos are still to be taken.
     */
    fun updateIdentifyStatus(status: IdentifyStatus) {
        when (VerifyStatus.fromCode(status.status)) {
            VerifyStatus.Complete, VerifyStatus.Verify -> listener.onIdentityVerified()
            VerifyStatus.Failed, VerifyStatus.InActive -> activity?.let { ContactAdminDialog(it, dataManager, 0).show() }
            else -> if (status.is_complete_take_photo == true) listener.onIdentityVerified() else openPhotoIdentification()
        }
    }

    private fun openPhotoIdentification() {
        activity?.let {
            IdentificationPhotoActivity.start(it, true, IdentificationPhotoActivity.FromPage.IdentificationHelper)
        }
    }

    // ---- IdentificationView: the presenter's answers -------------------------------------------

    /** No identification applies to the slot. */
    override fun showOtpSent() = listener.onIdentityVerified()

    /** The identification was reset, cancelled or its photos are missing: they must be taken. */
    override fun hideOtpDialog() = openPhotoIdentification()

    override fun showIdentifyStatus(status: IdentifyStatus, identifyType: Int) = updateIdentifyStatus(status)

    override fun showStatus(status: IdentifyStatus) = updateIdentifyStatus(status)

    override fun showProgress(progress: Int) {
        activity?.let { ServiceResult.onAlertError(it, progress, dataManager) }
    }

    override fun showError(throwable: Throwable) {
        activity?.let { ServiceResult.onThrowableException(it, throwable) }
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    // The OTP checkpoints belong to video material (MaterialIdentificationHelper); this check
    // never requests them.
    override fun checkSendOTPMethod(checkpoint: Checkpoint, force: Boolean, status: ButtonOTPStatus?) {}

    override fun showOtpDialog() {}

    override fun showCheckpoint(checkpoint: Checkpoint, exitScan: Int?, status: ButtonOTPStatus?, validationMode: Int) {}

    override fun showCheckpointDetail(checkpoint: Checkpoint) {}

    override fun showOtpStatus(status: ButtonOTPStatus) {}

    override fun showAttempts(jumlahPercobaan: Int?) {}
}
