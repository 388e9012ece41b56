/*
 * Holds an amount typed into an EditText and, when the question has choices, one choice from a
 * spinner. Both inputs update answer and report it under the question id, but only once key is
 * set. bindQuestion clears key first and sets it last, because its setText also runs the watcher
 * attached once in init. The spinner is nullable, so a layout without one keeps only the amount.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.price

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion

/**
 * Price question of a request form: an amount and, when the question has choices (e.g. what the
 * amount is for), the chosen one. The answer has the shape the learning-request price rows use:
 * "price" and "choice_id".
 */
class PriceFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: PriceFieldListener,
) : RecyclerView.ViewHolder(itemView) {

    private val etPrice: EditText get() = itemView.findViewById(ViewIds.etPrice)
    private val spinner: Spinner? get() = itemView.findViewById(ViewIds.spinner)
    private var key = ""
    private var answer = QuestionPrice()

    init {
        etPrice.doAfterTextChanged { text ->
            // "1,500.50" → 1500.5; empty or unreadable text → no price.
            answer = answer.copy(price = text?.toString()?.replace(",", "")?.toDoubleOrNull())
            if (key.isNotEmpty()) listener.onPriceChanged(key, answer)
        }
    }

    fun bindQuestion(question: BaseQuestion, questionNumber: Int = 1, editable: Boolean = true) {
        key = ""
        val answerKey = question.id.toString()
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, 1, questionNumber)
        // A stored value that is not already a QuestionPrice is read through a Gson round trip. No
        // stored value, or a failed parse, gives an empty answer.
        answer = formAnswer[answerKey]?.let { it as? QuestionPrice ?: runCatching { Gson().fromJson(Gson().toJson(it), QuestionPrice::class.java) }.getOrNull() } ?: QuestionPrice()
        // Whole amounts show without decimals: 1500.0 appears as "1500", while 1500.5 stays
        // "1500.5".
        etPrice.setText(answer.price?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() })
        val enabled = editable && question.is_editable != false
        etPrice.isEnabled = enabled
        val choices = question.choice_list.orEmpty()
        spinner?.apply {
            // With no choices the spinner is hidden and gets an empty adapter.
            visibility = if (choices.isEmpty()) View.GONE else View.VISIBLE
            onItemSelectedListener = null
            // Choice names are dictionary keys, shown through getDict.
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, choices.map { mDataManager.getDict(it.name.orEmpty()) })
            // A stored choiceId not among the choices shows the first choice. answer.choiceId
            // changes only when onItemSelected reports a position.
            setSelection(choices.indexOfFirst { it.id == answer.choiceId }.coerceAtLeast(0))
            isEnabled = enabled
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val choiceId = choices.getOrNull(position)?.id
                    // Selecting the choice already held sends nothing.
                    if (choiceId != answer.choiceId) {
                        answer = answer.copy(choiceId = choiceId)
                        if (key.isNotEmpty()) listener.onPriceChanged(key, answer)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        key = answerKey
    }

    data class QuestionPrice(
        @SerializedName("price") val price: Double? = null,
        @SerializedName("choice_id") val choiceId: Int? = null,
    )

    interface PriceFieldListener {
        fun onPriceChanged(key: String, value: QuestionPrice)
    }
}
