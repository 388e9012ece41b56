/*
 * Shows one exam's detail page as a fixed list of five rows: header, description, instruction,
 * post-exam condition and a summary of submissions. The host must call bind and then setListeners
 * before the RecyclerView asks for view holders, because onCreateViewHolder reads the lateinit
 * fields they fill and throws if either was skipped. getItemViewType turns each position into a
 * row type, onCreateViewHolder builds the matching holder and hands it the exam state, and
 * onBindViewHolder fills the text and list rows and pads the last row.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.post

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
import exam.ui.ExamConditionViewHolder
import summary.InformationRecyclerViewHolder
import callbacks.ExamCallbacks.ExamAdapterListener

class PostExamDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Main properties
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mExam: Exam
    private var stage = 0
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    private var showDetails = false
    private lateinit var startTestClickListener: StartTestClickListener
    private lateinit var summaryClickListener: ExamAdapterListener
    private lateinit var addToPlaylistListener: AddToPlaylistListener

    /**
     * Fixed row count. It must agree with positions 0 to 4 in getItemViewType, and
     * onBindViewHolder also uses it to find the last row for the bottom margin.
     */
    private var itemCount = 5

    companion object {
        private const val VIEW_TYPE_EXAM = 0
        private const val VIEW_TYPE_DESCRIPTION = 1
        private const val VIEW_TYPE_INSTRUCTION = 2
        private const val VIEW_TYPE_CONDITION = 3
        private const val VIEW_TYPE_SUMMARY = 4
    }

    //////////////////// Binding data model ///////////////////////////////////////////////////////////////////////

    fun bind(
        context: Context,
        mDataManager: DataManager,
        mExam: Exam,
        stage: Int,
        criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        showDetails: Boolean
    ) {
        // The context must be an Activity, since the cast on the next line throws a
        // ClassCastException for any other Context.
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mExam = mExam
        this.stage = stage
        this.criteria = criteria
        this.competencies = competencies
        this.showDetails = showDetails
    }

    fun setListeners(
        startTestClickListener: StartTestClickListener,
        summaryClickListener: ExamAdapterListener,
        addToPlaylistListener: AddToPlaylistListener
    ) {
        this.startTestClickListener = startTestClickListener
        this.summaryClickListener = summaryClickListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    //////////////////// Internal methods ///////////////////////////////////////////////////////////////////////

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The exam state goes into each holder's constructor here, not into onBindViewHolder, so a
        // holder keeps the values bind held when it was created. Type 4, the summary row, is built
        // by the else branch.
        return when (viewType) {
            VIEW_TYPE_EXAM -> ExamViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_exam_detail_header),
                mDataManager,
                mExam,
                stage,
                startTestClickListener,
                criteria,
                competencies,
                showDetails,
                addToPlaylistListener
            )
            VIEW_TYPE_CONDITION -> ExamConditionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_exam_post_condition),
                mDataManager,
                mExam,
                summaryClickListener
            )
            VIEW_TYPE_INSTRUCTION -> DescriptionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_information_textview),
                mDataManager,
                "INSTRUCTION"
            )
            // Description and instruction share one holder class and differ only by the label
            // string. onBindViewHolder sets the text itself by position.
            VIEW_TYPE_DESCRIPTION -> DescriptionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_information_textview),
                mDataManager,
                "DESCRIPTION"
            )
            else -> InformationRecyclerViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_information_recyclerview),
                mDataManager,
                summaryClickListener
            )
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is DescriptionViewHolder -> {
                when (position) {
                    // Position 1 is the description row and position 2 the instruction row,
                    // matching getItemViewType.
                    1 -> holder.bindText(mExam.desc)
                    2 -> holder.bindText(mExam.instruction)
                }
            }
            is InformationRecyclerViewHolder -> {
                // The summary row at position 4 lists submit_list from the exam's progress.
                holder.bind(mExam.progress.submit_list)
            }
        }

        // Bottom margin for the last item
        if (position == itemCount-1) {
            // With itemCount 5, only position 4, the summary row, gets here. Its bottom margin
            // becomes the height from getActionBarHeight, passed to setMarginsDp with zero for the
            // other three sides.
            val params =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            val navigationBar: Int = DisplayUtil.getActionBarHeight(context)
            DisplayUtil.setMarginsDp(
                context, params, 0, 0, 0,
                navigationBar, holder.itemView
            )
        }

    }


    override fun getItemCount(): Int {
        return itemCount
    }


    override fun getItemViewType(pos: Int): Int {
        return when (pos) {
            // Any position past 4 would map to the header type, but itemCount keeps the list to
            // positions 0 to 4.
            0 -> VIEW_TYPE_EXAM
            1 -> VIEW_TYPE_DESCRIPTION
            2 -> VIEW_TYPE_INSTRUCTION
            3 -> VIEW_TYPE_CONDITION
            4 -> VIEW_TYPE_SUMMARY
            else -> 0
        }
    }

    fun setActivity(activity: Activity) {

    }
}
