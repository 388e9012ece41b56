/*
 * Binds one approval-result row for a public request. The constructor fills the status header, the
 * cancel action and the content shortcut from the request. When the request has progress steps, it
 * also builds a ProgressStepAdapter and attaches it to the nested step list. Status colour and
 * label come from ProgressStatusHelper, and texts come from DataManager's dictionary and the
 * injected Dictionary. Row clicks go to ApprovalResultClickListener, and step clicks go to the
 * listener given to the adapter.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config2.Preferences
import app.dictionary.Dictionary
import app.theme.ContentTypeGroups
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter
import com.talsazo.hrd.util.ProgressStatusHelper
import kotlinx.android.synthetic.main.item_approval_result.view.*
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApprovalResultViewHolder(
    private val context: Context, itemView: View,
    private val dataManager: DataManager, private val publicRequest: PublicRequest,
    private val clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener,
    private val clickListener: ApprovalResultClickListener
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val activity: Activity = context as Activity
    private val textProvider: Dictionary by inject()
    private val statusLabelProvider: Preferences by inject()
    /**
     * Assigned only by setupAdapter, so reading it for a request with no progress steps throws.
     */
    lateinit var adapter: ProgressStepAdapter
    init {
        bindDetails()
        // progress and count_step must be non-null here, or the !! throws while the holder is
        // being constructed.
        if (publicRequest.progress?.count_step!! > 0) {
            setupAdapter()
            setupRecyclerView()
        }
    }

    private fun onCancelClick(view: View){
        clickListener.onCancelRequest()
    }

    private fun onMyMaterialClick(view: View){
        val code = publicRequest.content?.content_type?.code?:""
        clickListener.onOpenMaterial(2, code)
    }

    private fun onObviLinClick(view: View){
        val code = publicRequest.content?.content_type?.code?:""
        clickListener.onOpenMaterial(1, code)
    }

    fun setupAdapter(){
        adapter = ProgressStepAdapter()
        // progress_step_list must be non-null; the adapter receives both the whole request and its
        // step list.
        adapter.bindData(context, dataManager, publicRequest, publicRequest.progress?.progress_step_list!!)
        adapter.setClickListener(clickAdapterListener)
    }

    fun setupRecyclerView(){
        itemView.rv_progress.layoutManager = LinearLayoutManager(itemView.context)
        itemView.rv_progress.adapter = adapter
    }

    fun bindDetails(){
        itemView.tv_overall_status.text = String.format("%s : ", dataManager.getDict("overall_statuses"))
        itemView.tv_approval_result.text = dataManager.getDict("approval_result")

        itemView.tv_cancel_request.text = dataManager.getDict("cancel_request")
        itemView.tv_cancel_request.visibility = if(publicRequest.is_cancelable == true) View.VISIBLE else View.GONE

        // Status 0 or 21 gives the key waiting_approve and 30 gives approved; any other status
        // uses status_label, or an empty key when that is null.
        val statusCode = if(publicRequest.status == 0 || publicRequest.status == 21) "waiting_approve" else if(publicRequest.status == 30) "approved" else publicRequest.status_label?:""
        val (statusColor, statusLabel) = ProgressStatusHelper.getStatusLabelAndColor(statusLabelProvider, statusCode)
        val iconRes = ProgressStatusHelper.getStatusIconRes(statusCode)
        
        // Set icon
        itemView.imgStatus.visibility = if(iconRes != 0) View.VISIBLE else View.GONE
        // An iconRes of 0 hides the view but is still applied, which clears any previous image.
        itemView.imgStatus.setImageResource(iconRes)
        itemView.imgStatus.setImageTintHex(statusColor)
        
        // Set status text
        itemView.tvTag.text = textProvider.translate(statusLabel)
        itemView.tvTag.setTextColorHex(statusColor)

        itemView.tv_cancel_request.setOnClickListener(this::onCancelClick)
        // Only content types in ContentTypeGroups get a shortcut; the when has no else, so other
        // last_status values leave the container as the layout defines it.
        if(publicRequest.content?.content_type?.code in ContentTypeGroups.getCodes()){
            when (publicRequest.last_status){
                0,
                1,
                -6,
                -3,
                -2,
                -1 -> {
                    itemView.ll_container_go_to_content.visibility = View.VISIBLE
                    // go_to_xx is a format string whose placeholder is filled with the my_material
                    // label.
                    itemView.tv_go_to_content.text = String.format(dataManager.getDict("go_to_xx"), dataManager.getDict("my_material"))
                    itemView.ll_container_go_to_content.setOnClickListener(this::onMyMaterialClick)
                }
                30 -> {
                    itemView.ll_container_go_to_content.visibility = View.VISIBLE
                    itemView.tv_go_to_content.text = String.format(dataManager.getDict("go_to_xx"), dataManager.getDict("learning_material"))
                    // Status 30 passes type 1 to onOpenMaterial, while the statuses above pass 2.
                    itemView.ll_container_go_to_content.setOnClickListener(this::onObviLinClick)
                }
            }
        }
        // Runs after the when so it overrides any VISIBLE set there: a request owned by another
        // account never shows the shortcut.
        if(publicRequest.account?.id != dataManager.getUserId())
            itemView.ll_container_go_to_content.visibility = View.GONE
    }

    interface ApprovalResultClickListener {
        /**
         * Both callbacks have empty default bodies, so implementers override only what they need.
         */
        fun onCancelRequest() {}
        fun onOpenMaterial(materialType: Int, materialCode: String) {}
    }
}
