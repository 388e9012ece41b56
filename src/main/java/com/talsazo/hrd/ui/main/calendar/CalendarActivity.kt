/*
 * Shows a month calendar with dots on the days that have entries and a list of the selected day's
 * events below it, and opens a detail screen when an event is tapped. The activity is the view of
 * an injected presenter: onCreate asks the presenter for setup, and the presenter answers through
 * the overridden view methods, such as showMonths for the dots and showEvents for the list. The
 * selected year, month and day and the view mode live in fields that every fetch reads, and day
 * taps and month swipes rewrite them before fetching again. The two toggle buttons switch the mode
 * and rerun refreshCalendar, which reloads both the month and the day.
 */
package com.talsazo.hrd.ui.main.calendar

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseActivity

import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.view.DotSpan
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.extension.setButtonBackgroundColorRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.santalu.emptyview.EmptyView
import logging.Logger
import viewholder.CalendarItemViewHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

@Suppress("DEPRECATION")
class CalendarActivity : BaseMvpActivity(), CalendarView, BaseActivity.PersonalDetailListener,
    CalendarItemViewHolder.CalendarItemClickListener {

    /**
     * Filled in by activityComponent.inject in onCreate, so it must not be touched before that
     * call.
     */
    @Inject
    lateinit var presenter: CalendarPresenter

    @Inject
    lateinit var adapter: CalendarAdapter

    /**
     * Assigned only in attachDataManager; every method that reads colours or dictionary labels
     * fails with an uninitialized-property error if it runs first.
     */
    private lateinit var dataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set by the first refreshCalendar or by a tap in the calendar widget, and read by showEvents
     * for the date header.
     */
    private lateinit var selectedDay: Date

    /**
     * Starts true to match a visible calendar, and the chevron click listener flips it.
     */
    private var calendarExpanded: Boolean = true
    /**
     * 0 sends fetches to the presenter's own-calendar calls and 1 to its loadAll calls; any other
     * value makes both fetch methods do nothing.
     */
    private var viewMode: Int = 0
    private var selectedYear: Int = 0
    /**
     * One-based, unlike java.util.Calendar.MONTH: January is stored as 1.
     */
    private var selectedMonth: Int = 0
    private var selectedDayOfMonth: Int = 0

    override fun getLayoutResId(): Int = R.layout.activity_calendar

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, CalendarActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before attachView and the first fetch, because both use the injected
        // presenter.
        activityComponent.inject(this)
        presenter.attachView(this)
        // The setup must come before refreshCalendar, which reads dataManager and the calendar
        // widget that showEmptyState configures.
        loadInitialData()
        refreshCalendar()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    fun loadInitialData() {
        // This is called first because the three presenter calls after it lead to view methods
        // that read dataManager.
        presenter.showDataSource()
        presenter.showButtonLabels()
        presenter.showToolbarTitle()
        presenter.showEmptyState()
        setupClickListeners()
    }

    fun setupClickListeners() {
        findViewById<LinearLayout>(R.id.chevronContainer).setOnClickListener {
            // Each click toggles between two states. It hides or shows the calendar widget, swaps
            // the chevron to the matching arrow and records the new state.
            if (calendarExpanded) {
                findViewById<MaterialCalendarView>(R.id.materialCalendarView)
                    .setVisibility(View.GONE)
                findViewById<ImageView>(R.id.chevronIcon)
                    .setImageResource(R.drawable.ic_arrow_down)
                calendarExpanded = false
            } else {
                findViewById<MaterialCalendarView>(R.id.materialCalendarView)
                    .setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.chevronIcon)
                    .setImageResource(R.drawable.ic_arrow_up)
                calendarExpanded = true
            }
        }
        // The tapped button gets the primary colour and the other turns gray before the mode
        // changes. refreshCalendar then refetches with the new mode.
        findViewById<ButtonCustom>(R.id.btnMyCalendar).setOnClickListener {
            findViewById<ButtonCustom>(R.id.btnMyCalendar).setButtonBackgroundColorHex(dataManager.primaryColor)
            findViewById<ButtonCustom>(R.id.btnAllCalendar).setButtonBackgroundColorRes(R.color.gray_medium)
            viewMode = 0
            refreshCalendar()
        }
        findViewById<ButtonCustom>(R.id.btnAllCalendar).setOnClickListener {
            findViewById<ButtonCustom>(R.id.btnMyCalendar).setButtonBackgroundColorRes(R.color.gray_medium)
            findViewById<ButtonCustom>(R.id.btnAllCalendar).setButtonBackgroundColorHex(dataManager.primaryColor)
            viewMode = 1
            refreshCalendar()
        }
    }

    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // Besides storing the manager, this applies its colours. My Calendar starts highlighted
        // and All Calendar gray, which matches the default viewMode of 0.
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        findViewById<ButtonCustom>(R.id.btnMyCalendar).setButtonBackgroundColorHex(dataManager.getPrimaryColor())
        findViewById<ButtonCustom>(R.id.btnAllCalendar).setButtonBackgroundColorRes(R.color.gray_medium)
        findViewById<TextViewCustom>(R.id.tvDate).setTextColorHex(dataManager.getPrimaryColor())
    }

    override fun showButtonLabels() {
        findViewById<ButtonCustom>(R.id.btnMyCalendar).text = dataManager.getDict("my_calendar")
        findViewById<ButtonCustom>(R.id.btnAllCalendar).text = dataManager.getDict("all_calendar")
    }

    override fun showToolbarTitle() {
        setupToolbar(
            findViewById<Toolbar>(R.id.toolBar),
            dataManager.getDict("menu_calendar"),
            dataManager
        )
    }

    /**
     * Called only once, from the first showEvents, so the divider decoration is not added twice.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_calendar).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_calendar).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        findViewById<RecyclerView>(R.id.rv_calendar).adapter = adapter
    }

    override fun showEmptyState() {
        // The pattern yields a month name and a year joined by a space. Both branches below rely
        // on that space, and the Thai branch takes index 0 as the month and index 1 as the year.
        val monthHeaderFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

        // Thai locale shows the Buddhist era year
        if (Locale.getDefault().language == Locale("th").language) {
            // For a year of 2024 the header reads the month name followed by 2567, because 543 is
            // added to the parsed year.
            val monthGen =
                monthHeaderFormat.format(Calendar.getInstance().time).split(" ")[0]
            val yearTh =
                monthHeaderFormat.format(Calendar.getInstance().time).split(" ")[1].toInt() + 543
            findViewById<TextViewCustom>(R.id.monthText).text =
                String.format("%s %d", monthGen, yearTh)
        } else {
            findViewById<TextViewCustom>(R.id.monthText).text =
                monthHeaderFormat.format(Calendar.getInstance().time)
        }

        val calendarView = findViewById<MaterialCalendarView>(R.id.materialCalendarView)
        // Both bounds keep today's month, moved to its first day and one year back or ahead. For
        // 15 March 2024 the widget allows 1 March 2023 through 1 March 2025.
        val minCalendar = Calendar.getInstance()
        val maxCalendar = Calendar.getInstance()

        minCalendar.set(Calendar.DAY_OF_MONTH, 1)
        minCalendar.add(Calendar.YEAR, -1)
        maxCalendar.set(Calendar.DAY_OF_MONTH, 1)
        maxCalendar.add(Calendar.YEAR, 1)

        // The month header is hidden here and the monthText view is written in its place, both
        // here and in the month-change listener.
        calendarView.setTopbarVisible(false)
        calendarView.selectionColor = Color.parseColor(dataManager.getPrimaryColor())
        calendarView.state().edit()
            .setMinimumDate(minCalendar.time)
            .setMaximumDate(maxCalendar.time)
            .commit()

        // The tapped date is stored before the fetch, so that showEvents can print it when the
        // presenter answers.
        calendarView.setOnDateChangedListener { widget, date, selected ->
            selectedDay = date.date
            selectDay(date.date)
        }

        // The header and month fields follow whichever month the widget pages to. A new month
        // fetch then runs in the current view mode.
        calendarView.setOnMonthChangedListener { widget, date ->
            if (Locale.getDefault().language == Locale("th").language) {
                val monthGen = monthHeaderFormat.format(date.date).split(" ")[0]
                val yearTh =
                    monthHeaderFormat.format(date.date).split(" ")[1].toInt() + 543
                findViewById<TextViewCustom>(R.id.monthText).text =
                    String.format("%s %d", monthGen, yearTh)
            } else {
                findViewById<TextViewCustom>(R.id.monthText).text =
                    monthHeaderFormat.format(date.date)
            }
            selectMonth(date.date)
        }
    }

    fun selectDay(date: Date) {
        // The widget's Date is split into year, one-based month and day fields, which
        // fetchDayEvents then sends to the presenter.
        val cal = Calendar.getInstance()
        cal.time = date
        selectedYear = cal.get(Calendar.YEAR)
        selectedMonth = cal.get(Calendar.MONTH) + 1
        selectedDayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        fetchDayEvents()
    }

    fun selectMonth(date: Date) {
        // Only year and month change here. selectedDayOfMonth keeps its last value.
        val cal = Calendar.getInstance()
        cal.time = date
        selectedYear = cal.get(Calendar.YEAR)
        selectedMonth = cal.get(Calendar.MONTH) + 1
        fetchMonthEvents()
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        // Switching the EmptyView to its content state is what hides the loading indicator.
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    override fun showError(error: Throwable) {
        // A throwable with no message is logged and toasted as the text "null", because toString
        // is called on the nullable message.
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(value: Int) {
        ServiceResult.onAlertError(this, value, dataManager)
    }

    override fun showEvents(
        mCalendarDayList: List<CalendarEvent>
    ) {
        // Formats the day the list belongs to, for example "5 Mar 2024" in an English locale.
        val monthHeaderFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        findViewById<TextViewCustom>(R.id.tvDate).text =
            monthHeaderFormat.format(selectedDay)

        // The adapter receives the new list before it is attached or notified, so the first attach
        // already shows data.
        updateAdapter(mCalendarDayList)

        // On the first result the recycler view is set up and the flag is raised. Every later
        // result only refreshes the adapter that is already attached.
        if (!checkInAllowed) {
            checkInAllowed = true
            setupRecyclerView()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    fun updateAdapter(
        mCalendarDayList: List<CalendarEvent>
    ) {
        adapter.updateData(
            context = this,
            mDataManager = dataManager,
            mCalendarDayList = mCalendarDayList,
            clickListener = this
        )
    }

    override fun showMonths(
        mCalendarMonthList: List<CalendarMonth>
    ) {
        // One Calendar instance is reused for every row. CalendarDay.from reads its time at once,
        // so each highlight keeps its own day.
        val calendarDay = Calendar.getInstance()
        // Dates come as text such as "2024-03-05". Locale.US keeps the digits the parser reads the
        // same whatever the device language, and a date that fails to parse throws.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateHighlights = ArrayList<CalendarDay>()

        // Only days flagged as calendar entries get a dot
        val filteredList = mCalendarMonthList.filter { it.is_calendar }

        dateHighlights.addAll(filteredList.map { month ->
            calendarDay.time = dateFormatter.parse(month.date)!!
            CalendarDay.from(calendarDay.time)
        })

        // Each call adds a new decorator on top of any earlier ones. refreshCalendar is the place
        // where they are removed.
        findViewById<MaterialCalendarView>(R.id.materialCalendarView).addDecorator(
            DotDecorator(
                ContextCompat.getColor(this, R.color.calendar),
                dateHighlights,
                DotSpan.defaultSize()
            )
        )
    }

    private fun fetchDayEvents() {
        // If the network check fails, nothing is fetched and no presenter call is made.
        if (!NetworkHelper.checkNetworkAvailable(this, true, dataManager)) return
        when (viewMode) {
            // Mode 0 calls the presenter's own-calendar day load and mode 1 calls loadAllDay, both
            // with the one-based month.
            0 -> presenter.onDayLoadStarted(selectedYear, selectedMonth, selectedDayOfMonth)
            1 -> presenter.loadAllDay(selectedYear, selectedMonth, selectedDayOfMonth)
        }
    }

    private fun fetchMonthEvents() {
        if (!NetworkHelper.checkNetworkAvailable(this, true, dataManager)) return
        when (viewMode) {
            // The month fetch follows the same split: onDaySelectionCleared in mode 0 and
            // loadAllMonth in mode 1.
            0 -> presenter.onDaySelectionCleared(selectedYear, selectedMonth)
            1 -> presenter.loadAllMonth(selectedYear, selectedMonth)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts as back. The result of super is still returned for every
        // item, including home.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onEventClicked(mCalendarDay: CalendarEvent) {
        val id = mCalendarDay.id
        // The event's code string chooses the screen to open. A code not listed here falls through
        // the when, and the tap does nothing.
        when (mCalendarDay.code) {
            "event.event" -> {
                val lpId = mCalendarDay.learning_path_id
                val sectionId = mCalendarDay.learning_path_section_id
                // The learning-path flow runs only when both the path id and the section id are
                // present; otherwise the classes screen opens by id alone.
                if (lpId != null && sectionId != null) {
                    // A null is_schedule is treated like false. The only difference between the
                    // two branches is calledFrom, which is 1 for scheduled events and 2 otherwise.
                    if (mCalendarDay.is_schedule == true) {
                        // The detail screen opens only inside the callback, after the presenter
                        // has loaded the section list passed as schedulePaths.
                        presenter.loadLearningPathSection(
                            mCalendarDay.learning_path_id,
                            1
                        ) { list ->
                            ClassesDetailActivity.launcher.startFromSchedule(
                                this, id, lpId, sectionId,
                                calledFrom = 1,
                                contentCode = "learning_path.learningpath",
                                hideHeaderInList = true,
                                schedulePaths = list
                            )
                        }
                    } else {
                        presenter.loadLearningPathSection(
                            mCalendarDay.learning_path_id,
                            1
                        ) { list ->
                            ClassesDetailActivity.launcher.startFromSchedule(
                                this, id, lpId, sectionId,
                                calledFrom = 2,
                                contentCode = "learning_path.learningpath",
                                hideHeaderInList = true,
                                schedulePaths = list
                            )
                        }
                    }
                } else {
                    ClassesDetailActivity.launcher.startWithFragment(this, id)
                }
            }
            "exam.exam" -> ExamDetailActivity.startForExam(this, id, "exam.exam")
            "onboard.onboard" -> OnboardActivity.start(this, id)
            "course.course" -> CourseDetailActivity.launcher.launch(this, id)
            "live.live" -> LiveDetailActivity.startLive(this, id)
            "public_learning.solvofen" -> {
                // A solvofen event with no content request id opens SolvoFenActivity, and one with
                // a request id opens PublicRequestActivity with both ids.
                if (mCalendarDay.content_request_id == null) {
                    SolvoFenActivity.start(this, id)
                } else {
                    PublicRequestActivity.start(this, mCalendarDay.content_request_id, id)
                }
            }
            "learning_path.learningpath" -> PathwayDetailActivity.navigateToPathwayDetailActivity(this, id)
            "activity.activity" -> ActivityDetailActivity.launcher.startById(this, id)
            "survey.survey" -> SurveyDetailActivity.launcher.startSurveyContent(this, id, "survey.survey")
        }
    }

    fun refreshCalendar() {
        val calendarView = findViewById<MaterialCalendarView>(R.id.materialCalendarView)
        // Old dots are cleared so that dots fetched in the previous view mode do not remain after
        // a mode switch.
        calendarView.removeDecorators()
        // The first call falls back to today, stores it and marks it in the widget. Later calls,
        // made from the mode buttons, keep the day the user picked.
        val dayToShow =
            if (::selectedDay.isInitialized) selectedDay else Calendar.getInstance().time
        if (!::selectedDay.isInitialized) {
            selectedDay = dayToShow
            calendarView.setDateSelected(selectedDay, true)
        }
        // The month is fetched before the day. The highlights follow the month on display and
        // the list follows the selected day.
        selectMonth(calendarView.currentDate.date)
        selectDay(dayToShow)
    }
}
