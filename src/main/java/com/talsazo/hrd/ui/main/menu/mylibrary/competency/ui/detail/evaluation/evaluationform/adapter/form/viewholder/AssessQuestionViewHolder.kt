/*
 * Renders one assessment question as a list row and owns a nested AnswerListAdapter that shows its
 * answers. bind stores the AssessQuestion and fills the title, number and description. Answer taps
 * come back through the AnswerActionListener methods, which rebuild question.answer from copies,
 * resubmit it and call onAnswerUpdate. Because question is the same object passed to bind, those
 * rewrites change that AssessQuestion itself, so bind must run before any answer callback.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.form.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.answer.CheckBoxAnswer
import app.answer.RadioAnswer
import app.answer.RatingAnswer
import app.config2.Preferences
import app.dictionary.Dictionary
import app.evaluation.answer.AnswerActionListener
import app.evaluation.answer.AnswerListAdapter
import app.evaluation.answer.AnswerType
import app.ui.binding.AssessQuestionItemBinding
import assessment.AssessQuestion
import com.talsazo.kha.R
import evaluation.EvaluationFormListener

class AssessQuestionViewHolder(
    private val binding: AssessQuestionItemBinding,
    private val dict: Dictionary,
    private val readOnly: Boolean,
    private val listener: EvaluationFormListener,
    private val preferences: Preferences,
    private val onAnswerUpdate: () -> Unit
) : RecyclerView.ViewHolder(binding.root), AnswerActionListener {
    /**
     * Built on first use in init with this holder as its action listener, so every answer event
     * returns to the overrides below.
     */
    private val answerListAdapter: AnswerListAdapter by lazy {
        AnswerListAdapter(
            dict,
            readOnly,
            this, preferences
        )
    }

    /**
     * An empty placeholder until bind runs; callbacks before bind would edit this throwaway
     * question.
     */
    private var question: AssessQuestion = AssessQuestion()

    init {
        // Turns off change animations, so resubmitted answer copies redraw in place.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = answerListAdapter
    }

    fun bind(assessQuestion: AssessQuestion) {
        question = assessQuestion

        binding.apply {
            tvName.text = question.name

            // Required questions get a red asterisk, but information items never do. The title
            // text is reset just above, so rebinding a recycled row does not stack asterisks.
            if (!question.isOptional && question.type !is AnswerType.InformationType) {
                val asterisk = SpannableString(" *").apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(root.context, R.color.red)
                        ),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                binding.tvName.append(asterisk)
            }

            val number = dict.get("question") + " " + question.sort
            tvNumber.text = number

            // The description shows only for information items with non-blank text; any other
            // question type hides it even when a description exists.
            if (!question.desc.isNullOrBlank() && question.type == AnswerType.InformationType.instance) {
                tvDesc.visibility = View.VISIBLE
                tvDesc.text = question.desc
            } else {
                tvDesc.visibility = View.GONE
            }

            // The nested list gets the question's current answers, including any edits made by
            // earlier callbacks.
            answerListAdapter.submitList(question.answer)
        }

    }

    companion object {
        fun create(
            dict: Dictionary,
            readOnly: Boolean,
            listener: EvaluationFormListener,
            parent: ViewGroup,
            preferences: Preferences,
            onAnswerUpdate: () -> Unit
        ): AssessQuestionViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = AssessQuestionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AssessQuestionViewHolder(
                binding, dict, readOnly, listener,
                preferences, onAnswerUpdate
            )
        }
    }

    override fun onPreviewFile(fileName: String, fileUrl: String) {
        // The download is handed to the form listener, and then the form is told that something
        // changed.
        this.listener.downloadFile(fileName, fileUrl)
        onAnswerUpdate()
    }

    override fun onCheckboxChanged(index: Int, checked: Boolean) {
        // Toggles only the box whose id matches. The list is rebuilt from CheckBoxAnswer items
        // alone.
        val answers = question.answer.filterIsInstance<CheckBoxAnswer>().map {
            it.copy(isSelected = if (it.id == index) checked else it.isSelected)
        }
        // A null maxSelection means there is no limit.
        val maxSelection = question.maxSelection ?: Int.MAX_VALUE
        // Example with maxSelection 2: checking a second box gives a count of 2, so isEnable is
        // false and only the two selected boxes stay enabled. Unchecking one re-enables all of
        // them.
        val isSelectedCount = answers.count { it.isSelected }
        // Unselected choices are disabled once the selection limit is reached
        val isEnable = isSelectedCount < maxSelection
        question.answer = answers.map {
            if (it.isSelected || isEnable) {
                it.copy(isEnable = true)
            } else {
                it.copy(isEnable = false)
            }
        }
        answerListAdapter.submitList(question.answer)
        onAnswerUpdate()
    }

    override fun onRadioChanged(index: Int) {
        // Tapping the checked radio unchecks it, and every tap clears the others, so at most one
        // stays checked.
        val answers = question.answer.filterIsInstance<RadioAnswer>().map {
            if (it.id == index) {
                it.copy(isChecked = !it.isChecked)
            } else {
                it.copy(isChecked = false)
            }
        }
        question.answer = answers
        answerListAdapter.submitList(question.answer)
        answerListAdapter.notifyDataSetChanged()
        onAnswerUpdate()
    }

    override fun onDeleteClick() {
        onAnswerUpdate()
    }

    override fun onAnswerChanged() {
        onAnswerUpdate()
    }

    override fun onRatingSelected(index: Int) {
        // Ratings are matched by rate rather than id. The toggle rule is the same as for radios,
        // so selecting rate 3 clears every other rate.
        val answers = question.answer.filterIsInstance<RatingAnswer>().map {
            if (it.rate == index) {
                it.copy(isSelected = !it.isSelected)
            } else {
                it.copy(isSelected = false)
            }
        }
        question.answer = answers
        answerListAdapter.submitList(question.answer)
        onAnswerUpdate()
    }

    override fun onUploadClick() {
        // This only forwards the question id; unlike the other callbacks it does not call
        // onAnswerUpdate.
        this.listener.uploadFileForQuestion(question.id)
    }

}
