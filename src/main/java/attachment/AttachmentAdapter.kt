package attachment

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.EditTextCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R

/**
 * The files uploaded to a checklist. In upload mode (1) each file can be deleted; in mode 0 the
 * list is read-only. Tapping a file downloads it. The note section's submit and clear buttons are
 * handed in so they can follow whether any file is left.
 */
class AttachmentAdapter : RecyclerView.Adapter<AttachmentAdapter.AttachmentRowHolder>() {

    interface AttachmentListener {
        fun downloadFile(uploadPosition: Int, fileName: String)

        /** Deletes the uploaded file with this id. */
        fun submitChecklist(selectedChecklistId: Int)

        fun onDismiss() {}
    }

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private var uploads = ArrayList<BaseAttachment>()
    private var mode = 0
    private var listener: AttachmentListener? = null
    private var btnSubmit: ButtonCustom? = null
    private var btnClear: ButtonCustom? = null

    fun setUploadMode(context: Context, dataManager: DataManager, uploads: ArrayList<BaseAttachment>?, mode: Int) {
        this.context = context
        this.dataManager = dataManager
        this.uploads = ArrayList(uploads.orEmpty())
        this.mode = mode
    }

    fun setNoteViews(layoutNote: LinearLayout, btnSubmit: ButtonCustom, btnClear: ButtonCustom, edtNote: EditTextCustom) {
        this.btnSubmit = btnSubmit
        this.btnClear = btnClear
        refreshButtons()
    }

    fun setListener(listener: AttachmentListener) {
        this.listener = listener
    }

    /** All uploads were cleared on the server. */
    fun completeUpload() {
        uploads.clear()
        notifyDataSetChanged()
        refreshButtons()
    }

    /** The upload with this id was deleted on the server. */
    fun updateProgress(uploadId: Int) {
        uploads.removeAll { it.id == uploadId }
        notifyDataSetChanged()
        refreshButtons()
    }

    /** Submit and clear only make sense while uploads are open and a file is there. */
    private fun refreshButtons() {
        val enabled = mode == 1 && uploads.isNotEmpty()
        btnSubmit?.isEnabled = enabled
        btnClear?.isEnabled = enabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentRowHolder =
        AttachmentRowHolder(parent.inflateLayout(R.layout.view_upload_file_item))

    override fun onBindViewHolder(holder: AttachmentRowHolder, position: Int) {
        holder.bind(uploads[position], position)
    }

    override fun getItemCount(): Int = uploads.size

    inner class AttachmentRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(upload: BaseAttachment, position: Int) {
            val delete = itemView.findViewById<View>(ViewIds.delete_attachment_button)
            delete.visibility = if (mode == 1) View.VISIBLE else View.GONE
            delete.setOnClickListener { listener?.submitChecklist(upload.id) }
            itemView.findViewById<TextView>(ViewIds.file_name_label).text = upload.name
            val icon = itemView.findViewById<ImageView>(ViewIds.file_type_icon)
            icon.setImageResource(SlotContentHelper.getContentIconRes(upload.code))
            icon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<View>(ViewIds.details_button).setOnClickListener {
                listener?.downloadFile(position, upload.name)
            }
        }
    }
}
