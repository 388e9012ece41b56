/*
 * Renders the approval steps of one public request as a RecyclerView list, one row per step. Each
 * row gets timeline connector lines, approver text, a translated status tag and icon, dates, a
 * note, and approve and reject buttons when the step is approvable. The caller hands in the
 * request, the step list and the DataManager through bindData, and a listener through
 * setClickListener; both must happen before the first row is bound. onBindViewHolder passes each
 * step and the request's content type code to the holder's bind, which sets every view in the row.
 * Button clicks go back to the listener as the request id with the content code, or as the step
 * id.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest.ProgressStep
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * KoinComponent lets the adapter pull its Dictionary and Preferences through inject() without any
 * constructor arguments; the rest of its state arrives through bindData and setClickListener.
 */
class ProgressStepAdapter : RecyclerView.Adapter<ProgressStepAdapter.ProgressStepViewHolder>(), KoinComponent {

    /**
     * Translates the label key that ProgressStatusHelper returns for a step's status into the text
     * shown in the status tag.
     */
    private val dictionary: Dictionary by inject()
    /**
     * Passed to ProgressStatusHelper.getStatusLabelAndColor to resolve a step's status label into
     * a color and label pair.
     */
    private val statusStyle: Preferences by inject()

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before they are
     * set, so bindData must run before getItemCount or any bind, and setClickListener before any
     * button click.
     */
    private lateinit var dataManager: DataManager
    private lateinit var publicRequest: PublicRequest
    private lateinit var progressStepList: ArrayList<ProgressStep>
    private lateinit var clickListener: ProgressStepClickListener

    /**
     * Stores references only; the list is not copied, so later changes the caller makes to the
     * same ArrayList show up in getItemCount and binding.
     */
    fun bindData(context: Context, dataManager: DataManager, publicRequest: PublicRequest, progressStepList: ArrayList<ProgressStep>) {
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        val activity = context as Activity
        this.dataManager = dataManager
        this.publicRequest = publicRequest
        this.progressStepList = progressStepList
    }

    fun setClickListener(clickListener: ProgressStepClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Declared inner so bind can read the adapter's step list, request, DataManager and listener
     * directly.
     */
    inner class ProgressStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are recycled, so every view below has its visibility and content set on each call;
         * a branch that left a view untouched would keep the previous step's state.
         */
        fun bind(progressStep: ProgressStep, contentCode: String) {

            // Connector lines: with 3 steps, positions 0 and 1 show both lines and position 2
            // shows only the top one; a single step shows neither.
            if (progressStepList.size == 1) {
                itemView.findViewById<View>(ViewIds.lineBottom).visibility = View.INVISIBLE
                itemView.findViewById<View>(ViewIds.lineTop).visibility = View.INVISIBLE
            } else if (adapterPosition == progressStepList.size - 1) {
                itemView.findViewById<View>(ViewIds.lineBottom).visibility = View.INVISIBLE
                itemView.findViewById<View>(ViewIds.lineTop).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(ViewIds.lineTop).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.lineBottom).visibility = View.VISIBLE
            }

            // Each caption is a dictionary entry plus the suffix " : ", for example the "status"
            // entry followed by " : ".
            itemView.findViewById<TextViewCustom>(ViewIds.tvApproverTitle).text = String.format("%s : ", dataManager.getDict("approver"))
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).text = String.format("%s : ", dataManager.getDict("status"))
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateTitle).text = String.format("%s : ", dataManager.getDict("date"))
            itemView.findViewById<TextViewCustom>(ViewIds.tvCountDateTitle).text = String.format("%s : ", dataManager.getDict("count_date"))
            itemView.findViewById<TextViewCustom>(ViewIds.tvNoteTitle).text = String.format("%s : ", dataManager.getDict("note"))

            // Colors the approve fill and the reject outline and text with the DataManager primary
            // color.
            itemView.findViewById<TextViewCustom>(ViewIds.btnApprove).setBackgroundTintHex(dataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(ViewIds.btnReject).applyGradientStrokeHex(1, dataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(ViewIds.btnReject).setTextColorHex(dataManager.primaryColor)

            // Precedence: a named approver wins, then a zero count, then the plural count. A null
            // count_approver counts as 0.
            if (progressStep.account_approve != null) {
                // A missing first or last name becomes an empty string, so a step with only a
                // first name still shows that name followed by a trailing space.
                itemView.findViewById<TextViewCustom>(ViewIds.tvApprover).text = String.format(
                    "%s %s",
                    progressStep.account_approve!!.first_name ?: "",
                    progressStep.account_approve!!.last_name ?: ""
                )
                itemView.findViewById<ImageView>(ViewIds.btnApprovers).visibility = View.GONE
            } else if ((progressStep.count_approver ?: 0) == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvApprover).text = dataManager.getDict("no_approver_in_condition")
                itemView.findViewById<ImageView>(ViewIds.btnApprovers).visibility = View.GONE
            } else {
                // formatChoice gets the "approvers" dictionary text and the count (for example 3);
                // only this branch shows the approvers button that opens the step's approver list.
                itemView.findViewById<TextViewCustom>(ViewIds.tvApprover).text = PluralFormatter.formatChoice(
                    dataManager.getDict("approvers"), progressStep.count_approver ?: 0
                )
                itemView.findViewById<ImageView>(ViewIds.btnApprovers).visibility = View.VISIBLE
            }

            // Inside this block, first is the hex color and second is the label key; a null
            // status_label is passed as an empty string.
            with(ProgressStatusHelper.getStatusLabelAndColor(statusStyle, progressStep.status_label ?: "")) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dictionary.translate(second)

                // An icon resource of 0 hides imgStatus; setImageResource still runs with that 0.
                val iconRes = ProgressStatusHelper.getStatusIconRes(progressStep.status_label ?: "")
                itemView.findViewById<ImageView>(ViewIds.imgStatus).visibility =
                    if (iconRes != 0) View.VISIBLE else View.GONE
                itemView.findViewById<ImageView>(ViewIds.imgStatus).setImageResource(iconRes)
                itemView.findViewById<ImageView>(ViewIds.imgStatus).setImageTintHex(first)
                itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setTextColorHex(first)
                // Matches the raw status_label, so a null label falls through to the else branch.
                when (progressStep.status_label) {
                    "completed", "approve", "approved" -> {
                        // Finished steps: a filled circle in the status color with a white check
                        // mark.
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundResource(R.drawable.circle)
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundTintHex(first)
                        itemView.findViewById<ImageView>(ViewIds.icStatus).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.icStatus).setImageResource(R.drawable.ic_v2_check)
                        itemView.findViewById<ImageView>(ViewIds.icStatus).setImageTintRes(R.color.white)
                    }
                    "waiting_approve", "waiting_for_approve", "in_progress" -> {
                        // Pending steps use the verifying drawable tinted with the status color
                        // and no inner icon.
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundResource(R.drawable.ic_v2_verifying)
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundTintHex(first)
                        itemView.findViewById<ImageView>(ViewIds.icStatus).visibility = View.GONE
                    }
                    "rejected" -> {
                        // Same filled circle as the finished case, but with a white close icon.
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundResource(R.drawable.circle)
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundTintHex(first)
                        itemView.findViewById<ImageView>(ViewIds.icStatus).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.icStatus).setImageResource(R.drawable.ic_v2_close)
                        itemView.findViewById<ImageView>(ViewIds.icStatus).setImageTintRes(R.color.white)
                    }
                    "request_expired", "content_request_expired" -> {
                        // Expired requests get the filled circle with a white horizontal line.
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundResource(R.drawable.circle)
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundTintHex(first)
                        itemView.findViewById<ImageView>(ViewIds.icStatus).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.icStatus).setImageResource(R.drawable.ic_v2_line_horizontal)
                        itemView.findViewById<ImageView>(ViewIds.icStatus).setImageTintRes(R.color.white)
                    }
                    else -> {
                        // Any other label gets an outlined circle built from the status color and
                        // no inner icon.
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).setBackgroundResource(R.drawable.circle_storke)
                        itemView.findViewById<ImageView>(ViewIds.layoutStatus).applyGradientStrokeHex(
                            2, first, R.color.white
                        )
                        itemView.findViewById<ImageView>(ViewIds.icStatus).visibility = View.GONE
                    }
                }
            }

            // Other status codes keep the label set from the status label above
            when (progressStep.status) {
                // This runs after the label block, so these codes replace the translated tag text
                // while its color stays the one from status_label.
                0 -> itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = "-"
                30 -> itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict("approved")
                21 -> itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = dataManager.getDict("waiting_approve")
            }

            // Only status 1 shows the remaining-time row: datetime_end goes through
            // toUtcDateString and then formatTimeRemaining with the DataManager, and a null end
            // shows "-".
            if (progressStep.status == 1) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCountDate).visibility = View.VISIBLE
                if (progressStep.datetime_end != null) {
                    with(DateTimeHelper) {
                        toUtcDateString(progressStep.datetime_end!!).run {
                            itemView.findViewById<TextViewCustom>(ViewIds.tvCountDate).text =
                                formatTimeRemaining(this, dataManager)
                        }
                    }
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvCountDate).text = "-"
                }
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCountDate).visibility = View.GONE
            }


            // is_approvable  - true
            if (progressStep.is_approvable!!) {
                // An approvable step hides its result details and shows the action buttons in
                // their place; a step that is not approvable does the reverse.
                itemView.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutResult).visibility = View.GONE

                itemView.findViewById<RelativeLayout>(ViewIds.layoutActionButtons).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutResult).visibility = View.VISIBLE

                itemView.findViewById<RelativeLayout>(ViewIds.layoutActionButtons).visibility = View.GONE
            }

            // This runs after the approvable block and overrides its note visibility: a non-empty
            // message shows the note even on an approvable step, and a null or empty message hides
            // it.
            if (progressStep.message.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvNote).text = progressStep.message
            }

            // The completion date shows "-" when absent; otherwise it is converted with
            // toUtcDateString and formatted by formatDateDefault.
            if (progressStep.datetime_complete == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = "-"
            } else {
                with(DateTimeHelper) {
                    toUtcDateString(progressStep.datetime_complete!!).run {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text =
                            formatDateDefault(this)
                    }
                }
            }

            // An automatic step whose count is null or 0 replaces the approver text chosen earlier
            // with "auto_approve". INVISIBLE hides the status row but keeps its space, so row
            // heights stay the same.
            if (progressStep.is_auto == true && (progressStep.count_approver ?: 0) == 0) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutStatusRow).visibility = View.INVISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvApprover).text = dataManager.getDict("auto_approve")
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutStatusRow).visibility = View.VISIBLE
            }

            // Listeners are reattached on every bind so that a recycled row reports its current
            // step; approve and reject send the same request id and content code from every row.
            itemView.findViewById<TextViewCustom>(ViewIds.btnApprove).setOnClickListener {
                clickListener.onApprove(publicRequest.id, contentCode)
            }
            itemView.findViewById<TextViewCustom>(ViewIds.btnReject).setOnClickListener {
                clickListener.onReject(publicRequest.id, contentCode)
            }
            // Sends the step id of the row that was clicked; this button is visible only when the
            // step has a nonzero approver count and no named approver.
            itemView.findViewById<ImageView>(ViewIds.btnApprovers).setOnClickListener {
                clickListener.onStepClicked(progressStep.id!!)
            }

            // These final calls color the buttons again, so the reject outline ends with the width
            // given here, 2, rather than the 1 set at the start of bind.
            itemView.findViewById<TextViewCustom>(ViewIds.btnApprove).setBackgroundTintHex(dataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(ViewIds.btnReject).applyGradientStrokeHex(2, dataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(ViewIds.btnReject).setTextColorHex(dataManager.primaryColor)
        }
    }

    /**
     * Implemented by the hosting screen. onApprove and onReject receive the request id and its
     * content type code, and onStepClicked receives the id of the step whose approver list was
     * tapped.
     */
    interface ProgressStepClickListener {
        fun onReject(requestId: Int, contentCode: String)
        fun onStepClicked(stepId: Int)
        fun onApprove(requestId: Int, contentCode: String)
    }

    /**
     * There is only one view type, so every row inflates the same layout and viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressStepViewHolder {
        val itemView = parent.inflateLayout(R.layout.vh_public_request_approval_result_item)
        return ProgressStepViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ProgressStepViewHolder, position: Int) {
        // A request without a content type passes an empty string as the content code to bind and
        // then to the click callbacks.
        holder.bind(progressStepList[position], publicRequest.content_type?.code ?: "")
    }

    /**
     * Reads the lateinit list, so the adapter must not be asked for its size before bindData has
     * run.
     */
    override fun getItemCount(): Int {
        return progressStepList.size
    }

}
