/*
 * Shows a schedule conflict for one piece of content and lets the user back out, cancel
 * conflicting items or enroll anyway. The caller passes a ContentConflictResponse and several
 * flags as intent extras, and onCreate reads them before building the alert fragment and the
 * bottom buttons. Button labels and click actions depend on the is_override, is_cancelable and
 * isFormSession flags. When cancelling is allowed, the bottom button asks the presenter for cancel
 * reasons, and showConflicts stores them on the shared response and swaps in the cancel fragment.
 * The override confirmation and showEmpty both end in finishAndEnroll, which returns RESULT_OK to
 * the caller.
 */
package com.talsazo.hrd.ui.main.content.minor.scheduleconflict

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.schduleconflict.ChoiceCancelContent
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.extension.slideOut
import com.talsazo.hrd.util.ConflictLogCallback
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import app.scheduleconflict.alert.ScheduleConflictAlertFragment
import app.scheduleconflict.alert.ScheduleConflictCancelFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_framelayout_toolbar_full_bottom_click.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

class ScheduleConflictActivity : BaseMvpActivity(), ConfirmDialog2.ConfirmListener,
    MultiTypeItemClickListener, ScheduleConflictView, ConflictLogCallback {

    @Inject
    lateinit var presenter: ScheduleConflictPresenter

    /**
     * Assigned only in readIntentExtras, so reading it before that call, or when the intent has no
     * extras, throws. The same instance is handed to both fragments and is changed in place by
     * showConflicts.
     */
    private lateinit var contentConflictResponse: ContentConflictResponse

    private lateinit var mDataManager: DataManager

    private lateinit var mDialogProgressCustom: ProgressDialog

    private var isFormSession = false

    private var isFromSchedule = false

    private var learningPathId = 0

    private var learningPathSectionId = 0

    override fun getLayoutResId(): Int {
        return R.layout.view_framelayout_toolbar_full_bottom_click
    }

    companion object {
        /**
         * Launches with request code 101, so the caller's result handler should check for 101.
         * RESULT_OK arrives only via finishAndEnroll.
         */
        fun start(
            activity: Activity,
            contentConflictResponse: ContentConflictResponse,
            isFormSession: Boolean = false,
            isFromSchedule: Boolean = false,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0
        ) {
            activity.startActivityForResult(
                Intent(activity, ScheduleConflictActivity::class.java).apply {
                    putExtra("EXTRAS_CONFLICT_CONTENT", contentConflictResponse)
                    putExtra("EXTRAS_IS_FORM_SESSION", isFormSession)
                    putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
                    putExtra("EXTRAS_LEARNING_PATH_ID", learningPathId)
                    putExtra("EXTRAS_LEARNING_PATH_SECTION_ID", learningPathSectionId)
                }, 101
            )
        }

        /**
         * Builds the same extras as start without launching, so the caller picks how to launch.
         * The keys must match the ones in readIntentExtras.
         */
        fun createIntent(
            activity: Activity,
            contentConflictResponse: ContentConflictResponse,
            isFormSession: Boolean = false,
            isFromSchedule: Boolean = false,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0
        ): Intent {
            return Intent(activity, ScheduleConflictActivity::class.java).apply {
                putExtra("EXTRAS_CONFLICT_CONTENT", contentConflictResponse)
                putExtra("EXTRAS_IS_FORM_SESSION", isFormSession)
                putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
                putExtra("EXTRAS_LEARNING_PATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNING_PATH_SECTION_ID", learningPathSectionId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because presenter is a lateinit field filled by the
        // component.
        activityComponent.inject(this)
        presenter.attachView(this)

        mDataManager = dataManagerUtils.getDataManager()
        mDialogProgressCustom = ProgressDialog(this)
        // Must run before initConflictView, since both the fragment and the buttons read
        // contentConflictResponse.
        readIntentExtras()
        initConflictView()
    }

    override fun onConflictLogged(contentConflictLogRequest: ContentConflictLogRequest) {
        // Forwards the conflict log together with the content's id, its type code (empty if null)
        // and the routing flags taken from the intent.
        presenter.validateContentConflict(
            contentConflictResponse.content.id,
            contentConflictResponse.content.content_type.code ?: "",
            contentConflictLogRequest,
            isFromSchedule,
            learningPathId,
            learningPathSectionId
        )
    }

    private fun readIntentExtras() {
        // A missing extras bundle skips every assignment here, and a missing response extra fails
        // at the non-null assertion.
        intent.extras?.let { extras ->
            contentConflictResponse =
                extras.getParcelable<Parcelable>("EXTRAS_CONFLICT_CONTENT")!! as ContentConflictResponse
            isFormSession = extras.getBoolean("EXTRAS_IS_FORM_SESSION")
            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            learningPathId = extras.getInt("EXTRAS_LEARNING_PATH_ID")
            learningPathSectionId = extras.getInt("EXTRAS_LEARNING_PATH_SECTION_ID")
        }
    }

    fun initConflictView() {
        showContentFragment(true)

        bindBottomButtons()

        layoutBottom.visibility = View.VISIBLE
    }

    private fun bindBottomButtons() {
        layoutBottom.visibility = View.VISIBLE
        tvCancel.setAllCaps(false)
        tvCancel.text = mDataManager.getDict("cancel")
        tvCancel.setOnClickListener {
            onBackPressed()
        }

        // Labels by case. Not override and cancelable: cancel shown, "confirm" for form sessions,
        // otherwise "confirm_to_enroll". Not override and not cancelable: only "ok". Override and
        // form session: only "ok". Override and not form session: "confirm_to_enroll" with cancel
        // shown.
        if (!contentConflictResponse.is_override) {

            if (contentConflictResponse.is_cancelable) {
                tvCancel.visibility = View.VISIBLE
                btnBottom.text = if (isFormSession) mDataManager.getDict("confirm")
                else mDataManager.getDict("confirm_to_enroll")
            } else {
                tvCancel.visibility = View.GONE
                btnBottom.text = mDataManager.getDict("ok")
            }
        } else {
            // Override
            if (isFormSession) {
                tvCancel.visibility = View.GONE
                btnBottom.text = mDataManager.getDict("ok")
            } else {
                tvCancel.visibility = View.VISIBLE
                btnBottom.text = mDataManager.getDict("confirm_to_enroll")
            }
        }

        btnBottom.setTextColorRes(R.color.white)
        btnBottom.setAllCaps(false)
        btnBottom.setBackgroundTintHex(mDataManager.primaryColor)
        // Not override and cancelable: shows loading and fetches cancel reasons. Not override and
        // not cancelable: goes back. Override in either mode: opens a confirmation dialog whose
        // onOption enrolls.
        btnBottom.setOnClickListener {
            if (!contentConflictResponse.is_override) {
                if (contentConflictResponse.is_cancelable) {
                    showLoading()
                    presenter.fetchCancelReasons()
                } else {
                    onBackPressed()
                }
            } else {
                ConfirmDialog2(
                    this@ScheduleConflictActivity, mDataManager,
                    contentConflictResponse.content.name ?: ""
                ).show(1, this)
            }

        }
    }

    /**
     * The flag picks the fragment: true shows the conflict alert, false shows the cancel screen.
     * Both transactions are added to the back stack under "conflict".
     */
    private fun showContentFragment(addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
            )
            addToBackStack("conflict")
        }

        if (addToBackStack) {
            setSingleTitleToolbarTransparent(
                toolBar,
                mDataManager.getDict("schedule_conflict"),
                mDataManager
            )
            toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
            transaction.replace(
                R.id.frameLayout,
                ScheduleConflictAlertFragment.newInstance(contentConflictResponse)
            )
        } else {
            // The cancel screen hides the bottom bar and closes the progress dialog opened by the
            // bottom-button click that fetched the reasons.
            layoutBottom.slideOut()
            hideLoading()
            setSingleTitleToolbarTransparent(
                toolBar,
                mDataManager.getDict("cancel_content"),
                mDataManager
            )
            transaction.replace(
                R.id.frameLayout,
                ScheduleConflictCancelFragment.newInstance(contentConflictResponse)
            )
        }

        transaction.commit()
    }

    /**
     * Dismissing the confirmation leaves the screen unchanged.
     */
    override fun onOptionCancel() {
    }

    /**
     * The type argument is ignored, so any confirmation enrolls.
     */
    override fun onOption(type: Int) {
        finishAndEnroll()

    }

    /**
     * Keeps the progress dialog up for a fixed 3000 ms before returning RESULT_OK. The coroutine
     * belongs to lifecycleScope, so if the activity is destroyed first, no result is set and
     * finish is not called.
     */
    private fun finishAndEnroll() {
        showLoading()
        lifecycleScope.launch {
            delay(3000)
            hideLoading()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun showLoading() {
        mDialogProgressCustom.show()
    }

    override fun hideLoading() {
        mDialogProgressCustom.dismiss()
    }

    override fun showConflicts(list: java.util.ArrayList<ChoiceCancelContent>) {
        // The reasons must be stored before showContentFragment, because the cancel fragment
        // receives the response at creation.
        contentConflictResponse.cancelReasonList = list
        showContentFragment(false)
    }

    override fun showEmpty() {
        finishAndEnroll()
    }

    /**
     * The value is handed to ServiceResult.onAlertError along with this activity and the data
     * manager, and no progress is drawn here.
     */
    override fun showProgress(progress: Int) {
        ServiceResult.onAlertError(this, progress, mDataManager)
    }

    /**
     * A null message becomes the text "null" in both the log and the toast.
     */
    override fun showError(e: Throwable) {
        Logger.log(e.message.toString())
        showShortToast(e.message.toString())
        ServiceResult.onThrowableException(this, e)
    }

    override fun onMultiTypeItemClicked(
        contentId: Int,
        contentType: ContentTypeLite,
        isRequired: Boolean,
        activityId: Int
    ) {
        // Opens the detail screen for a tapped row, passing on its type code, its id, and the
        // isRequired flag and activity id given by the caller.
        ContentTypeHelper.openContentDetail(
            this@ScheduleConflictActivity,
            false,
            contentType.code,
            contentId,
            isRequired,
            activityId
        )
    }

}
