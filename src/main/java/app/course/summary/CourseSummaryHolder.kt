/*
 * Fills a summary card for one course, onboarding program or learning path with localized text: a
 * content breakdown, total duration, time already spent, expiry date and days remaining. Every
 * label comes from DataManager.getDict, and every icon and section title is tinted with
 * dataManager.primaryColor. bindViews handles each section in the same order: course first, then
 * onboard, then learningPath. If more than one source is non-null, the later one overwrites the
 * text written by the earlier one. The holder binds once, from its init block, using the values
 * passed to its constructor.
 */
package app.course.summary

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.kha.R
import java.util.Locale

/**
 * The three content sources are nullable and are checked one by one, so any mix of them is
 * accepted. Views with no matching data keep whatever the layout gives them.
 */
class CourseSummaryHolder(context: Context, itemView: View,
                          private val dataManager: DataManager,
                          private val course: Course?,
                          private val onboard: Onboard?,
                          private val learningPath: LearningPath?)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Turns a content_count_list entry code into the dictionary word used for its plural label.
     * Any code not listed here gives an empty string, which is then passed to
     * PluralFormatter.formatChoice with that entry's count.
     */
    private fun dictForContentType(code: String): String = when (code) {
        "course.course" -> dataManager.getDict("courses")
        "activity.activity" -> dataManager.getDict("activities")
        "exam.exam" -> dataManager.getDict("tests")
        else -> ""
    }

    /**
     * Binding runs during construction, so the views are filled before the adapter receives the
     * holder. Calling bindViews again writes the same values, because the sources are immutable
     * constructor properties.
     */
    init {
        bindViews()
    }

    fun bindViews() {

        // Section titles are set before any source is checked, so they are shown even when all
        // three sources are null. tvDayLeftTitle is not set here; it is only set in the days-left
        // blocks below.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTotalTimeTitle).text = dataManager.getDict("total_time")
        itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpendingTitle).text = dataManager.getDict("time_spending")
        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiryTitle).text = dataManager.getDict("expired_date")

        if (course != null) {
            // The condition is true when section_list is null as well as when it has items; only a
            // non-null empty list skips it.
            if (course!!.section_list?.isEmpty() != true) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentSummary).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvContentSummary).text = String.format("%s %s %s", dataManager.getDict("total"), PluralFormatter.formatChoice(dataManager.getDict("sections"), course!!.count_section).lowercase(Locale.getDefault()), PluralFormatter.formatChoice(dataManager.getDict("materials"), course!!.count_material).lowercase(Locale.getDefault()))
            }
            // When either material count is positive, this replaces the text from the previous
            // block. For example, required 3 and optional 2 gives "<total> <sections> <with> <3
            // mandatory> <and> <2 optional>", each plural lowercased with the default locale.
            if ((course!!.count_material_required ?: 0) > 0 || (course!!.count_material_optional ?: 0) > 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentSummary).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvContentSummary).text = String.format("%s %s %s %s %s %s", dataManager.getDict("total"), PluralFormatter.formatChoice(dataManager.getDict("sections"), course!!.count_section).lowercase(Locale.getDefault()),
                        dataManager.getDict("with"), PluralFormatter.formatChoice(dataManager.getDict("mandatory_materials"), course!!.count_material_required).lowercase(Locale.getDefault()),
                        dataManager.getDict("and"), PluralFormatter.formatChoice(dataManager.getDict("optional_materials"), course!!.count_material_optional).lowercase(Locale.getDefault()))
            }

            // Only an explicit true shows the access-content row; false and null both hide it.
            // Onboard and learning path never change this row.
            if (course!!.is_access_content == true) {
                itemView.findViewById<LinearLayout>(ViewIds.llAccessContent).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.llAccessContent).visibility = View.GONE
            }
        }

        if (onboard != null) {
            if (onboard!!.content_count_list!!.isNotEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentSummary).visibility = View.VISIBLE
                // The trailing space in the format keeps the "with" fragment from joining onto the
                // sections word when it is appended below.
                itemView.findViewById<TextView>(ViewIds.tvContentSummary).text = String.format("%s %s ", dataManager.getDict("total"), PluralFormatter.formatChoice(dataManager.getDict("sections"), onboard!!.count_section).lowercase(Locale.getDefault()))
                var title = itemView.findViewById<TextView>(ViewIds.tvContentSummary).text.toString()
                val available = onboard!!.content_count_list.filter{it.count > 0 }
                val availableCount = available.size
                // Entries with a zero or negative count are dropped before numbering. The first
                // remaining entry is prefixed with the "with" word, and each later one with a
                // comma. For example, [course 2, activity 0, exam 1] becomes "... <with> <2
                // courses>, <1 tests>".
                for ((index, i) in onboard!!.content_count_list.filter{it.count > 0 }.withIndex()) {
                    title += if (index == 0) {
                        String.format("%s %s", dataManager.getDict("with"), PluralFormatter.formatChoice(dictForContentType(i.code), i.count).lowercase(Locale.getDefault()))
                    } else {
                        String.format(", %s",PluralFormatter.formatChoice(dictForContentType(i.code), i.count).lowercase(Locale.getDefault()))
                    }
                }
                // The assembled string is written back only after the loop, so the view shows the
                // finished sentence in a single update.
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentSummary).text = title
            }
        }

            if (learningPath != null) {
                // Builds the same sentence as the onboard block, but from the learning path's own
                // section count and content_count_list. Because this block runs later, its text
                // wins when both sources are present.
                if (learningPath!!.content_count_list!!.isNotEmpty()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvContentSummary).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.tvContentSummary).text = String.format("%s %s ", dataManager.getDict("total"), PluralFormatter.formatChoice(dataManager.getDict("sections"), learningPath!!.count_section).lowercase(Locale.getDefault()))
                    var title = itemView.findViewById<TextView>(ViewIds.tvContentSummary).text.toString()
                    val available = learningPath!!.content_count_list.filter{it.count > 0 }
                    val availableCount = available.size
                    for ((index, i) in learningPath!!.content_count_list.filter{it.count > 0 }.withIndex()) {
                        title += if (index == 0) {
                            String.format("%s %s", dataManager.getDict("with"), PluralFormatter.formatChoice(dictForContentType(i.code), i.count).lowercase(Locale.getDefault()))
                        } else {
                            String.format(", %s", PluralFormatter.formatChoice(dictForContentType(i.code), i.count).lowercase(Locale.getDefault()))
                        }
                    }
                    itemView.findViewById<TextViewCustom>(ViewIds.tvContentSummary).text = title
                }
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // primaryColor must be in a format it accepts, such as "#RRGGBB".
            itemView.findViewById<ImageView>(ViewIds.ivTotalTime).setColorFilter(Color.parseColor(dataManager.primaryColor))
            itemView.findViewById<TextViewCustom>(ViewIds.tvTotalTimeTitle).setTextColorHex(dataManager.primaryColor)

            if (course != null) {
                if (course!!.duration != null) {
                    // The duration is narrowed with toInt before DateTimeHelper.formatHms formats
                    // it. When the duration is null, tvTotalTime keeps its previous text.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTotalTime).text = DateTimeHelper.formatHms(course!!.duration !!.toInt())
                }
            }

            if (onboard != null) {
                if (onboard!!.duration != null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTotalTime).text = DateTimeHelper.formatHms(onboard!!.duration!!.toInt())
                }
            }

            if (learningPath != null) {
                if (learningPath!!.duration != null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTotalTime).text = DateTimeHelper.formatHms(learningPath!!.duration!!.toInt())
                }
            }

            // user-progress

            itemView.findViewById<ImageView>(ViewIds.ivTimeSpending).setColorFilter(Color.parseColor(dataManager.primaryColor))
            // The time-spent value comes from transaction.progress.duration. Each link in that
            // chain is checked separately, so a missing transaction or progress leaves
            // tvTimeSpending as it was.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpendingTitle).setTextColorHex(dataManager.primaryColor)

            if (course != null) {
                if (course!!.transaction != null) {
                    if (course !!.transaction!!.progress != null) {
                        if (course !!.transaction!!.progress!!.duration != null) {
                            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text = DateTimeHelper.formatHms(course !!.transaction!!.progress!!.duration !!.toInt())
                        }
                    }
                }
            }


            if (onboard != null) {
                if (onboard!!.transaction != null) {
                    if (onboard!!.transaction!!.progress != null) {
                        if (onboard!!.transaction!!.progress!!.duration != null) {
                            // Same formatting as the course branch. It runs after the course
                            // branch, so its value replaces the course's when both are present.
                            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text = DateTimeHelper.formatHms(onboard!!.transaction!!.progress!!.duration!!.toInt())
                        }
                    }
                }
            }

            if (learningPath != null) {
                if (learningPath!!.transaction != null) {
                    if (learningPath!!.transaction!!.progress != null) {
                        if (learningPath!!.transaction!!.progress!!.duration != null) {
                            // The learning path's spent time is written last and therefore takes
                            // priority over the other two sources.
                            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text = DateTimeHelper.formatHms(learningPath!!.transaction!!.progress!!.duration!!.toInt())
                        }
                    }
                }
            }

            // user-end-date
            itemView.findViewById<ImageView>(ViewIds.ivExpiry).setColorFilter(Color.parseColor(dataManager.primaryColor))
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiryTitle).setTextColorHex(dataManager.primaryColor)

            if (course != null) {
                if (course!!.transaction != null) {
                    // A null datetime_end is shown as the "no_expiry" word instead of a date. In
                    // that case the text size below is not applied, so the layout's size stays.
                    if (course!!.transaction!!.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
                    } else {
                        // The raw end time is first converted with toUtcDateString.
                        // formatDateShort and daysLeft both take that converted string, not the
                        // original value.
                        val time = DateTimeHelper.toUtcDateString(course!!.transaction!!.datetime_end!!)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateTimeHelper.formatDateShort(time)
                        // The text_12 dimension, in pixels, is converted with pxToDp. The result
                        // is then passed to setTextSize(Float), which reads its argument in
                        // scaled-pixel units.
                        itemView.findViewById<TextView>(ViewIds.tvExpiry).setTextSize(DisplayHelper(itemView.context).pxToDp(itemView.context.resources.getDimension(R.dimen.text_12).toInt()).toFloat())
                    }
                }
            }

            if (onboard != null) {
                if (onboard!!.transaction != null) {
                    if (onboard!!.transaction!!.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
                    } else {
                        val time = DateTimeHelper.toUtcDateString(onboard!!.transaction!!.datetime_end!!)
                        // Same as the course branch: a short date, then the text size from
                        // text_12.
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateTimeHelper.formatDateShort(time)
                        itemView.findViewById<TextView>(ViewIds.tvExpiry).setTextSize(DisplayHelper(itemView.context).pxToDp(itemView.context.resources.getDimension(R.dimen.text_12).toInt()).toFloat())
                    }
                }
            }

            if (learningPath != null) {
                if (learningPath!!.transaction != null) {
                    if (learningPath!!.transaction!!.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
                    } else {
                        val time = DateTimeHelper.toUtcDateString(learningPath!!.transaction!!.datetime_end!!)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateTimeHelper.formatDateShort(time)
                        // Runs last among the expiry blocks, so both the learning path's date and
                        // its text size replace any earlier values.
                        itemView.findViewById<TextView>(ViewIds.tvExpiry).setTextSize(DisplayHelper(itemView.context).pxToDp(itemView.context.resources.getDimension(R.dimen.text_12).toInt()).toFloat())
                    }
                }
            }

            // The days-left row is tinted the same way as the other rows. Its title text is picked
            // per source below, because its plural form depends on the count.
            itemView.findViewById<ImageView>(ViewIds.ivDayLeft).setColorFilter(Color.parseColor(dataManager.primaryColor))
            itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).setTextColorHex(dataManager.primaryColor)

            if (course != null) {
                if (course!!.transaction != null) {
                    if (course!!.transaction!!.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = dataManager.getDict("no_expiry")
                        // With no end date, the title uses the plural form for a count of 0, while
                        // the value shows the "no_expiry" word.
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = PluralFormatter.pickChoice(dataManager.getDict("day_left"), 0)
                    } else {
                        val time = DateTimeHelper.toUtcDateString(course!!.transaction!!.datetime_end!!)
                        // "%d" needs an integral argument, which daysLeft provides. The same call
                        // is repeated and narrowed with toInt so pickChoice can choose the
                        // matching plural form of "day_left".
                        itemView.findViewById<TextView>(ViewIds.tvDayLeft).text = String.format("%d", DateTimeHelper.daysLeft(time))
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = PluralFormatter.pickChoice(dataManager.getDict("day_left"), DateTimeHelper.daysLeft(time).toInt())
                    }
                }
            }

            if (onboard != null) {
                if (onboard!!.transaction != null) {
                    if (onboard!!.transaction!!.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = dataManager.getDict("no_expiry")
                        // The onboard version of the no-expiry case: the value shows the
                        // "no_expiry" word, and the title uses the zero-count plural.
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = PluralFormatter.pickChoice(dataManager.getDict("day_left"), 0)
                    } else {
                        val time = DateTimeHelper.toUtcDateString(onboard!!.transaction!!.datetime_end!!)
                        // Formats the onboard day count as in the course branch, so the number and
                        // the title's plural form agree.
                        itemView.findViewById<TextView>(ViewIds.tvDayLeft).text = String.format("%d", DateTimeHelper.daysLeft(time))
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = PluralFormatter.pickChoice(dataManager.getDict("day_left"), DateTimeHelper.daysLeft(time).toInt())
                    }
                }
            }

            if (learningPath != null) {
                if (learningPath!!.transaction != null) {
                    if (learningPath!!.transaction!!.datetime_end == null) {
                        // The learning path's no-expiry case. Because this block runs last, it
                        // overrides any day count an earlier source wrote.
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = dataManager.getDict("no_expiry")
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = PluralFormatter.pickChoice(dataManager.getDict("day_left"), 0)
                    } else {
                        val time = DateTimeHelper.toUtcDateString(learningPath!!.transaction!!.datetime_end!!)
                        // The final write to tvDayLeft and its title. When a learning path has an
                        // end date, these values are what stays on screen.
                        itemView.findViewById<TextView>(ViewIds.tvDayLeft).text = String.format("%d", DateTimeHelper.daysLeft(time))
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = PluralFormatter.pickChoice(dataManager.getDict("day_left"), DateTimeHelper.daysLeft(time).toInt())
                    }
                }
            }

    }

}
