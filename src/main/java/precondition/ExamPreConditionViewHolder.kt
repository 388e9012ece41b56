package precondition

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam

/**
 * The pre-exam condition row of PreExamDetailAdapter (vh_exam_pre_condition). Its layout has no
 * views that are bound, so the holder only carries the exam it was made for.
 */
class ExamPreConditionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val exam: Exam
) : RecyclerView.ViewHolder(itemView)
