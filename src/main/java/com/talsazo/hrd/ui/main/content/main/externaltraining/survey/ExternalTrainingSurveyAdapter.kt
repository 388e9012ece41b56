/*
 * Shows external-training surveys as list rows. onCreateViewHolder builds a SurveyViewHolder from
 * the inflated row binding, the dictionary, the listener and the preferences. onBindViewHolder
 * passes the item at each position to its bind method. SurveyDiffCallback tells the base adapter
 * which rows to keep, move or redraw when a new list is submitted. Tapping a row's take-survey
 * icon sends the survey's ids back through the SurveyView listener.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.survey

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.VhExternalTrainingSurveyBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultSurveyResponse
import com.talsazo.hrd.extension.toColorStateList
import app.dictionary.Dictionary

class ExternalTrainingSurveyAdapter(
    private val dictionary: Dictionary,
    private val listener: SurveyView,
    private val preferences: Preferences,
) : BaseDiffListAdapter<ExternalTrainingLearningResultSurveyResponse>(SurveyDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = VhExternalTrainingSurveyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SurveyViewHolder(binding, dictionary, listener, preferences)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SurveyViewHolder) {
            // getItem can return null, and a row whose item is null is left with its earlier
            // contents.
            getItem(position)?.let(holder::bind)
        }
    }

    class SurveyViewHolder(
        private val binding: VhExternalTrainingSurveyBinding,
        private val dictionary: Dictionary,
        private val listener: SurveyView,
        private val preferences: Preferences,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ExternalTrainingLearningResultSurveyResponse) {
            binding.tvName.text = item.name ?: ""
            // The description is the "_for" dictionary entry, a space, then the display type with
            // its first letter uppercased. For example, "quiz" becomes "<entry> Quiz". A null type
            // leaves only the entry and the trailing space.
            binding.tvDescription.text = buildString {
                append(dictionary["_for"])
                append(" ")
                append((item.content?.surveyTypeDisplay ?: "").replaceFirstChar { it.uppercase() })
            }

            binding.tvDate.text = dictionary["no_expiry"]
            // The two icons are exclusive only when isSubmit is set: true shows the completed
            // icon, false shows the take icon, and null hides both.
            binding.ivCompleteSurvey.isVisible = item.isSubmit == true
            binding.ivTakeSurvey.isVisible = item.isSubmit == false

            binding.ivTakeSurvey.backgroundTintList = toColorStateList(preferences.primaryColor)
            binding.ivTakeSurvey.imageTintList = toColorStateList(preferences.primaryColor)

            // A null content id or survey id is sent to the listener as -1.
            binding.ivTakeSurvey.setOnThrottledClickListener {
                listener.showSurveyScore(
                    item.content?.id ?: -1,
                    item.id ?: -1
                )
            }
        }
    }

    /**
     * Rows count as the same item when their ids match, so two items with null ids are treated as
     * the same row. Changed contents are detected with equals.
     */
    class SurveyDiffCallback : DiffUtil.ItemCallback<ExternalTrainingLearningResultSurveyResponse>() {
        override fun areContentsTheSame(oldItem: ExternalTrainingLearningResultSurveyResponse, newItem: ExternalTrainingLearningResultSurveyResponse): Boolean = oldItem == newItem
        override fun areItemsTheSame(oldItem: ExternalTrainingLearningResultSurveyResponse, newItem: ExternalTrainingLearningResultSurveyResponse): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
