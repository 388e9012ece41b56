package viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressResult
import com.talsazo.kha.R

/**
 * One entry of the progress log (layout vh_progress_log_detail): the content's name, the action
 * with the status it moved from and to, and when it happened.
 */
class ProgressLogDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(progress: ProgressResult, position: Int, dataManager: DataManager) {
        itemView.findViewById<TextView>(R.id.tvName).text = progress.content_name ?: ""
        itemView.findViewById<TextView>(R.id.tvStatus).text = listOfNotNull(
            progress.action_type_label,
            listOfNotNull(progress.status_old_label, progress.status_new_label).joinToString(" > ")
                .takeIf { it.isNotEmpty() }
        ).joinToString(": ")
        itemView.findViewById<TextView>(R.id.tvDate).text = progress.datetime_create ?: ""
    }
}
