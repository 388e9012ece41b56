/*
 * Shows a list of schedule conflicts in a RecyclerView, one row holder per ContentConflict.
 * setData must run before the first holder is created, because onCreateViewHolder reads the
 * lateinit data manager and listener. Each holder receives the data manager, editable flag and
 * listener once, when it is created. Binding then only passes in the conflict at the given
 * position.
 */
package com.talsazo.hrd.ui.main.content.minor.scheduleconflict

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflict
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

class ContentConflictAdapter : RecyclerView.Adapter<ContentConflictViewHolder>() {

    private lateinit var mDataManager: DataManager
    /**
     * Holders capture this value when they are created, so changing it through setData later
     * affects only holders created after that.
     */
    private var isEditable = true
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private var contentConflictList: ArrayList<ContentConflict> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentConflictViewHolder {
        val vh = ContentConflictViewHolder(parent.context,
        parent.inflateLayout(R.layout.vh_content_schedule_conflict),
                mDataManager, isEditable, multiContentListener)
        return vh
    }

    override fun onBindViewHolder(holder: ContentConflictViewHolder, position: Int) {
        val contentConflict = contentConflictList[position]
        holder.bind(contentConflict)
    }

    /**
     * An empty list gives zero rows, so onCreateViewHolder never runs and the lateinit fields are
     * never read.
     */
    override fun getItemCount(): Int = contentConflictList.size

    fun setData(context: Context, mDataManager: DataManager, contentConflictList: ArrayList<ContentConflict>, isEditable: Boolean, multiContentListener: MultiTypeItemClickListener) {
        val activity = context as Activity
        this.isEditable = isEditable
        this.mDataManager = mDataManager
        // The list is stored by reference as given, so outside changes to it show through on the
        // next bind.
        this.contentConflictList = contentConflictList
        this.multiContentListener = multiContentListener
    }
}
