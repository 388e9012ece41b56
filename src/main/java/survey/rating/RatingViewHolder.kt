/*
 * Shows one survey question as a row of rating buttons numbered 0 to 10 inside a RecyclerView
 * item, and reports the value the user picks. A bind call stores the question and then runs a
 * fixed sequence: it adds the required mark, sets button visibility from value_min and value_max,
 * resets colors, restores any saved answer from formAnswer, and attaches click handlers.
 * bindQuestion uses the question name as the title, while bindSection uses a numbered "N/M" title.
 * Both a tap and a restored answer go through selectRating. selectRating clears every highlight,
 * paints the chosen button in the primary color and passes the question id and value as strings to
 * OnRatingClickListener. mQuestionForm is the only per-bind state, and the holder reads formAnswer
 * but never writes to it.
 */
package survey.rating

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

/**
 * Views are looked up with findViewById on every call, so each method acts on whatever itemView
 * currently holds. mDataManager supplies the red and primary color strings and the getDict text
 * used in section titles. formAnswer maps a question id string to a stored answer string such as
 * "7". ratingClickListener receives every selection.
 */
class RatingViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, String>,
    private val ratingClickListener: OnRatingClickListener
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Holds the question that is currently bound. It is lateinit, so calling restoreSelection,
     * updateRatingVisibility, showRequiredMark or selectRating before bindQuestion or bindSection
     * throws UninitializedPropertyAccessException. A click reads this field when it happens, so it
     * always reports the id of the most recently bound question.
     */
    private lateinit var mQuestionForm: BaseQuestion

    /**
     * Writes the min and max hint labels, using empty text when a label is null, and then
     * highlights the stored answer for the bound question again. Because it goes through
     * selectRating, a restored answer is also sent to ratingClickListener again, exactly as if the
     * user had tapped it during binding.
     */
    fun restoreSelection() {
        itemView.findViewById<TextViewCustom>(ViewIds.tv_hint_min).text = mQuestionForm.label_min ?: ""
        itemView.findViewById<TextViewCustom>(ViewIds.tv_hint_max).text = mQuestionForm.label_max ?: ""

        // Map keys are unique, so this list holds at most one entry: the bound question's id as a
        // string, and only if formAnswer already has that key. For question id 42 and formAnswer
        // {"42" to "7", "43" to "2"}, the list is ["42"].
        val questionIdList = ArrayList<String>()
        for (key in formAnswer.keys) {
            if (key == mQuestionForm.id.toString()) {
                questionIdList.add(key)
            }
        }

        // The loop runs zero times when the question has no stored answer, and then every button
        // keeps the colors set by resetColors.
        for (rating in questionIdList) {
            val ratingValue = formAnswer[rating]
            // A key that is present with a null or blank value, such as "42" to "", counts as no
            // answer and highlights nothing.
            if (ratingValue.isNullOrBlank()) {
                continue
            }
            // Only the exact strings "0" through "10" match. Any other value, such as "11", "-1",
            // " 7" or "7.0", falls to else and highlights nothing. In the running example, "7"
            // selects btnRating7 and reports ("42", "7").
            when (ratingValue) {
                "0" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating0), itemView.findViewById<TextViewCustom>(ViewIds.tvRating0), 0)
                }
                "1" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating1), itemView.findViewById<TextViewCustom>(ViewIds.tvRating1), 1)
                }
                "2" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating2), itemView.findViewById<TextViewCustom>(ViewIds.tvRating2), 2)
                }
                "3" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating3), itemView.findViewById<TextViewCustom>(ViewIds.tvRating3), 3)
                }
                "4" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating4), itemView.findViewById<TextViewCustom>(ViewIds.tvRating4), 4)
                }
                "5" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating5), itemView.findViewById<TextViewCustom>(ViewIds.tvRating5), 5)
                }
                "6" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating6), itemView.findViewById<TextViewCustom>(ViewIds.tvRating6), 6)
                }
                "7" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating7), itemView.findViewById<TextViewCustom>(ViewIds.tvRating7), 7)
                }
                "8" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating8), itemView.findViewById<TextViewCustom>(ViewIds.tvRating8), 8)
                }
                "9" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating9), itemView.findViewById<TextViewCustom>(ViewIds.tvRating9), 9)
                }
                "10" -> {
                    selectRating(itemView.findViewById<RelativeLayout>(ViewIds.btnRating10), itemView.findViewById<TextViewCustom>(ViewIds.tvRating10), 10)
                }
                else -> continue
            }
        }
    }

    /**
     * Binds a question whose own name is the title. The order matters: the title is set first
     * because showRequiredMark appends to it, so a recycled row gets exactly one asterisk.
     * resetColors runs before restoreSelection so that a question with no stored answer does not
     * keep the previous question's highlight.
     */
    fun bindQuestion(mQuestionForm: BaseQuestion) {
        this.mQuestionForm = mQuestionForm
        itemView.findViewById<TextViewCustom>(ViewIds.tv_title).text = mQuestionForm.name
        showRequiredMark()
        updateRatingVisibility()
        resetColors()
        restoreSelection()
        bindClickListeners()
    }

    /**
     * Binds the question at position inside a section. The title becomes a counter and the
     * question name moves to tv_description. question_list must be non-null and position must lie
     * in 0 until its size, or the !! throws NullPointerException and the index throws
     * IndexOutOfBoundsException.
     */
    fun bindSection(mSurveySection: SurveySection, position: Int) {
        mQuestionForm = mSurveySection.question_list!![position]
        // position is zero-based, hence the + 1. For example, position 2 in a list of 5 questions
        // gives the getDict("question") text, a space, and then "3/5".
        itemView.findViewById<TextViewCustom>(ViewIds.tv_title).text =
            String.format(
                "%s %d/%d",
                mDataManager.getDict("question"),
                position + 1,
                mSurveySection.question_list!!.size
            )

        itemView.findViewById<TextViewCustom>(ViewIds.tv_description).text = mQuestionForm.name
        // Only bindSection sets this visibility; bindQuestion never touches tv_description, so it
        // leaves the view however it finds it.
        itemView.findViewById<TextViewCustom>(ViewIds.tv_description).visibility = View.VISIBLE

        // Here the required mark is appended to the "N/M" counter title, not to the description
        // that holds the question name.
        showRequiredMark()
        updateRatingVisibility()
        resetColors()
        restoreSelection()
        bindClickListeners()
    }

    /**
     * Shows every button, then hides the buttons outside value_min..value_max. For example,
     * value_min 2 and value_max 8 hide 0, 1, 9 and 10 and show 2 to 8. A value_max of 0 hides
     * every button.
     */
    fun updateRatingVisibility() {
        // Every button is made visible first because the cases below only hide buttons. Without
        // this step, a recycled holder would keep buttons hidden from an earlier question with a
        // narrower range.
        listOf(ViewIds.btnRating0, ViewIds.btnRating1, ViewIds.btnRating2, ViewIds.btnRating3, ViewIds.btnRating4, ViewIds.btnRating5, ViewIds.btnRating6, ViewIds.btnRating7, ViewIds.btnRating8, ViewIds.btnRating9, ViewIds.btnRating10)
            .forEach { itemView.findViewById<RelativeLayout>(it).visibility = View.VISIBLE }
        val maxValue = mQuestionForm.value_max
        // value_max 0 to 9 hides every button above that value, and value_max 0 also hides
        // btnRating0. A value of 10, or any value not listed, hides nothing in this pass.
        when (maxValue) {
            0 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            1 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            2 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            3 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            4 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            5 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            6 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            7 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            8 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            9 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).visibility = View.GONE
            }
            else -> {}
        }

        val minValue = mQuestionForm.value_min
        // value_min 1 to 10 hides every button below that value; 0 or any value not listed hides
        // nothing. Both passes only hide, so when value_min is above value_max, for example min 7
        // and max 3, buttons 4 to 10 and then 0 to 6 are hidden and none remain.
        when (minValue) {
            1 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
            }
            2 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
            }
            3 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
            }
            4 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
            }
            5 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
            }
            6 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
            }
            7 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
            }
            8 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
            }
            9 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
            }
            10 -> {
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Appends a red asterisk to tv_title when the question is not optional and leaves optional
     * titles unchanged. Because it appends rather than sets, each call adds another asterisk, so
     * callers must write the title text first, as both bind methods do.
     */
    fun showRequiredMark() {
        if (!mQuestionForm.is_optional) {
            val startSpan = "*"
            val spannableTitle = SpannableString(startSpan)
            // Color.parseColor throws IllegalArgumentException if getRedColor returns a string it
            // cannot parse. The span covers the whole one-character string, so only the asterisk
            // turns red and the title text before it keeps its own color.
            spannableTitle.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.getRedColor())),
                0,
                spannableTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // append keeps the existing title text and adds the colored asterisk at its end.
            itemView.findViewById<TextViewCustom>(ViewIds.tv_title).append(spannableTitle)
        }
    }

    /**
     * Returns every button to the unselected look, a white fill and a gray number. Each background
     * is cast to GradientDrawable, so every btnRating view in the layout needs a background of
     * that type or the cast throws ClassCastException. Hidden buttons are reset too, so a later
     * bind that shows them again starts them unselected.
     */
    fun resetColors() {
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).background as GradientDrawable).setColor(Color.WHITE)
        (itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).background as GradientDrawable).setColor(Color.WHITE)
        // The number colors come from the R.color.gray resource through setTextColorRes, while the
        // fills above use the Color.WHITE constant directly.
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating0).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating1).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating2).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating3).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating4).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating5).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating6).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating7).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating8).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating9).setTextColorRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvRating10).setTextColorRes(R.color.gray)
    }

    /**
     * Used both for taps and by restoreSelection. resetColors runs first, so at most one button in
     * this row is highlighted. The chosen background is then filled with getPrimaryColor, parsed
     * by Color.parseColor, which throws on an unparseable string. Its number turns white, which
     * undoes resetColors for that one button.
     */
    fun selectRating(backgroundView: View, textView: TextView, value: Int) {
        resetColors()
        (backgroundView.background as GradientDrawable).setColor(
            Color.parseColor(
                mDataManager.getPrimaryColor()
            )
        )
        textView.setTextColor(Color.WHITE)
        // Both values go out as strings, the same form as the keys and values in formAnswer:
        // question id 42 and value 7 become ("42", "7"). The holder itself never writes
        // formAnswer.
        ratingClickListener.onRatingSelected(mQuestionForm.id.toString(), value.toString())
    }

    /**
     * Each onRatingNClicked handler receives itemView rather than the clicked button and looks up
     * button N and its label inside it. The eleven handlers differ only in their id pair and
     * value.
     */
    private fun onRating0Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating0), view.findViewById<TextViewCustom>(ViewIds.tvRating0), 0)
    }

    private fun onRating1Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating1), view.findViewById<TextViewCustom>(ViewIds.tvRating1), 1)
    }

    private fun onRating2Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating2), view.findViewById<TextViewCustom>(ViewIds.tvRating2), 2)
    }

    private fun onRating3Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating3), view.findViewById<TextViewCustom>(ViewIds.tvRating3), 3)
    }

    private fun onRating4Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating4), view.findViewById<TextViewCustom>(ViewIds.tvRating4), 4)
    }

    private fun onRating5Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating5), view.findViewById<TextViewCustom>(ViewIds.tvRating5), 5)
    }

    private fun onRating6Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating6), view.findViewById<TextViewCustom>(ViewIds.tvRating6), 6)
    }

    private fun onRating7Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating7), view.findViewById<TextViewCustom>(ViewIds.tvRating7), 7)
    }

    private fun onRating8Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating8), view.findViewById<TextViewCustom>(ViewIds.tvRating8), 8)
    }

    private fun onRating9Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating9), view.findViewById<TextViewCustom>(ViewIds.tvRating9), 9)
    }

    /**
     * Handles the highest button, and also the only one that value_max leaves visible across every
     * case from 10 upward.
     */
    private fun onRating10Clicked(view: View) {
        selectRating(view.findViewById<RelativeLayout>(ViewIds.btnRating10), view.findViewById<TextViewCustom>(ViewIds.tvRating10), 10)
    }


    /**
     * Attaches one handler per button. setOnClickListener replaces any earlier listener, so
     * rebinding a recycled holder does not stack handlers. Buttons hidden with GONE also get
     * handlers, but they cannot be tapped while hidden.
     */
    fun bindClickListeners() {
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating0).setOnClickListener { onRating0Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating1).setOnClickListener { onRating1Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating2).setOnClickListener { onRating2Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating3).setOnClickListener { onRating3Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating4).setOnClickListener { onRating4Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating5).setOnClickListener { onRating5Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating6).setOnClickListener { onRating6Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating7).setOnClickListener { onRating7Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating8).setOnClickListener { onRating8Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating9).setOnClickListener { onRating9Clicked(itemView) }
        itemView.findViewById<RelativeLayout>(ViewIds.btnRating10).setOnClickListener { onRating10Clicked(itemView) }
    }

    /**
     * Called for every selection, whether it comes from a tap or from restoreSelection during
     * binding. An implementation should therefore expect calls while a row is being bound, not
     * only in response to user input.
     */
    interface OnRatingClickListener {
        /**
         * questionId is the bound question's id converted to a string, and value is the rating
         * from "0" to "10".
         */
        fun onRatingSelected(questionId: String, value: String)
    }
}
