/*
 * Shows related ObviLin items in a nested list inside one row, or collapses the row when there are
 * none. Binding runs once from the constructor. setupAdapter has to run before setupRelatedList,
 * because the adapter is lateinit and reading it while unassigned throws.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import app.learning.adapter.LearningContentViewHolder
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListAdapter
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.TagViewHelper

class RelatedMaterialViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val multiContentListener: MultiTypeItemClickListener,
    private val tagClickListener: TagViewHelper.OnLearningTagClickListener,
    private val relatedMaterials: ArrayList<ObviLin>,
    private val filterClickListener: LearningContentViewHolder.OnFilterClickListener,
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: ObviLinListAdapter

    init {
        // the holder only works inside an Activity
        context as Activity
        bind()
    }

    fun bind(){
        if (relatedMaterials.isEmpty()) {
            // The cast needs itemView to already carry RecyclerView.LayoutParams; zero margins and
            // zero height then leave no visible gap for the empty section.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, layoutParams, 0, 0, 0, 0, itemView)
            itemView.layoutParams.height = 0
        } else {
            setupAdapter()
            setupRelatedList()
        }
    }

    fun setupAdapter() {
        adapter = ObviLinListAdapter()
        adapter.setupWithContent(
            context, dataManager,
            relatedMaterials,
            relatedMaterials.size, false,
            "", false
        )
        adapter.setListeners(
            multiContentListener,
            tagClickListener,
            filterClickListener
        )
    }

    fun setupRelatedList() {
        // The title text comes from dataManager's dictionary under the "relate_material" key.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("relate_material")
        // LinearLayoutManager's default vertical orientation stacks the related items.
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }
}
