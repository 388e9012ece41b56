/*
 * Fills one header row of a learning content list with the content name, a dictionary-translated
 * filter label whose container forwards taps to OnFilterClickListener, and a FlexboxLayout of tags
 * that TagViewHelper builds from tag_relate_list. Tag taps go to the tag listener. bind can run
 * many times on one recycled holder, so it overwrites or clears every view it touches.
 */
package app.learning.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

class LearningContentViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val tagClickListener: TagViewHelper.OnLearningTagClickListener,
    private val filterClickListener: OnFilterClickListener
) : RecyclerView.ViewHolder(itemView) {

    init {
        // The cast requires the passed context to be an Activity; any other Context makes
        // construction throw ClassCastException.
        val activity = context as Activity
    }

    interface OnFilterClickListener {
        fun onFilterClick()
    }

    fun bind(mLearningContent: LearningContent) {
        itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvName).text = mLearningContent.name
        itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvFilter).text = dataManager.getDict("filter")
        itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutFilter).setOnClickListener { filterClickListener.onFilterClick() }
        itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutTagSection).visibility = View.VISIBLE
        // A recycled holder still holds the tag views of its previous item, so they are removed
        // before new tags are added; without this the tags would pile up across binds.
        itemView.findViewById<FlexboxLayout>(com.talsazo.hrd.ViewIds.layoutItemTag).removeAllViews()
        TagViewHelper(itemView.context).addLearningTags(itemView.findViewById<FlexboxLayout>(com.talsazo.hrd.ViewIds.layoutItemTag), mLearningContent.tag_relate_list, dataManager, tagClickListener)
    }
}
