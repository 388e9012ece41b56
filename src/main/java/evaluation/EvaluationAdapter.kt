/*
 * Renders a RecyclerView list of assessment items, each drawn by one of three view holders chosen
 * by the item's kind. getItemViewType reads the kind's integer, and createItemViewHolder turns
 * that integer back into an EvaluationItemType to build a holder. bindItem then matches on the
 * holder's class and casts the item to the model that holder expects. Only the question holder
 * receives the answer flag, listener, preferences and update callback. List updates are diffed
 * through AssessItem's id and content comparisons.
 */
package evaluation

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import assessment.AssessItem
import assessment.AssessQuestion
import assessment.AssessSection
import assessment.AssessmentFormDetail
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.form.viewholder.AssessQuestionViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.form.viewholder.SectionViewHolder as AssessSectionViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.form.viewholder.FormDetailViewHolder as AssessmentFormDetailViewHolder

class EvaluationAdapter(
        private val dict: Dictionary,
        private val showAnswers: Boolean,
        private val listener: EvaluationFormListener,
        private val pref: Preferences,
        private val onAnswerUpdate: () -> Unit
) : BaseDiffListAdapter<AssessItem>(EvaluationDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {

        // A null item leaves the holder unbound; if an item's class doesn't match its holder, an
        // empty default model is bound instead.
        getItem(position)?.let { item ->

            when (holder) {

                is AssessQuestionViewHolder -> holder.bind(item as? AssessQuestion ?: AssessQuestion())

                is AssessSectionViewHolder -> holder.bind(item as? AssessSection ?: AssessSection())

                is AssessmentFormDetailViewHolder -> holder.bind(item as? AssessmentFormDetail ?: AssessmentFormDetail())
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Only 0 (header) and 1 (question) are matched explicitly, so any other value, such as
        // FooterType's 2, gets a section holder.
        return when (EvaluationItemType.fromValue(viewType)) {

            EvaluationItemType.HeaderType -> AssessmentFormDetailViewHolder.create(dict, parent)

            EvaluationItemType.QuestionType -> AssessQuestionViewHolder.create(dict, showAnswers, listener, parent, pref, onAnswerUpdate)

            else -> AssessSectionViewHolder.create(dict, parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This integer is the viewType later passed to createItemViewHolder, so it must be one of
        // EvaluationItemType's values.
        return getItem(position).kind().value
    }

    /**
     * DiffUtil first pairs old and new rows by id, then uses content equality on paired rows to
     * decide whether they need rebinding.
     */
    private class EvaluationDiffCallback : DiffUtil.ItemCallback<AssessItem>() {
        override fun areContentsTheSame(oldItem: AssessItem, newItem: AssessItem): Boolean {

            return oldItem.matches(newItem)
        }

        override fun areItemsTheSame(
                oldItem: AssessItem,
                newItem: AssessItem
        ): Boolean {

            return oldItem.sameIdAs(newItem)
        }
    }

}
