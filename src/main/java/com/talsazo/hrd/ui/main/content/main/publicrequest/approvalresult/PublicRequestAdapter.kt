/*
 * Supplies a RecyclerView with a short, fixed set of rows for one PublicRequest, where the row
 * count and the kind of each row depend only on the approval status given to init. Both init and
 * setClickListeners must run before RecyclerView asks for view holders, because onCreateViewHolder
 * reads the lateinit request data and listeners and passes them to each holder's constructor.
 * getItemViewType turns a position into a type code, and onCreateViewHolder turns that code into
 * one of four holder classes.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalResultViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.DownloadViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.LearningResultViewHolder
import com.talsazo.kha.R

class PublicRequestAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so an adapter that has not been through init shows no rows; only init changes
     * it.
     */
    private var itemCount: Int = 0

    private lateinit var mDataManager: DataManager
    private lateinit var mPublicRequest: PublicRequest

    /**
     * These three are read only in onCreateViewHolder; if setClickListeners has not run by then,
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener
    private lateinit var headerClickListener: ApprovalDetailViewHolder.ClickListener
    private lateinit var approvalResultClickListener: ApprovalResultViewHolder.ApprovalResultClickListener

    private var approvalStatus: Int = 0

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * No change is notified, so call this before the adapter is attached to the list.
     */
    fun init(context: Context, mDataManager: DataManager, mPublicRequest: PublicRequest, approvalStatus: Int) {
        setContext(context)
        setActivity(context as Activity)

        this.mDataManager = mDataManager
        this.mPublicRequest = mPublicRequest

        this.approvalStatus = approvalStatus

        // Number of rows depends on the status; other values keep the current count
        when (approvalStatus) {
            0 -> {
                // Four rows; getItemViewType maps positions 0 to 3 to types 0, 2, 1 and 3.
                itemCount = 4
            }
            1 -> {
                itemCount = 2
            }
            2 -> {
                itemCount = 1
            }
        }
    }

    fun setClickListeners(
        clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener,
        headerClickListener: ApprovalDetailViewHolder.ClickListener,
        approvalResultClickListener: ApprovalResultViewHolder.ApprovalResultClickListener
    ) {
        this.clickAdapterListener = clickAdapterListener
        this.headerClickListener = headerClickListener
        this.approvalResultClickListener = approvalResultClickListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Follows the same status table as init: status 0 gives types 0, 2, 1, 3 in order, status 1
     * gives 0, 2, and status 2 gives only 1. Unlisted cases fall back to the base adapter, which
     * returns 0 and so creates a detail holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (approvalStatus) {
            0 -> when (position) {
                0 -> 0
                1 -> 2
                2 -> 1
                3 -> 3
                else -> super.getItemViewType(position)
            }
            1 -> when (position) {
                0 -> 0
                1 -> 2
                else -> super.getItemViewType(position)
            }
            2 -> when (position) {
                0 -> 1
                else -> super.getItemViewType(position)
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Type 0 is the request information header and type 1 is the approval result holder, the only
     * one given the progress-step and approval-result listeners. Type 2 is the learning result
     * holder, and any other code, which can only be 3 here, builds the download holder. Types 2
     * and 3 inflate the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ApprovalDetailViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_public_request_information),
                mDataManager,
                mPublicRequest,
                headerClickListener
            )
            1 -> ApprovalResultViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_public_request_approval_result),
                mDataManager,
                mPublicRequest,
                clickAdapterListener,
                approvalResultClickListener
            )
            2 -> LearningResultViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_download_button),
                mDataManager,
                mPublicRequest
            )
            else -> DownloadViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_download_button),
                mDataManager,
                mPublicRequest
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    fun setContext(context: Context) {
    }

    fun setActivity(activity: Activity) {
    }

}
