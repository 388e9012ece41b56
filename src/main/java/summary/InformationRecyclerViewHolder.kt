package summary

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callbacks.ExamCallbacks
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

/**
 * The summary row of PostExamDetailAdapter (vh_information_recyclerview): a title and a button
 * that opens the exam summary through the listener. Shown only when the exam has submissions.
 */
class InformationRecyclerViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val summaryListener: ExamCallbacks.ExamAdapterListener
) : RecyclerView.ViewHolder(itemView) {

    fun bind(submitList: List<Any>) {
        itemView.visibility = if (submitList.isEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = dataManager.getDict("summary")
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).text = dataManager.getDict("see_more")
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).setOnClickListener {
            summaryListener.onSummaryClick()
        }
    }
}
