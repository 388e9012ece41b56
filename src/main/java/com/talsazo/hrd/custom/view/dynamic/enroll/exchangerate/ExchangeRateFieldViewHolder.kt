/*
 * Builds one rate row per question choice inside the item view and reports the rates the user has
 * entered. Each bind turns the stored answer into QuestionExchangeRate items and pairs them with
 * choices by currency; unmatched currencies get today's date and no rate. Rows added by the
 * previous bind are removed first, so a recycled holder shows no duplicates. Each row's text
 * watcher replaces its own slot in the bind's rates list, then sends the positive rates, or null
 * when there are none.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Exchange rates of a request form: one row per currency the question lists (its choices), each
 * with the baht rate as of today. The answer is the rates entered so far (currency, exchange_date,
 * exchange_rate, as the learning-request exchange-rate answer), or null when none is.
 */
class ExchangeRateFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: ExchangeRateFieldListener,
) : RecyclerView.ViewHolder(itemView) {

    /** The currency rows are added to the holder's own layout, after its title. */
    private val container = itemView as ViewGroup
    /**
     * Only the rows this holder added, and the only children removed on rebind, so the title
     * stays.
     */
    private val rows = ArrayList<View>()

    fun bindQuestion(question: BaseQuestion, questionNumber: Int = 1, editable: Boolean = true) {
        val key = question.id.toString()
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, 1, questionNumber)
        val stored: List<QuestionExchangeRate> = formAnswer[key]?.let {
            // Serializing and then parsing turns any stored shape Gson can read back into typed
            // items. A failure gives an empty list, so every row starts without a rate.
            runCatching { Gson().fromJson<List<QuestionExchangeRate>>(Gson().toJson(it), object : TypeToken<List<QuestionExchangeRate>>() {}.type) }.getOrNull()
        }.orEmpty()
        // Locale.US keeps the digits ASCII on any device. This date is used only for currencies
        // with no stored entry.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val rates = question.choice_list.orEmpty().map { choice ->
            val currency = choice.value ?: choice.name.orEmpty()
            // The currency comes from choice.value, else from choice.name. A stored entry for that
            // currency keeps its own date and rate.
            stored.firstOrNull { it.currency == currency } ?: QuestionExchangeRate(currency, today, null)
        }.toMutableList()
        rows.forEach { container.removeView(it) }
        rows.clear()
        rates.forEachIndexed { index, rate ->
            val row = container.inflateLayout(R.layout.vh_learning_request_exchange_rate_item)
            row.findViewById<TextView>(ViewIds.tvBahtPer)?.text = "${mDataManager.getDict("baht_per")} ${rate.currency}"
            row.findViewById<TextView>(ViewIds.tvAsOf)?.text = mDataManager.getDict("as_of")
            row.findViewById<TextView>(ViewIds.tvDate)?.text = DateTimeHelper.formatDateShort(rate.exchangeDate.orEmpty())
            row.findViewById<EditText>(ViewIds.etRate).apply {
                // Filled before the watcher is attached, so showing the stored rate reports
                // nothing.
                setText(rate.exchangeRate?.toString())
                isEnabled = editable && question.is_editable != false
                doAfterTextChanged { text ->
                    rates[index] = rates[index].copy(exchangeRate = text?.toString()?.replace(",", "")?.toDoubleOrNull())
                    // Null and non-positive rates are left out: with one row at 35.2 and another
                    // empty, only the first is sent.
                    val entered = rates.filter { (it.exchangeRate ?: 0.0) > 0.0 }
                    listener.onExchangeRateChanged(key, if (entered.isEmpty()) null else ArrayList(entered))
                }
            }
            container.addView(row)
            rows.add(row)
        }
    }

    data class QuestionExchangeRate(
        @SerializedName("currency") val currency: String? = null,
        @SerializedName("exchange_date") val exchangeDate: String? = null,
        @SerializedName("exchange_rate") val exchangeRate: Double? = null,
    )

    interface ExchangeRateFieldListener {
        fun onExchangeRateChanged(key: String, value: ArrayList<QuestionExchangeRate>?)
    }
}
