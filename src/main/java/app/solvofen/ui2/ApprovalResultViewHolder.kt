/*
 * Binds one approval-result row in a RecyclerView from an optional PublicRequest and opens
 * NewApprovalResultActivity for that request's id when the row is tapped. The row shows a title, a
 * footer with a check icon and a status tag colored by status. All binding happens in the
 * constructor, so each holder stays tied to the request it was built with. A null request skips
 * both the binding and the click handler.
 */
package app.solvofen.ui2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setGradientColorHexAlpha
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

class ApprovalResultViewHolder(private val context: Context, itemView: View, private val dataManager: DataManager, private val publicRequest: PublicRequest?) : RecyclerView.ViewHolder(
    itemView) {
    private val activity: Activity

    init {
        // The cast throws ClassCastException when the context is not an Activity; the stored
        // activity is later used to start the detail screen.
        activity = context as Activity
        // Without a request the row collapses to zero height
        if (publicRequest == null) {
            itemView.layoutParams.height = 0
        } else {
            bindViews()
            bindClickListener()
        }
    }

    fun bindClickListener() {
        itemView.setOnClickListener { openApprovalResult(this, itemView) }
    }

    fun bindViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("approval_result")
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutFooter).visibility = View.VISIBLE
        // The footer text is the dictionary entry for overall_results followed by " : ", with the
        // green check icon next to it.
        itemView.findViewById<TextViewCustom>(ViewIds.tvFooter).text = String.format("%s : ", dataManager.getDict("overall_results"))
        itemView.findViewById<ImageView>(ViewIds.imgFooter).setImageFromResource(R.drawable.ic_check_green)

        // A null status is passed as 0 for the color only. The equality checks below still see
        // null, so such a tag keeps its status_label text.
        val statusColor = ProgressStatusHelper.resolveStatusColor(
            dataManager,
            publicRequest!!.status ?: 0
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setTextColorHex(statusColor)
        // This is the base tag text. The checks below replace it for statuses 0, 21 and 30; for
        // example, status 21 shows the waiting_approve entry whatever status_label says.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict(publicRequest!!.status_label ?: "")
        itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setGradientColorHexAlpha(statusColor, 0.3f)

        // Status 0 and 21 show as waiting, 30 as approved
        if (publicRequest!!.status == 0 || publicRequest!!.status == 21) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict("waiting_approve")
        } else if (publicRequest!!.status == 30) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict("approved")
        }

        if (publicRequest!!.status == 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict("waiting_approve")
        }
    }

    companion object {
        /**
         * A missing request id is sent as 0. holder.activity can be read here because companion
         * members may access the class's private properties.
         */
        private fun openApprovalResult(holder: ApprovalResultViewHolder, view: View) {
            holder.activity.startActivity(
                NewApprovalResultActivity.createIntent(holder.activity, holder.publicRequest?.id ?: 0, false)
            )
        }
    }
}
