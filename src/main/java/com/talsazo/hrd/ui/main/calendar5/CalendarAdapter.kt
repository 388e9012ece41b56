/*
 * Shows calendar events as RecyclerView rows and diffs each submitted list with
 * CalendarEventDiffCallback. Each bind fills a row from one event: start and end times or a day
 * and month, a translated type label, an optional location, and a tag tinted from the stored
 * primary color. It also fills a horizontal strip of up to five instructors and the comma-joined
 * names of all of them. Dictionary and Preferences come from Koin, and a tap on a row goes to
 * whichever click listener is set at that moment.
 */
package com.talsazo.hrd.ui.main.calendar5

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.config2.Preferences
import app.dictionary.Dictionary
import app.instructor2.InstructorAdapter
import app.instructor2.SpacingItemDecoration
import kotlinx.android.synthetic.main.vh_home5_calendar_event.view.*
import org.koin.java.KoinJavaComponent.inject
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarAdapter(
  var clickListener: OnEventClickListener
) : ListAdapter<CalendarEvent, CalendarAdapter.EventViewHolder>(CalendarEventDiffCallback()) {

  interface OnEventClickListener {
    fun onEventClick(event: CalendarEvent)
  }

  private val service: Dictionary by inject<Dictionary>(Dictionary::class.java)
  private val preferences: Preferences by inject<Preferences>(Preferences::class.java)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
    return EventViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.vh_home5_calendar_event, parent, false)
    )
  }

  override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(calendarEvent: CalendarEvent) {
      itemView.instanceNameTextView.text = calendarEvent.name

      // An event without an end shows its start as a day number and a short month name, such as 7
      // and Mar in an English locale; otherwise both fields show hours and minutes, such as 9.05.
      if (calendarEvent.datetime_end == null) {
        itemView.instanceStartTimeTextView.text = SimpleDateFormat("d", Locale.getDefault()).format(calendarEvent.datetime_start)
        itemView.instanceEndTimeTextView.text = SimpleDateFormat("MMM", Locale.getDefault()).format(calendarEvent.datetime_start)
      } else {
        itemView.instanceStartTimeTextView.text = SimpleDateFormat("H.mm", Locale.getDefault()).format(calendarEvent.datetime_start)
        itemView.instanceEndTimeTextView.text = SimpleDateFormat("H.mm", Locale.getDefault()).format(calendarEvent.datetime_end)
      }

      // The learning path code is translated under the key pathway; every other code is its own
      // key.
      itemView.instanceTypeTextView.text = service.translate(if (calendarEvent.code == "learning_path.learningpath") "pathway" else calendarEvent.code)

      if (calendarEvent.location != null) {
        itemView.instanceLocationTextView.text = calendarEvent.location
        itemView.locationWrapperLinearLayout.visibility = View.VISIBLE
      } else {
        itemView.locationWrapperLinearLayout.visibility = View.GONE
      }

      itemView.tagLinearLayout.backgroundTintList = ColorStateList.valueOf(ColorShades.getShadedColorInt(preferences.getPrimaryColor(), ColorShade.SHADE_50))

      // An empty instructor list falls back to the content provider
      val instructorList = calendarEvent.instructor_list?.takeIf { it.isEmpty() }?.let { listOf(calendarEvent.content_provider) } ?: calendarEvent.instructor_list
      // A null list stays null and counts as zero. More than five entries, say seven, marks the
      // list as narrowed, so the strip shows only the first five, highlighted, while the text
      // below still names all seven.
      val isListNarrowed = (instructorList?.size ?: 0) > 5

      val instructorAdapter: InstructorAdapter by lazy { InstructorAdapter() }

      itemView.instructorsRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
      itemView.instructorsRecyclerView.adapter = instructorAdapter
      // A recycled row keeps its decorations, so the spacing is added only once for each
      // RecyclerView.
      if (itemView.instructorsRecyclerView.itemDecorationCount == 0) {
        itemView.instructorsRecyclerView.addItemDecoration(SpacingItemDecoration())
      }

      instructorAdapter.setHighlighted(isListNarrowed)
      instructorAdapter.submitList(instructorList?.take(5))

      // Names are joined with a comma and a space, and a null entry gives an empty name, so A,
      // null, B gives "A, , B"; a null list gives empty text.
      itemView.instanceInstructorTextView.text = instructorList?.foldIndexed("") { index, acc, i -> if (index == 0) i?.name ?: "" else "$acc, ${i?.name ?: ""}" } ?: ""

      itemView.setOnClickListener { clickListener.onEventClick(calendarEvent) }
    }

  }
}
