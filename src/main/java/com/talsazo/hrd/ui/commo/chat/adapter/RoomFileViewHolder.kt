/*
 * Shows one shared file in a room's file list, with its name, a formatted size and an icon chosen
 * from the file extension. A tap reports the item through the onClickFile callback. The companion
 * factory inflates the row and stores the callback, and the adapter then calls bind for each
 * position.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RoomFileItemBinding
import com.talsazo.core.utils.extension.formatFileSize
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.RoomDetailFileModel
import com.talsazo.kha.R

class RoomFileViewHolder(
    private val binding: RoomFileItemBinding,
    private val onClickFile: ((RoomDetailFileModel) -> Unit),
) : RecyclerView.ViewHolder(binding.root) {

    companion object RoomFileViewHolderFactory {
        fun create(
            parent: ViewGroup, onClickFile: (RoomDetailFileModel) -> Unit
        ): RoomFileViewHolder {
            return RoomFileViewHolder(
                binding = RoomFileItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                onClickFile = onClickFile
            )
        }
    }

    /**
     * Sets every field, the icon and the click handler on each call, so nothing from a previously
     * bound item survives recycling.
     */
    fun bind(item: RoomDetailFileModel) {
        // Null name or size clears the field, so a recycled holder does not keep the previous
        // item's value.
        binding.tvFileName.text = item.fileName ?: ""

        binding.tvFileSize.text = item.fileSize?.let { formatFileSize(it.toLong()) } ?: ""

        // Takes the text after the last dot. A name with no dot yields the whole name and a null
        // name yields null, and both fall to the generic icon. Matching is case-sensitive, so
        // "Report.PDF" also gets the generic icon.
        val extension = item.fileName?.substringAfterLast(".")
        when (extension) {
            "pdf" -> {
                binding.imgFile.setImageResource(R.drawable.ic_pdf_file)
            }

            "doc", "docx" -> {
                binding.imgFile.setImageResource(R.drawable.ic_doc_file)
            }

            "ppt", "pptx" -> {
                binding.imgFile.setImageResource(R.drawable.ic_ppt_file)
            }

            "zip" -> {
                binding.imgFile.setImageResource(R.drawable.ic_zip_file)
            }

            "psd" -> {
                binding.imgFile.setImageResource(R.drawable.ic_psd_file)
            }

            "ai" -> {
                binding.imgFile.setImageResource(R.drawable.ic_ai_file)
            }

            else -> {
                binding.imgFile.setImageResource(R.drawable.ic_other_file)
            }
        }

        // Registered again on each bind so the click captures the current item rather than one
        // bound earlier.
        binding.root.setOnDelayClickListener {
            onClickFile(item)
        }
    }
}
