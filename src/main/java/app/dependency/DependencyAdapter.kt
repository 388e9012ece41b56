/*
 * Feeds a list of Dependency items into a RecyclerView, inflating each row from the dependency
 * item layout and handing the binding to ContentViewHolder. setData must run before the adapter is
 * attached, because onCreateViewHolder, onBindViewHolder and getItemCount all read the lateinit
 * fields it fills. Every holder created gets the same DataManager and schedule path list.
 */
package app.dependency

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import ui.contentlist.ContentViewHolder

class DependencyAdapter : RecyclerView.Adapter<ContentViewHolder>() {
    private lateinit var dependencyList: List<Dependency>
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    private lateinit var schedulePathList: ArrayList<SchedulePath>


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        return ContentViewHolder(
            parent.context, inflateLayout(
                parent, R.layout.vh_dependency_classes_item
            ), dataManager, schedulePathList
        )
    }

    fun setData(
        context: Context,
        dataManager: DataManager,
        dependencyList: List<Dependency>,
        mSchedulePathList: ArrayList<SchedulePath>
    ) {
        this.context = context
        // The cast throws ClassCastException when the given context is not an Activity, such as an
        // application context.
        this.activity = context as Activity
        this.dataManager = dataManager
        this.dependencyList = dependencyList
        this.schedulePathList = mSchedulePathList
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bindContentWithBullet(dependencyList[position])
        // The separator line is hidden below the last item
        if (position == dependencyList.size - 1) {
            // Both branches set visibility because a recycled row may still carry GONE from an
            // earlier last position; with three items only position 2 hides the line.
            holder.itemView.findViewById<View>(ViewIds.viewLine).visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(ViewIds.viewLine).visibility = View.VISIBLE
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if setData has not been called yet.
     */
    override fun getItemCount() = dependencyList.size
}
