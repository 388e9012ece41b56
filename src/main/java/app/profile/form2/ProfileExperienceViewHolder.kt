/*
 * Shows a work-experience answer stored as a month count, either as "years months" text or as two
 * spinners with a year count of 0 to 99 and a month count of 0 to 11. bindProfile runs a fixed
 * order of steps. The listeners are attached, the label lists and adapters are rebuilt, both
 * spinners are set to their hint entry, and then the stored value or a saved entry in formAnswers
 * may move the spinners off the hint. Each real spinner pick updates selectedYearIndex or
 * selectedMonthIndex. For editable profiles it also reports a CountExperience holding both current
 * indices to pictureListener.onAnswerChanged, under the profile key.
 */
package app.profile.form2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sc.ListDialog.ListDialogListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt

class ProfileExperienceViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswers: HashMap<String, Any?>,
    private val pictureListener: ListDialogListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set on every bindProfile and read by the spinner listeners, so the listeners always act on
     * the profile bound most recently.
     */
    private var profile: MyProfile? = null
    /**
     * Assigned in buildAdapters, so calling applySpinnerAdapters before buildAdapters throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var yearAdapter: ArrayAdapter<String>
    private lateinit var monthAdapter: ArrayAdapter<String>
    /**
     * These hold the last non-hint spinner positions and are reset to 0 when a spinner lands on
     * its hint, so an answer built from them reports 0 for that part.
     */
    private var selectedYearIndex: Int = 0
    private var selectedMonthIndex: Int = 0
    /**
     * These are cleared and refilled by buildAdapters, and the adapters built there hold these
     * same list objects.
     */
    private val monthItems: ArrayList<String>
    private val yearItems: ArrayList<String>

    private fun bindExperienceValue() {
        if (profile?.data != null && profile?.data != "") {
            val years: Int
            val months: Int
            val value = profile?.data.toString().toDouble()
            // For example, 26 months gives 26 / 12 ≈ 2.17, which is cut down to 2 years, and
            // 26 % 12 = 2 months.
            years = (value / 12).toInt()
            months = (value % 12).roundToInt()

            when {
                // A value of -1 is shown as "-" without being split into years and months.
                value == -1.0 -> itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = "-"
                else -> {
                    val yearsString = if (years != 0) PluralFormatter.formatChoice(
                        this.dataManager.getDict("years"),
                        years
                    ) else ""
                    val monthsString = if (months != 0) PluralFormatter.formatChoice(
                        this.dataManager.getDict("months"),
                        months
                    ) else ""
                    val yearString = yearsString
                    val monthString = monthsString
                    // A zero part is left out as an empty string. When both parts are zero, as
                    // with a value of 0, the text falls back to "-".
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text =
                        "${if (yearString.isNotEmpty() || monthString.isNotEmpty()) "$yearString $monthString" else "-"}"
                }
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = "-"
        }

        // A stored answer for this key replaces the hint selection made in applySpinnerAdapters.
        // String or Double answers are read as a month count, and anything else is read as
        // CountExperience.
        val formAnswer = this.formAnswers[profile?.key]
        if (formAnswer != null) {
            if (formAnswer is String || formAnswer is Double) {
                val value = "$formAnswer".toDouble()
                val years = (value / 12).toInt()
                val months = (value % 12).roundToInt()
                // Spinner positions equal counts, so a stored "30" selects year position 2 and
                // month position 6.
                itemView.findViewById<Spinner>(ViewIds.spinnerYear).setSelection(years)
                itemView.findViewById<Spinner>(ViewIds.spinnerMonth).setSelection(months)
            } else {
                // Any other answer, such as a map, is written to JSON and read back as
                // CountExperience. JSONObject throws JSONException if that JSON is not an object.
                val type = object : TypeToken<CountExperience>() {}.type
                val resultString = Gson().toJson(formAnswer)
                val resultJson = JSONObject(resultString)
                val data =
                    Gson().fromJson<CountExperience>(resultJson.toString(), type)
                // The decoded fields are used directly as spinner positions.
                itemView.findViewById<Spinner>(ViewIds.spinnerYear).setSelection(data.count_experience_year)
                itemView.findViewById<Spinner>(ViewIds.spinnerMonth).setSelection(data.count_experience_month)
            }
        }
    }

    private fun bindIcon() {
        // Only the key "count_experience" swaps in the award drawable. For other keys the existing
        // drawable stays, and the grey tint is applied in every case.
        val icon = itemView.findViewById<ImageView>(ViewIds.iconDesc)
        when {
            this.profile?.key == "count_experience" -> icon.setImageFromResource(R.drawable.ic_award)
        }
        icon.setImageTintHex("#AFB1B4")
    }

    fun bindProfile(
        mProfile: MyProfile?,
        allowForInputting: Boolean
    ) {
        profile = mProfile
        bindIcon()
        // Listeners go on before the adapters and selections are set, so any selection event
        // raised by the next steps reaches them. bindExperienceValue runs last so that a stored
        // answer overrides the hint selection.
        setSpinnerListeners()
        buildAdapters()
        applySpinnerAdapters()
        bindExperienceValue()
        // The dropdowns are shown only when input is allowed and is_editable is true. Every other
        // case shows the read-only detail text and hides the required marker.
        if (allowForInputting) {
            if (mProfile?.is_editable == true) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdownYear).setStrokeHex(2, "#D7D8D9")
                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdownMonth).setStrokeHex(2, "#D7D8D9")

                // The required marker shows only when is_optional is exactly false, so a null
                // is_optional hides it.
                if (mProfile?.is_optional == false) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvRequired).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvRequired).visibility = View.GONE

                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvRequired).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).visibility = View.GONE
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvRequired).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).visibility = View.GONE
        }
    }

    fun getMonthItems(): ArrayList<String> {
        return this.monthItems
    }

    fun getSelectedMonthIndex(): Int {
        return this.selectedMonthIndex
    }

    fun getPictureListener(): ListDialogListener {
        return this.pictureListener
    }

    fun getYearItems(): ArrayList<String> {
        return this.yearItems
    }

    fun getSelectedYearIndex(): Int {
        return this.selectedYearIndex
    }

    /**
     * This runs on every bind, rebuilding both label lists and replacing both adapters.
     */
    fun buildAdapters() {
        yearItems.clear()
        monthItems.clear()
        // Label n is the plural form for n years, so a spinner position maps directly to a year
        // count.
        for (index in 0 until 100)
            yearItems.add(
                String.format(
                    "%s",
                    PluralFormatter.formatChoice(this.dataManager.getDict("years"), index)
                )
            )
        // 12 labels cover 0 to 11 months, and 12 is not offered.
        for (index in 0 until 12)
            monthItems.add(
                String.format(
                    "%s",
                    PluralFormatter.formatChoice(this.dataManager.getDict("months"), index)
                )
            )
        // The last entry of each list is the hint shown before a selection is made
        yearItems.add(this.dataManager.getDict(this.dataManager.getDict("year")))
        // Each hint is found by a second lookup, which uses the dictionary value for "year" or
        // "month" as the key.
        monthItems.add(this.dataManager.getDict(this.dataManager.getDict("month")))

        this.yearAdapter = YearSpinnerAdapter(this.context, yearItems)
        this.monthAdapter = MonthSpinnerAdapter(this.context, monthItems)
    }

    fun setSpinnerListeners() {
        itemView.findViewById<Spinner>(ViewIds.spinnerYear).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position is the year count. The answer is sent only for editable fields,
                    // and key must then be non-null or !! throws. The hint position reports nothing.
                    if (position >= getYearItems().size - 1) {
                        setSelectedYearIndex(0)
                        return
                    }
                    setSelectedYearIndex(position)
                    if (profile?.is_editable == true) {
                        val key = profile!!.key!!
                        val value = getYearItems()[position]

                        // For example, picking year position 3 after month position 5 reports
                        // CountExperience(5, 3), with the month first.
                        pictureListener.onAnswerChanged(
                            key,
                            CountExperience(getSelectedMonthIndex(), getSelectedYearIndex())
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        itemView.findViewById<Spinner>(ViewIds.spinnerMonth).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position is the month count. The answer carries the last selected year
                    // alongside it. The hint position reports nothing.
                    if (position >= getMonthItems().size - 1) {
                        setSelectedMonthIndex(0)
                        return
                    }
                    setSelectedMonthIndex(position)
                    if (profile?.is_editable == true) {
                        val key = profile!!.key!!
                        val value = getMonthItems()[position]
                        pictureListener.onAnswerChanged(
                            key,
                            CountExperience(getSelectedMonthIndex(), getSelectedYearIndex())
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    fun setSelectedMonthIndex(index: Int) {
        this.selectedMonthIndex = index
    }

    fun applySpinnerAdapters() {
        itemView.findViewById<Spinner>(ViewIds.spinnerYear).adapter = this.yearAdapter
        itemView.findViewById<Spinner>(ViewIds.spinnerMonth).adapter = this.monthAdapter
        // An adapter's count excludes the hint, so position count is the hint entry: 100 for years
        // and 12 for months.
        itemView.findViewById<Spinner>(ViewIds.spinnerYear).setSelection(yearAdapter.count)
        itemView.findViewById<Spinner>(ViewIds.spinnerMonth).setSelection(monthAdapter.count)
    }

    fun setSelectedYearIndex(index: Int) {
        this.selectedYearIndex = index
    }

    init {
        // The lists are created here once per holder, and buildAdapters later refills them in
        // place.
        this.profile = null
        this.monthItems = ArrayList<String>()
        this.yearItems = ArrayList<String>()
    }

    class MonthSpinnerAdapter(context: Context, list: ArrayList<String>) :
        ArrayAdapter<String>(context, R.layout.view_text_spinner, list) {

        // The last item is the hint and is not offered as a choice
        override fun getCount(): Int {
            // The hint is the last list item. For the year list of 101 items, this returns 100.
            return super.getCount() - 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var mConvertView = convertView
            mConvertView = super.getView(position, mConvertView, parent)
            // Only the hint position reaches this branch. Its text is cleared and the label is set
            // as hint text instead.
            if (position == count) {
                mConvertView.findViewById<TextView>(R.id.tvName).text = ""
                mConvertView.findViewById<TextView>(R.id.tvName).hint = getItem(count)
            }
            return mConvertView
        }

    }

    /**
     * This works the same way as MonthSpinnerAdapter, applied to the year label list.
     */
    class YearSpinnerAdapter(context: Context, list: ArrayList<String>) :
        ArrayAdapter<String>(context, R.layout.view_text_spinner, list) {

        // The last item is the hint and is not offered as a choice
        override fun getCount(): Int {
            return super.getCount() - 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var mConvertView = convertView
            mConvertView = super.getView(position, mConvertView, parent)
            if (position == count) {
                mConvertView.findViewById<TextView>(R.id.tvName).text = ""
                mConvertView.findViewById<TextView>(R.id.tvName).hint = getItem(count)
            }
            return mConvertView
        }

    }
}
