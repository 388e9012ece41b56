/*
 * Renders a learning slot's completion state into the item view, using one of two parallel widget
 * sets, primary and onboard. A caller builds the binder once per item view, and then calls
 * bindSlot for each slot. Construction casts the context to Activity and prepares one pie drawable
 * per widget set. bindSlot hands the slot to that set's binder, which reads the progress status
 * and the content type code. From these it shows either a status icon or a pie with a percent
 * label, and sometimes a description line. Text comes from DataManager.getDict, and views are
 * looked up by id on every bind.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.PieProgressDrawable
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

/**
 * Widgets keep whatever an earlier bindSlot call on the same item view left in them unless the
 * current branch writes them again. So any state a branch depends on has to be set inside that
 * branch.
 */
class SlotProgressBinder(
    private val context: Context,
    private val itemView: View,
    private val mDataManager: DataManager
) {
    /**
     * The primary and the onboard pie images each have their own drawable, so a setProgress
     * call changes only one of them. Each status branch sets its own progress value
     * before the image is next drawn, because no value from an earlier bind is reset.
     */
    private lateinit var pieProgressDrawable: PieProgressDrawable
    private lateinit var pieProgressDrawableOnboard: PieProgressDrawable

    init {
        // The host context must be an Activity.
        context as Activity
        // This runs in init so that both lateinit drawables exist before any bindSlot call.
        // Reading them earlier would throw UninitializedPropertyAccessException.
        initPieDrawables()
    }

    /**
     * Bind dữ liệu vào UI cho 1 slot
     * @param slotType 1 = SLOT_PRIMARY, 2 = SLOT_ONBOARD
     * @param mSlot slot data
     */
    fun bindSlot(slotType: Int, mSlot: Slot) {
        // A slotType other than SLOT_PRIMARY or SLOT_ONBOARD matches no branch, so the call leaves
        // the view unchanged.
        when (slotType) {
            SLOT_PRIMARY -> bindPrimaryProgress(mSlot)
            SLOT_ONBOARD -> bindOnboardProgress(mSlot)
        }
    }

    /**
     * Chooses one branch by progress status. FAIL, IN_PROGRESS, VERIFYING, COMPLETE and else all
     * dereference content_type with !!, so a slot with no content or no content type throws
     * NullPointerException there. NOT_START, EXPIRED and 300 do not touch it.
     */
    private fun bindPrimaryProgress(slot: Slot) {
        // Both labels are reset first. The description is hidden so that only branches which write
        // a text show it. The percent label is shown again because the NOT_START and scorm
        // branches hide it, and it would otherwise stay hidden on the next bind.
        val tvDescProgress = itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress)
        tvDescProgress.visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary).visibility = View.VISIBLE

        // The status is read as null when progress is missing, and then falls through to the else
        // branch.
        val status = slot.progress?.status

        when (status) {
            ProgressStatus.FAIL.value -> {
                setStatusIconVisibility(SLOT_PRIMARY, true)
                val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                iconStatus.setImageFromResource(R.drawable.ic_cancel)
                // A retest is offered only for exam content with submissions left. For example,
                // count_submit 1, max_submit 3 and is_expired null or false swaps the cancel icon
                // for ic_remove and shows "retest". At 3 of 3, or when is_expired is true, the
                // cancel icon stays and no text is shown.
                if (slot.content?.content_type!!.code == "exam.exam" && slot.progress!!.count_submit != slot.progress!!.max_submit) {
                    if (slot.progress!!.is_expired != true) {
                        // This is looked up by the same id as iconStatus, so it is the same
                        // ImageView, and ic_remove replaces the ic_cancel set just above.
                        val iconModuleStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                        iconModuleStatus.setImageFromResource(R.drawable.ic_remove)
                        iconStatus.setImageTintRes(R.color.colorProgressCircle)
                        tvDescProgress.visibility = View.VISIBLE
                        tvDescProgress.text = mDataManager.getDict("retest")
                        // The text colour comes from ProgressStatusHelper for the current status
                        // and is applied through setTextColorHex. The onboard widgets use a fixed
                        // colour resource instead.
                        val colorInt = ProgressStatusHelper.resolveStatusColor(mDataManager, slot.progress!!.status)
                        tvDescProgress.setTextColorHex(colorInt)
                    }
                }
            }
            ProgressStatus.EXPIRED.value -> {
                setStatusIconVisibility(SLOT_PRIMARY, true)
                val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                iconStatus.setImageFromResource(R.drawable.ic_remove)
            }
            ProgressStatus.NOT_START.value -> {
                // The drawable keeps its progress across binds, so it is set back to 0 here.
                pieProgressDrawable.setProgress(0f)
                setStatusIconVisibility(SLOT_PRIMARY, false)
                val pieImage = itemView.findViewById<ImageView>(ViewIds.pieImagePrimary)
                pieImage.setImageDrawable(pieProgressDrawable)
                val percentPrimary = itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary)
                // This yields "0%"; the doubled percent sign in the pattern is a literal percent.
                percentPrimary.text = String.format("%d%%", 0)
                // Scorm content shows an empty pie with no number. The label was made visible at
                // the top of this method, so it has to be hidden again here.
                if (slot.content?.content_type?.code == "scorm.scorm") {
                    percentPrimary.visibility = View.GONE
                }
            }
            ProgressStatus.IN_PROGRESS.value -> {
                setStatusIconVisibility(SLOT_PRIMARY, false)
                val pieImage = itemView.findViewById<ImageView>(ViewIds.pieImagePrimary)
                pieImage.setImageDrawable(pieProgressDrawable)
                // Exam content switches back to the icon, which hides the pie frame again. The
                // drawable's progress is left at whatever value it already had.
                when (slot.content?.content_type!!.code) {
                    "exam.exam" -> {
                        setStatusIconVisibility(SLOT_PRIMARY, true)
                        val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                        iconStatus.setImageFromResource(R.drawable.ic_verifying)
                        iconStatus.setImageTintRes(R.color.colorProgressCircle)
                    }
                    "scorm.scorm" -> {
                        val percentPrimary = itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary)
                        percentPrimary.visibility = View.GONE
                        // Scorm progress is drawn as a full pie without a number, whatever its
                        // percent is.
                        pieProgressDrawable.setProgress(100f)
                    }
                    else -> {
                        // This needs a non-null progress.percent. The pie gets the raw float,
                        // while the label truncates toward zero, so 66.9 reads "66%".
                        pieProgressDrawable.setProgress(slot.progress!!.percent!!)
                        val percentPrimary = itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary)
                        percentPrimary.text = String.format("%d%%", slot.progress!!.percent!!.toInt())
                    }
                }
            }
            // This matches the IN_PROGRESS layout and adds a "verifying" description in the
            // helper-resolved colour.
            ProgressStatus.VERIFYING.value -> {
                // The icon is hidden first and shown again only in the exam case below, where that
                // later call wins.
                setStatusIconVisibility(SLOT_PRIMARY, false)
                val pieImage = itemView.findViewById<ImageView>(ViewIds.pieImagePrimary)
                pieImage.setImageDrawable(pieProgressDrawable)
                tvDescProgress.visibility = View.VISIBLE
                tvDescProgress.text = mDataManager.getDict("verifying")
                val colorInt = ProgressStatusHelper.resolveStatusColor(mDataManager, slot.progress!!.status)
                tvDescProgress.setTextColorHex(colorInt)
                when (slot.content?.content_type!!.code) {
                    "exam.exam" -> {
                        // Verifying exams get ic_remove rather than the ic_verifying used while in
                        // progress.
                        setStatusIconVisibility(SLOT_PRIMARY, true)
                        val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                        iconStatus.setImageFromResource(R.drawable.ic_remove)
                        iconStatus.setImageTintRes(R.color.colorProgressCircle)
                    }
                    "scorm.scorm" -> {
                        val percentPrimary = itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary)
                        percentPrimary.visibility = View.GONE
                        pieProgressDrawable.setProgress(100f)
                    }
                    else -> {
                        pieProgressDrawable.setProgress(slot.progress!!.percent!!)
                        val percentPrimary = itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary)
                        percentPrimary.text = String.format("%d%%", slot.progress!!.percent!!.toInt())
                    }
                }
            }
            ProgressStatus.COMPLETE.value -> {
                setStatusIconVisibility(SLOT_PRIMARY, true)
                val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                iconStatus.setImageFromResource(R.drawable.ic_check_green)
                // This uses the same retest rule as FAIL, but the green check stays and only the
                // "retest" text is added.
                if (slot.content?.content_type!!.code == "exam.exam" && slot.progress!!.count_submit != slot.progress!!.max_submit) {
                    if (slot.progress!!.is_expired != true) {
                        tvDescProgress.visibility = View.VISIBLE
                        val colorInt = ProgressStatusHelper.resolveStatusColor(mDataManager, slot.progress!!.status)
                        tvDescProgress.setTextColorHex(colorInt)
                        tvDescProgress.text = mDataManager.getDict("retest")
                    }
                }
            }
            // This literal status has no ProgressStatus constant here. It shows the green check
            // tinted with text_100 and no description.
            300 -> {
                setStatusIconVisibility(SLOT_PRIMARY, true)
                val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                iconStatus.setImageFromResource(R.drawable.ic_check_green)
                iconStatus.setImageTintRes(R.color.text_100)
            }
            else -> {
                // Any other status, including a missing progress or status, shows the pie frame
                // with a percent.
                setStatusIconVisibility(SLOT_PRIMARY, false)
                val pieImage = itemView.findViewById<ImageView>(ViewIds.pieImagePrimary)
                pieImage.setImageDrawable(pieProgressDrawable)
                // Exam content always reads 0% here, whatever its percent.
                if (slot.content?.content_type!!.code == "exam.exam") {
                    pieProgressDrawable.setProgress(0f)
                    val percentPrimary = itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary)
                    percentPrimary.text = String.format("%d%%", 0)
                } else {
                    // Other content passes the whole-number percent to setLevel rather than
                    // setProgress. For example, 42.7 gives level 42 and the label "42%", and a
                    // missing percent gives 0 for both.
                    pieProgressDrawable.setLevel(slot.progress?.percent?.toInt() ?: 0)
                    val percentPrimary = itemView.findViewById<TextViewCustom>(ViewIds.percentPrimary)
                    percentPrimary.text = String.format("%d%%", slot.progress?.percent?.toInt() ?: 0)
                }
            }
        }
    }

    /**
     * This mirrors bindPrimaryProgress on the onboard widgets, with several differences. The
     * percent label's visibility is never changed, and there is no scorm or 300 case. Description
     * colours are fixed resources, and IN_PROGRESS and VERIFYING dereference content itself with
     * !!.
     */
    private fun bindOnboardProgress(slot: Slot) {
        // This local shadows the primary field, so the branches below, written with the same name,
        // only change the onboard drawable.
        val pieProgressDrawable = pieProgressDrawableOnboard
        val tvDescProgressOnboard = itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard)
        // Only the description is reset. The percent label keeps the visibility it already had.
        tvDescProgressOnboard.visibility = View.GONE
        val status = slot.progress?.status
        when (status) {
            ProgressStatus.FAIL.value -> {
                setStatusIconVisibility(SLOT_ONBOARD, true)
                val iconStatusOnboard = itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard)
                iconStatusOnboard.setImageFromResource(R.drawable.ic_cancel)
                // This is the same retest rule as the primary FAIL branch; the description is
                // coloured with colorProgressCircle.
                if (slot.content?.content_type!!.code == "exam.exam" && slot.progress!!.count_submit != slot.progress!!.max_submit) {
                    if (slot.progress!!.is_expired != true) {
                        iconStatusOnboard.setImageFromResource(R.drawable.ic_remove)
                        iconStatusOnboard.setImageTintRes(R.color.colorProgressCircle)
                        // This finds the same view as tvDescProgressOnboard above.
                        val tvDescOnboard = itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard)
                        tvDescOnboard.visibility = View.VISIBLE
                        tvDescOnboard.text = mDataManager.getDict("retest")
                        tvDescOnboard.setTextColorRes(R.color.colorProgressCircle)
                    }
                }
            }
            ProgressStatus.EXPIRED.value -> {
                setStatusIconVisibility(SLOT_ONBOARD, true)
                val iconStatusOnboard = itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard)
                iconStatusOnboard.setImageFromResource(R.drawable.ic_remove)
            }
            ProgressStatus.NOT_START.value -> {
                // The onboard drawable keeps its progress across binds, so it is set back to 0
                // here.
                pieProgressDrawable.setProgress(0f)
                setStatusIconVisibility(SLOT_ONBOARD, false)
                val pieImageOnboard = itemView.findViewById<ImageView>(ViewIds.pieImageOnboard)
                pieImageOnboard.setImageDrawable(pieProgressDrawable)
                val percentOnboard = itemView.findViewById<TextViewCustom>(ViewIds.percentOnboard)
                percentOnboard.text = String.format("%d%%", 0)
            }
            ProgressStatus.IN_PROGRESS.value -> {
                setStatusIconVisibility(SLOT_ONBOARD, false)
                val pieImageOnboard = itemView.findViewById<ImageView>(ViewIds.pieImageOnboard)
                pieImageOnboard.setImageDrawable(pieProgressDrawable)
                val iconStatusOnboard = itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard)
                // Scorm content has no case here, so it falls into else and needs a non-null
                // percent.
                when (slot.content!!.content_type!!.code) {
                    "exam.exam" -> {
                        setStatusIconVisibility(SLOT_ONBOARD, true)
                        iconStatusOnboard.setImageFromResource(R.drawable.ic_verifying)
                        iconStatusOnboard.setImageTintRes(R.color.colorProgressCircle)
                    }
                    else -> {
                        pieProgressDrawable.setProgress(slot.progress!!.percent!!)
                        val percentOnboard = itemView.findViewById<TextViewCustom>(ViewIds.percentOnboard)
                        percentOnboard.text = String.format("%d%%", slot.progress!!.percent!!.toInt())
                    }
                }
            }
            ProgressStatus.VERIFYING.value -> {
                setStatusIconVisibility(SLOT_ONBOARD, false)
                val pieImageOnboard = itemView.findViewById<ImageView>(ViewIds.pieImageOnboard)
                pieImageOnboard.setImageDrawable(pieProgressDrawable)
                val tvDescOnboard = itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard)
                tvDescOnboard.visibility = View.VISIBLE
                tvDescOnboard.text = mDataManager.getDict("verifying")
                tvDescOnboard.setTextColorRes(R.color.colorProgressCircle)
                // The "verifying" text is set before the content check, so exam content shows it
                // next to the ic_remove icon.
                when (slot.content!!.content_type!!.code) {
                    "exam.exam" -> {
                        setStatusIconVisibility(SLOT_ONBOARD, true)
                        val iconStatusOnboard = itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard)
                        iconStatusOnboard.setImageFromResource(R.drawable.ic_remove)
                        iconStatusOnboard.setImageTintRes(R.color.colorProgressCircle)
                    }
                    else -> {
                        pieProgressDrawable.setProgress(slot.progress!!.percent!!)
                        val percentOnboard = itemView.findViewById<TextViewCustom>(ViewIds.percentOnboard)
                        percentOnboard.text = String.format("%d%%", slot.progress!!.percent!!.toInt())
                    }
                }
            }
            ProgressStatus.COMPLETE.value -> {
                setStatusIconVisibility(SLOT_ONBOARD, true)
                val iconStatusOnboard = itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard)
                iconStatusOnboard.setImageFromResource(R.drawable.ic_check_green)
                if (slot.content?.content_type!!.code == "exam.exam" && slot.progress!!.count_submit != slot.progress!!.max_submit) {
                    if (slot.progress!!.is_expired != true) {
                        val tvDescOnboard = itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard)
                        tvDescOnboard.visibility = View.VISIBLE
                        tvDescOnboard.text = mDataManager.getDict("retest")
                        // Completed exams with retests left get the "retest" text in
                        // status_success, unlike the colorProgressCircle used on FAIL.
                        tvDescOnboard.setTextColorRes(R.color.status_success)
                    }
                }
            }
            else -> {
                setStatusIconVisibility(SLOT_ONBOARD, false)
                val pieImageOnboard = itemView.findViewById<ImageView>(ViewIds.pieImageOnboard)
                pieImageOnboard.setImageDrawable(pieProgressDrawable)
                // Exam content with an unlisted status always reads 0%, whatever its percent.
                if (slot.content?.content_type!!.code == "exam.exam") {
                    pieProgressDrawable.setProgress(0f)
                    val percentOnboard = itemView.findViewById<TextViewCustom>(ViewIds.percentOnboard)
                    percentOnboard.text = String.format("%d%%", 0)
                } else {
                    // The float percent goes to setProgress, with 0f when progress or percent is
                    // missing. For example, 42.7 draws 42.7 and reads "42%".
                    pieProgressDrawable.setProgress(slot.progress?.percent ?: 0f)
                    val percentOnboard = itemView.findViewById<TextViewCustom>(ViewIds.percentOnboard)
                    percentOnboard.text = String.format("%d%%", slot.progress?.percent?.toInt() ?: 0)
                }
            }
        }
    }

    /**
     * Two drawables with identical colours are built because each one holds a single progress
     * value. If the two ImageViews shared one drawable, both pies would show whichever value was
     * set last.
     */
    private fun initPieDrawables() {
        pieProgressDrawable = PieProgressDrawable()
        pieProgressDrawable.apply {
            setProgressColor(ContextCompat.getColor(context, R.color.colorProgressCircle))
            setBackgroundColor(ContextCompat.getColor(context, R.color.gray_medium))
        }
        pieProgressDrawableOnboard = PieProgressDrawable()
        pieProgressDrawableOnboard.apply {
            setProgressColor(ContextCompat.getColor(context, R.color.colorProgressCircle))
            setBackgroundColor(ContextCompat.getColor(context, R.color.gray_medium))
        }
    }

    /**
     * This makes the status icon and the pie frame of a slot mutually exclusive. true shows the
     * icon and hides the frame, and false does the reverse. An unknown slotType changes nothing.
     */
    private fun setStatusIconVisibility(slotType: Int, isVisible: Boolean) {
        when (slotType) {
            SLOT_PRIMARY -> {
                if (isVisible) {
                    val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                    iconStatus.visibility = View.VISIBLE
                    val framePrimary = itemView.findViewById<FrameLayout>(ViewIds.framePrimary)
                    framePrimary.visibility = View.GONE
                } else {
                    val iconStatus = itemView.findViewById<ImageView>(ViewIds.iconStatus)
                    iconStatus.visibility = View.GONE
                    val framePrimary = itemView.findViewById<FrameLayout>(ViewIds.framePrimary)
                    framePrimary.visibility = View.VISIBLE
                }
            }
            SLOT_ONBOARD -> {
                if (isVisible) {
                    val iconStatusOnboard = itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard)
                    iconStatusOnboard.visibility = View.VISIBLE
                    val frameOnboard = itemView.findViewById<FrameLayout>(ViewIds.frameOnboard)
                    frameOnboard.visibility = View.GONE
                } else {
                    val iconStatusOnboard = itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard)
                    iconStatusOnboard.visibility = View.GONE
                    val frameOnboard = itemView.findViewById<FrameLayout>(ViewIds.frameOnboard)
                    frameOnboard.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * These are the accepted slotType values for bindSlot. They also pick the icon and frame pair
     * in setStatusIconVisibility.
     */
    companion object {
        const val SLOT_PRIMARY = 1
        const val SLOT_ONBOARD = 2
    }
}
