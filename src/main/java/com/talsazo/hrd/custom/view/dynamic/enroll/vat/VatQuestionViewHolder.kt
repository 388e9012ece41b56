/*
 * Shows one yes/no VAT question in a list row: a question label, a no-VAT radio button, a
 * VAT-included radio button with a percentage field, and a read-only summary used when editing is
 * off. Answers go out through VatChangedListener as strings keyed by the question id. "0" means no
 * VAT, and any other value is the typed percentage. bind sets the start state from formAnswer,
 * which this holder only reads, and then wires the radio and text listeners. Each radio button's
 * listener sets the other one to the opposite state.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.vat

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.FontLoader
import com.talsazo.kha.R

class VatQuestionViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val formAnswer: HashMap<String, Any?>,
    val vatChangedListener: VatChangedListener
) : RecyclerView.ViewHolder(itemView) {

    lateinit var questionForm: BaseQuestion

    /**
     * Kept so initListeners can detach the watcher from the previous bind before adding a new one;
     * without it, each rebind of a recycled row would stack another watcher on the same field.
     */
    private var vatTextWatcher: TextWatcher? = null

    /**
     * Each view property below runs findViewById on every access, so it always resolves against
     * the current itemView.
     */
    private val flatName: TextViewCustom
        get() = itemView.findViewById(ViewIds.flatName)
    private val textViewQuestionLabel: TextViewCustom
        get() = itemView.findViewById(ViewIds.textViewQuestionLabel)
    private val editTextNoVat: TextViewCustom
        get() = itemView.findViewById(ViewIds.textViewNoVat)
    private val textViewVatIncludedTitle: TextViewCustom
        get() = itemView.findViewById(ViewIds.textViewVatIncludedTitle)
    private val textViewVatPercent: TextViewCustom
        get() = itemView.findViewById(ViewIds.textViewVatPercent)
    private val editTextVat: EditTextCustom
        get() = itemView.findViewById(ViewIds.editTextVat)
    private val radioButtonNoVat: RadioButton
        get() = itemView.findViewById(ViewIds.radioButtonNoVat)
    private val radioButtonVatIncluded: RadioButton
        get() = itemView.findViewById(ViewIds.radioButtonVatIncluded)
    private val llFrame: LinearLayout
        get() = itemView.findViewById(ViewIds.llFrame)
    private val llAnswer: LinearLayout
        get() = itemView.findViewById(ViewIds.llAnswer)
    private val textViewAnswer: TextViewCustom
        get() = itemView.findViewById(ViewIds.textViewAnswer)

    fun bind(questionForm: BaseQuestion, position: Int, canEdit: Boolean) {
        this.questionForm = questionForm

        flatName.text = questionForm.name
        textViewQuestionLabel.setTextColorHex(dataManager.getPrimaryColor())
        // The position is printed as given, so position 3 gives the dictionary word followed by "
        // 3 : "; the caller decides whether it is zero- or one-based.
        textViewQuestionLabel.text = "%s %d : ".format(dataManager.getDict("question"), position)
        textViewQuestionLabel.visibility = View.VISIBLE

        editTextNoVat.text = dataManager.getDict("no_vat")
        textViewVatIncludedTitle.text = "${dataManager.getDict("vat_included")}"
        // Builds the percent label from the field's current text; the text watcher rebuilds it the
        // same way on every edit.
        textViewVatPercent.text =
            "%".plus(" %s".format(dataManager.getDict("including_vat_xx_%%").format(editTextVat.text.toString())))

        // Appends a red asterisk after the name set above; it must come after that assignment
        // because assigning text would drop the mark.
        showRequiredMark()

        // Restoring runs before initListeners, so on a holder's first bind the restored clicks and
        // text are not reported as new answers; an unanswered question gets its listeners first so
        // that selectYes reports the default "0".
        if (hasNoSavedAnswer()) {
            initListeners()
            selectYes()
        } else {
            restoreSavedAnswers()
            initListeners()
        }

        // Same as !canEdit || is_editable == false: the row collapses to the summary text when the
        // form is read-only or this question is locked, while an is_editable of null keeps it
        // editable.
        if ((!canEdit) || (canEdit && questionForm.is_editable == false)) {
            refreshAnswerText()
        }
    }

    private fun refreshAnswerText() {
        llFrame.visibility = View.GONE
        llAnswer.visibility = View.VISIBLE

        // Example: with VAT included and "7" in the field this gives the dictionary "yes", then
        // "(", the dictionary "vat_included", "7" and "%)".
        textViewAnswer.text = if (radioButtonNoVat.isChecked) {
            editTextNoVat.text.toString()
        } else {
            "%s (%s %s %s".format(
                dataManager.getDict("yes"),
                dataManager.getDict("vat_included"),
                editTextVat.text.toString(),
                "%)"
            )
        }
    }

    /**
     * True unless formAnswer holds a non-null value under this question's id as a string; a key
     * present with a null value counts as unanswered.
     */
    fun hasNoSavedAnswer(): Boolean {
        return formAnswer
            .asSequence()
            .filter { it.key == questionForm.id.toString() && it.value != null }
            .firstOrNull() == null
    }

    fun initListeners() {
        radioButtonNoVat.typeface = FontLoader.getHeaderFont(itemView.context)
        radioButtonNoVat.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            itemView.context.resources.getDimension(R.dimen.text_14)
        )
        radioButtonVatIncluded.typeface = FontLoader.getHeaderFont(itemView.context)
        radioButtonVatIncluded.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            itemView.context.resources.getDimension(R.dimen.text_14)
        )

        vatTextWatcher?.let { editTextVat.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val questionId = questionForm.id.toString()

                // An emptied field is reported as "0", the same value as choosing no VAT.
                if (s.toString().isEmpty()) {
                    vatChangedListener.onVatAnswerChanged(questionId, "0")
                } else {
                    vatChangedListener.onVatAnswerChanged(questionId, s.toString())
                }

                textViewVatPercent.setText("%".plus(" %s".format(dataManager.getDict("including_vat_xx_%%").format(s.toString())))
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Rejects a leading zero: typing "0" or pasting "05" clears the field, which re-enters
            // the watcher and, through afterTextChanged, reports "0".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (editTextVat.text?.startsWith("0") == true) {
                    editTextVat.setText("")
                }
            }
        }
        vatTextWatcher = watcher
        editTextVat.addTextChangedListener(watcher)

        // Setting the other button to the opposite state fires its listener too, which sets this
        // one to the value it already has, so the chain stops there; saveAnswer therefore runs
        // twice per switch with the same result.
        radioButtonNoVat.setOnCheckedChangeListener { buttonView, isChecked ->
            radioButtonVatIncluded.isChecked = !isChecked

            this.saveAnswer()
        }

        radioButtonVatIncluded.setOnCheckedChangeListener { buttonView, isChecked ->
            radioButtonNoVat.isChecked = !isChecked

            this.saveAnswer()
        }
    }

    fun showRequiredMark() {
        if (!questionForm.is_optional) {
            val spannable = SpannableString("*")
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.getRedColor())),
                0,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            flatName.append(spannable)
        }
    }

    /**
     * Default for an unanswered question is the no-VAT choice; the final saveAnswer reports "0"
     * even when the buttons already had this state and no listener fired.
     */
    fun selectYes() {
        radioButtonVatIncluded.isChecked = false
        radioButtonNoVat.isChecked = true

        this.saveAnswer()
    }

    fun saveAnswer() {
        // A VAT-included answer is the raw field text, which can be empty.
        editTextVat.clearFocus()

        if (radioButtonNoVat.isChecked) {
            val questionId = questionForm.id.toString()
            vatChangedListener.onVatAnswerChanged(questionId, "0")
        } else {
            val questionId = questionForm.id.toString()
            vatChangedListener.onVatAnswerChanged(questionId, editTextVat.text.toString())
        }
    }

    fun restoreSavedAnswers() {
        formAnswer
            .asSequence()
            .filter { it.key == questionForm.id.toString() && it.value != null }
            .forEach {
                val answer = it.value.toString()

                // "0" is stored for no VAT, so it maps back to that button; any other value goes
                // into the field before VAT included is checked, and performClick on a radio
                // button only ever checks it.
                if (answer == "0") {
                    radioButtonNoVat.performClick()
                } else {
                    editTextVat.setText(answer)
                    radioButtonVatIncluded.performClick()
                }
            }
    }

    /**
     * Receives every answer change; the answer is "0" for no VAT or an empty field, and otherwise
     * the entered percentage text.
     */
    interface VatChangedListener {
        fun onVatAnswerChanged(questionId: String, answer: String)
    }
}
