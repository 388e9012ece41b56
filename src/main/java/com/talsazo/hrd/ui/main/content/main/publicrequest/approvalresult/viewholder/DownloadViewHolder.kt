/*
 * Shows a PDF download button only when the request has status 30, belongs to the current user and
 * has a request_form. Otherwise the constructor collapses the row to zero height. Tapping the
 * button opens MaterialDocActivity with the request id and the content name.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import kotlinx.android.synthetic.main.item_approval_result_download.view.*

class DownloadViewHolder(
    private val context: Context, itemView: View,
    private val dataManager: DataManager, private val publicRequest: PublicRequest
) : RecyclerView.ViewHolder(itemView) {

    private val activity: Activity = context as Activity
    init {
        if(publicRequest.status == 30 && publicRequest.account?.id == dataManager.getUserId()&& publicRequest.request_form!=null)
            showDownloadButton()
        else
            itemView.layoutParams.height = 0
    }

    private fun onDownloadClick(view: View){
        // A missing content or name gives an empty filename instead of null.
        val filename = publicRequest.content?.name?:""
        MaterialDocActivity.startWithFilename(activity, publicRequest.id, filename, 4)
    }

    fun showDownloadButton(){
        // The button background is tinted with the primary colour from DataManager.
        itemView.layoutDownload.setBackgroundTintHex(dataManager.getPrimaryColor())
        itemView.tv_approval_result.text = dataManager.getDict("download_pdf_public_request")
        itemView.layoutDownload.setOnClickListener(this::onDownloadClick)
    }
}
