/*
 * Binds one Dependency into a row showing its name, an id label and a nested list of its child
 * dependencies. The id label joins the dictionary entry for "id" with the content code and is
 * hidden when the code is null or empty. Children with non-null content are shown through a fresh
 * DependencyAdapter, which receives this holder's DataManager and schedule path list, so the tree
 * can nest to any depth the data has. The action image is hidden on every bind.
 */
package app.dependency

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class DependencyHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mSchedulePathList: ArrayList<SchedulePath>
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Fails fast when the holder is not created from an Activity
        context as Activity
    }

    /**
     * The content of the bound dependency must be non-null; each !! throws NullPointerException
     * otherwise.
     */
    fun bind(mDependency: Dependency) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
            mDependency.content!!.name
        // With a dictionary value of "ID" and a code of "A12", the label reads "ID : A12".
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text =
            String.format(
                "%s : %s",
                mDataManager.getDict("id"),
                mDependency.content!!.code
            )
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColorRes(R.color.colorProgramId)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setStrokeRes(2, R.color.colorProgramId)

        // A null code would format as "ID : null", so the label is hidden for null as well as
        // empty codes.
        if (mDependency.content!!.code == null || mDependency.content!!.code!!.isEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility =
                View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility =
                View.VISIBLE
        }

        if (mDependency.content_list != null) {
            // A new adapter is built on every bind, so a recycled row rebuilds its nested list
            // from scratch.
            val adapter = DependencyAdapter()
            adapter.setData(
                itemView.context,
                mDataManager,
                mDependency.content_list!!.filter { it.content != null },
                mSchedulePathList
            )
            itemView.findViewById<RecyclerView>(ViewIds.rvItem).layoutManager =
                LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(ViewIds.rvItem).adapter =
                adapter
        } else {
            // Clearing the adapter stops a recycled row from still showing the children of a
            // previously bound item.
            itemView.findViewById<RecyclerView>(ViewIds.rvItem).adapter = null
        }

        itemView.findViewById<ImageView>(ViewIds.imgAction).visibility = View.GONE
    }
}
