/*
 * Drives one list row whose answer is an amount plus a choice picked from a dropdown. Both are
 * kept in item.answer as a map under the keys "price" and "choice_id". Every write builds a new
 * map from the current entries plus the changed key, so setting one key never drops the other. The
 * text watcher parses the typed amount, stores it and rewrites the field in US number format,
 * while the spinner listener stores the id of the picked choice. In view-result mode the inputs
 * are hidden and a label shows the formatted price followed by the choice name.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import com.talsazo.hrd.data.model.ui.welretro.WelreTroChoiceModel
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.getContext
import com.talsazo.hrd.extension.onTextChanged
import com.talsazo.hrd.extension.toColorStateList
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.DecimalInputFilter
import com.talsazo.kha.R
import app.ui.binding.WelreTroPriceBinding
import app.welretro.form.WelreTroAdapter
import java.text.NumberFormat
import java.util.Locale

class ChoicePriceViewHolder(
    private val binding: WelreTroPriceBinding
) : WelreTroAdapter.BaseQuestionViewHolder(binding),
    AdapterView.OnItemSelectedListener {

    init {
        binding.spinner.onItemSelectedListener = this
        // Appending the filter keeps any filters the layout already set on the field.
        binding.etPrice.filters = binding.etPrice.filters + DecimalInputFilter()
        binding.etPrice.onTextChanged { charSequence, _, _, _ ->
            val price = if (charSequence.isNullOrBlank()) {
                0.0
            } else {
                // Commas are the grouping separators that formatPrice writes, so they are removed
                // before parsing: "1,234.5" becomes 1234.5, and text that still fails to parse
                // counts as 0.0.
                charSequence.toString().replace(",", "").toDoubleOrNull() ?: 0.0
            }
            // Reformat only when the value actually changed, to avoid a text-change loop
            if (price != getPriceAnswer()) {
                item.answer = (getAnswerMap() ?: emptyMap<String, Any>()) + ("price" to price)
                // setText fires this watcher again. Typing "12345" stores 12345.0 and sets
                // "12,345", which parses back to 12345.0 and so ends the second pass.
                binding.etPrice.setText(formatPrice())
                // setText resets the caret, so it is moved back to the end for further typing.
                binding.etPrice.setSelection(binding.etPrice.length())
            }
        }
    }

    /**
     * Returns null when the answer is not a map at all; keys that are not strings map to "" and
     * are then filtered out.
     */
    private fun getAnswerMap(): Map<String, Any?>? {
        val answerMap = item.answer as? MutableMap<*, *>
        return answerMap
            ?.mapKeys { it.key as? String ?: "" }
            ?.filterKeys { it.isNotBlank() }
    }

    private fun getChoiceId() = getAnswerMap()?.get("choice_id").let {
        // A parsed answer may hold the id as a Double; normalise it to Int
        if (it is Double) {
            item.answer = (getAnswerMap() ?: emptyMap<String, Any>()) + ("choice_id" to it.toInt())
            it.toInt()
        } else {
            it as? Int
        }
    }

    /**
     * Reading has a side effect: a missing price, or one not stored as a Double (for example an
     * Int), is written back as 0.0.
     */
    private fun getPriceAnswer(): Double {
        return (getAnswerMap()?.get("price") as? Double).also {
            if (it == null) {
                item.answer =  (getAnswerMap() ?: emptyMap<String, Any>()) + ("price" to 0.0)
            }
        } ?: 0.0
    }

    /**
     * US locale fixes the comma grouping and dot decimal that the watcher strips. With digit 2,
     * 1234.5 gives "1,234.50"; with null the default minimum applies and it gives "1,234.5".
     */
    private fun formatPrice(digit: Int? = null): String {
        val numberFormat = NumberFormat.getInstance(Locale.US)
        numberFormat.maximumFractionDigits = 2
        numberFormat.minimumFractionDigits = digit ?: numberFormat.minimumFractionDigits
        return numberFormat.format(getPriceAnswer())
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        // This setText also runs the watcher, but the parsed text equals the stored price, so
        // nothing is rewritten.
        binding.etPrice.setText(formatPrice(2))
        binding.etPrice.isEnabled = this.item.isEditable
        binding.etPrice.backgroundTintList = if (this.item.isEditable) {
            toColorStateList(R.color.white)
        } else {
            toColorStateList(R.color.global_color_neutral_grey_100)
        }
        binding.etPrice.setTextColorRes(
            if (this.item.isEditable) R.color.global_color_neutral_grey_900
            else R.color.global_color_neutral_grey_400
        )

        binding.spinner.isEnabled = this.item.isEditable
        binding.spinner.backgroundTintList = if (this.item.isEditable) {
            toColorStateList(R.color.white)
        } else {
            toColorStateList(R.color.global_color_neutral_grey_100)
        }
        binding.spinner.adapter = ArrayAdapter(
            getContext(),
            if (this.item.isEditable) {
                R.layout.vh_learning_request_dropdown_enable_item
            } else {
                R.layout.vh_learning_request_dropdown_disable_item
            },
            this.item.choice.map { it.name }
        )
        // A missing or unknown choice_id selects index 0; once the spinner reports that selection,
        // onItemSelected stores that choice's id.
        binding.spinner.setSelection(
            this.item.choice.indexOfFirst { it.id == getChoiceId() }.let { if (it >= 0) it else 0 }
        )

        binding.groupAnswer.isVisible = this.item.isViewResult.not()
        binding.tvViewAnswer.isVisible = this.item.isViewResult
        // For example, price 1500 with a matching choice named "Cash" gives "1,500.00 Cash"; with
        // no matching choice only "1,500.00" is shown.
        binding.tvViewAnswer.text = if (getAnswerMap() != null) {
            "${formatPrice(2)}${getChoiceId()?.let { choiceId ->
                this.item.choice.find { it.id == choiceId }
            }?.name?.let { " $it" }.orEmpty()}"
        } else {
            ""
        }
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // An out-of-range position falls back to the first choice, or to a default
        // WelreTroChoiceModel when the list is empty.
        val choice = if (position in item.choice.indices) {
            item.choice[position]
        } else {
            val fallbackId = item.choice.firstOrNull() ?: WelreTroChoiceModel()
            fallbackId
        }
        item.answer = (getAnswerMap() ?: emptyMap<String, Any>()) + ("choice_id" to choice.id)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        /* no-op */
    }

    companion object Factory {
        fun create(parent: ViewGroup): ChoicePriceViewHolder {
            // Inflated without attaching to the parent, because the RecyclerView attaches the row
            // itself.
            val binding = WelreTroPriceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ChoicePriceViewHolder(binding)
        }
    }
}
