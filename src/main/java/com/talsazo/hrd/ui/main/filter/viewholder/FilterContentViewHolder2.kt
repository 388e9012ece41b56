/*
 * Shows one collapsible filter section whose body is a nested vertical RecyclerView of content
 * types. bind stores the list, the listener and the filter map, then calls refresh. refresh either
 * collapses the row or, in that order, sets up the header, builds a new FilterContentAdapter and
 * attaches it to the RecyclerView. filterType picks the header's dictionary key and whether the
 * divider and spacer show, and filterMode reaches the adapter as displayMode.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import net.cachapa.expandablelayout.ExpandableLayout

class FilterContentViewHolder2(
    itemView: View,
    private val context: Context,
    private val mDataManager: DataManager,
    private val filterType: Int,
    private val filterMode: Int
) : RecyclerView.ViewHolder(itemView) {


    /**
     * Null until bind runs; refresh treats null the same as an empty list.
     */
    private var filterContentTypeList: ArrayList<BaseContentType>? = null
    private var filterData = hashMapOf<String, Any?>()
    /**
     * Both lateinit fields are read only on refresh's non-empty path. bind sets the listener
     * before that path runs, and createAdapter sets the adapter.
     */
    private lateinit var contentClickListener: FilterContentViewHolder.FilterListener
    private lateinit var adapter: FilterContentAdapter

    fun bind(
        contentTypeListData: ArrayList<BaseContentType>?,
        contentClickListener: FilterContentViewHolder.FilterListener,
        filterData: HashMap<String, Any?>
    ) {
        this.filterContentTypeList = contentTypeListData
        this.contentClickListener = contentClickListener
        this.filterData = filterData
        refresh()
    }

    fun refresh() {
        // A null or empty list collapses the row to zero height and zero margins so it takes no
        // space; a non-empty list sets the height back to wrap_content. Only non-empty lists
        // reach createAdapter, which is why its !! holds.
        if (filterContentTypeList.isNullOrEmpty()) {
            itemView.layoutParams.apply {
                height = 0
            }
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, params,0,0,0,0, itemView)
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            setupHeader()
            // createAdapter must come before setupRecyclerView, which reads the lateinit adapter.
            createAdapter()
            setupRecyclerView()
        }
    }

    fun createAdapter() {
        // A new adapter is built on every refresh, so the nested list is rebuilt from scratch each
        // time the holder is bound.
        adapter = FilterContentAdapter()
        adapter.setData(
            mDataManager = mDataManager,
            mFilterContentTypeList = filterContentTypeList!!,
            contentClickListener = contentClickListener,
            filterData = filterData,
            filterType = filterType,
            displayMode = filterMode
        )
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.contentRecyclerView).layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.contentRecyclerView)
            .setBackgroundResource(R.drawable.stroke_gray_rad_12)

        itemView.findViewById<RecyclerView>(ViewIds.contentRecyclerView).adapter = adapter
    }

    fun setupHeader() {
        // The mapping is 2 to pathway_type, 1 to material_type and 4 to learning_type. Any other
        // value, such as 0 or 3, falls back to content_type.
        when (filterType) {
            2 -> itemView.findViewById<TextViewCustom>(ViewIds.titleText).text =
                mDataManager.getDict("pathway_type")
            1 -> itemView.findViewById<TextViewCustom>(ViewIds.titleText).text =
                mDataManager.getDict("material_type")
            4 -> itemView.findViewById<TextViewCustom>(ViewIds.titleText).text =
                mDataManager.getDict("learning_type")
            else -> itemView.findViewById<TextViewCustom>(ViewIds.titleText).text =
                mDataManager.getDict("content_type")
        }
        // The divider and spacer show only when filterType is 0.
        if (filterType != 0) {
            itemView.findViewById<View>(ViewIds.headerDivider).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.headerSpace).visibility = View.GONE
        } else {
            itemView.findViewById<View>(ViewIds.headerDivider).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.headerSpace).visibility = View.VISIBLE
        }

        // Opens without animation and sets the arrow to 180, the expanded angle. The update
        // listener then maps a fraction from 0 to 1 onto 0 to 180 degrees.
        itemView.findViewById<ExpandableLayout>(ViewIds.expandableContent).expand(false)
        itemView.findViewById<ImageView>(ViewIds.arrowIcon).rotation = 180f
        // setOnClickListener replaces the previous listener, so repeated refreshes do not stack
        // click handlers.
        itemView.findViewById<ConstraintLayout>(ViewIds.headerLayout).setOnClickListener {
            itemView.findViewById<ExpandableLayout>(ViewIds.expandableContent).toggle(true)
        }
        itemView.findViewById<ExpandableLayout>(ViewIds.expandableContent)
            .setOnExpansionUpdateListener { expansionFraction, _ ->
                itemView.findViewById<ImageView>(ViewIds.arrowIcon).rotation = 180 * expansionFraction
            }
    }


}
