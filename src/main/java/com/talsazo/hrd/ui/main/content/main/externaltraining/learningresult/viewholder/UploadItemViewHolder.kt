/*
 * Shows one uploaded file row with its name, a delete icon for editable rows, and a tap handler on
 * the whole row. Both taps are throttled and forwarded to LearningResultView: the delete icon
 * passes the file's id, and the row passes its adapter position.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.ExternalTrainingAttachmentFileBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultUploadResponse
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultAdapter
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultView

class UploadItemViewHolder(
    private val binding: ExternalTrainingAttachmentFileBinding,
    private val view: LearningResultView,
) : LearningResultAdapter.ItemViewHolder(binding) {
    override fun bind(item: ExternalTrainingLearningResultModel) {
        super.bind(item)
        binding.run {
            // A row whose answer is not an upload response shows an empty name.
            tvFile.text = currentResponse?.name ?: ""
            ivDelete.run {
                isVisible = item.isEditable
                // When the answer is not an upload response or has no id, -1 is passed as the id.
                setOnThrottledClickListener { view.showDetail(currentResponse?.id ?: -1) }
            }
            // The file's link is looked up by the row's place in the learning result list.
            rootLayout.setOnThrottledClickListener { view.showResult(bindingAdapterPosition) }
        }
    }

    /**
     * Read on every access rather than cached, so it always reflects the item from the latest
     * bind.
     */
    private val currentResponse get() = item.answer as? ExternalTrainingLearningResultUploadResponse

    companion object {
        fun create(view: LearningResultView, parent: ViewGroup) = UploadItemViewHolder(
            ExternalTrainingAttachmentFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            view
        )
    }
}
