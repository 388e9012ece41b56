/*
 * The holder builds its nested adapter once, in init, and has no bind method. The materials, flags
 * and listener it gets are fixed for the holder's lifetime, and a different list needs a new
 * holder.
 */
package app.material

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.material2.MaterialSlotAdapter
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Onboard

/**
 * The material (section) list of a class, course, onboard or learning path, as one row holding a
 * vertical list (MaterialListAdapter). Slot taps go to clickListener.
 */
class MaterialListViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    classes: Classes?,
    course: Course?,
    onboard: Onboard?,
    learningPath: LearningPath?,
    materials: ArrayList<Material>,
    showProgress: Boolean,
    stepIndex: Int,
    clickListener: MaterialSlotAdapter.OnChildItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    private val adapter = MaterialListAdapter()

    init {
        // showProgress becomes the adapter's withProgress and stepIndex its displayMode. Both
        // setData and setListener must run before the adapter is attached, because creating a row
        // reads the lateinit fields.
        adapter.setData(context, dataManager, classes, course, onboard, learningPath, materials, showProgress, stepIndex)
        adapter.setListener(clickListener)
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
        // A vertical LinearLayoutManager lays the materials out top to bottom inside this single
        // row.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }
}
