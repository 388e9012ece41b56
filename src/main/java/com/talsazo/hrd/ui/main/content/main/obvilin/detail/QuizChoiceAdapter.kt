/*
 * Shows at most four answer choices of one quiz question as QuizChoiceViewHolder rows.
 * bindQuizChoices must run first, because it stores the context, DataManager, question, selection
 * flags, selected answer and click listener that onBindViewHolder and getItemCount read. Each row
 * gets its own answer plus the question's correct answer, together with one enabledState LiveData
 * that every row shares.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.QuizAnswer
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.QuizChoice
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.QuizChoiceViewHolder
import com.talsazo.kha.R

class QuizChoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager
    // Quiz
    private lateinit var mChoice: QuizChoice
    private var isSelectable: Boolean = false
    private var isLocked: Boolean = false
    private var selectedAnswer: QuizAnswer? = null
    private lateinit var quizClickListener: QuizChoiceViewHolder.QuizClickListener
    /**
     * A single MutableLiveData that starts at true and is handed to every holder, so all rows
     * observe the same enabled value.
     */
    private var enabledState: MutableLiveData<Boolean> = MutableLiveData(true)

    companion object {
        private const val VIEW_TYPE_FIRST = 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is QuizChoiceViewHolder -> {
                // choice!! assumes bindQuizChoices has run with a question whose choice list is
                // non-null. position stays below getItemCount, which never exceeds that list's
                // size.
                val item: QuizAnswer = mChoice.choice!![position]
                val correctAnswer = mChoice.answer
                holder.bind(
                    position,
                    mDataManager,
                    item,
                    correctAnswer,
                    isSelectable,
                    isLocked,
                    selectedAnswer,
                    quizClickListener,
                    enabledState
                )
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType always returns VIEW_TYPE_FIRST, so holders are built with false as the
        // second argument.
        return if (viewType == VIEW_TYPE_FIRST) {
            val v = parent.inflateLayout(R.layout.vh_preview_quiz_flashcard)
            QuizChoiceViewHolder(v, false)
        } else {
            val v = parent.inflateLayout(R.layout.vh_preview_quiz_flashcard)
            QuizChoiceViewHolder(v, true)
        }
    }

    fun bindQuizChoices(
        context: Context,
        mDataManager: DataManager,
        mChoice: QuizChoice,
        isSelectable: Boolean,
        isLocked: Boolean,
        selectedAnswer: QuizAnswer?,
        quizClickListener: QuizChoiceViewHolder.QuizClickListener,
    ) {
        this.context = context
        // The cast throws ClassCastException when context is not an Activity, for example an
        // application context.
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mChoice = mChoice
        this.isSelectable = isSelectable
        this.isLocked = isLocked
        this.selectedAnswer = selectedAnswer
        // Only stores the values. The list is not redrawn here, so rows already bound keep their
        // old data until they are bound again.
        this.quizClickListener = quizClickListener
    }

    override fun getItemCount(): Int {
        // Caps the row count at four: 6 choices give 4, 3 give 3, and a null list gives 0.
        return if ((mChoice.choice?.size ?: 0) >= 4) {
            4
        } else {
            mChoice.choice?.size ?: 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_FIRST
    }

}
