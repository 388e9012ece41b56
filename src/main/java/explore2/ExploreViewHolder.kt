/*
 * Binds an optional Explore item into a row that has a request panel and a calendar panel, using
 * DataManager for the enable flag, the colors and the label text. bind stores the item and then
 * either collapses the row or runs four binders in order: request visibility, date, styles and
 * click listeners. bindDate reads the stored field rather than a parameter, so bind must set it
 * first. Both panels forward their clicks to ExploreClickListener without passing any item data.
 */
package explore2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper

/**
 * The request count shown comes from the position given to the constructor, and that value stays
 * the same across every bind call on this holder.
 */
class ExploreViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val position: Int,
    private val clickListener: ExploreClickListener
) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Written only by bind and read by bindDate. Calling bindDate directly uses whatever item was
     * bound last.
     */
    private var explore: Explore? = null
    
    interface ExploreClickListener {
        fun onRequestClick()
        fun onCalendarClick()
    }
    
    fun bind(explore: Explore?) {
        this.explore = explore
        
        // The row is collapsed to zero height only when there is no item and requests are
        // disabled. In that case nothing is bound and the row has no content to show. Otherwise
        // the height is set back to wrap_content.
        if (explore == null && !mDataManager.contentRequestIsEnabled) {
            // None of the binders run on this branch, so the child views keep the visibility, text
            // and listeners left from any earlier bind.
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindRequestVisibility()
            bindDate()
            bindStyles()
            bindClickListeners()
        }
    }
    
    fun bindRequestVisibility() {
        if (mDataManager.contentRequestIsEnabled) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPublicRequest).visibility = View.VISIBLE
            
            // A position of 3 shows the count view with the text "3". A position of 0 hides the
            // count view.
            if (position > 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvRequestCount).apply {
                    visibility = View.VISIBLE
                    text = position.toString()
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvRequestCount).visibility = View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPublicRequest).visibility = View.GONE
        }
    }
    
    fun bindDate() {
        if (explore != null) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCalendar).visibility = View.VISIBLE
            
            // The date is dash-separated: the label shows the month name followed by the first part
            val day = explore!!.date!!.split("-")[0]
            val month = explore!!.date!!.split("-")[1].toInt()
            itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = 
                String.format("%s %s", DateTimeHelper.monthName(mDataManager, month), day)
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCalendar).visibility = View.GONE
        }
    }
    
    /**
     * Runs on every bind, so all colors come from the current primaryColor. Both panels get a
     * gradient stroke of width 2 in that color.
     */
    fun bindStyles() {
        itemView.findViewById<ImageView>(ViewIds.iconCalendar).setImageTintHex(mDataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvDate).setTextColorHex(mDataManager.primaryColor)
        itemView.findViewById<ImageView>(ViewIds.iconPublicRequest).setImageTintHex(mDataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvPublicRequest).apply {
            setTextColorHex(mDataManager.primaryColor)
            text = mDataManager.getDict("learning_request")
        }
        itemView.findViewById<LinearLayout>(ViewIds.layoutPublicRequest).setGradientStroke(2, mDataManager.primaryColor)
        itemView.findViewById<LinearLayout>(ViewIds.layoutCalendar).setGradientStroke(2, mDataManager.primaryColor)
    }
    
    /**
     * setOnClickListener replaces any earlier listener, so rebinding the same holder never stacks
     * handlers.
     */
    fun bindClickListeners() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutPublicRequest).setOnClickListener { handleRequestClick(it) }
        itemView.findViewById<LinearLayout>(ViewIds.layoutCalendar).setOnClickListener { handleCalendarClick(it) }
    }
    
    /**
     * The callback carries no item and no position, so the receiver must find out from its own
     * state which row was tapped.
     */
    private fun handleRequestClick(view: View) {
        clickListener.onRequestClick()
    }
    
    private fun handleCalendarClick(view: View) {
        clickListener.onCalendarClick()
    }
}
