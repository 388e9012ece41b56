/*
 * Shows a date-picking dialog that holds two MaterialCalendarView widgets: one for several days
 * (restMode 0) and one for a single day (restMode 1). The constructor sets up the window, and show
 * then runs populate, bindButtons and setClickListener before displaying the dialog. populate
 * picks the visible calendar, its selection mode, colour, date bounds and preselected dates. The
 * confirm button turns the chosen days into Calendar objects, passes them with the mode to the
 * listener, and dismisses the dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import app.config2.Preferences
import app.dictionary.Dictionary
import java.util.Calendar
import java.util.Date

class CalendarDialog(
    private val context: Context,
    private val dataManager: DataManager? = null,
    private val fallbackDict: Dictionary? = null,
    private val colorProvider: Preferences? = null
) {

    /**
     * Callback that receives the confirmed dates; mode echoes the restMode passed to show.
     */
    interface OnDatesSelectedListener {
        /**
         * @param mode
         * 0 = several days picked
         * 1 = a single day picked
         * @param dates calendar date(s)
         * */
        fun onDatesSelected(mode: Int, dates: ArrayList<Calendar>)
    }

    private val dialog = Dialog(context, R.style.DialogDatePickerTheme)
    /**
     * Inflated with no parent, so the layout becomes the dialog's whole content in setupWindow.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_custom, null, false)
    /**
     * Must be set before confirm is tapped; the confirm lambda reads it only at click time, so
     * show can set it after bindButtons.
     */
    private lateinit var clickListener: OnDatesSelectedListener

    init {
        // Runs at construction because Android needs requestFeature to be called before
        // setContentView.
        setupWindow()
    }

    fun setupWindow() {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        dialog.setContentView(view)
        dialog.setCancelable(true)
        // The back key still cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false)
    }

    fun bindButtons(restMode: Int){

        // Cancel closes the dialog without calling the listener.
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener(::dismissDialog)
        // restMode is captured when the buttons are bound; for any value other than 0 or 1,
        // confirm does nothing and the dialog stays open.
        view.findViewById<RelativeLayout>(ViewIds.btnConfirm).setOnClickListener { v ->
            when (restMode) {
                1 -> {
                    val futureCal: MaterialCalendarView = view.findViewById(ViewIds.calendarViewOneDay)
                    // Each selected day is copied into a fresh Calendar built from its Date.
                    val selected = futureCal.selectedDates
                    val selectedDates: ArrayList<Calendar> = arrayListOf()
                    for (date in selected) {
                        val calSelected = Calendar.getInstance()
                        calSelected.time = date.getDate()
                        selectedDates.add(calSelected)
                    }
                    clickListener.onDatesSelected(restMode, selectedDates)
                    dialog.dismiss()
                }
                0 -> {
                    val futureSelected: MutableList<Date> = emptyList<Date>().toMutableList()
                    val futureCal: MaterialCalendarView = view.findViewById(ViewIds.calendarViewManyDays)
                    val selected = futureCal.selectedDates
                    for (date in selected) {
                        futureSelected.add(date.getDate())
                    }
                    // Sorted ascending so the listener gets the days oldest first, whatever order
                    // the widget returns them in.
                    futureSelected.sort()
                    val selectedDates: ArrayList<Calendar> = arrayListOf()
                    for (cal in futureSelected) {
                        val calSelected = Calendar.getInstance()
                        calSelected.time = cal
                        selectedDates.add(calSelected)
                    }
                    clickListener.onDatesSelected(restMode, selectedDates)
                    dialog.dismiss()
                }
            }
        }
    }

    fun populate(restMode: Int, dateList: List<Calendar>, isSelectableTime: Boolean, selectableDateList: List<Calendar>) {
        if (restMode == 0) {
            val futureCal: MaterialCalendarView = view.findViewById(ViewIds.calendarViewManyDays)
            // 2 is the library's multiple-selection mode.
            futureCal.selectionMode = 2
            // The colour from dataManager takes precedence; colorProvider is used only when
            // dataManager or its primaryColor is null.
            futureCal.selectionColor = Color.parseColor(dataManager?.primaryColor ?: colorProvider?.primaryColor())

            when {
                isSelectableTime -> {
                    // selectableDateList must be non-empty, or first() throws; show sorts it, so
                    // these bounds are the earliest and latest allowed days.
                    futureCal.state().edit()
                        .setMinimumDate(selectableDateList.first())
                        .setMaximumDate(selectableDateList.last())
                        .commit()
                    futureCal.setOnDateChangedListener { widget, date, selected ->
                        if (selected) {
                            // Date equality compares exact milliseconds, so an allowed entry
                            // matches only if its time equals the tapped day's calendar time.
                            val of = selectableDateList.find { it.time == date.getCalendar().time }
                            if (of == null) {
                                // A day inside the range but not in the list is deselected right
                                // away, so only listed days can stay picked.
                                view.findViewById<MaterialCalendarView>(ViewIds.calendarViewManyDays)
                                    .setDateSelected(date.getCalendar().time, false)
                            }
                        }
                    }
                }
                else -> {
                    // Without a selectable list, the earliest pickable date is now.
                    futureCal.state().edit()
                        .setMinimumDate(Date()).commit()
                }
            }


            view.findViewById<MaterialCalendarView>(ViewIds.calendarViewOneDay).visibility = View.GONE
            futureCal.visibility = View.VISIBLE
            if (dateList.isNotEmpty()) {
                // Every given date is preselected in the multi-day calendar.
                for (cal in dateList) {
                    view.findViewById<MaterialCalendarView>(ViewIds.calendarViewManyDays).setDateSelected(cal.time, true)
                }
            }
        }
        else if (restMode == 1) {
            val futureCal: MaterialCalendarView = view.findViewById(ViewIds.calendarViewOneDay)
            // 1 is the library's single-selection mode.
            futureCal.selectionMode = 1
            futureCal.selectionColor = Color.parseColor(dataManager?.primaryColor ?: colorProvider?.primaryColor())

            // The single-day picker starts at tomorrow: opened on the 10th, the first pickable day
            // is the 11th.
            val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
            val tomorrow = calendar.time
            view.findViewById<MaterialCalendarView>(ViewIds.calendarViewOneDay)
                .state().edit()
                .setMinimumDate(tomorrow).commit()
            view.findViewById<MaterialCalendarView>(ViewIds.calendarViewOneDay).visibility = View.VISIBLE
            view.findViewById<MaterialCalendarView>(ViewIds.calendarViewManyDays).visibility = View.GONE
            if (dateList.isNotEmpty()) {
                // Only one day can be selected, so only the last entry of dateList is preselected.
                view.findViewById<MaterialCalendarView>(ViewIds.calendarViewOneDay).setDateSelected(dateList.last().time, true)
            }
        }

        //set text
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager?.getDict("cancel") ?: fallbackDict?.translate("cancel")
        // Labels come from dataManager first, then from the fallback dictionary.
        view.findViewById<TextViewCustom>(ViewIds.tvConfirm).text = dataManager?.getDict("confirm") ?: fallbackDict?.translate("confirm")
    }

    private fun dismissDialog(view: View) {
        dialog.dismiss()
    }

    fun setClickListener(clickListener: OnDatesSelectedListener){
        this.clickListener = clickListener
    }

    private class DateComparator : Comparator<Calendar> {
        /**
         * Orders calendars by their Date, meaning by millisecond time.
         */
        override fun compare(o1: Calendar, o2: Calendar): Int = compareValues(o1.time, o2.time)
    }

    fun show(restMode: Int, dateList: ArrayList<Calendar>, clickListener: OnDatesSelectedListener, isSelectableTime: Boolean = false, selectableDateList: List<Calendar> = emptyList()){
        // The selectable list is sorted here so populate can read its first and last entries as
        // its bounds.
        populate(restMode, dateList, isSelectableTime, selectableDateList.sortedWith(DateComparator()))
        bindButtons(restMode)
        setClickListener(clickListener)
        dialog.show()
    }

    companion object
}
