package com.talsazo.hrd.ui.main.calendar

import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * Decorate the selected day by coloring its text; the given date, or today, is selected until [setDate] is called
 *
 */
class SelectedDateDecorator(private val color: Int, date: CalendarDay? = null): DayViewDecorator {

    /**
     * Starts at the given date, or today's date if none; only setDate changes it.
     */
    private var date: CalendarDay = date ?: CalendarDay.today()

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return date == day
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(ForegroundColorSpan(color))
    }

    /**
     * Changes which day matches; the calendar shows it only after its decorators are re-run.
     */
    fun setDate(date: CalendarDay) {
        this.date = date
    }

}
