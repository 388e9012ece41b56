/*
 * Shows a list of Dependency items in a RecyclerView with two row kinds. Items whose content_type
 * code equals velraLio get a DependencyHolder on the program layout, and all others get a
 * ContentViewHolder on the classes layout. setup must run before the adapter is used, because the
 * data, DataManager and schedule path list are lateinit and the item count is fixed there. Both
 * holder kinds receive the same DataManager and schedule path list instances.
 */
package app.prerequisite

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dependency.DependencyHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import ui.contentlist.ContentViewHolder

class DependencyAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var mDependencyList: List<Dependency>
    lateinit var mDataManager: DataManager
    private var itemCount = 0
    lateinit var mSchedulePathList: ArrayList<SchedulePath>

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks every bound holder as not recyclable, so the RecyclerView does not reuse it for
        // other positions.
        holder.setIsRecyclable(false)
        if (holder is DependencyHolder) holder.bind(mDependencyList[position])
        else if (holder is ContentViewHolder) holder.bindContent(mDependencyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> DependencyHolder(parent.context, parent.inflateLayout(R.layout.vh_dependency_program_item), mDataManager, mSchedulePathList)
            else -> ContentViewHolder(parent.context, parent.inflateLayout(R.layout.vh_dependency_classes_item), mDataManager, mSchedulePathList)
        }
    }

    fun setup(context: Context, dataManager: DataManager, dependencyList: List<Dependency>, mSchedulePathList: ArrayList<SchedulePath>) {
        setContext(context)
        this.mDataManager = dataManager
        this.mDependencyList = dependencyList
        this.mSchedulePathList = mSchedulePathList
        // The count is taken once here, so a later change to the list's size is not seen until
        // setup runs again.
        itemCount = this.mDependencyList.size
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // A null content_type throws here. Only the exact velraLio code maps to type 0, and
        // every other code maps to 1.
        return when(mDependencyList[position].content_type!!.code) {
            velraLio -> 0
            else -> 1
        }
    }

    // The context is accepted but not kept
    fun setContext(context: Context) {

    }

    companion object {
        private const val velraLio = "content_program.velralio"
    }

}
