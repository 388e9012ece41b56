/*
 * Shows one exam's detail page before it is taken, as a fixed list of four rows: header,
 * description, instruction and pre-exam condition. bind and setListeners must both run before the
 * RecyclerView creates holders, since onCreateViewHolder reads the lateinit fields they set.
 * getItemViewType maps each position to a row type, onCreateViewHolder builds the holder with the
 * exam state, and onBindViewHolder sets the two text rows and pads the last row. Unlike the
 * post-exam list, it has no summary row and takes no summary listener.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.pre

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.exam.detail.viewholder.ExamViewHolder
import com.talsazo.hrd.ui.main.content.main.exam.detail.viewholder.ExamViewHolder.StartTestClickListener
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.PlaylistActionHelper.AddToPlaylistListener
import com.talsazo.kha.R
import app.solvofen.ui.DescriptionViewHolder
import precondition.ExamPreConditionViewHolder

class PreExamDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Main properties
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var myExam: Exam
    private var stage = 0
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    private var showDetails = false
    private lateinit var startTestClickListener: StartTestClickListener
    private lateinit var addToPlaylistListener: AddToPlaylistListener

    /**
     * Four rows, positions 0 to 3. The last-row check in onBindViewHolder depends on this count
     * matching getItemViewType.
     */
    private var itemCount = 4

    companion object {
        private const val VIEW_TYPE_EXAM = 0
        private const val VIEW_TYPE_DESCRIPTION = 1
        private const val VIEW_TYPE_INSTRUCTION = 2
        private const val VIEW_TYPE_CONDITION = 3
    }

    //////////////////// Binding data model ///////////////////////////////////////////////////////////////////////

    fun bind(
        context: Context,
        dataManager: DataManager,
        myExam: Exam,
        stage: Int,
        criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        showDetails: Boolean
    ) {
        // The cast to Activity on the next line throws a ClassCastException for any other kind of
        // Context.
        this.context = context
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.myExam = myExam
        this.stage = stage
        this.criteria = criteria
        this.competencies = competencies
        this.showDetails = showDetails
    }

    fun setListeners(
        startTestClickListener: StartTestClickListener,
        addToPlaylistListener: AddToPlaylistListener
    ) {
        this.startTestClickListener = startTestClickListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    //////////////////// Internal methods ///////////////////////////////////////////////////////////////////////

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Holders receive dataManager, myExam and the other state through their constructors, so
        // values set by a later bind reach only holders created after it. The condition row, type
        // 3, is built by the else branch.
        return when (viewType) {
            VIEW_TYPE_EXAM -> ExamViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_exam_detail_header),
                dataManager,
                myExam,
                stage,
                startTestClickListener,
                criteria,
                competencies,
                showDetails,
                addToPlaylistListener
            )
            VIEW_TYPE_INSTRUCTION -> DescriptionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_information_textview),
                dataManager,
                "INSTRUCTION"
            )
            // Uses the same holder class as the instruction row. Only the label string differs,
            // and onBindViewHolder picks the text by position.
            VIEW_TYPE_DESCRIPTION -> DescriptionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_information_textview),
                dataManager,
                "DESCRIPTION"
            )
            else -> ExamPreConditionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_exam_pre_condition),
                dataManager,
                myExam
            )
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is DescriptionViewHolder -> {
                when (position) {
                    // Positions 1 and 2 are the description and instruction rows. The condition
                    // row at position 3 gets all its data through its constructor and nothing
                    // here.
                    1 -> holder.bindText(myExam.desc)
                    2 -> holder.bindText(myExam.instruction)
                }
            }
        }

        // Bottom margin for the last item
        if (position == itemCount-1) {
            // With itemCount 4, this is position 3, the condition row. Its bottom margin becomes
            // the action bar height from DisplayUtil, with zero on the other sides.
            val params =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            val navigationBar: Int = DisplayUtil.getActionBarHeight(context)
            DisplayUtil.setMarginsDp(
                context, params, 0, 0, 0, navigationBar, holder.itemView
            )
        }
    }


    override fun getItemCount(): Int {
        return itemCount
    }


    override fun getItemViewType(pos: Int): Int {
        return when (pos) {
            // Any position past 3 would map to the header type, but itemCount never lets one
            // through.
            0 -> VIEW_TYPE_EXAM
            1 -> VIEW_TYPE_DESCRIPTION
            2 -> VIEW_TYPE_INSTRUCTION
            3 -> VIEW_TYPE_CONDITION
            else -> 0
        }
    }

    fun setActivity(activity: Activity) {

    }
}
