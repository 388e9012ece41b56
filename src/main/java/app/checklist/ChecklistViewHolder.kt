/*
 * Renders one checklist row from a CheckList and its parent Activity: the check-in icon, a
 * numbered title, a required or optional tag, the room location, the pass score, an inspector link
 * and a status badge coloured through ProgressStatusHelper. checkInEnabled, showPadding and the
 * activity's enroll condition are fixed for each holder, while bind runs for each item. bind sets
 * each optional block's visibility on both branches, so a recycled holder does not keep the
 * previous item's layout. Taps on the check-in icon and the inspector block pass the whole
 * CheckList to ChecklistActionListener, while the see-detail link passes only its id.
 */
package app.checklist

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.extension.setGradientColorAlpha
import com.talsazo.hrd.extension.setGradientColorHexAlpha
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

class ChecklistViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val activity: Activity,
    private val checkInEnabled: Boolean,
    private val showPadding: Boolean,
    private val listener: ChecklistActionListener,
) : RecyclerView.ViewHolder(itemView) {

    interface ChecklistActionListener {
        fun onCheckInClick(checklist: CheckList)
        fun onInspectorClick(checklist: CheckList)
        fun onChecklistClick(checklistId: Int)
    }

    fun bind(mChecklist: CheckList) {
        // The icon shows only when check-in is enabled for this holder and the checklist checks by
        // check-in. The dependency check below then overrides this: a dependent enroll condition
        // hides the icon whatever these flags say.
        if (checkInEnabled && mChecklist.is_check_by_check_in) itemView.findViewById<ImageView>(ViewIds.imgCheckIn).visibility = View.VISIBLE
        else itemView.findViewById<ImageView>(ViewIds.imgCheckIn).visibility = View.GONE
        val condition = activity.enroll_condition
        if (condition?.is_dependency == true) itemView.findViewById<ImageView>(ViewIds.imgCheckIn).visibility = View.GONE
        // The click listener is set whether or not the icon is visible. Each bind replaces it, so
        // taps always report the checklist bound most recently.
        itemView.findViewById<ImageView>(ViewIds.imgCheckIn).setOnClickListener { listener.onCheckInClick(mChecklist) }
        // With padding, "see detail" is shown and the row gets 16dp on every side. Without it,
        // INVISIBLE keeps the space the link takes up.
        if (showPadding) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeDetail).visibility = View.VISIBLE
            itemView.setPadding(DisplayHelper(itemView.context).dpToPx(16), DisplayHelper(itemView.context).dpToPx(16), DisplayHelper(itemView.context).dpToPx(16), DisplayHelper(itemView.context).dpToPx(16))
        } else itemView.findViewById<LinearLayout>(ViewIds.layoutSeeDetail).visibility = View.INVISIBLE
        // %d requires an integral number, giving text such as "<checklist label> 3".
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = String.format("%s %d", dataManager.getDict("checklist"), mChecklist.number)
        itemView.findViewById<TextViewCustom>(ViewIds.tvSeeDetail).text = dataManager.getDict("see_detail")
        itemView.findViewById<TextViewCustom>(ViewIds.tvChecklistName).text = mChecklist.name
        // Required tags use the completed-progress colour as text and a 30% alpha background of
        // the same colour; optional tags use grey in the same way.
        if (mChecklist.is_required) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setTextColorHex(dataManager.progressCompletedColor)
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setGradientColorHexAlpha(dataManager.progressCompletedColor, 0.3f)
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict("required")
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setTextColorRes(R.color.gray)
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setGradientColorAlpha(R.color.gray, 0.3f)
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict("optional")
        }
        // Visibility depends on location, but the text is built from the room's name and the
        // room's location name, e.g. "<room>, <place>".
        if (mChecklist.location != null) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvLocation).text = String.format("%s, %s", mChecklist.room?.name, mChecklist.room?.location?.name)
        } else itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility = View.GONE
        // Only admin-verified checklists show the score line, e.g. "<label>: 60/100".
        if (mChecklist.is_check_by_verifying_by_admin) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPassScore).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvPassScore).text = String.format(
                "%s: %s/%s", dataManager.getDict("pass_full_score"), mChecklist.pass_score, mChecklist.full_score
            )
        } else itemView.findViewById<LinearLayout>(ViewIds.layoutPassScore).visibility = View.GONE
        // The inspector block and its click listener exist only when there is at least one
        // inspector.
        if (mChecklist.inspector_list.isNullOrEmpty()) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutInspector).visibility = View.GONE
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutInspector).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvInspector).text = dataManager.getDict("inspector")
            itemView.findViewById<RelativeLayout>(ViewIds.layoutInspector).setOnClickListener { listener.onInspectorClick(mChecklist) }
        }
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeDetail).setOnClickListener { listener.onChecklistClick(mChecklist.id) }
        val progress = mChecklist.progress
        // Status 30 shows a score or a QR label. Status 0 or no progress hides the badge. Any
        // other status shows its status_label, looked up as a dictionary key.
        when (progress?.status) {
            30 -> {
                itemView.findViewById<LinearLayout>(ViewIds.layoutScore).visibility = View.VISIBLE
                // For check-in-only checklists the badge reads the QR label instead of "score
                // user/full".
                if (isQrCheckIn(mChecklist)) itemView.findViewById<TextViewCustom>(ViewIds.tvScore).text = dataManager.getDict("qr_code")
                else itemView.findViewById<TextViewCustom>(ViewIds.tvScore).text = String.format(
                    "%s %s/%s", dataManager.getDict("score"), progress.user_score, progress.full_score
                )
                // Text and icon share one colour, chosen from status_label rather than from the
                // numeric status.
                itemView.findViewById<TextViewCustom>(ViewIds.tvScore).setTextColorHex(
                    ProgressStatusHelper.getColorForStatusCode(dataManager, progress.status_label)
                )
                itemView.findViewById<ImageView>(ViewIds.iconScore).setImageTintHex(
                    ProgressStatusHelper.getColorForStatusCode(dataManager, progress.status_label)
                )
            }

            0, null -> itemView.findViewById<LinearLayout>(ViewIds.layoutScore).visibility =
                View.GONE

            else -> {
                itemView.findViewById<LinearLayout>(ViewIds.layoutScore).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvScore).text = dataManager.getDict(progress.status_label)
                itemView.findViewById<TextViewCustom>(ViewIds.tvScore).setTextColorHex(
                    ProgressStatusHelper.getColorForStatusCode(dataManager, progress.status_label)
                )
                itemView.findViewById<ImageView>(ViewIds.iconScore).setImageTintHex(
                    ProgressStatusHelper.getColorForStatusCode(dataManager, progress.status_label)
                )
            }
        }
    }

    /**
     * True only when check-in is the sole checking method. For example, check-in true with admin
     * verification false and attach-file false gives true; turning on either of the other two
     * gives false.
     */
    fun isQrCheckIn(mChecklist: CheckList): Boolean {
        return mChecklist.is_check_by_check_in && !mChecklist.is_check_by_verifying_by_admin && !mChecklist.is_attach_file
    }
}
