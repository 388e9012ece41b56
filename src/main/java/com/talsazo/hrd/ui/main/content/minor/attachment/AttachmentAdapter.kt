/*
 * Shows BaseAttachment rows in a RecyclerView, each with a name, a gray-tinted type icon, a delete
 * button and a details button. setup and setListeners must both run before binding or any list
 * change, since the context and both listeners are lateinit. Clicks are only passed on to
 * AttachmentClickListener. The list changes only through filterBySource and removeById, which
 * recount itemCount, report emptiness in completed-form mode and redraw every row.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.view_upload_file_item.view.*

class AttachmentAdapter : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    // Receives row clicks with the attachment id, plus its name for downloads; the adapter does
    // not change its own list on either click.
    interface AttachmentClickListener {
        fun onRemoveAttachment(id: Int)
        fun onDownloadAttachment(id: Int, fileName: String)
    }

    interface AttachmentListener {
        fun onEmptyStateChanged(hasAttachments: Boolean)
    }

    companion object {
        const val MODE_UPLOAD_FILE: Int = 0
        const val MODE_COMPLETED_FORM: Int = 1
    }

    // Cached count returned by getItemCount; it must match attachments.size, or onBindViewHolder
    // indexes past the end of the list.
    private var itemCount = 0
    private var displayMode = 0

    private var attachments: ArrayList<BaseAttachment> = ArrayList()

    lateinit var context: Context
    lateinit var activity: Activity

    private lateinit var clickListener: AttachmentClickListener
    private lateinit var attachmentListener: AttachmentListener

    // Reports true when the list is non-empty and false when it is empty, but only in
    // MODE_COMPLETED_FORM; in other modes attachmentListener is not called here.
    private fun notifyAttachmentState() {
        when(displayMode) {
            MODE_COMPLETED_FORM -> {
                if (attachments.size > 0) {
                    attachmentListener.onEmptyStateChanged(true)
                } else {
                    attachmentListener.onEmptyStateChanged(false)
                }
            }

            else -> { }
        }
    }

    // Keeps only attachments whose source equals 1; for example, sources [1, 2, 1] leave two rows.
    fun filterBySource() {
        val attachmentUpload = ArrayList<BaseAttachment>()
        for (attachment in attachments) {
            if (attachment.source == 1) {
                attachmentUpload.add(attachment)
            }
        }

        // attachments may be the very list passed to setup, so clear() empties the caller's list
        // as well before a new copy replaces it.
        attachments.clear()
        attachments = ArrayList(attachmentUpload)
        itemCount = attachments.size

        notifyAttachmentState()

        notifyDataSetChanged()
    }

    // Only the first match is removed; an unknown id removes nothing, yet the recount, listener
    // call and redraw still run.
    fun removeById(id: Int) {
        val attachment = attachments.firstOrNull { it.id == id }
        if (attachment != null) {
            attachments.remove(attachment)
        }

        itemCount = attachments.size

        notifyAttachmentState()

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val fileUploaded = attachments[position]
        holder.bind(fileUploaded)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = parent.inflateLayout(R.layout.view_upload_file_item)
        return AttachmentViewHolder(view)
    }

    // The list is kept by reference, not copied, and a null list keeps whatever list and count the
    // adapter already had. context must be an Activity, or the cast throws.
    fun setup(context: Context, mDataManager: DataManager, attachments: ArrayList<BaseAttachment>?, displayMode: Int) {
        this.context = context
        this.activity = context as Activity

        if (attachments != null) {
            this.attachments = attachments
            this.itemCount = this.attachments.size
        }

        this.displayMode = displayMode
    }

    fun setListeners(clickListener: AttachmentClickListener, attachmentListener: AttachmentListener) {
        this.clickListener = clickListener
        this.attachmentListener = attachmentListener
    }

    inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Visibility is set on every bind because views are recycled. In completed-form mode the
         * delete button is hidden only for source 1, and upload mode always hides it.
         */
        fun bind(fileUploaded: BaseAttachment) {
            when(displayMode) {
                MODE_COMPLETED_FORM -> {
                    if (fileUploaded.source == 1) {
                        itemView.delete_attachment_button.visibility = View.GONE
                    } else {
                        itemView.delete_attachment_button.visibility = View.VISIBLE
                    }
                }

                MODE_UPLOAD_FILE -> {
                    itemView.delete_attachment_button.visibility = View.GONE
                }

                else -> { }
            }

            itemView.file_name_label.text = fileUploaded.name
            itemView.file_type_icon.setImageResource(SlotContentHelper.getContentIconRes(fileUploaded.code))
            itemView.file_type_icon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)

            itemView.delete_attachment_button.setOnClickListener {
                clickListener.onRemoveAttachment(fileUploaded.id)
            }

            itemView.details_button.setOnClickListener {
                clickListener.onDownloadAttachment(fileUploaded.id, fileUploaded.name)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
