/*
 * Binds one shared-file message into a row. The Factory inflates the holder; bind then fills in
 * the name, the size and an icon chosen from the file extension. It also attaches a click that
 * reports the payload and the row's current adapter position.
 */
package com.talsazo.hrd.ui.commo.shared.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.formatFileSize
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.kha.R
import app.ui.binding.SharedFileItemBinding
import kotlin.text.substringAfterLast

class FileViewHolder(
    private val binding: SharedFileItemBinding,
    private val onClickFile: (ExternalPayload, Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onClickFile: (ExternalPayload, Int) -> Unit,
        ): FileViewHolder {
            val binding = SharedFileItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FileViewHolder(binding, onClickFile)
        }
    }

    /**
     * Returns null before touching any view when the message has no payload, and returns Unit once
     * every view is set, so callers can tell the two outcomes apart.
     */
    fun bind(messagePayload: MessagePayload): Unit? {
        val payload = messagePayload.payload ?: return null

        // Null name or size clears the field, so a recycled holder does not keep the previous
        // item's value.
        binding.tvFileName.text = payload.fileName ?: ""

        binding.tvFileSize.text = payload.size?.let { formatFileSize(it.toLong()) } ?: ""


        // The key is the text after the last dot, matched case-sensitively. "notes.v2.pdf" gives
        // "pdf", while "report.PDF" gives "PDF" and falls to the generic icon. A name with no dot
        // is compared whole, so a file named just "zip" gets the zip icon. A null name also
        // reaches else.
        when (payload.fileName?.substringAfterLast(".")) {
            "ai" -> binding.imgFile.setImageResource(R.drawable.ic_ai_file)
            "doc", "docx" -> binding.imgFile.setImageResource(R.drawable.ic_doc_file)
            "pdf" -> binding.imgFile.setImageResource(R.drawable.ic_pdf_file)
            "ppt", "pptx" -> binding.imgFile.setImageResource(R.drawable.ic_ppt_file)
            "psd" -> binding.imgFile.setImageResource(R.drawable.ic_psd_file)
            "zip" -> binding.imgFile.setImageResource(R.drawable.ic_zip_file)
            else -> binding.imgFile.setImageResource(R.drawable.ic_other_file)
        }

        binding.root.setOnDelayClickListener {
            // bindingAdapterPosition is read when the click happens, not at bind time, so it
            // reflects later inserts and moves. It can be RecyclerView.NO_POSITION if the row has
            // already been removed from the adapter.
            onClickFile.invoke(payload, bindingAdapterPosition)
        }

        return Unit
    }
}
