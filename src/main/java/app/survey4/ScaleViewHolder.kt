/*
 * Binds one survey question to a row of ten tappable scale buttons, each a background view paired
 * with a label. A bind method stores the question, writes its title with a red asterisk when the
 * question is not optional, clears all ten buttons to white with gray text, re-highlights any
 * answer stored in formAnswer, and attaches click listeners. Every highlight, whether from a tap
 * or from restoring, goes through selectScale, which recolors the chosen button and reports the
 * question id and value to the listener. The holder reads formAnswer but never writes it.
 */
package app.survey4

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class ScaleViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, String>,
    private val scaleClickListener: OnScaleClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the question id and the scale value, both as strings such as "7", each time a
     * button is highlighted, including during restore on bind.
     */
    interface OnScaleClickListener {
        fun onScaleSelected(questionId: String, value: String)
    }

    /**
     * Set by bindQuestion or bindSection; any method that reads it throws if called before either
     * bind.
     */
    private lateinit var mQuestionForm: BaseQuestion

    /**
     * The end labels are set once per holder, not per bind, so they keep whatever getDict returned
     * at construction.
     */
    init {
        itemView.findViewById<TextViewCustom>(ViewIds.tvNotLikely).text = mDataManager.getDict("not_likely")
        itemView.findViewById<TextViewCustom>(ViewIds.tvVeryLikely).text = mDataManager.getDict("very_likely")
    }

    /**
     * Appends to the current title text, so it must run after the title is assigned; a second call
     * without resetting the title adds a second asterisk. Color.parseColor throws if redColor is
     * not a valid color string.
     */
    fun showRequiredMark() {
        if (!mQuestionForm.is_optional) {
            val spannable = SpannableString("*")
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(spannable)
        }
    }

    // Highlights the scale value already answered for this question
    fun restoreSelections() {
        // Map keys are unique, so the filter keeps at most one entry, the one keyed by the
        // question id. Blank answers and values outside "1" to "10" leave every button reset; a
        // match calls selectScale, which also fires the listener with the same value.
        formAnswer.keys
            .filter { it == mQuestionForm.id.toString() }
            .forEach { key ->
                formAnswer[key]?.takeIf { it.isNotBlank() }?.let { answer ->
                    when (answer) {
                        "1" -> selectScale(itemView.findViewById(ViewIds.btnScale1), itemView.findViewById(ViewIds.tvScale1), 1)
                        "2" -> selectScale(itemView.findViewById(ViewIds.btnScale2), itemView.findViewById(ViewIds.tvScale2), 2)
                        "3" -> selectScale(itemView.findViewById(ViewIds.btnScale3), itemView.findViewById(ViewIds.tvScale3), 3)
                        "4" -> selectScale(itemView.findViewById(ViewIds.btnScale4), itemView.findViewById(ViewIds.tvScale4), 4)
                        "5" -> selectScale(itemView.findViewById(ViewIds.btnScale5), itemView.findViewById(ViewIds.tvScale5), 5)
                        "6" -> selectScale(itemView.findViewById(ViewIds.btnScale6), itemView.findViewById(ViewIds.tvScale6), 6)
                        "7" -> selectScale(itemView.findViewById(ViewIds.btnScale7), itemView.findViewById(ViewIds.tvScale7), 7)
                        "8" -> selectScale(itemView.findViewById(ViewIds.btnScale8), itemView.findViewById(ViewIds.tvScale8), 8)
                        "9" -> selectScale(itemView.findViewById(ViewIds.btnScale9), itemView.findViewById(ViewIds.tvScale9), 9)
                        "10" -> selectScale(itemView.findViewById(ViewIds.btnScale10), itemView.findViewById(ViewIds.tvScale10), 10)
                    }
                }
            }
    }

    /**
     * The order matters: the title must be set before showRequiredMark appends to it, and colors
     * must be reset before restoreSelections highlights one, so a recycled holder shows no
     * highlight left from its previous question.
     */
    fun bindQuestion(mQuestionForm: BaseQuestion) {
        this.mQuestionForm = mQuestionForm
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mQuestionForm.name
        showRequiredMark()
        resetScaleColors()
        restoreSelections()
        bindClickListeners()
    }

    /**
     * Binds the i-th question of a section: the title shows a counter, and the question text goes
     * to tvQuestionName, which is made visible.
     */
    fun bindSection(mSurveySection: SurveySection, i: Int) {
        // Throws if question_list is null or i is outside its range.
        mQuestionForm = mSurveySection.question_list!![i]
        // For i = 1 in a five-question section this gives the dictionary word for "question"
        // followed by "2/5".
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
            String.format("%s %d/%d", mDataManager.getDict("question"), i + 1, mSurveySection.question_list!!.size)
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).apply {
            text = mQuestionForm.name
            visibility = View.VISIBLE
        }
        showRequiredMark()
        resetScaleColors()
        restoreSelections()
        bindClickListeners()
    }


    /**
     * Each button background must be a GradientDrawable or the cast throws; this returns all ten
     * buttons to a white fill with gray labels.
     */
    fun resetScaleColors() {
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale1).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale2).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale3).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale4).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale5).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale6).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale7).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale8).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale9).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnScale10).background as GradientDrawable).setColor(Color.WHITE)

        itemView.findViewById<TextViewCustom>(ViewIds.tvScale1).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale2).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale3).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale4).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale5).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale6).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale7).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale8).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale9).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvScale10).setTextColorRes(R.color.gray)
    }

    /**
     * Clears all buttons first so only one stays highlighted, then fills the chosen one with the
     * primary color and turns its label white.
     */
    fun selectScale(backgroundView: View, textView: TextView, value: Int) {
        resetScaleColors()
        (backgroundView.background as GradientDrawable).setColor(Color.parseColor(mDataManager.primaryColor))
        textView.setTextColor(Color.WHITE)
        // Reads mQuestionForm at call time, so after a rebind a listener reports the id of the
        // question currently bound.
        scaleClickListener.onScaleSelected(mQuestionForm.id.toString(), value.toString())
    }


    /**
     * Listeners are replaced on every bind; each passes its own background, label and number, so
     * button n reports value n.
     */
    fun bindClickListeners() {
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale1).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale1), itemView.findViewById(ViewIds.tvScale1), 1)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale2).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale2), itemView.findViewById(ViewIds.tvScale2), 2)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale3).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale3), itemView.findViewById(ViewIds.tvScale3), 3)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale4).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale4), itemView.findViewById(ViewIds.tvScale4), 4)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale5).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale5), itemView.findViewById(ViewIds.tvScale5), 5)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale6).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale6), itemView.findViewById(ViewIds.tvScale6), 6)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale7).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale7), itemView.findViewById(ViewIds.tvScale7), 7)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale8).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale8), itemView.findViewById(ViewIds.tvScale8), 8)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale9).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale9), itemView.findViewById(ViewIds.tvScale9), 9)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.btnScale10).setOnClickListener {
            selectScale(itemView.findViewById(ViewIds.btnScale10), itemView.findViewById(ViewIds.tvScale10), 10)
        }
    }
}
