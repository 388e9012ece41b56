/*
 * Shows each content filter as a tappable button labelled with its name and count, tinted with the
 * primary color when selected and gray otherwise. Call setup before the list is bound and
 * setClickListener before any tap, since binding reads the lateinit data manager and taps read the
 * lateinit listener. A tap only goes to the listener. The adapter never changes isClicked, so the
 * listener must update the list and refresh the rows for the buttons to change.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class FilterAdapter : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    /**
     * setup replaces this with the caller's list by reference, so isClicked changes the caller
     * makes show up on the next bind.
     */
    private var mFilterList: ArrayList<ContentFilter> = arrayListOf()
    private lateinit var mDataManager: DataManager
    private lateinit var clickListener: OnFilterClickListener

    override fun onBindViewHolder(holder: FilterAdapter.FilterViewHolder, position: Int) {
        val itemData = mFilterList[position]
        holder.bind(itemData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterAdapter.FilterViewHolder {
        // Each row uses the view_progress layout, and bind finds its btnTodoTest button.
        return FilterViewHolder(parent.inflateLayout(R.layout.view_progress))
    }

    override fun getItemCount(): Int {
      return mFilterList.size
    }

    fun setup(context: Context, mDataManager: DataManager, mFilterList: ArrayList<ContentFilter>){
        setContext(context)
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mFilterList = mFilterList
    }

    fun setClickListener(clickListener: OnFilterClickListener){
        this.clickListener = clickListener
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(filter: ContentFilter) {
            // For example, typeName "Video" with typeCount 3 gives "Video (3)".
            itemView.findViewById<TextViewCustom>(ViewIds.btnTodoTest).text = "%s (%d)".format(filter.typeName, filter.typeCount)

            updateFilterButton(
                isClicked = filter.isClicked,
                btnProgressFilter = itemView.findViewById(ViewIds.btnTodoTest)
            )

            itemView.findViewById<TextViewCustom>(ViewIds.btnTodoTest).setOnClickListener {
                onFilterClick(this@FilterAdapter, filter, it) }
        }

        private fun onFilterClick(
            adapter: FilterAdapter,
            filter: ContentFilter,
            it: View
        ) {
            // The only selected filter cannot be deselected.
            adapter.mFilterList.filter {
                it.isClicked
            }.let { selectedList ->
                if (selectedList.size != 1 || ! filter.isClicked){
                    adapter.clickListener.onFilterSelected(filter = filter)
                }
            }
        }

        fun updateFilterButton(isClicked: Boolean, btnProgressFilter: TextViewCustom) {
            if (isClicked) {
                // Selected rows take the data manager's primary color with white text. Unselected
                // rows are gray with black text.
                btnProgressFilter.setBackgroundTintHex(mDataManager.getPrimaryColor())
                btnProgressFilter.setTextColorRes(R.color.white)
            } else {
                btnProgressFilter.setBackgroundTintRes(R.color.gray)
                btnProgressFilter.setTextColorRes(R.color.black)
            }
        }
    }
    // The value is not kept.
    fun setContext(context: Context) {

    }

    // The value is not kept.
    fun setActivity(activity: Activity) {

    }

    /**
     * Implemented by the screen that owns the list, which decides what a tap does to the
     * selection.
     */
    interface OnFilterClickListener{
        fun onFilterSelected(filter: ContentFilter)
    }

    /**
     * isClicked is mutable so selection can be toggled in place on the shared list.
     */
    data class ContentFilter(
        val type: String,
        val typeName: String,
        val typeCount: Int,
        val typeStatus: String,
        var isClicked: Boolean
    )
}
