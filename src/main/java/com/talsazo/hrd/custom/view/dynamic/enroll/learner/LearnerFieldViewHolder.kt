/*
 * Shows a learner list supplied by the caller, with a count label and an add button. The
 * RecyclerView and the add click are wired once in init. Each bindQuestion puts the given list
 * into the adapter and refreshes the count and the button. It then reports that same list as the
 * answer under the question id.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.learner

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import learner.LearnerListAdapter

/**
 * Learners of a request form: the picked learners as a list, their count against the question's
 * max_select, and an "add learner" action that opens the picker (hidden when read-only or full).
 * Each bind reports the current list as the answer.
 */
class LearnerFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: LearnerFieldListener,
    learnerAdapterListener: LearnerListAdapter.LearnerFieldAdapterListener,
) : RecyclerView.ViewHolder(itemView) {

    private val adapter = LearnerListAdapter(learnerAdapterListener)

    init {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed: inside apply, a plain adapter would mean the RecyclerView's
            // own property.
            adapter = this@LearnerFieldViewHolder.adapter
        }
        // The click only asks the listener for a picker; the holder changes its list only through
        // bindQuestion.
        itemView.findViewById<View>(ViewIds.tvAddLearner).setOnClickListener { listener.openLearnerPicker() }
    }

    fun bindQuestion(question: BaseQuestion, learnerList: ArrayList<Learner>, questionNumber: Int = 1, editable: Boolean = true) {
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, 1, questionNumber)
        adapter.setItems(learnerList)
        itemView.findViewById<TextView>(ViewIds.tvLearnerCount)?.text =
            if (question.max_select > 0) "${learnerList.size}/${question.max_select}" else learnerList.size.toString()
        itemView.findViewById<TextView>(ViewIds.tvAddLearner).apply {
            text = mDataManager.getDict("add_learner")
            // Three of three picked makes the field full and hides the button. A null is_editable
            // counts as editable.
            val full = question.max_select > 0 && learnerList.size >= question.max_select
            visibility = if (editable && question.is_editable != false && !full) View.VISIBLE else View.GONE
        }
        listener.onLearnersChanged(question.id.toString(), learnerList)
    }

    interface LearnerFieldListener {
        fun onLearnersChanged(key: String, value: ArrayList<Learner>)
        fun openLearnerPicker()
    }
}
