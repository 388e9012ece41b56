/*
 * Shows instructors in a RecyclerView, one row per entry, once setData has supplied the list and
 * the DataManager used for position labels. Each bind fills the photo and name, hides the
 * send-message label and picks a position label from the instructor's type. A tap on a row passes
 * that instructor to listener, if one is set.
 */
package app.inspector

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class InstructorAdapter : RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder>() {

    private lateinit var mDataManager: DataManager
    private var listener: OnInstructorClickListener? = null
    /**
     * Both lateinit fields are assigned only in setData, so getItemCount or a bind before setData
     * throws UninitializedPropertyAccessException. The list is kept by reference, so later changes
     * to it show up here.
     */
    private lateinit var mInspectorList: MutableList<Instructor>


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        val itemView = parent.inflateLayout(R.layout.vh_instructor_horizontal_item)
        return InstructorViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        holder.bind(mInspectorList[position])
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mInspectorList: MutableList<Instructor>
    ) {
        setContext(context = context)
        // The cast throws ClassCastException unless the context is an Activity.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mInspectorList = mInspectorList
    }

    override fun getItemCount(): Int {
        return mInspectorList.size
    }

    fun setContext(context: Context) {
        // The context is not kept.
    }

    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }

    open inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mInspector: Instructor) {
            val imgInstructor = itemView.findViewById<CircleImageView>(ViewIds.imgInstructor)
            imgInstructor.loadWithThumbFade(mInspector.image)

            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mInspector.name
            itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).visibility = View.GONE
            // Visibility and color are reset on every bind because rows are recycled. Without
            // this, a row last bound to an instructor with a null type would keep tvPosition
            // hidden.
            itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).setTextColorRes(R.color.gray)
            // Types 0, 1 and 2 each pick a dictionary entry. Any other non-null value matches no
            // branch, so tvPosition stays visible with whatever text it already shows.
            when (mInspector.type) {
                null -> itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).visibility = View.GONE
                0 -> itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).text =
                    mDataManager.getDict("direct_manager")
                1 -> itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).text =
                    mDataManager.getDict("group_mentor")
                2 -> itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).text =
                    mDataManager.getDict("inspector")
            }

            // listener is read when the row is tapped. The captured mInspector is the instructor
            // most recently bound to this row.
            itemView.setOnClickListener {
                listener?.onInstructorClick(instructor = mInspector)
            }
        }
    }

    interface OnInstructorClickListener {
        fun onInstructorClick(instructor: Instructor)
    }
}
