/*
 * Shows a filter screen for gamification points and returns the chosen filter to the caller as a
 * GamificationFilter result. A caller opens it through launch with the current filter and a
 * request code, and the screen rebuilds its controls from that filter. Two radio buttons switch
 * between a preset date-period spinner and a custom start/end date form, and periodMode records
 * which one is active. Department names arrive from the view model's LiveData and fill a second
 * spinner. Apply turns the spinner positions and date texts back into a filter, sets it as the
 * result and finishes.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.appcompat.widget.LinearLayoutCompat
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.makeSpinnerFocusable
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.tintRadioButton
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.viewmodel.DepartmentFilterViewModel
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.GamificationFilterBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary
import java.text.SimpleDateFormat
import java.util.Calendar

class GamificationFilterActivity : BaseActivity<GamificationFilterBinding>() {

    private val configService: Preferences by inject()
    /**
     * Supplies every visible label on this screen, including the spinner entries, through string
     * keys.
     */
    private val strings: Dictionary by inject()
    /**
     * Holds the incoming filter and stays null until initDialogProgress reads the launch extras.
     */
    private var filterData: GamificationFilter? = null
    /**
     * Stays 0 unless the launch extras carry a code; only 701 and 702 turn on the department
     * filter.
     */
    private var requestCode = 0
    private val viewModel: DepartmentFilterViewModel by viewModel()
    /**
     * Changed only by the radio-button listeners, and onApplyClicked reads it to choose which kind
     * of filter to build.
     */
    private var periodMode = MODE_DATE_PERIOD

    companion object Launcher {

        private const val MODE_DATE_PERIOD = 1
        private const val MODE_CUSTOM_PERIOD = 2
        /**
         * Indexed by date-spinner position, so it lines up with the six labels in
         * setupDatePeriodSpinner: position 0 ("select_all") maps to null and position 3 maps to
         * 30.
         */
        private val periodDays = listOf(null, 7, 14, 30, 60, 90)

        fun getPeriodDays(): List<Int?> = periodDays

        fun launch(
            activity: Activity,
            filterData: GamificationFilter,
            requestCode: Int
        ) {
            // The same request code goes into the extras and to startActivityForResult, so the
            // screen can read the code that also comes back with its result.
            val intent = Intent(activity, GamificationFilterActivity::class.java)
            intent.putExtra("EXTRAS_FILTER_DATA", filterData)
            intent.putExtra("REQUEST_CODE", requestCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * date period setup
     */
    private fun setDatePeriodSelection(period: Int?) {
        // A null period leaves the spinner where it is. The value is a spinner position, not a
        // number of days.
        period?.let {
            val newSelection: Int = it
            binding.spinnerDateFilter.setSelection(newSelection)
        }
    }

    /**
     * department setup
     */
    private fun setDepartmentSelection(department: Int?) {
        department?.let {
            val selection = it
            binding.spinnerDepartmentFilter.setSelection(selection)
        }
    }

    private fun handleDepartment(departments: List<DepartmentList.DepartmentDetail>?) {
        // A null list leaves the department spinner as it is, with no adapter set.
        departments?.let { list ->
            val departmentLabels: MutableList<Any?> = arrayListOf(strings.get("select_all"))
            // The "select_all" label sits at position 0, so each department shows one position
            // later than its index in the list.
            departmentLabels.addAll(list.map { it.name })
            val adapter =
                ArrayAdapter(this, R.layout.gamification_dropdown, departmentLabels)
            binding.spinnerDepartmentFilter.adapter = adapter
            binding.spinnerDepartmentFilter.makeSpinnerFocusable()
            filterData?.department?.let { selectedId ->
                val match = list.firstOrNull { it.id == selectedId } ?: return@let
                // Adds one to skip the "select_all" entry; a department found at list index 2 is
                // selected at spinner position 3. An id that is not in the list leaves the
                // selection unchanged.
                val index = list.indexOf(match) + 1
                setDepartmentSelection(index)
            }
        }
    }

    /**
     * start date end date
     */

    private fun setStartDateText(dateStart: String?) {
        dateStart?.let { startDate ->
            binding.tvStartDate.text = startDate
        }
    }

    private fun setEndDateText(dateEnd: String?) {
        dateEnd?.let { endDate ->
            binding.tvEndDate.text = endDate
        }
    }

    /**
     * Shows or hides date-period vs custom-period form, and checks
     * the matching radio button.
     */
    private fun showPeriodMode(mode: Int?) {
        // Any value other than MODE_DATE_PERIOD, null included, shows the custom form.
        val datePeriod = mode == MODE_DATE_PERIOD
        if (datePeriod) {
            binding.layoutDatePeriod.show()
            binding.layoutCustomPeriod.hide()
            // Checking a radio button fires its listener in setupPeriodRadios, and that listener
            // is what updates periodMode.
            binding.radioBtnDatePeriod.isChecked = true
        } else {
            binding.layoutDatePeriod.hide()
            binding.layoutCustomPeriod.show()
            binding.radioBtnCustomPeriod.isChecked = true
        }
    }

    private fun onResetClicked(view: View) {
        showPeriodMode(MODE_DATE_PERIOD)
        // Position 3 is the "last_30_days" entry.
        setDatePeriodSelection(3)
        setDepartmentSelection(0)
        binding.tvStartDate.text = ""
        binding.tvEndDate.text = ""
    }

    private fun onApplyClicked(view: View) {
        // The filter holds the spinner position, not a day count; getPeriodDays turns that
        // position into days.
        if (periodMode == MODE_DATE_PERIOD) {
            val result = Intent()
            val datePeriodIndex = binding.spinnerDateFilter.selectedItemPosition
            // Position 0 means every department, sent as null. Other positions find the id by
            // matching names, so when names repeat the first match wins.
            val departmentId = if (binding.spinnerDepartmentFilter.selectedItemPosition != 0) {
                viewModel.departments.value?.first {
                    it.name == binding.spinnerDepartmentFilter.selectedItem
                }?.id
            } else null
            val filter = GamificationFilter(
                datePeriod = datePeriodIndex,
                department = departmentId
            )
            result.putExtra("EXTRAS_FILTER_DATA", filter)
            setResult(Activity.RESULT_OK, result)
            finish()
        } else if (periodMode == MODE_CUSTOM_PERIOD) {
            // Apply does nothing in custom mode until both dates are filled in, and the screen
            // stays open.
            if (binding.tvStartDate.text.isNotEmpty() && binding.tvEndDate.text.isNotEmpty()) {
                val result = Intent()
                val dateStart = binding.tvStartDate.text.toString()
                val dateEnd = binding.tvEndDate.text.toString()
                val departmentId = if (binding.spinnerDepartmentFilter.selectedItemPosition != 0) {
                    viewModel.departments.value?.first {
                        it.name == binding.spinnerDepartmentFilter.selectedItem
                    }?.id
                } else null
                val filter = GamificationFilter(
                    dateStart = dateStart,
                    dateEnd = dateEnd,
                    department = departmentId
                )
                result.putExtra("EXTRAS_FILTER_DATA", filter)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }

    override fun initDialogProgress() {
        super.initDialogProgress()

        val extras = intent.extras
        if (extras != null) {
            // Reads the extras before anything below needs filterData or requestCode.
            filterData = extras.getParcelable("EXTRAS_FILTER_DATA")
            requestCode = extras.getInt("REQUEST_CODE")
        }

        binding.tvFilterBy.text = strings.get("filter_by")
        binding.tvDate.text = strings.get("date")
        binding.btnReset.text = strings.get("reset")
        binding.btnApply.text = strings.get("apply")
        binding.tvStartDate.hint = strings.get("start_date")
        binding.tvStartDateTitle.text = strings.get("start_date")
        binding.tvEndDate.hint = strings.get("end_date")
        binding.tvEndDateTitle.text = strings.get("end_date")

        setToolBar(
            binding.toolBar,
            strings.get("filter"),
            underLineView = binding.tvTitle
        )

        // The radios must get their listeners before initDateFields checks one, so that periodMode
        // follows. The date spinner needs its adapter before setDatePeriodSelection is called.
        setupPeriodRadios()
        setupDatePeriodSpinner()
        setupDatePickers()
        initDateFields()
        // The department filter is only offered for these request codes
        if (requestCode == 701 || requestCode == 702) {
            // Passes the request code to the view model's listener. The department list then comes
            // back through the observer in observeErrors.
            findViewById<LinearLayoutCompat>(ViewIds.filterByDepartment).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.txtFilterByDepartment).text = strings.get("department")
            viewModel.listener.onDepartmentSelected(requestCode)
        }

        binding.btnReset.setOnClickListener { onResetClicked(it) }
        binding.btnApply.setOnClickListener { onApplyClicked(it) }
    }

    /**
     * Initialises start/end date text views from existing filter data, or defaults
     * to date-period mode if no custom dates are present.
     */
    private fun initDateFields() {
        // Only an incoming filter with neither date set counts as preset mode. If either date is
        // present, custom mode is chosen.
        if (filterData?.dateStart.isNullOrEmpty() && filterData?.dateEnd.isNullOrEmpty()) {
            showPeriodMode(MODE_DATE_PERIOD)
            setDatePeriodSelection(filterData?.datePeriod)
        } else {
            showPeriodMode(MODE_CUSTOM_PERIOD)
            setStartDateText(filterData?.dateStart)
            setEndDateText(filterData?.dateEnd)
            // Sets the hidden preset spinner to 30 days, so switching back to presets in custom
            // mode shows that choice.
            setDatePeriodSelection(3)
        }
    }

    /**
     * Attaches the date-period filter spinner. Items come from Dictionary.
     */
    private fun setupDatePeriodSpinner() {
        // This order must match periodDays, because the spinner position is what gets stored and
        // later mapped to days.
        val units = listOf(
            strings.get("select_all"),
            strings.get("last_7_days"),
            strings.get("last_14_days"),
            strings.get("last_30_days"),
            strings.get("last_60_days"),
            strings.get("last_90_days"),
        )
        val adapter = ArrayAdapter(this, R.layout.gamification_dropdown, units)
        binding.spinnerDateFilter.adapter = adapter
        binding.spinnerDateFilter.makeSpinnerFocusable()
    }

    /**
     * Sets up the two period-mode radio buttons.
     */
    private fun setupPeriodRadios() {
        binding.radioBtnDatePeriod.apply {
            text = strings.get("date_periods")
            tintRadioButton(Color.RED)
            // Acts only on the button being checked. Unchecking the other button gives no second
            // update.
            setOnCheckedChangeListener { button, isChecked -> onDatePeriodChecked(button, isChecked) }
        }
        binding.radioBtnCustomPeriod.apply {
            text = strings.get("custom_periods")
            tintRadioButton(Color.RED)
            setOnCheckedChangeListener { button, isChecked -> onCustomPeriodChecked(button, isChecked) }
        }
    }

    private fun onDatePeriodChecked(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            periodMode = MODE_DATE_PERIOD
            showPeriodMode(periodMode)
        }
    }

    private fun onCustomPeriodChecked(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            periodMode = MODE_CUSTOM_PERIOD
            showPeriodMode(periodMode)
        }
    }

    /**
     * Attaches the start/end date pickers. The end-date picker's minimum date
     * is the selected start date.
     */
    private fun setupDatePickers() {
        // This moment is captured once at setup and becomes the start picker's default date and
        // its latest date.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        binding.tvStartDate.setOnClickListener {
            showStartDatePicker(year, month, day, c, it)
        }
        binding.tvEndDate.setOnClickListener {
            showEndDatePicker(year, month, day, it)
        }
    }

    private fun showStartDatePicker(
        year: Int,
        month: Int,
        day: Int,
        c: Calendar,
        view: View?
    ) {
        val dpd = DatePickerDialog(this, { picker, year1, monthOfYear, dayOfMonth ->
            onStartDateSet(picker, year1, monthOfYear, dayOfMonth)
        }, year, month, day)
        dpd.datePicker.maxDate = c.timeInMillis
        val minDate = Calendar.getInstance()
        // Start dates can go back at most one year from when the dialog opens.
        minDate.add(Calendar.YEAR, -1)
        dpd.datePicker.minDate = minDate.timeInMillis
        dpd.show()
    }

    private fun onStartDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months start at 0, so monthOfYear 2 with dayOfMonth 5 gives "-03-05". Zero
        // padding keeps the text in the yyyy-MM-dd pattern that the parsing below depends on.
        val dayDisplay = if (dayOfMonth <= 9) "0$dayOfMonth" else dayOfMonth
        val monthDisplay =
            if (monthOfYear < 9) "0${monthOfYear + 1}" else (monthOfYear + 1).toString()
        val newDate = "$year-$monthDisplay-$dayDisplay"
        binding.tvStartDate.text = newDate

        // if end date is before start date, clears end date
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // A new start date later than the current end date clears the end date, so the range can
        // never be reversed.
        if (binding.tvEndDate.text.isNotEmpty()) {
            val startDate = simpleDateFormat.parse(newDate)!!
            val endDate = simpleDateFormat.parse(binding.tvEndDate.text.toString())
            if (startDate > endDate) {
                binding.tvEndDate.text = ""
            }
        }
    }

    private fun showEndDatePicker(
        year: Int,
        month: Int,
        day: Int,
        view: View?
    ) {
        val dpd = DatePickerDialog(this, { picker, year1, monthOfYear, dayOfMonth ->
            onEndDateSet(picker, year1, monthOfYear, dayOfMonth)
        }, year, month, day)
        if (binding.tvStartDate.text.isNotEmpty()) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val startDate = simpleDateFormat.parse(binding.tvStartDate.text.toString())
            // The end picker cannot go earlier than the chosen start date, and it cannot go later
            // than the current time.
            dpd.datePicker.minDate = startDate.time
        }
        dpd.datePicker.maxDate = System.currentTimeMillis()
        dpd.show()
    }

    private fun onEndDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val dayDisplay = if (dayOfMonth <= 9) "0$dayOfMonth" else dayOfMonth
        val monthDisplay =
            if (monthOfYear < 9) "0${monthOfYear + 1}" else (monthOfYear + 1).toString()
        binding.tvEndDate.text = "$year-$monthDisplay-$dayDisplay"
    }

    override fun observeErrors() {
        super.observeErrors()
        // Each new department list rebuilds the department spinner and puts back the incoming
        // selection.
        observeLiveData(viewModel.departments) { department -> handleDepartment(department) }
        observeLiveData(viewModel.isLoading) { loading -> handleLoading(loading) }
    }

    override fun createBinding() = GamificationFilterBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf(viewModel)
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts like the back button, so no result is set.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
