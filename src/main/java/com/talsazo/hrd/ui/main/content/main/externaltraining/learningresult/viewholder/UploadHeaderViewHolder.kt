/*
 * Renders the attachment header row: translated upload prompts, a title that marks required rows
 * with a red asterisk, and an upload area shown only for editable rows. Taps on the upload area
 * are throttled and forwarded to the screen's LearningResultView through showEmptyResult. Beyond
 * its binding, dictionary and view, the holder keeps no state of its own.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dictionary.Dictionary
import app.ui.binding.ExternalTrainingAttachmentBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.coloredSpannable
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.helper.concatSpannable
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultAdapter
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultView
import com.talsazo.kha.R

class UploadHeaderViewHolder(
    private val binding: ExternalTrainingAttachmentBinding,
    private val dict: Dictionary,
    private val view: LearningResultView,
) : LearningResultAdapter.ItemViewHolder(binding) {
    override fun bind(item: ExternalTrainingLearningResultModel) {
        super.bind(item)
        binding.run {
            tvUpload1.text = dict.translate("click_upload_file")
            // Fills the translated pattern's first format placeholder with the text "10".
            tvUpload2.text = dict.translate("limit_upload_file_size").format("10")
            clUpload.run {
                // When the row is not editable, hiding the area also removes this row's way to
                // reach showEmptyResult.
                isVisible = item.isEditable
                setOnThrottledClickListener { view.showEmptyResult() }
            }
            // The required marker is a separate red span, so a row that is not required shows only
            // the black label.
            tvTitle.text = concatSpannable(
                dict.translate("attachment").coloredSpannable(
                    color = parseColorOrDefault(R.color.real_black)
                ),
                (if (item.isRequire) " *" else "").coloredSpannable(
                    color = parseColorOrDefault(R.color.red_talsazo)
                )
            )
        }
    }

    companion object {
        fun create(dict: Dictionary, view: LearningResultView, parent: ViewGroup) =
            UploadHeaderViewHolder(
                ExternalTrainingAttachmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                dict,
                view
            )
    }
}
