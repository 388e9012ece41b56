/*
 * Shows a mixed list of survey questions, results and sections in a RecyclerView. Each item
 * reports an integer view type, which the adapter decodes back into a ViewType to choose a holder.
 * Binding then matches on the holder's class and casts the item to the model that holder expects.
 * Updates are diffed using each item's own sameness checks.
 */
package aldezo

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.config2.Preferences
import app.survey.likert.AldeZoQuestion
import app.survey.likert.AldeZoResult
import app.survey.likert.AldeZoSection
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.content.minor.aldezo.adapter.viewholder.LikertQuestionViewHolder
import com.talsazo.hrd.ui.main.content.minor.aldezo.adapter.viewholder.LikertResultViewHolder
import com.talsazo.hrd.ui.main.content.minor.aldezo.adapter.viewholder.SectionViewHolder
import app.dictionary.Dictionary

class LikertAdapter(
    private val dict: Dictionary,
    private val listener: SurveyListener,
    private val preferences: Preferences
) : BaseDiffListAdapter<SurveyItem>(ItemDiffCallback()) {

    // onBindViewHolder()의 구현부
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // 해당 위치의 item이 없으면 함수를 종료합니다.
        val item = getItem(position) ?: return

        // item의 타입이 맞지 않으면 기본값으로 바인딩합니다.
        when (holder) {
            is LikertQuestionViewHolder -> holder.bind(item as? AldeZoQuestion ?: AldeZoQuestion())
            is LikertResultViewHolder -> holder.bind(item as? AldeZoResult ?: AldeZoResult())
            is SectionViewHolder -> holder.bind(item as? AldeZoSection ?: AldeZoSection())
        }
    }

    // onCreateViewHolder()의 구현부
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) = when (ViewType.fromValue(viewType)) {
        // Any value other than 0 or 1 also lands here, because fromValue maps it to TextType.
        ViewType.TextType -> SectionViewHolder.create(dict, parent)
        ViewType.ChoiceType -> LikertQuestionViewHolder.create(dict, listener, parent, preferences)
        // Value 1 decodes to SliderType and gets the result holder, so such items are bound as
        // AldeZoResult.
        ViewType.SliderType -> LikertResultViewHolder.create(parent, preferences)
        else -> SectionViewHolder.create(dict, parent)
    }

    /**
     * createItemViewHolder decodes this Int with ViewType.fromValue, so the values must stay in
     * step with those cases.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType().value

    // 두 item들(list 아님)의 같고 다름 여부를 판별하는 DiffUtil의 callback 함수
    private class ItemDiffCallback : DiffUtil.ItemCallback<SurveyItem>() {
        override fun areItemsTheSame(
            oldItem: SurveyItem,
            newItem: SurveyItem
        ): Boolean {
            // Only when this returns true does DiffUtil go on to call areContentsTheSame.
            return oldItem.isItemSame(newItem)
        }

        // 두 item들(list 아님)의 내용의 같고 다름 여부를 판별하는 DiffUtil의 callback 함수
        override fun areContentsTheSame(
            oldItem: SurveyItem,
            newItem: SurveyItem
        ): Boolean {
            // Returning false makes DiffUtil rebind this row.
            return oldItem.isContentSame(newItem)
        }
    }
}
