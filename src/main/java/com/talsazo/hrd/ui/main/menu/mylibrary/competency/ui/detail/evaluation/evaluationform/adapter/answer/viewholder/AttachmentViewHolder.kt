/*
 * Shows one attachment answer in a list row: an upload area and a file preview area. readOnly is
 * fixed when the holder is created. It picks between "no attachment", a preview-only state and
 * edit controls. bind swaps in the current AttachmentAnswer and redraws. The delete and preview
 * taps act on that same object and report to AnswerActionListener. Upload itself is left to the
 * listener, which gets only a bare onUploadClick call.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.answer.AttachmentAnswer
import app.dictionary.Dictionary
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.AssessFormAttachmentBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener

class AttachmentViewHolder(
    private val binding: AssessFormAttachmentBinding,
    private val dict: Dictionary,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Starts as an empty answer so the click handlers set in init have an object to work on before
     * the first bind.
     */
    private var currentItem: AttachmentAnswer = AttachmentAnswer()

    init {
        binding.btnUpload.setOnDelayClickListener {
            listener.onUploadClick()
        }
        // The delete icon is hidden for the whole life of a read-only holder, so delete can only
        // happen while editing.
        binding.ivDelete.visibility = if (readOnly.not()) View.VISIBLE else View.GONE
        binding.ivDelete.setOnDelayClickListener {
            // Clears the bound answer object in place, so the list's own item loses its file too,
            // not just this view. The redraw runs before the listener is told.
            currentItem.file = null
            currentItem.fileName = null
            currentItem.filePath = null
            currentItem.fileUrl = null

            updateViews()
            listener.onDeleteClick()
        }
        binding.clPreviewFile.setOnDelayClickListener {
            // Preview taps do nothing while editing; in read-only mode a missing name or URL is
            // passed on as an empty string.
            if (readOnly) {
                listener.onPreviewFile(currentItem.fileName.orEmpty(), currentItem.fileUrl.orEmpty())
            }
        }
    }

    fun bind(item: AttachmentAnswer) {
        currentItem = item
        updateViews()
    }

    private fun updateViews() {
        if (readOnly) {
            // A file counts as present if either the in-memory file or the local path is set.
            // fileUrl alone does not count.
            if (currentItem.file == null && currentItem.filePath == null) {
                // Attachment is not found
                binding.btnUpload.visibility = View.GONE
                binding.clPreviewFile.visibility = View.GONE
                binding.clUploadFile.visibility = View.VISIBLE
                // Fills the translated "no_xx" template with the lowercased translation of
                // "attachment".
                binding.tvLimit.text = String.format(dict.translate("no_xx"), dict.translate("attachment").lowercase())
            } else {
                // Preview Mode
                binding.clPreviewFile.visibility = View.VISIBLE
                binding.clUploadFile.visibility = View.GONE
                binding.tvFileName.text = currentItem.fileName.orEmpty()
            }
        } else {
            // Edit Mode
            binding.btnUpload.text = dict.translate("upload_file")
            // The size limit is passed as the text "10" into the translated template; the holder
            // checks no file size.
            binding.tvLimit.text = String.format(dict.translate("file_size_less_than_xx"), "10")
            binding.tvFileName.text = currentItem.fileName.orEmpty()
            // After a delete, both file and filePath are null, so the preview area hides while the
            // upload area stays.
            binding.clPreviewFile.visibility = if (currentItem.file != null || currentItem.filePath != null) View.VISIBLE else View.GONE
        }
    }

    companion object {
        fun create(dict: Dictionary, readOnly: Boolean, listener: AnswerActionListener, parent: ViewGroup): AttachmentViewHolder {
            val binding = AssessFormAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AttachmentViewHolder(binding, dict, readOnly, listener)
        }
    }
}
