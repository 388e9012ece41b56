/*
 * Shows a fixed number of placeholder rows in a horizontal instructor list. Every row, whatever
 * its position, hides its text and shows its image. The count is private and set only here, so it
 * stays at three.
 */
package instructorlist

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class InstructorHorizontalAdapter() : RecyclerView.Adapter<InstructorHorizontalAdapter.InstructorViewHolder>() {

    private var itemCount: Int = 3

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {

        holder.bindPlaceholder()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {

        return InstructorViewHolder(parent.inflateLayout(R.layout.vh_instructor_horizontal_item))
    }

    fun setup(context: Context,
              mDataManager: DataManager) {

        setContext(context)
        // Casting requires an Activity context; any other Context throws ClassCastException.
        setActivity(context as Activity)
    }

    override fun getItemCount() = itemCount

    open inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Visibility is set both ways on each bind, so recycled rows always end in the placeholder
         * state.
         */
        fun bindPlaceholder(){
            itemView.findViewById<TextViewCustom>(ViewIds.instructorText).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.instructorImage).visibility = View.VISIBLE
        }
    }

    fun setContext(context: Context){

    }

    fun setActivity(activity: Activity){

    }
}
