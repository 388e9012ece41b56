/*
 * Shows external training learning result entries, each drawn by a view holder chosen from its
 * answer type. getItemViewType turns an item's AnswerType into an integer code, onCreateViewHolder
 * maps that code back through AnswerType.fromValue to one of six holder factories, and bindItem
 * passes the item at a position to that holder's bind. The constructor's dictionary, listener and
 * preferences go only to the holders that take them. ItemDiffCallback drives the base adapter's
 * list updates.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.config2.Preferences
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder.ChoiceViewHolder
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder.CommentViewHolder
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder.ProgressViewHolder
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder.TextAnswerViewHolder
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder.UploadHeaderViewHolder
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder.UploadItemViewHolder
import app.dictionary.Dictionary

class LearningResultAdapter(private val dict: Dictionary, private val listener: LearningResultView, private val pref:Preferences) :
    BaseDiffListAdapter<ExternalTrainingLearningResultModel>(ItemDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder that is not an ItemViewHolder, or a position with no item, is left unbound
        // instead of failing.
        val itemHolder = holder as? ItemViewHolder ?: return
        val item = getItem(position) ?: return
        itemHolder.bind(item)
    }

    // Items without a type are shown as a learning status answer.
    override fun getItemViewType(position: Int): Int {
        return (getItem(position)?.type ?: AnswerType.LearningStatusAnswerType).code
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Because this when is used as an expression, it must cover every AnswerType value, so
        // each type gets a holder.
        return when (AnswerType.fromValue(viewType)) {
            AnswerType.AttachmentAnswerType -> UploadHeaderViewHolder.create(dict, listener, parent)
            AnswerType.UploadedFileAnswerType -> UploadItemViewHolder.create(listener, parent)
            AnswerType.CommentAnswerType -> CommentViewHolder.create(dict, parent)
            AnswerType.InstructorAnswerType -> TextAnswerViewHolder.create(dict, parent)
            AnswerType.ProgressAnswerType -> ProgressViewHolder.create(dict, parent, pref)
            AnswerType.LearningStatusAnswerType -> ChoiceViewHolder.create(dict, parent, pref)
        }
    }

    abstract class ItemViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Keeps the last bound item; subclasses that override bind must call super for this to
         * stay current.
         */
        var item = ExternalTrainingLearningResultModel()

        open fun bind(item: ExternalTrainingLearningResultModel) {
            this.item = item
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ExternalTrainingLearningResultModel>() {

        /**
         * Items count as the same only when the whole model is equal, and only for such pairs does
         * DiffUtil then compare contents by type code.
         */
        override fun areItemsTheSame(oldItem: ExternalTrainingLearningResultModel, newItem: ExternalTrainingLearningResultModel) = oldItem == newItem

        override fun areContentsTheSame(oldItem: ExternalTrainingLearningResultModel, newItem: ExternalTrainingLearningResultModel)
            = oldItem.type.code == newItem.type.code
    }
}
