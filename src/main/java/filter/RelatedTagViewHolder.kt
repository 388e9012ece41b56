/*
 * Fills a header row for a related-tag listing. The title comes from the response list's name, the
 * filter and related-to labels come from the DataManager dictionary, and a flexbox of tags is
 * rebuilt on each bind by TagViewHelper. Taps on the filter button go to FilterClickListener with
 * no data, while taps on tags go to the TagViewHelper listener.
 */
package filter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

class RelatedTagViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val clickListener: TagViewHelper.OnTagClickListener,
    private val filterClickListener: FilterClickListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast throws a ClassCastException when the holder is built with a context that is not an
     * Activity.
     */
    init {
        // The holder expects to be created with an activity context
        val activity = context as Activity
    }

    interface FilterClickListener {
        fun onFilterClick()
    }

    fun bind(mBaseResponseList: BaseResponseList) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mBaseResponseList.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvFilter).text = mDataManager.getDict("filter")
        itemView.findViewById<TextViewCustom>(ViewIds.tvRelatedTag).text =
            String.format("%s: ", mDataManager.getDict("related_to"))
        itemView.findViewById<LinearLayout>(ViewIds.btnFilter).setOnClickListener { handleFilterClick(it) }
        itemView.findViewById<LinearLayout>(ViewIds.llTag).visibility = View.VISIBLE

        itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).apply {
            // Clearing the flexbox first stops a recycled holder from adding the new tags after
            // the tags it showed before.
            removeAllViews()
            // The helper is built from the item view's context, not from the constructor context.
            val helper = TagViewHelper(itemView.context)
            helper.addTagContents(this, mBaseResponseList.tag_relate_list, mDataManager, clickListener)
        }
    }

    private fun handleFilterClick(view: View) {
        filterClickListener.onFilterClick()
    }
}
