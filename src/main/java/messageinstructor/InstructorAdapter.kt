/*
 * Shows one row per instructor in the list passed to setup and reports a row tap to the listener.
 * The list starts empty, so the adapter shows no rows until setup is called. Each tap goes to at
 * most one listener.
 */
package messageinstructor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Instructor rows of MessageInstructorActivity; a tap reports the instructor's id.
 */
class InstructorAdapter : RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder>() {

    interface PersonalDetailListener {
        fun onInstructorClick(instructorId: Int)
    }

    private lateinit var dataManager: DataManager
    private var instructors: List<Instructor> = emptyList()
    /**
     * This stays null until setListener is called, and a tap before then does nothing.
     */
    private var listener: PersonalDetailListener? = null

    fun setup(context: Context, mDataManager: DataManager, mInstructorList: ArrayList<Instructor>) {
        dataManager = mDataManager
        // Keeps the caller's list itself rather than a copy, so the caller should not change that
        // list without calling setup again.
        instructors = mInstructorList
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun setListener(listener: PersonalDetailListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder =
        InstructorViewHolder(parent.inflateLayout(R.layout.vh_item_instructors))

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        // position stays below getItemCount, which is instructors.size, so this index is in range.
        holder.bind(instructors[position])
    }

    override fun getItemCount(): Int = instructors.size

    inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(instructor: Instructor) {
            itemView.findViewById<CircleImageView>(R.id.civInstructorImage).loadWithBlankPlaceholder(instructor.image)
            itemView.findViewById<TextViewCustom>(R.id.tvInstructorName).text = instructor.name
            // The result of each lookup is used directly, so every one of these ids must exist in
            // vh_item_instructors.
            listOf(R.id.imgInstructor, R.id.tv_instructor_name, R.id.txtInstructorName).forEach { itemView.findViewById<View>(it).visibility = View.GONE }
            // The listener is read when the tap happens, not when the row is bound, so a listener
            // set after binding still receives taps.
            itemView.setOnClickListener { listener?.onInstructorClick(instructor.id) }
        }
    }
}
