/*
 * Binds one titled card row of exams into a horizontal nested list. setExamDetails stores the
 * row's type name, exams, filter and see-more flag, then calls bind. bind either collapses the row
 * or sets its header, tint, see-more click, a fresh ExamAdapter and the nested RecyclerView.
 * Tapping an exam comes back through onExamClick and opens the detail screen.
 */
package exam.list

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R

class ExamViewHolder(
        private val context: Context,
        itemView: View,
        private val dataManager: DataManager,
        private val clickListener: ShareActionListener)
    : RecyclerView.ViewHolder(itemView), ExamAdapter.ExamItemListener {
    /**
     * Set only by setExamDetails, so calling bind before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var examDetailList: List<Exam>

    /**
     * The cast throws ClassCastException unless the holder is built with an Activity context,
     * which onExamClick needs to start the detail screen.
     */
    private val activity: Activity = context as Activity
    private lateinit var adapter: ExamAdapter
    private var typeName: String = ""
    private var filter: String = ""
    private var hideSeeMore: Boolean = false

    /**
     * filter and hideSeeMore fall back to "" and false when omitted, so a rebind without them
     * clears values left over from an earlier row.
     */
    fun setExamDetails(typeName: String, examDetailList: List<Exam>, filter: String = "", hideSeeMore: Boolean = false) {
        this.typeName = typeName
        this.examDetailList = examDetailList
        this.filter = filter
        this.hideSeeMore = hideSeeMore
        bind()
    }

    fun bind() {
        // An empty list zeroes the margins and row height so the row takes no space. Nothing else
        // is bound in that case; a non-empty list sets the height back to wrap_content.
        if (examDetailList.isEmpty()) {
            // Collapse the card when there is nothing to show
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.instance.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            itemView.layoutParams.height = 0
        } else {
            // Restores the height because a recycled holder may have been collapsed to 0 by an
            // earlier empty list.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindHeader()
            applyTint()
            setupSeeMoreClick()
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        // A new adapter is built on every bind, so data from a recycled row never carries over.
        adapter = ExamAdapter()
        adapter.setData(context, dataManager, examDetailList)
        adapter.setItemListener(this)
    }

    fun setupSeeMoreClick() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).setOnClickListener {
            // Passes this row's type name and filter back through the shared listener when
            // see-more is tapped.
            clickListener.onTagRemoved(typeName, filter)
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerViewLibraries).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerViewLibraries).adapter = adapter
    }

    fun bindHeader() {
        if(hideSeeMore){
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.GONE
        } else{
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.VISIBLE
            // The dictionary key depends on the card mode: "view_all" for dynamic cards and
            // "see_more" otherwise.
            if (dataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
            }
        }
        itemView.findViewById<TextViewCustom>(ViewIds.textViewCardTitle).also { textView ->
            textView.text = typeName.uppercase()
        }
    }

    fun applyTint() {
        if (dataManager.dynamicCardIsEnable) {
            // In dynamic mode only the text is greyed and the arrow keeps its tint. Otherwise both
            // text and arrow take the notification color.
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorHex(dataManager.getNotificationColor())
            // Color.parseColor throws IllegalArgumentException if the stored notification color is
            // not a parseable color string.
            itemView.findViewById<ImageView>(ViewIds.imageViewRightArrow).setColorFilter(Color.parseColor(dataManager.getNotificationColor()))
        }
    }

    override fun onExamClick(exam: Exam) {
        ExamDetailActivity.startForExam(activity, exam.id, "exam.exam")
    }

}
