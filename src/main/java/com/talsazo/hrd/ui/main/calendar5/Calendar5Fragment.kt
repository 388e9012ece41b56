/*
 * Shows a month calendar with dots on days that have events, and a list of the selected day's
 * events split into two chip tabs. A day tap, a month swipe or a date-picker choice updates the
 * current year, month and day fields. It then asks the shared view model's scheduleCallback to
 * load that day's or month's events. The results come back through the observed calendarEvents and
 * calendarMonths streams into handleCalendarDayList and handleCalendarMonthList. When the language
 * is not English, dates shown to the user are shifted by 543 years, and dates read back from the
 * picker are shifted back. Tapping an event opens a detail screen chosen by the event's code.
 */
package com.talsazo.hrd.ui.main.calendar5

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.DotSpan
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.findFirstVisiblePosition
import com.talsazo.hrd.extension.findVisiblePosition
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.calendar.DotDecorator
import com.talsazo.hrd.ui.main.calendar.SelectedDateDecorator
import com.talsazo.hrd.ui.main.calendar5.viewmodel.CalendarViewModel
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
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.ViewVisibility
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import app.ui.binding.CalendarBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * Also acts as the adapter's click listener, so onEventClick receives taps from the event list.
 */
class Calendar5Fragment : BaseBindingFragment<CalendarBinding>(), CalendarAdapter.OnEventClickListener {

  /**
   * Years added to displayed dates: 0 for English, 543 otherwise; set in initCurrentDate.
   */
  private var yearOffset = 0
  /**
   * Events of the selected day that have an end time; shown under chip 0.
   */
  private var timedEvents: List<CalendarEvent> = listOf()
  private var allDayEvents: List<CalendarEvent> = listOf()
  /**
   * Must be set before updateSelectedDateLabel or the picker runs; selectToday sets it first.
   */
  private lateinit var selectedDay: Date

  private lateinit var datePickerDialog: DatePickerDialog

  /**
   * currentMonth is 1-based (January is 1), unlike Calendar.MONTH.
   */
  private var currentYear = 0
  private var currentMonth = 0
  private var currentDay = 0

  private val appSettings: Preferences by inject()
  private val translator: Dictionary by inject()
  private val viewModel: CalendarViewModel by sharedViewModel()

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = CalendarBinding.inflate(inflater, container, false)

  /**
   * Lazy so it is built on first use; the fragment itself is passed as the click listener.
   */
  private val adapter by lazy { CalendarAdapter(this) }

  override fun initViews() {
    super.initViews()

    setupToolbarWithTitle(binding.toolBar, binding.tvTitle, translator.translate("menu_calendar"))

    // selectToday must run before setupCalendarView, whose updateSelectedDateLabel reads
    // selectedDay. initCurrentDate then resets the current fields to today and sets yearOffset.
    selectToday()
    setupCalendarView()
    initCurrentDate()
    setRecyclerView()


    binding.btnExpand.setOnClickListener {
      Calendar.getInstance().add(Calendar.YEAR, -1 + yearOffset)
      Calendar.getInstance().add(Calendar.YEAR, 1 + yearOffset)
      // The initial date passed here is replaced by the updateDate call below before the dialog is
      // shown.
      datePickerDialog = DatePickerDialog(
        requireContext(), AlertDialog.THEME_HOLO_LIGHT,
        { _, year, month, dayOfMonth ->

          binding.calendarView.setDateSelected(selectedDay, false)
          // The picker shows offset years, so yearOffset is taken off again; java.util.Date counts
          // years from 1900. For example, a picked 2567 with offset 543 gives 2567 - 1900 - 543 =
          // 124, which is 2024.
          selectedDay = Date(year - 1900 - yearOffset, month, dayOfMonth)
          binding.calendarView.setCurrentDate(selectedDay)
          binding.calendarView.setDateSelected(selectedDay, true)
          // The same highlight decorator is moved to the new date and re-added, so the calendar
          // redraws the highlight.
          highlightDecorator.setDate(CalendarDay.from(selectedDay))
          binding.calendarView.addDecorator(highlightDecorator)

          updateDayFromDate(selectedDay)
        },
        selectedDay.year,
        selectedDay.month,
        selectedDay.day
      )


      // Moves the picker's existing max date forward by yearOffset years, so shifted years such as
      // 2567 stay selectable.
      val pickerMax = Calendar.getInstance()
      pickerMax.timeInMillis = datePickerDialog.datePicker.maxDate
      pickerMax.add(Calendar.YEAR, yearOffset)
      datePickerDialog.datePicker.maxDate = pickerMax.timeInMillis
      // Month minus one because the picker's months are 0-based while currentMonth is 1-based.
      datePickerDialog.updateDate(currentYear + yearOffset, currentMonth - 1, currentDay)
      datePickerDialog.show()


    }

    val chipLabels = listOf(translator.translate("my_calendar"), translator.translate("other"))

    chipLabels.forEachIndexed { index, label ->
      val chip = Chip(requireContext()).apply {
        setText(label)
        // The chip id equals its list index, so the checked id passed to showEventsForTab is 0 for
        // my calendar and 1 for other.
        id = index
        setButtonDrawable(null)
        setTextSize(13f)
        setTextAppearance(R.style.chipCalendarText)
        setTextColor(this.resources.getColor(R.color.playlist_following))
        isCheckable = true
        setCheckedIconVisible(false)  //Check icon
        setChipStrokeWidth(2f)
        setChipStrokeColor(this.resources.getColorStateList(R.color.home5_unselected_dot))
        setChipBackgroundColorResource(R.color.white)
        // When checked, a chip drops its stroke and takes the theme color's 500 shade for text and
        // 50 shade for background. When unchecked, it goes back to the stroked white style.
        setOnCheckedChangeListener { _, isChecked ->
          if (isChecked) {
            setChipStrokeWidth(0f)
            setTextColor(
              ColorShades.getShadedColorInt(
                appSettings.themeColor,
                ColorShade.SHADE_500
              )
            )
            chipBackgroundColor = ColorStateList.valueOf(
              ColorShades.getShadedColorInt(
                appSettings.themeColor,
                ColorShade.SHADE_50
              )
            )
          } else {
            setChipStrokeWidth(2f)
            setTextColor(this.resources.getColor(R.color.playlist_following))
            setChipBackgroundColorResource(R.color.white)
          }
        }
      }
      binding.chipGroup.addView(chip)
    }

    binding.chipGroup.setOnCheckedChangeListener { _, checkedId ->
      showEventsForTab(checkedId)
    }

    // Checking chip 0 fires the group listener, so the first tab's list is shown at start.
    binding.chipGroup.check(0)
  }

  private fun initCurrentDate() {
    // Any language other than exactly "en" gets the 543-year offset.
    yearOffset = if (appSettings.language.contentEquals("en")) 0 else 543
    val c = Calendar.getInstance()
    currentYear = c.get(Calendar.YEAR)
    currentMonth = c.get(Calendar.MONTH) + 1
    currentDay = c.get(Calendar.DAY_OF_MONTH)
  }

  /**
   * Tab 0 shows timed events; any other id, including -1 when no chip is checked, shows all-day
   * events. The empty-state texts are only set on tab 0, so tab 1 shows whatever texts were last
   * set.
   */
  private fun showEventsForTab(tab: Int) {
    if (tab == 0) { // My calendar
      adapter.submitList(timedEvents)
      if (timedEvents.isEmpty()) {
        binding.layoutEmptyCalendar.visibility = View.VISIBLE
        binding.tvEmpty1.text = translator.translate("your_calendar_is_empty")
        binding.tvEmpty2.text = translator.translate("no_event")
      } else {
        binding.layoutEmptyCalendar.visibility = View.GONE
      }
    } else { // Other
      adapter.submitList(allDayEvents)
      if (allDayEvents.isEmpty()) {
        binding.layoutEmptyCalendar.visibility = View.VISIBLE
      } else {
        binding.layoutEmptyCalendar.visibility = View.GONE
      }
    }
  }

  /** Called on day selection. */
  private fun updateDayFromDate(date: Date) {
    val c = Calendar.getInstance()
    c.time = date
    currentYear = c.get(Calendar.YEAR)
    currentMonth = c.get(Calendar.MONTH) + 1
    currentDay = c.get(Calendar.DAY_OF_MONTH)

    requestDayEvents()
  }

  /** Called on month selection. */
  private fun updateMonthFromDate(date: Date) {
    val c = Calendar.getInstance()
    c.time = date
    currentYear = c.get(Calendar.YEAR)
    currentMonth = c.get(Calendar.MONTH) + 1

    requestMonthEvents()
  }

  /** Receives the events of the selected day and splits them between the two tabs. */
  private fun handleCalendarDayList(events: List<CalendarEvent>?) {
    // A null result is ignored, so the previous list and label stay on screen.
    if (events != null) {
      updateSelectedDateLabel()

      // An event with no datetime_end goes to the other tab; each event lands in exactly one of
      // the two lists.
      timedEvents = events.filter { it.datetime_end != null }
      allDayEvents = events.filter { it.datetime_end == null }

      // Re-shows whichever tab is checked, so the visible list follows the new data without
      // switching tabs.
      showEventsForTab(binding.chipGroup.checkedChipId)
    }
  }

  private fun handleCalendarMonthList(days: List<CalendarMonth>?) {
    if (days != null) {
      val c = Calendar.getInstance()
      val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
      val daysFormatted = mutableListOf<CalendarDay>()
      // Only days flagged is_calendar get a dot. Dates are parsed as yyyy-MM-dd with Locale.US, so
      // device locale digits do not affect parsing.
      days.filter { it.is_calendar }.forEach {
        c.time = sdf.parse(it.date)
        daysFormatted.add(CalendarDay.from(c.time))
      }

      val dotDecorator = DotDecorator(
        color = ColorShades.getShadedColorInt(
          appSettings.primaryColor,
          ColorShade.SHADE_500
        ),
        dates = daysFormatted,
        dotSize = DotSpan.defaultSize()
      )

      // A new dot decorator is added for each month result received.
      binding.calendarView.addDecorator(dotDecorator)
    }
  }

  /**
   * Holds the coroutine from the last settle event, so a newer fling cancels handling that has not
   * run yet.
   */
  private var loadJob: Job? = null

  /**
   * Uses the current fields as they stand, so callers set them first.
   */
  private fun requestDayEvents() {
    viewModel.scheduleCallback.loadDayEvents(
      currentYear,
      currentMonth,
      currentDay,
    )
  }

  private fun requestMonthEvents() {
    viewModel.scheduleCallback.loadEvents(
      currentYear,
      currentMonth,
    )
  }

  private fun updateSelectedDateLabel() {
    // In a Thai locale, the formatted "d MMMM yyyy" text is split on spaces into day, month name
    // and year, and 543 is added to the year. For example, 5 of a month in 2024 shows with year
    // 2567.
    val sdf = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
    // Any Thai locale matches, with or without a country.
    val isThaiLocale = Locale.getDefault().language == Locale("th").language

    if (isThaiLocale) {
      val day = sdf.format(selectedDay.time).split(" ")[0]
      val month = sdf.format(selectedDay.time).split(" ")[1]
      val year = sdf.format(selectedDay.time).split(" ")[2].toInt() + 543

      binding.tvDate.text = String.format("%s %s %d", day, month, year)
    } else {
      binding.tvDate.text = sdf.format(selectedDay)
    }
  }

  lateinit var layoutManager: LinearLayoutManager
  private fun setRecyclerView() {
    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    binding.rvItem.layoutManager = layoutManager
    binding.rvItem.adapter = adapter

    binding.calendarView.visibility = View.VISIBLE
    binding.dateLayout.visibility = View.VISIBLE

    binding.rvItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        // Read when the state changes, before the coroutine runs, so the percent uses these
        // values.
        val offset = recyclerView.computeVerticalScrollOffset()
        val extent = recyclerView.computeVerticalScrollExtent()
        val range = recyclerView.computeVerticalScrollRange()


        // Only a settling fling is handled; drag and idle states do nothing here.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
          loadJob?.cancel() // Cancel the previous scroll handling
          loadJob = CoroutineScope(Dispatchers.Main).launch {
            // Share of the scrollable distance already scrolled; for example, offset 300, range
            // 2000 and extent 800 give 300 * 100 / 1200 = 25. When the list does not scroll, 0 / 0
            // gives NaN, and the calendar is shown.
            val currentScrollPercent = ((offset * 100f) / (range - extent))

            if (currentScrollPercent.isNaN()) {
              binding.calendarView.visibility = View.VISIBLE
              binding.dateLayout.visibility = View.VISIBLE
            }

            // The calendar hides only when it is visible, the list is past 20 percent, and the
            // visible position found is at least 3. It comes back only when the list is at the top
            // and the calendar is gone.
            if ((recyclerView.findVisiblePosition(false) >= 3)
              && binding.calendarView.visibility == View.VISIBLE
              && currentScrollPercent > 20 ){

              ViewVisibility.hide(binding.calendarView)
              ViewVisibility.hide(binding.dateLayout)
            }else if (recyclerView.findFirstVisiblePosition() <= 0 && currentScrollPercent <= 0
              && binding.calendarView.visibility == View.GONE){
              ViewVisibility.show(binding.calendarView)
              ViewVisibility.show(binding.dateLayout)

            }
          }

          super.onScrollStateChanged(recyclerView, newState)
        }
      }
    })


    // Tapping the top card toggles the calendar and date row together, without regard to scroll
    // position.
    binding.cardTop.root.setOnClickListener {
      if(binding.calendarView.visibility == View.VISIBLE){
        binding.calendarView.visibility = View.GONE
        binding.dateLayout.visibility = View.GONE
      }
      else{
        binding.calendarView.visibility = View.VISIBLE
        binding.dateLayout.visibility = View.VISIBLE
      }
    }

  }

  /**
   * One shared decorator instance, built lazily from the primary color, is moved by setDate to
   * whichever day is selected.
   */
  private val highlightDecorator by lazy { SelectedDateDecorator(Color.parseColor(appSettings.primaryColor)) }

  private fun setupCalendarView() {

    val calendarView = binding.calendarView

    val sdf = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    val isThaiLocale = Locale.getDefault().language == Locale("th").language

    // Same 543-year shift as the date label, applied to the month header in MMMM yyyy form.
    if (isThaiLocale) {
      val monthStr = sdf.format(Calendar.getInstance().time).split(" ")[0]
      val yearStr = sdf.format(Calendar.getInstance().time).split(" ")[1].toInt() + 543

      binding.tvMonthYear.text = String.format("%s %d", monthStr, yearStr)
    } else {
      binding.tvMonthYear.text = sdf.format(Calendar.getInstance().time)
    }

    val min = Calendar.getInstance()
    val max = Calendar.getInstance()

    min.set(Calendar.DAY_OF_MONTH, 1)
    min.add(Calendar.YEAR, -1)
    max.set(Calendar.DAY_OF_MONTH, 1)
    max.add(Calendar.YEAR, 1)

    calendarView.setTopbarVisible(false)
    calendarView.setSelectionColor(
      ColorShades.getShadedColorInt(
        appSettings.primaryColor,
        ColorShade.SHADE_50
      )
    )
    calendarView.state().edit().commit()

    // The fields set here are then recomputed by updateDayFromDate from the same Date, which also
    // requests that day's events.
    calendarView.setOnDateChangedListener { widget, date, _ ->
      highlightDecorator.setDate(date)
      calendarView.addDecorator(highlightDecorator)

      selectedDay = date.date
      currentDay = date.day
      currentMonth = date.month
      currentYear = date.year

      updateDayFromDate(date.date)
    }

    // Swiping to another month updates the header and requests that month's dots; the selected day
    // and its list stay as they were.
    calendarView.setOnMonthChangedListener { _, date ->
      if (Locale.getDefault().language == Locale("th").language) {
        val monthStr = sdf.format(date.date).split(" ")[0]
        val yearStr = sdf.format(date.date).split(" ")[1].toInt() + 543

        binding.tvMonthYear.text = String.format("%s %d", monthStr, yearStr)
      } else {
        binding.tvMonthYear.text = sdf.format(date.date)
      }

      updateMonthFromDate(date.date)
    }

    updateSelectedDateLabel()
  }

  /**
   * On the first call there is no selectedDay yet, so today is highlighted and selected. Later
   * calls keep the existing selectedDay and only reload its month and day.
   */
  fun selectToday() {
    binding.calendarView.clearSelection()
    val currentDate = if (this::selectedDay.isInitialized) selectedDay else Calendar.getInstance().time

    if (!this::selectedDay.isInitialized) {
      highlightDecorator.setDate(CalendarDay.today())
      binding.calendarView.addDecorator(highlightDecorator)

      selectedDay = currentDate

      binding.calendarView.setDateSelected(selectedDay, true)
    }

    // The month request runs before the day request; both use the same date.
    updateMonthFromDate(currentDate)
    updateDayFromDate(currentDate)
  }

  override fun observeErrors() {
    super.observeErrors()
    // Month results draw dots, and day results fill the tab lists.
    observe(viewModel.calendarMonths, ::handleCalendarMonthList)
    observe(viewModel.calendarEvents, ::handleCalendarDayList)
  }

  override fun onEventClick(calendarEvent: CalendarEvent) {
    // Codes not listed here do nothing when tapped.
    when (calendarEvent.code) {
      "event.event" -> {

        // When both path ids are present, schedule paths are loaded first, and the classes screen
        // opens in the callback with the loaded list.
        if (calendarEvent.learning_path_id != null && calendarEvent.learning_path_section_id != null) {
          // calledFrom is 1 only when is_schedule is true; false or null gives 2.
          if (calendarEvent.is_schedule == true) {

            val listener: (ArrayList<SchedulePath>) -> Unit = {
              ClassesDetailActivity.launcher.startFromSchedule(
                context = requireActivity(),
                scheduleId = calendarEvent.id,
                pathwayId = calendarEvent.learning_path_id,
                sectionId = calendarEvent.learning_path_section_id,
                calledFrom = 1,
                contentCode = "learning_path.learningpath",
                hideHeaderInList = true,
                schedulePaths = it
              )
            }
            viewModel.scheduleCallback.loadSchedulePaths(
              calendarEvent.learning_path_id,
              1,
              listener
            )
          } else {
            val listener: (ArrayList<SchedulePath>) -> Unit = {
              ClassesDetailActivity.launcher.startFromSchedule(
                context = requireActivity(),
                scheduleId = calendarEvent.id,
                pathwayId = calendarEvent.learning_path_id,
                sectionId = calendarEvent.learning_path_section_id,
                calledFrom = 2,
                contentCode = "learning_path.learningpath",
                hideHeaderInList = true,
                schedulePaths = it
              )
            }
            viewModel.scheduleCallback.loadSchedulePaths(
              calendarEvent.learning_path_id,
              1,
              listener
            )
          }

        } else {
          // Without both path ids, the classes screen is opened from the event id alone.
          ClassesDetailActivity.launcher.startWithFragment(requireActivity(), calendarEvent.id)
        }
      }

      "exam.exam" -> {
        ExamDetailActivity.startForExam(requireActivity(), calendarEvent.id, "exam.exam")
      }

      "onboard.onboard" -> {
        OnboardActivity.start(requireActivity(), calendarEvent.id)
      }

      "course.course" -> {
        CourseDetailActivity.launcher.launch(requireActivity(), calendarEvent.id)
      }

      "live.live" -> {
        LiveDetailActivity.startLive(requireActivity(), calendarEvent.id)
      }

      "public_learning.solvofen" -> {
        // A content_request_id opens the public request screen with both ids; without it, the
        // event id alone opens SolvoFenActivity.
        if (calendarEvent.content_request_id == null) {
          SolvoFenActivity.start(requireActivity(), calendarEvent.id)
        } else {
          PublicRequestActivity.start(
            requireActivity(),
            calendarEvent.content_request_id,
            calendarEvent.id
          )
        }
      }

      "learning_path.learningpath" -> {
        PathwayDetailActivity.navigateToPathwayDetailActivity(requireActivity(), calendarEvent.id)
      }
      "activity.activity" -> {
        ActivityDetailActivity.launcher.startById(requireActivity(), calendarEvent.id)
      }
      "survey.survey" -> {
        SurveyDetailActivity.launcher.startSurveyContent(requireActivity(), calendarEvent.id, "survey.survey")
      }
    }
  }

  /**
   * Returns no view models, so no error sources are registered through this hook.
   */
  override fun getErrorSources(): List<BaseViewModel> {
    return listOf()
  }

}
