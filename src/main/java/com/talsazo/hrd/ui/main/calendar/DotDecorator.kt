/*
 * Decorates a fixed set of MaterialCalendarView days with either a dot span or a small rounded
 * coloured background. The calendar asks shouldDecorate for each day and calls decorate to style
 * the days it accepted.
 */
package com.talsazo.hrd.ui.main.calendar

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import com.talsazo.hrd.custom.view.DotSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * Decorate several days with a dot, or with a filled rounded background when [filled] is set
 */
class DotDecorator(private val color: Int, dates: Collection<CalendarDay>? = null,
                   private val dotSize: Int = 0, private val filled: Boolean = false) : DayViewDecorator {

    /**
     * A null collection gives an empty set, so no day is decorated; the HashSet also drops
     * duplicates and makes the lookup in shouldDecorate a hash check.
     */
    private val days: HashSet<CalendarDay> = HashSet(dates.orEmpty())

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return days.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        if(filled) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 3F
            shape.setColor(ColorStateList.valueOf(color))
            // The inset shrinks the rounded background by 2 pixels on every side within the day
            // cell.
            view.setBackgroundDrawable(InsetDrawable(shape, 2, 2, 2, 2))
        } else {
            view.addSpan(DotSpan(7f, color, dotSize))
        }
    }


}
