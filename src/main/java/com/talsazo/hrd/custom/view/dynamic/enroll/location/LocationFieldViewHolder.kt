/*
 * Lets the user pick a location type with two radio buttons, then a name from one of two spinners;
 * only the spinner of the current type is visible. The answer is held in answer and sent through
 * report, which does nothing while key is empty. bindQuestion clears key first and sets it last,
 * so callbacks fired while the stored state is restored are not reported. A type change resets the
 * answer to that type with no name and shows the new spinner's prompt.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.location

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.publicrequest.Location

/**
 * Where the learning takes place: domestic or overseas (radio buttons), then one location of that
 * list (spinner after a "select …" prompt). The answer has the learning-request location shape:
 * "location_type" 1 (domestic) or 2 (overseas) and "location_name". Changing the type drops the
 * name until one is picked.
 */
class LocationFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val domesticLocations: ArrayList<Location>,
    private val overseasLocations: ArrayList<Location>,
    private val listener: LocationFieldChangedListener,
) : RecyclerView.ViewHolder(itemView) {

    private val radioGroup: RadioGroup get() = itemView.findViewById(ViewIds.radioGroup)
    private val radioDomestic: RadioButton get() = itemView.findViewById(ViewIds.radioDomestic)
    private val radioOverseas: RadioButton get() = itemView.findViewById(ViewIds.radioOverseas)
    private val spinnerDomestic: Spinner get() = itemView.findViewById(ViewIds.spinnerDomestic)
    private val spinnerOverseas: Spinner get() = itemView.findViewById(ViewIds.spinnerOverseas)

    /**
     * Empty while a bind is in progress; report checks it before calling the listener.
     */
    private var key = ""
    private var answer = QuestionLocation()

    fun bindQuestion(question: BaseQuestion, questionNumber: Int = 1, editable: Boolean = true) {
        key = ""
        val answerKey = question.id.toString()
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, 1, questionNumber)
        // A stored value that is not already a QuestionLocation goes through a Gson round trip. No
        // stored value, or a failed parse, starts with no type and no name.
        answer = formAnswer[answerKey]?.let { it as? QuestionLocation ?: runCatching { Gson().fromJson(Gson().toJson(it), QuestionLocation::class.java) }.getOrNull() } ?: QuestionLocation()
        val enabled = editable && question.is_editable != false
        radioDomestic.text = mDataManager.getDict("domestic")
        radioOverseas.text = mDataManager.getDict("overseas")
        // Detached first, so setting the stored checks below does not run the listener from an
        // earlier bind.
        radioGroup.setOnCheckedChangeListener(null)
        radioDomestic.isChecked = answer.locationType == TYPE_DOMESTIC
        // With no stored type, or a type other than 1 or 2, neither button is checked and
        // showSpinnerOfType hides both spinners.
        radioOverseas.isChecked = answer.locationType == TYPE_OVERSEAS
        listOf(radioDomestic, radioOverseas).forEach { it.isEnabled = enabled }
        bindSpinner(spinnerDomestic, domesticLocations, TYPE_DOMESTIC, enabled)
        bindSpinner(spinnerOverseas, overseasLocations, TYPE_OVERSEAS, enabled)
        showSpinnerOfType()
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val type = when (checkedId) {
                radioDomestic.id -> TYPE_DOMESTIC
                radioOverseas.id -> TYPE_OVERSEAS
                else -> return@setOnCheckedChangeListener
            }
            // Tapping the current type again keeps the chosen name.
            if (type != answer.locationType) {
                answer = QuestionLocation(type, null)
                (if (type == TYPE_DOMESTIC) spinnerDomestic else spinnerOverseas).setSelection(0)
                showSpinnerOfType()
                report()
            }
        }
        key = answerKey
    }

    private fun bindSpinner(spinner: Spinner, locations: List<Location>, type: Int, enabled: Boolean) {
        val names = locations.map { it.name.orEmpty() }
        val prompt = "${mDataManager.getDict("please_select")} ${mDataManager.getDict("location").lowercase()}"
        spinner.onItemSelectedListener = null
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf(prompt) + names)
        // Position 0 is the prompt, so each name sits one place later. With names A, B, C and
        // stored name B this selects 2; a name not in the list gives indexOf -1, which selects the
        // prompt.
        spinner.setSelection(if (answer.locationType == type) names.indexOf(answer.locationName) + 1 else 0)
        spinner.isEnabled = enabled
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val name = names.getOrNull(position - 1) ?: return
                // Only the spinner of the current type can set the name. A selection equal to the
                // held name, such as the one restored during bind, is not reported again.
                if (answer.locationType == type && name != answer.locationName) {
                    answer = answer.copy(locationName = name)
                    report()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun showSpinnerOfType() {
        spinnerDomestic.visibility = if (answer.locationType == TYPE_DOMESTIC) View.VISIBLE else View.GONE
        spinnerOverseas.visibility = if (answer.locationType == TYPE_OVERSEAS) View.VISIBLE else View.GONE
    }

    private fun report() {
        if (key.isNotEmpty()) listener.onLocationChanged(key, answer)
    }

    data class QuestionLocation(
        @SerializedName("location_type") val locationType: Int? = null,
        @SerializedName("location_name") val locationName: String? = null,
    )

    interface LocationFieldChangedListener {
        fun onLocationChanged(key: String, value: QuestionLocation)
    }

    private companion object {
        const val TYPE_DOMESTIC = 1
        const val TYPE_OVERSEAS = 2
    }
}
