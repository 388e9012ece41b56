/*
 * Renders one Likert question as a row of seven tappable circles and reports taps through the
 * listener without changing its own state. bind stores the item, fills the texts, marks the chosen
 * circle and resolves the two end labels against a label list parsed from preferences. Each tap
 * sends a copy of the last bound question with the new answer. The row only changes when bind is
 * called again with an updated item.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.adapter.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.kha.R
import com.talsazo.preference.model.ConfigSurveyLabelList
import com.talsazo.preference.model.ConfigSurveyQuestionLabel
import com.google.gson.Gson
import app.config2.Preferences
import aldezo.SurveyListener
import app.dictionary.Dictionary
import app.survey.likert.AldeZoQuestion
import app.ui.binding.VhAldeZoQuestionBinding

class LikertQuestionViewHolder(private val binding: VhAldeZoQuestionBinding,
                               private val dict: Dictionary,
                               private val listener: SurveyListener,
                               private val pref: Preferences) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Starts as an empty default until bind runs; the click handlers read this field at tap time,
     * so they always act on the most recently bound item.
     */
    private var question: AldeZoQuestion = AldeZoQuestion()
    /**
     * Circle at index i stands for answer i + 1, so the seven circles cover answers 1 to 7.
     */
    private val views = listOf(binding.ivValue1, binding.ivValue2, binding.ivValue3, binding.ivValue4, binding.ivValue5, binding.ivValue6, binding.ivValue7)

    /**
     * Handlers are attached once per holder, not per bind. For example, tapping ivValue3 while the
     * answer is 5 sends answer 3.
     */
    init {
        views.forEachIndexed { index, view ->
            view.setOnThrottledClickListener(0L) {
                // Tapping the already selected value clears the answer
                listener.onQuestionAnswered(question.copy(answer = if (question.answer != (index + 1)) index + 1 else null))
            }
        }
    }

    fun bind(item: AldeZoQuestion) {
        this.question = item
        binding.tvQuestionName.text = item.name
        // Color.parseColor throws IllegalArgumentException if likertColor is not a parsable color
        // string.
        binding.tvQuestionNumber.setTextColor(Color.parseColor(pref.likertColor))
        // adapterPosition counts every row before this one in the adapter, including rows of other
        // view types.
        binding.tvQuestionNumber.text = "${dict.translate("question")} $adapterPosition:"

        // A null answer leaves all seven circles in the stroked drawable.
        views.forEachIndexed { index, view ->
            view.background = if (question.answer != (index + 1)) ContextCompat.getDrawable(itemView.context, R.drawable.circle_storke) else ContextCompat.getDrawable(itemView.context, R.drawable.circle)
        }

        // Any exception while parsing or reading value yields an empty list, so both end labels
        // fall back to their raw text.
        val labels = try {
            Gson().fromJson(pref.likertLabels, ConfigSurveyLabelList::class.java).value
        } catch (e: Throwable) {
            emptyList<ConfigSurveyQuestionLabel>()
        }

        // A label holding a configured label id is shown by its configured text, otherwise as it is
        binding.tvLabelMax.text = labels.firstOrNull { it.id == question.labelMax.toIntOrNull() }?.labelMax?.type ?: question.labelMax
        binding.tvLabelMin.text = labels.firstOrNull { it.id == question.labelMin.toIntOrNull() }?.labelMin?.type  ?: question.labelMin
    }

    companion object {
        fun create(dict: Dictionary, listener: SurveyListener, parent: ViewGroup, pref: Preferences): LikertQuestionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = VhAldeZoQuestionBinding.inflate(inflater, parent, false)
            return LikertQuestionViewHolder(binding, dict, listener, pref)
        }
    }
}
