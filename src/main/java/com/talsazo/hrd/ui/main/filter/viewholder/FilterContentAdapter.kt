/*
 * Lists BaseContentType entries as FilterContentViewHolder rows, each inflated from
 * vh_radio_content. setData must run before the RecyclerView asks for holders, because
 * onCreateViewHolder reads the lateinit data manager and listener and otherwise throws
 * UninitializedPropertyAccessException. The filter map is kept by reference and passed to every
 * bind, so all rows share the caller's map.
 */
package com.talsazo.hrd.ui.main.filter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class FilterContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
    }

    //data
    private lateinit var mDataManager: DataManager
    /**
     * Kept by reference from setData, not copied.
     */
    private var contentTypeList = arrayListOf<BaseContentType>()
    private var filterData = hashMapOf<String, Any?>()
    private var filterTypeCode: Int = 0
    private var displayMode: Int = 0

    //listener
    private lateinit var contentClickListener: FilterContentViewHolder.FilterListener

    /**
     * Only one view type is created, and any other holder type is skipped without binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterContentViewHolder -> {
                holder.bind(
                    contentTypeList[position],
                    filterData = filterData,
                    filterType = filterTypeCode,
                    displayMode = displayMode
                )
            }
        }
    }

    /**
     * viewType is ignored, and every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateLayout(R.layout.vh_radio_content)
        return FilterContentViewHolder(view, mDataManager, contentClickListener)
    }

    /**
     * Only stores the values. It does not notify the adapter, so calling it after the adapter is
     * attached does not by itself redraw the rows already shown.
     */
    fun setData(
        mDataManager: DataManager,
        mFilterContentTypeList: ArrayList<BaseContentType>,
        contentClickListener: FilterContentViewHolder.FilterListener,
        filterData: HashMap<String, Any?>,
        filterType: Int,
        displayMode: Int
    ) {
        this.contentTypeList = mFilterContentTypeList
        this.mDataManager = mDataManager
        this.contentClickListener = contentClickListener
        this.filterData = filterData
        this.filterTypeCode = filterType
        this.displayMode = displayMode
    }


    override fun getItemCount(): Int {
        return contentTypeList.size
    }


}
