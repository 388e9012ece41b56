/*
 * Shows at most two fixed rows for one checklist, and the row type is the position itself: 0
 * builds the checklist row and 1 builds the attachment section. Every dependency is lateinit, so
 * bind and setListeners must both run before the RecyclerView asks for the item count or creates
 * rows, or the first access throws. Neither call notifies the adapter.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.checklist.AttachmentViewHolder
import app.checklist.ChecklistViewHolder
import attachment.AttachmentAdapter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R

/**
 * One checklist's detail: the checklist row, then, when the checklist takes files, its attachment
 * and note section. bind and setListeners must run before the rows are created.
 */
class CheckListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var activity: Activity
    private lateinit var checkList: CheckList
    private lateinit var attachmentAdapter: AttachmentAdapter
    private lateinit var lifecycle: Lifecycle

    private lateinit var checklistListener: ChecklistViewHolder.ChecklistActionListener
    private lateinit var uploadListener: AttachmentViewHolder.AttachmentActionListener
    private lateinit var attachmentListener: AttachmentAdapter.AttachmentListener

    fun bind(
        context: Context,
        dataManager: DataManager,
        activity: Activity,
        checkList: CheckList,
        attachmentAdapter: AttachmentAdapter,
        lifecycle: Lifecycle
    ) {
        this.context = context
        this.dataManager = dataManager
        this.activity = activity
        this.checkList = checkList
        this.attachmentAdapter = attachmentAdapter
        this.lifecycle = lifecycle
    }

    fun setListeners(
        checklistListener: ChecklistViewHolder.ChecklistActionListener,
        uploadListener: AttachmentViewHolder.AttachmentActionListener,
        attachmentListener: AttachmentAdapter.AttachmentListener
    ) {
        this.checklistListener = checklistListener
        this.uploadListener = uploadListener
        this.attachmentListener = attachmentListener
    }

    /**
     * The position doubles as the view type: position 1 gives type 1 and so an
     * AttachmentViewHolder. This works only because there are never more than two rows.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            // Whether the transaction is open is read once, when the row is created, not on each
            // bind.
            ChecklistViewHolder(
                parent.context, parent.inflateLayout(R.layout.vh_checklist_item), dataManager, activity,
                EnrollmentStatusHelper.isTransactionOpen(activity.transaction), false, checklistListener
            )
        } else {
            // The attachment section gets its checklist, adapter and listeners at creation and is
            // not rebound afterwards.
            AttachmentViewHolder(
                parent.context, parent.inflateLayout(R.layout.vh_checklist_attachment), dataManager, checkList,
                attachmentAdapter, uploadListener, attachmentListener
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the checklist row is rebound, using the current checkList.
        if (holder is ChecklistViewHolder) holder.bind(checkList)
    }

    /**
     * Two rows when the checklist takes files (is_attach_file is true); otherwise only the
     * checklist row.
     */
    override fun getItemCount(): Int = if (checkList.is_attach_file) 2 else 1
}
