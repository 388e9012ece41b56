/*
 * Binds one checklist row of an activity when the holder is built. It swaps the item from its
 * default layout to its checklist layout, fills the four step labels with text from
 * dataManager.getDict, and then styles the check-in, admin-verifying and attach-file steps one
 * after another. Each step goes through the same ordered when. The step is hidden if its flag on
 * the checklist is off. It gets a grey icon and black text while its status is pending. It gets an
 * icon tinted by ProgressStatusHelper for any other status, and is fully grey when there is no
 * status to show.
 */
package app.checklist

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseStatus
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

class CheckListViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val activity: Activity,
    private val checklist: CheckList
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding runs only here, once per holder, so the row always shows the checklist and activity
     * passed to the constructor. The RecyclerView.ViewHolder constructor has already stored
     * itemView before this block runs.
     */
    init {
        bindCheckList()
    }

    /**
     * A null status object or a null code yields false, because null == 0 is false. For example,
     * code 6 gives true and code 21 gives false.
     */
    private fun isStatusPending(status: BaseStatus?): Boolean {
        return status?.status == 0 || status?.status == 6
    }

    private fun hasProgress(): Boolean {
        return checklist.progress != null
    }

    /**
     * Only the attach-file step checks this, and it treats the result the same as pending.
     */
    private fun isStatusSkipped(status: BaseStatus?): Boolean {
        return status?.status == 21
    }

    private fun bindCheckList() {
        // The item layout holds both variants, so one must be hidden to keep only the checklist
        // content on screen.
        itemView.findViewById<LinearLayout>(ViewIds.layoutDefault).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutCheckList).visibility = View.VISIBLE

        // The labels are filled before the when blocks, which change only their colour and never
        // their text.
        itemView.findViewById<TextViewCustom>(ViewIds.tvCheckBy).apply {
            text = dataManager.getDict("check_by")
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvCheckin).apply {
            text = dataManager.getDict("check_in_with_qr_code")
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvVerifying).apply {
            text = dataManager.getDict("verifying_by_inspector")
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvAttach).apply {
            text = dataManager.getDict("attach_file")
        }

        // Each row is greyed out unless progress exists, the activity has no dependency and the step has a status.
        when {
            // The branches are checked in order, so a hidden step gets no tint. The pending branch
            // must come before the general status branch, because any pending status also matches
            // that later branch.
            !checklist.is_check_by_check_in -> itemView.findViewById<LinearLayout>(
                ViewIds.layoutCheckin
            ).visibility = View.GONE

            // For example, a check-in status of 0 with no dependency gives a grey icon and black
            // text. A status of 3 fails isStatusPending and falls through to the next branch.
            hasProgress() && activity.enroll_condition?.is_dependency != true && checklist.progress?.checkin?.status != null && isStatusPending(
                checklist.progress.checkin
            ) -> {
                itemView.findViewById<ImageView>(ViewIds.iconCheckin).setImageTintRes(R.color.gray)
                itemView.findViewById<TextViewCustom>(ViewIds.tvCheckin).setTextColorRes(R.color.black)
            }

            // Only the icon tint changes here, so the label keeps the colour set in the layout.
            hasProgress() && activity.enroll_condition?.is_dependency != true && checklist.progress?.checkin?.status != null -> itemView.findViewById<ImageView>(
                ViewIds.iconCheckin
            ).setImageTintHex(
                ProgressStatusHelper.resolveStatusColor(
                    dataManager, checklist.progress.checkin.status
                )
            )

            else -> {
                itemView.findViewById<ImageView>(ViewIds.iconCheckin).setImageTintRes(R.color.gray)
                itemView.findViewById<TextViewCustom>(ViewIds.tvCheckin).setTextColorRes(R.color.gray)
            }
        }

        when {
            // Same three-way scheme as check-in, but it reads verified_by_admin.
            !checklist.is_check_by_verifying_by_admin -> itemView.findViewById<LinearLayout>(
                ViewIds.layoutVerifying
            ).visibility = View.GONE

            hasProgress() && activity.enroll_condition?.is_dependency != true && checklist.progress?.verified_by_admin?.status != null && isStatusPending(
                checklist.progress.verified_by_admin
            ) -> {
                itemView.findViewById<ImageView>(ViewIds.iconVerifying).setImageTintRes(R.color.gray)
                itemView.findViewById<TextViewCustom>(ViewIds.tvVerifying).setTextColorRes(R.color.black)
            }

            hasProgress() && activity.enroll_condition?.is_dependency != true && checklist.progress?.verified_by_admin?.status != null -> {
                itemView.findViewById<ImageView>(ViewIds.iconVerifying).setImageTintHex(
                    ProgressStatusHelper.resolveStatusColor(
                        dataManager,
                        checklist.progress.verified_by_admin.status
                    )
                )
            }

            else -> {
                itemView.findViewById<ImageView>(ViewIds.iconVerifying).setImageTintRes(R.color.gray)
                itemView.findViewById<TextViewCustom>(ViewIds.tvVerifying).setTextColorRes(R.color.gray)
            }
        }

        when {
            !checklist.is_attach_file -> itemView.findViewById<LinearLayout>(
                ViewIds.layoutAttach
            ).visibility = View.GONE

            // Unlike the other two steps, code 21 is also styled like pending here. For example,
            // 21 gives a grey icon and black text instead of a status tint.
            hasProgress() && activity.enroll_condition?.is_dependency != true && checklist.progress?.attach_file?.status != null && (isStatusPending(
                checklist.progress.attach_file
            ) || isStatusSkipped(checklist.progress.attach_file)) -> {
                itemView.findViewById<ImageView>(ViewIds.iconAttach).setImageTintRes(R.color.gray)
                itemView.findViewById<TextViewCustom>(ViewIds.tvAttach).setTextColorRes(R.color.black)
            }

            hasProgress() && activity.enroll_condition?.is_dependency != true && checklist.progress?.attach_file?.status != null -> {
                itemView.findViewById<ImageView>(ViewIds.iconAttach).setImageTintHex(
                    ProgressStatusHelper.resolveStatusColor(
                        dataManager,
                        checklist.progress.attach_file.status
                    )
                )
            }

            else -> {
                itemView.findViewById<ImageView>(ViewIds.iconAttach).setImageTintRes(R.color.gray)
                itemView.findViewById<TextViewCustom>(ViewIds.tvAttach).setTextColorRes(R.color.gray)
            }
        }
    }

}
