/*
 * Binds one section row whose content is a list of activity cards. bind first stores the title,
 * list and filter. An empty list collapses the row to zero height and margins. Otherwise bind
 * restores the saved size and draws the header, the see-more click and a horizontal card list.
 * Cards report taps through onActivityClicked, which opens the activity by id.
 */
package app.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import java.util.Locale
import com.talsazo.hrd.data.model.response.success.activity.Activity as ActivityItem

/**
 * The activities section of a content provider's home: its title, a see-more link (reported to
 * the listener as onUrlOpened, which lists "activity.activity") and a horizontal list of activity
 * cards that open the activity. An empty list collapses the row, as the other sections do.
 * context must be an Activity.
 */
class ActivityViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ShareActionListener
) : RecyclerView.ViewHolder(itemView), activities.ActivityViewHolder.OnActivityClickListener {

    private val activity: Activity = context as Activity
    private var typeName: String = ""
    private var filter: String = ""
    private var activityList: List<ActivityItem> = emptyList()
    /**
     * Copy of the row's layout params taken before its first collapse; null until then.
     */
    private var expandedParams: ViewGroup.MarginLayoutParams? = null

    fun bind(typeName: String, activityList: List<ActivityItem>, filter: String = "") {
        this.typeName = typeName
        this.activityList = activityList
        this.filter = filter

        if (activityList.isEmpty()) {
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            // Saved only once, so a later collapse does not overwrite it with the zeroed values.
            if (expandedParams == null) expandedParams = ViewGroup.MarginLayoutParams(params)
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            // Zero height plus zero margins hides the row without removing it from the list.
            params.height = 0
            itemView.layoutParams = params
            return
        }
        // A holder reused for a non-empty list gets its saved height and margins back; one that
        // was never collapsed keeps its params as they are.
        expandedParams?.let {
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            params.height = it.height
            params.setMargins(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin)
            itemView.layoutParams = params
        }
        bindHeader()
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).setOnClickListener {
            // Reads the fields at click time, so a rebound holder reports its latest type and
            // filter.
            clickListener.onUrlOpened(this.typeName, this.filter)
        }
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerViewLibraries)
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // A fresh adapter on each bind reads the activityList just stored.
        recyclerView.adapter = CardAdapter()
    }

    private fun bindHeader() {
        val tvSeeMore = itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore)
        // With dynamic cards the link reads view_all in gray; otherwise it reads see_more, and the
        // link and arrow take notificationColor.
        if (dataManager.dynamicCardIsEnable) {
            tvSeeMore.text = dataManager.getDict("view_all")
            tvSeeMore.setTextColorRes(R.color.gray)
        } else {
            tvSeeMore.text = dataManager.getDict("see_more")
            tvSeeMore.setTextColorHex(dataManager.notificationColor)
            // Color.parseColor throws IllegalArgumentException if notificationColor is not a
            // colour string it can parse.
            itemView.findViewById<ImageView>(ViewIds.imageViewRightArrow)
                .setColorFilter(Color.parseColor(dataManager.notificationColor))
        }
        // The title is uppercased with the device's default locale.
        itemView.findViewById<TextViewCustom>(ViewIds.textViewCardTitle).text =
            typeName.uppercase(Locale.getDefault())
    }

    override fun onActivityClicked(activity: ActivityItem) {
        // this.activity is the host screen; only the id is taken from the tapped card's activity.
        ActivityDetailActivity.startById(this.activity, activity.id)
    }

    private inner class CardAdapter : RecyclerView.Adapter<activities.ActivityViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            activities.ActivityViewHolder(parent.context, parent.inflateLayout(R.layout.view_card_exam_full), dataManager)

        override fun onBindViewHolder(holder: activities.ActivityViewHolder, position: Int) {
            // Each card gets this holder as its click listener.
            holder.bind(activityList[position], this@ActivityViewHolder)
        }

        override fun getItemCount() = activityList.size
    }
}
