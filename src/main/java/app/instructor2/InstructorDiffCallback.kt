/*
 * Tells ListAdapter how to diff instructor lists. Matching ids mean the same item, and equals
 * decides whether that item's content changed and needs rebinding.
 */
package app.instructor2

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.success.calendar.Instructor
import timber.log.Timber

class InstructorDiffCallback : DiffUtil.ItemCallback<Instructor>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Instructor, newItem: Instructor): Boolean {
        return oldItem == newItem
    }

    /**
     * Called to check whether two object represent the same Item.
     */
    override fun areItemsTheSame(oldItem: Instructor, newItem: Instructor): Boolean {
        // Logs the result of every identity check as it runs.
        Timber.d("Banner areItemsTheSame = ${oldItem.id == newItem.id}")
        return oldItem.id == newItem.id
    }

}
