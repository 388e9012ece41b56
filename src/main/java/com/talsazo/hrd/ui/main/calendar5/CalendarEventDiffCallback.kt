/*
 * Treats two events as the same row when their ids match, and redraws a row when equals reports
 * that its contents changed.
 */
package com.talsazo.hrd.ui.main.calendar5

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent

class CalendarEventDiffCallback : DiffUtil.ItemCallback<CalendarEvent>() {
  override fun areItemsTheSame(oldItem: CalendarEvent, newItem: CalendarEvent): Boolean {
    return oldItem.id == newItem.id
  }

  /**
   * Silences the lint warning about comparing items with ==.
   */
  @SuppressLint("DiffUtilEquals")
  override fun areContentsTheSame(oldItem: CalendarEvent, newItem: CalendarEvent): Boolean {
    return oldItem == newItem
  }

}
