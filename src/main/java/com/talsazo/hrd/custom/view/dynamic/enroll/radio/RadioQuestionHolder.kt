/*
 * Renders one single-choice question as a list item with a RadioGroup of RadioButtons, one per
 * choice. bindQuestion and bindSectionQuestion set the title and required mark, empty the group
 * and call renderChoices. renderChoices restores any saved answer from the shared formAnswer map
 * and reports clicks through RadioClickListener. displayMode picks the choice id source and the
 * answer key: in reviewing mode these are the choice value and question.key, and otherwise the
 * choice id and question.id.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.radio

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.FontLoader

class RadioQuestionHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswer: HashMap<String, String>,
    private val radioClickListener: RadioClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by either bind method; every other method reads it, so none may run before a bind.
     */
    lateinit var question: BaseQuestion
    /**
     * Defaults to 0, which matches neither constant, so until bindQuestion runs, bindings take the
     * non-reviewing paths.
     */
    private var displayMode = 0
    /**
     * Name of the choice whose id matches the saved answer, or empty; showSelectedAnswer displays
     * it.
     */
    private var selectedName = ""
    /**
     * If editableMode = false, assume reviewing mode
     */
    private var editableMode = true

    fun bindQuestion(
        questionForm: BaseQuestion,
        displayMode: Int,
        questionNumber: Int = 1,
        editableMode: Boolean = true,
        errorList: ArrayList<String> = ArrayList()
    ) {
        question = questionForm
        this.displayMode = displayMode

        this.editableMode = editableMode

        // Only reviewing mode looks up the name in the dictionary; the other modes show the raw
        // name.
        when (displayMode) {
            MODE_REVIEWING -> {
                itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_name).text = dataManager.getDict(questionForm.name)
            }
            MODE_SECTION_FILLING -> {

                itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_name).text = questionForm.name
                itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_questionNumber)
                    .setTextColorHex(dataManager.primaryColor)
                itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_questionNumber).text =
                    String.format("%s %d : ", dataManager.getDict("question"), questionNumber)
                itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_questionNumber)
                    .visibility = View.VISIBLE
            }
            else -> {
                itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_name).text = questionForm.name
            }
        }

        // Runs after the name text is replaced above, so the star is appended once per bind.
        showRequiredMark()

        // This must run after displayMode and editableMode are set above, because renderChoices
        // reads both to pick ids, answer keys and the read-only view. The group is cleared first,
        // so a bind never adds a second set of choices.
        val radioGroup = itemView.findViewById<RadioGroup>(R.id.itemRadioQuestion_radioGroup)
        radioGroup.clearCheck()
        radioGroup.removeAllViews()
        radioGroup.visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.itemRadioQuestion_LinearLayout_viewAnswer).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_inputHint).visibility = View.GONE
        selectedName = ""
        renderChoices()

        if (displayMode == MODE_REVIEWING) {
            // An error applies only when errorList has an entry that equals the question key and
            // is not empty.
            val haveError = errorList.find { error -> error == questionForm.key }.isNullOrEmpty().not()
            if (haveError) {
                showInputHint()
            }
        }
    }

    /**
     * Does not set displayMode or editableMode, so renderChoices uses whatever the last
     * bindQuestion left, or 0 if there was none.
     */
    fun bindSectionQuestion(surveySection: SurveySection, index: Int) {
        // question_list must be non-null and index must be in range, or this throws.
        question = surveySection.question_list!![index]

        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_name).text =
            String.format("%s %d/%d", dataManager.getDict("question"), (index + 1), surveySection.question_list.size)
        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_questionName).text =
            question.name
        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_questionName).visibility = View.VISIBLE

        showRequiredMark()

        // Unlike bindQuestion, this does not reset visibility or selectedName, so a previous
        // read-only state can remain.
        itemView.findViewById<RadioGroup>(R.id.itemRadioQuestion_radioGroup).clearCheck()
        itemView.findViewById<RadioGroup>(R.id.itemRadioQuestion_radioGroup).removeAllViews()
        renderChoices()
    }

    /**
     * Swaps the choice buttons for a plain text line holding selectedName; used only for read-only
     * section filling.
     */
    private fun showSelectedAnswer() {
        itemView.findViewById<LinearLayout>(R.id.itemRadioQuestion_LinearLayout_viewAnswer).visibility = View.VISIBLE
        itemView.findViewById<RadioGroup>(R.id.itemRadioQuestion_radioGroup).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_answer).text = selectedName
    }

    fun showInputHint() {
        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_inputHint).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_inputHint).text =
            String.format(dataManager.getDict("input_xx"), dataManager.getDict(question.placeholder ?: ""))
        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_inputHint)
            .setTextColor(Color.parseColor(dataManager.progressCanceledColor))
    }

    /**
     * Appends a star colored with redColor to the current name text; calling it twice adds two
     * stars.
     */
    fun showRequiredMark() {
        if (question.is_optional.not()) {
            val span = SpannableString("*")
            span.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.redColor)),
                0,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_name).append(span)
        }
    }


    fun renderChoices() {
        when (displayMode) {
            MODE_REVIEWING -> {
                question.choice_list?.forEach {
                    val radioButton = RadioButton(context)
                    val choiceName = it.name
                    // The choice value must be a non-null Double; its fraction is dropped, so 3.0
                    // or 3.7 both give id 3.
                    val choiceId = (it.value!! as Double).toInt()

                    radioButton.setRadioButtonTintHex(dataManager.primaryColor)
                    radioButton.text = choiceName
                    radioButton.id = choiceId
                    radioButton.typeface = FontLoader.getHeaderFont(context)
                    val param = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                    DisplayUtil.setMarginsDp(context, param, 0, 0, 0, 8, radioButton)
                    // A click reports question.key with the choice id as strings and hides any
                    // error hint shown by showInputHint.
                    radioButton.setOnClickListener {
                        radioClickListener.onRadioSelected(question.key.toString(), choiceId.toString())
                        itemView.findViewById<TextViewCustom>(R.id.itemRadioQuestion_inputHint).visibility = View.GONE
                    }
                    itemView.findViewById<RadioGroup>(R.id.itemRadioQuestion_radioGroup).addView(radioButton)

                    // check answer
                    formAnswer.asSequence()
                        .filter { it.key == if (displayMode == MODE_REVIEWING) question.key!!.toString() else question.id.toString() }
                        .forEach { entry ->
                            if (entry.value == choiceId.toString()) {
                                // For example, if formAnswer maps the question key to "3", the
                                // button with id 3 is checked and its name becomes selectedName.
                                radioButton.isChecked = true
                                selectedName = choiceName ?: ""
                            }
                        }
                }
            }
            else -> {
                // Buttons are added in the order of choice_list, and nothing is added when the
                // list is null.
                question.choice_list?.forEach {
                    val radioButton = RadioButton(context)
                    val choiceName = it.name
                    // Here the choice id, not its value, becomes the button id and the answer
                    // value, and it must not be null.
                    val choiceId = it.id
                    radioButton.setRadioButtonTintHex(dataManager.primaryColor)
                    radioButton.text = choiceName
                    radioButton.id = choiceId!!
                    radioButton.typeface = FontLoader.getHeaderFont(context)
                    // The dimension resource is in pixels, so COMPLEX_UNIT_PX keeps it from being
                    // scaled again.
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.talsazo.kha.R.dimen.text_14))
                    val param = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                    DisplayUtil.setMarginsDp(context, param, 0, 0, 0, 8, radioButton)
                    // Reports question.id instead of question.key, matching the key the saved
                    // answer is looked up by.
                    radioButton.setOnClickListener { radioClickListener.onRadioSelected(question.id.toString(), choiceId.toString()) }
                    // check answer
                    formAnswer.asSequence().filter { it.key == question.id.toString() && it.value != null }.forEach { entry ->
                        if (entry.value == choiceId.toString()) {
                            // The check is set before addView, so the RadioGroup picks up the
                            // checked child as it is added.
                            radioButton.isChecked = true
                            selectedName = choiceName ?: ""
                        }
                    }

                    itemView.findViewById<RadioGroup>(R.id.itemRadioQuestion_radioGroup).addView(radioButton)

                    // Read-only when the holder or the question is not editable; this runs for
                    // each choice, so the answer line ends up showing the name found by the last
                    // match.
                    if (displayMode == MODE_SECTION_FILLING && (!editableMode || question.is_editable == false)) {
                        showSelectedAnswer()
                    }
                }
            }
        }
    }

    /**
     * Values for displayMode; any other value falls to the default branches.
     */
    companion object {
        const val MODE_SECTION_FILLING = 1
        const val MODE_REVIEWING = 2
    }

    /**
     * Gets the answer key and the choice id, both as strings, each time a choice is clicked.
     */
    interface RadioClickListener {
        fun onRadioSelected(key: String, value: String)
    }

}
