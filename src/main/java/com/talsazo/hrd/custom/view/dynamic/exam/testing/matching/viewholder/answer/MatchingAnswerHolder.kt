/*
 * Hosts the answer list of a matching question. setAnswerGroup stores the choices, builds a fresh
 * MatchingAnswerAdapter for them and then attaches it with a layout chosen by count. That order is
 * required because setupRecyclerView reads the lateinit adapter. Up to three choices go in a
 * single horizontal line and more in a two-row horizontal grid, which is the layout the adapter's
 * position mapping and margins expect.
 */
package com.talsazo.hrd.custom.view.dynamic.exam.testing.matching.viewholder.answer

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section

class MatchingAnswerHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var answerGroupList: List<Section.Question.Choice>
    private lateinit var adapter: MatchingAnswerAdapter

    private val recyclerViewAnswerList: RecyclerView
        get() = itemView.findViewById(ViewIds.recyclerViewAnswerList)

    fun setAnswerGroup(answerGroupList: List<Section.Question.Choice>) {
        this.answerGroupList = answerGroupList

        createAdapter()

        setupRecyclerView()
    }

    /**
     * A new adapter on each call, so the lazy last index inside it is computed afresh for the new
     * choices.
     */
    fun createAdapter() {
        this.adapter = MatchingAnswerAdapter()
        this.adapter.setAnswerGroup(this.context, this.dataManager, answerGroupList)
    }

    fun setupRecyclerView() {
        val answerCount = answerGroupList.size
        when (answerCount) {
            in 0..3 -> {
                recyclerViewAnswerList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            }

            else -> {
                recyclerViewAnswerList.layoutManager = GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false)
            }
        }

        recyclerViewAnswerList.adapter = adapter
    }

}
