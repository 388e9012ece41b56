/*
 * Shows instructor avatars from a list that is diffed with InstructorDiffCallback, loading each
 * image into a circular view. A highlighted flag, set from outside, shows the overlay only on the
 * item at position 4; every other item, and all items when the flag is off, has it hidden.
 * setHighlighted does not trigger a rebind, so a change appears only when rows are bound again.
 */
package app.instructor2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.calendar.Instructor
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class InstructorAdapter : ListAdapter<Instructor, InstructorAdapter.InstructorViewHolder>(InstructorDiffCallback()) {

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        return InstructorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vh_home5_calendar_instructor, parent, false)
        )
    }

    private var highlighted = false

    fun setHighlighted(enable: Boolean) {
        highlighted = enable
    }

    inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(instructor: Instructor, position: Int) {
            loadWithThumbFade(itemView.findViewById<CircleImageView>(ViewIds.imgAvatar), instructor.image)
            // The overlay is set in both branches because holders are recycled, so a reused view
            // must not keep a previous overlay state.
            if (position == 4 && highlighted)
                itemView.findViewById<CircleImageView>(ViewIds.imgOverlay).visibility = View.VISIBLE
            else
                itemView.findViewById<CircleImageView>(ViewIds.imgOverlay).visibility = View.GONE
        }
    }
}
