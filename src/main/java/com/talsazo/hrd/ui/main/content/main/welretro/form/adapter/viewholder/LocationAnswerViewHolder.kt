/*
 * Lets the user answer a location question by choosing domestic or overseas with radio buttons,
 * and then picking a place from that kind's spinner. The answer is a map holding "location_type"
 * (1 for domestic, 2 for overseas) and "location_name". The radio listener and the spinner
 * listener both write that map into `item.answer`. `updateViews` then rebuilds every widget from
 * it. Each spinner list starts with a disabled prompt entry, so a spinner position is one greater
 * than the matching index in `item.locationDomestic` or `item.locationOverseas`.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import app.config2.Preferences
import app.dictionary.Dictionary
import app.welretro.form.WelreTroAdapter
import app.ui.binding.WelreTroLocationBinding
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.getContext
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.kha.R

class LocationAnswerViewHolder(
    private val binding: WelreTroLocationBinding,
    private val dictionary: Dictionary,
    preferences: Preferences
) : WelreTroAdapter.BaseQuestionViewHolder(binding),
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Prompt text placed at spinner position 0.
     */
    private val selectPrompt = "${dictionary.translate("please_select")} ${dictionary.translate("location").lowercase()}"

    companion object Factory {
        fun create(
            dictionary: Dictionary,
            parent: ViewGroup,
            preferences: Preferences
        ): LocationAnswerViewHolder {
            return LocationAnswerViewHolder(
                WelreTroLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                dictionary,
                preferences
            )
        }
    }

    init {
        binding.spinnerDomestic.onItemSelectedListener = this
        binding.spinnerOverseas.onItemSelectedListener = this
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.radioDomestic.text = dictionary.translate("domestic")
        binding.radioOverseas.text = dictionary.translate("overseas")

        binding.radioDomestic.setRadioButtonTintHex(preferences.accentColorHex())
        binding.radioOverseas.setRadioButtonTintHex(preferences.accentColorHex())
    }

    /**
     * Returns null when the answer is not a map. Non-String keys become "" and are then filtered
     * out together with blank keys.
     */
    private fun getAnswerMap(): Map<String, Any?>?  {
        val answerMap = (item.answer as? MutableMap<*, *>)?.mapKeys { (key, _) ->
            key as? String ?: ""
        }?.filter { !it.key.isNullOrBlank() }

        return answerMap
    }

    /**
     * A Double type such as 2.0 is written back into `item.answer` as the Int 2, so later reads
     * see an Int. Other non-Int values give null.
     */
    private fun getLocationType(): Int? {
        val locType = getAnswerMap()?.get("location_type")
        if(locType is Double) {
            item.answer = (getAnswerMap() ?: mapOf()) + ("location_type" to locType.toInt())
            return locType.toInt()
        }
        return locType as? Int
    }

    private fun getLocationName(): String? {
        return getAnswerMap()?.get("location_name") as? String
    }

    private fun updateViews() {
        // The group listener is detached while the buttons are set, so unchecking one does not
        // report its id and overwrite item.answer.
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.radioDomestic.isChecked = getLocationType() == 1
        binding.groupDomestic.isGone = getLocationType() != 1
        // The index of the saved name plus one selects its entry; a missing name gives -1 + 1 = 0,
        // which is the prompt.
        binding.spinnerDomestic.setSelection(item.locationDomestic.indexOfFirst{it == getLocationName()}+1)
        binding.radioOverseas.isChecked = getLocationType() == 2
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.groupOverseas.isGone = getLocationType() != 2
        binding.spinnerOverseas.setSelection(item.locationOverseas.indexOfFirst{it == getLocationName()}+1)
        binding.groupAnswer.isGone = item.isViewResult
        binding.tvViewAnswer.isGone = item.isViewResult.not()
        // Result text is the translated kind, followed by ", name" when a name is saved, e.g.
        // "Overseas, Tokyo". It is empty when there is no answer map or the type is neither 1 nor
        // 2.
        binding.tvViewAnswer.text = if(getAnswerMap() == null) "" else if(getLocationType() == 1) "${dictionary.translate("domestic")}${getLocationName()?.let { ", $it" } ?: ""}" else if(getLocationType() == 2) "${dictionary.translate("overseas")}${getLocationName()?.let { ", $it" } ?: ""}" else ""
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        // The adapters are rebuilt on every bind, with the prompt put before the item's place
        // list.
        binding.spinnerDomestic.adapter = LocationSpinnerAdapter(getContext(), listOf(selectPrompt) + item.locationDomestic)
        binding.spinnerOverseas.adapter = LocationSpinnerAdapter(getContext(), listOf(selectPrompt) + item.locationOverseas)
        updateViews()
    }

    /**
     * Choosing a different kind replaces the whole answer with just the new type, so any earlier
     * name is dropped. Choosing the same kind keeps the answer as it is.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId) {
            binding.radioDomestic.id -> {
                if(getLocationType() != 1) {
                    item.answer = mapOf(
                        "location_type" to 1
                    )
                }
            }
            binding.radioOverseas.id -> {
                if(getLocationType() != 2) {
                    item.answer = mapOf(
                        "location_type" to 2
                    )
                }
            }
            else -> return
        }
        updateViews()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Which list is read depends on the saved type, not on which spinner fired. Position 0 (the
     * prompt) maps to index -1, gives null, and changes nothing.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (getLocationType() == 1) {
            val selectedLocation = item.locationDomestic.getOrNull(position - 1) ?: return
            // Keeps "location_type" and adds or replaces "location_name".
            item.answer = (getAnswerMap() ?: mapOf()) + ("location_name" to selectedLocation)
        } else if(getLocationType() == 2) {
            val selectedLocation = item.locationOverseas.getOrNull(position - 1) ?: return
            item.answer = (getAnswerMap() ?: mapOf()) + ("location_name" to selectedLocation)
        }
    }

    private class LocationSpinnerAdapter(context: Context, items: List<String>) :
        ArrayAdapter<String>(context, R.layout.vh_learning_request_location_item, items) {

        override fun isEnabled(position: Int): Boolean {
            // ป้องกัน select prompt (index 0)
            return position != 0
        }

        /**
         * The prompt row is drawn in the lighter grey in both the closed spinner and its dropdown,
         * and the real places in the darker grey.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent)
            applyTextColor(position != 0, view)
            return view
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            applyTextColor(position != 0, view)
            return view
        }


        /**
         * Only colours views that are TextViews; other views are returned unchanged.
         */
        private fun applyTextColor(
            isEnabled: Boolean,
            view: View
        ) {
            (view as? TextView)?.setTextColor(
                if (isEnabled) {
                    ContextCompat.getColor(context, R.color.global_color_neutral_grey_900)
                } else {
                    ContextCompat.getColor(context, R.color.global_color_neutral_grey_400)
                }
            )
        }
    }
}
