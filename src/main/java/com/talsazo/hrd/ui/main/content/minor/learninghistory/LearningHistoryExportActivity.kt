/*
 * Lets the user pick a start date, an end date and a status filter, and then requests a PDF export
 * of the learning history through the injected DownloadFileListener. onCreate injects the
 * presenters, attaches them and runs initViews. That writes default dates into the text fields,
 * one year ago to today, and wires the click handlers. The six day/month/year fields stay zero
 * until a picker first opens. Each picker then fills them with the same defaults and uses the
 * other end's value to bound its selectable range. The export reads the two date texts rather than
 * those fields and passes periodDays as the report status.
 */
package com.talsazo.hrd.ui.main.content.minor.learninghistory

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener
import com.talsazo.hrd.util.FontLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import app.home.HomePresenter
import app.home.LearningHistoryExportView

/**
 * The date pickers and the export button share the from/to fields and periodDays, so the two
 * pickers and onExportClick must agree on these values.
 */
class LearningHistoryExportActivity : BaseMvpActivity(), LearningHistoryExportView {

    /**
     * All three parts being zero is the "not chosen yet" sentinel. A month of 0 alone is valid,
     * because months follow Calendar's zero-based numbering (0 is the first month).
     */
    private var fromDay: Int = 0
    private var fromMonth: Int = 0
    private var fromYear: Int = 0
    private var toDay: Int = 0
    private var toMonth: Int = 0
    private var toYear: Int = 0

    // 30 when only completed items are exported, null for all statuses
    private var periodDays: Int? = 30

    companion object {
        /**
         * Opens the export screen on top of the given activity without extras; all state starts
         * from defaults.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    LearningHistoryExportActivity::class.java
                )
            )
        }
    }

    /**
     * Filled by activityComponent.inject in onCreate, so it must not be touched before that call.
     */
    @Inject
    lateinit var presenter: HomePresenter

    /**
     * Set only in bind(). showToolbarTitle and bindTexts read it, so calling them before bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager

    @Inject
    lateinit var presenterFile: DownloadFileListener

    override fun getLayoutResId(): Int {
        return com.talsazo.kha.R.layout.activity_learning_history_export
    }

    /**
     * Applies the theme colors from DataManager to the toolbar, export button, calendar icons and
     * both radio buttons. Both radios also get the header font at the text_14 dimension, passed in
     * pixels.
     */
    override fun bind(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        this.findViewById<Toolbar>(R.id.toolBar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
        this.findViewById<LinearLayout>(R.id.btnExport).setBackgroundTintHex(mDataManager.primaryColor)
        this.findViewById<ImageView>(R.id.iconDateFrom).setImageTintHex(mDataManager.primaryColor)
        this.findViewById<ImageView>(R.id.iconDateTo).setImageTintHex(mDataManager.primaryColor)
        this.findViewById<RadioButton>(R.id.radioCompleted).setRadioButtonTintHex(mDataManager.primaryColor)

        this.findViewById<RadioButton>(R.id.radioCompleted).setTypeface(FontLoader.getHeaderFont(this))
        this.findViewById<RadioButton>(R.id.radioCompleted).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            this.resources.getDimension(com.talsazo.kha.R.dimen.text_14)
        )

        this.findViewById<RadioButton>(R.id.radioAllStatus).setRadioButtonTintHex(mDataManager.primaryColor)
        this.findViewById<RadioButton>(R.id.radioAllStatus).setTypeface(FontLoader.getHeaderFont(this))
        this.findViewById<RadioButton>(R.id.radioAllStatus).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            this.resources.getDimension(com.talsazo.kha.R.dimen.text_14)
        )
    }

    override fun showToolbarTitle() {
        initToolbar(findViewById(R.id.toolBar), mDataManager.getDict("learning_history"), mDataManager)
    }

    override fun bindTexts() {
        this.findViewById<TextViewCustom>(R.id.text_export).text = this.mDataManager.getDict("export")
        this.findViewById<RadioButton>(R.id.radioAllStatus).text = this.mDataManager.getDict("all_status")
        this.findViewById<RadioButton>(R.id.radioCompleted).text = this.mDataManager.getDict("completed")
        this.findViewById<TextViewCustom>(R.id.text_date).text = this.mDataManager.getDict("period")
        this.findViewById<TextViewCustom>(R.id.text_from).text = this.mDataManager.getDict("from")
        this.findViewById<TextViewCustom>(R.id.text_to).text = this.mDataManager.getDict("to")
        this.findViewById<TextViewCustom>(R.id.text_status).text = this.mDataManager.getDict("status")
    }

    /**
     * Injection must come before attachView and attach, since both properties are lateinit.
     * initViews runs after them, because it calls into the presenter.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.activityComponent.inject(this)
        this.presenter.attachView(this)
        this.presenterFile.attach(this, this.lifecycle, downloadType = 2)
        initViews()
        onViewsReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow triggers back navigation, but the result still comes from super, so the
        // item is not reported as consumed here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 9 is forwarded to the download helper; other permission results stop
        // at super.
        if (requestCode == 9) {
            this.presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Type 1 writes the start-date text and any other value writes the end-date text. Locale.US
     * keeps ASCII digits, so month index 0 with day 5 formats as "…-01-05".
     */
    fun updateDateText(datePickerType: Int) {
        val c = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        if (datePickerType == 1) {
            // Kotlin's indexed assignment calls Calendar.set(year, month, day) and keeps the
            // current time of day.
            c[fromYear, fromMonth] = fromDay
            this.findViewById<TextViewCustom>(R.id.text_from_date).text =
                dateFormat.format(c.time)
        } else {
            c[toYear, toMonth] = toDay
            this.findViewById<TextViewCustom>(R.id.text_to_date).text = dateFormat.format(c.time)
        }
    }

    /**
     * setDefaultDates must run before any export, because onExportClick sends nothing while either
     * date text is empty.
     */
    override fun initViews() {
        this.presenter.bindData()
        this.presenter.refreshUi()
        this.presenter.clearUi()

        setDefaultDates()
        bindClickListeners()
        setupStatusRadios()
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.linear_from_date).setOnClickListener { onFromDateClick(it) }
        findViewById<LinearLayout>(R.id.linear_to_date).setOnClickListener { onToDateClick(it) }
        findViewById<LinearLayout>(R.id.btnExport).setOnClickListener { onExportClick(it) }
    }

    private fun onFromDateClick(v: View) {
        showFromDatePicker()
    }

    private fun onToDateClick(v: View) {
        showToDatePicker()
    }

    /**
     * The dates are taken from the visible texts in yyyy-MM-dd form, so the defaults work even if
     * no picker was opened. If either text is empty, the click does nothing.
     */
    private fun onExportClick(v: View) {
        val fromDate = findViewById<TextViewCustom>(R.id.text_from_date).text.toString()
        if (fromDate.isNotEmpty()) {
            val toDate = findViewById<TextViewCustom>(R.id.text_to_date).text.toString()
            if (toDate.isNotEmpty()) {
                presenterFile.prepareDownload(
                    0,
                    "Learning History.pdf",
                    dateStart = fromDate,
                    dateEnd = toDate,
                    reportStatus = this.periodDays
                )
            }
        }
    }

    /**
     * Only the texts are set here, and the fields stay zero. On a day that doesn't exist in the
     * previous year, the lenient Calendar rolls the start forward into the next month.
     */
    private fun setDefaultDates() {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val c = Calendar.getInstance()
        c.set(c.get(Calendar.YEAR) - 1, c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
        findViewById<TextViewCustom>(R.id.text_from_date).text = sdf.format(c.time)

        val date = Calendar.getInstance()
        date.set(date.get(Calendar.YEAR), date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
        findViewById<TextViewCustom>(R.id.text_to_date).text = sdf.format(date.time)
    }

    /**
     * Each radio's click handler sets both buttons and periodDays explicitly, so exactly one stays
     * checked. The initial check on radioCompleted matches the initial periodDays.
     */
    private fun setupStatusRadios() {
        findViewById<RadioButton>(R.id.radioCompleted).setOnClickListener { onCompletedClick(it) }
        findViewById<RadioButton>(R.id.radioAllStatus).setOnClickListener {
            onAllStatusClick(it)
        }
        findViewById<RadioButton>(R.id.radioCompleted).isChecked = true
    }

    private fun onCompletedClick(v: View) {
        findViewById<RadioButton>(R.id.radioCompleted).isChecked = true
        findViewById<RadioButton>(R.id.radioAllStatus).isChecked = false
        periodDays = 30
    }

    private fun onAllStatusClick(v: View) {
        findViewById<RadioButton>(R.id.radioCompleted).isChecked = false
        findViewById<RadioButton>(R.id.radioAllStatus).isChecked = true
        periodDays = null
    }

    /**
     * Unset fields get the same defaults that setDefaultDates wrote, so the dialog opens on the
     * date shown. The start fields are filled too, because they bound the earliest selectable end
     * date.
     */
    fun showToDatePicker() {
        val today = Calendar.getInstance()
        if (fromDay == 0 && fromMonth == 0 && fromYear == 0) {
            fromYear = today.get(Calendar.YEAR) - 1
            fromMonth = today[Calendar.MONTH]
            fromDay = today[Calendar.DAY_OF_MONTH]
        }
        if (toDay == 0 && toMonth == 0 && toYear == 0) {
            toYear = today.get(Calendar.YEAR)
            toMonth = today[Calendar.MONTH]
            toDay = today[Calendar.DAY_OF_MONTH]
        }

        val datePickerDialog = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { view, year, monthOfYear, dayOfMonth ->
                onToDateSet(
                    view,
                    year,
                    monthOfYear,
                    dayOfMonth
                )
            },
            toYear,
            toMonth,
            toDay
        )

        // The end date can't be earlier than the selected start date
        val dateWithPeriod = Calendar.getInstance()
        dateWithPeriod.add(Calendar.YEAR, -30)
        dateWithPeriod.set(Calendar.YEAR, fromYear)
        dateWithPeriod.set(Calendar.MONTH, fromMonth)
        dateWithPeriod.set(Calendar.DAY_OF_MONTH, fromDay)
        // The minimum is one second before the chosen start date at the current time of day, so
        // the start day itself stays selectable.
        datePickerDialog.datePicker.minDate = dateWithPeriod.timeInMillis - 1000
        // The end date cannot lie after today.
        datePickerDialog.datePicker.maxDate = today.timeInMillis
        // The transparent window background leaves only the Holo dialog's own frame visible.
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePickerDialog.show()
    }

    private fun onToDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        toDay = dayOfMonth
        toMonth = month
        toYear = year
        // The new end date is stored first, and then the label is refreshed from the stored
        // fields.
        updateDateText(2)
    }

    /**
     * Only the start fields get defaults here. The end fields may still be zero if the end picker
     * was never opened, and that case is handled when the maximum is set.
     */
    fun showFromDatePicker() {
        val today = Calendar.getInstance()
        if (fromDay == 0 && fromMonth == 0 && fromYear == 0) {
            fromYear = today.get(Calendar.YEAR) - 1
            fromMonth = today[Calendar.MONTH]
            fromDay = today[Calendar.DAY_OF_MONTH]
        }
        val datePickerDialog = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { view, year, monthOfYear, dayOfMonth ->
                onFromDateSet(
                    view,
                    year,
                    monthOfYear,
                    dayOfMonth
                )
            },
            fromYear,
            fromMonth,
            fromDay
        )

        // Earliest selectable start date is January 1st, 30 years back
        val fromDate = Calendar.getInstance()
        // DAY_OF_MONTH starts at 1, so this becomes day − 1. For example, on day 15 of month index
        // 3 it subtracts 30 years, 3 months and 14 days, which lands on day 1 of month 0.
        val day =
            if (today[Calendar.DAY_OF_MONTH] == 0) today[Calendar.DAY_OF_MONTH] else (today[Calendar.DAY_OF_MONTH] - 1)
        val month = today[Calendar.MONTH]
        fromDate.add(Calendar.YEAR, -30)
        fromDate.add(Calendar.MONTH, -month)
        fromDate.add(Calendar.DAY_OF_MONTH, -day)
        datePickerDialog.datePicker.minDate = fromDate.timeInMillis
        // The start date can't be later than the selected end date, nor later than today.
        val maxDate = Calendar.getInstance()
        // The maximum stays at today until the end fields have been set by the end picker.
        if (!(toDay == 0 && toMonth == 0 && toYear == 0)) {
            maxDate.set(toYear, toMonth, toDay)
        }
        datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePickerDialog.show()
    }

    /**
     * The start date is stored first, and then the label is refreshed; the next opening of the end
     * picker uses the new date as its minimum.
     */
    private fun onFromDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        fromDay = dayOfMonth
        fromMonth = month
        fromYear = year
        updateDateText(1)
    }

    override fun onViewsReady() {

    }
}
