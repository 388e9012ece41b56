/*
 * Shows a course's discussion summary row, with a title, a tinted info icon and a total using a
 * pluralized unit, and opens the discussion screen when tapped. All work happens once, in init. A
 * null course leaves the row unbound and not clickable. Discussions turned off collapse it to zero
 * height. Otherwise the views are filled and the click is wired.
 */
package app.discussion

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity
import com.talsazo.kha.R

class DiscussionInfoViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val course: Course?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The context must be an Activity, or this cast throws ClassCastException.
     */
    private val activity: Activity = context as Activity

    init {
        if (course != null) {
            // Collapse the item when the course has discussions turned off
            if (course.is_discussion == false) {
                itemView.layoutParams.height = 0
            } else {
                bindView()
                setupClickListener()
            }
        }
    }

    private fun openDiscussion(clickedView: View) {
        // The click listener is set only when course is non-null, so the 0 fallback is not reached
        // through a tap.
        DiscussionActivity.start(this.activity, course?.id ?: 0)
    }

    fun setupClickListener() {
        this.itemView.setOnClickListener { clickedView ->
            this.openDiscussion(clickedView)
        }
    }

    fun bindView() {
        ViewIds.txtTitle.let { this.itemView.findViewById<TextViewCustom>(it).text = this.dataManager.getDict("discussion") }
        ViewIds.imgIcon.let {
            this.itemView.findViewById<ImageView>(it).setImageResource(R.drawable.ic_info)
            // The primary color string goes through Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse.
            this.itemView.findViewById<ImageView>(it).setColorFilter(Color.parseColor(this.dataManager.getPrimaryColor()))
        }
        // count_discussions, or 0 when null, selects the plural form of the "discussion_unit"
        // entry, placed after the "total" label.
        this.itemView.findViewById<TextViewCustom>(ViewIds.txtTotal).text =
            String.format(
                "%s %s",
                this.dataManager.getDict("total"),
                PluralFormatter.formatChoice(this.dataManager.getDict("discussion_unit"), course?.count_discussions ?: 0)
            )
    }
}
