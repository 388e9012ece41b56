/*
 * Shows a list of covers in a RecyclerView, one MaterialTypeViewHolder per entry. setup must run
 * before the adapter is used, because dataManager, coverList and clickListener are lateinit and
 * are read by getItemCount and onBindViewHolder. Each bind passes the DataManager and listener
 * down to the holder, which fills the card and forwards taps.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class ObviLinCoverAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by setup and handed to every bind call for dictionary lookups.
     */
    private lateinit var dataManager: DataManager


    /**
     * Held by reference, so position n binds coverList[n] and the item count follows this list's
     * size.
     */
    lateinit var coverList: ArrayList<UgcMainResponse.LearningContentCover>
    lateinit var clickListener: MaterialTypeViewHolder.CoverClickListener
    companion object {
        private const val TYPE_COVER = 0
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MaterialTypeViewHolder -> {
                val cover = coverList[position]
                holder.bind(cover, dataManager, clickListener)
            }
        }
    }

    /**
     * viewType 0 gets the cover card, and any other value gets a loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COVER -> {
                MaterialTypeViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.view_material_type)
                )
            }

            else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        }
    }

    /**
     * Assigns without calling notifyDataSetChanged, so the new list appears only when the
     * RecyclerView next queries the adapter.
     */
    fun setup(
        context: Context,
        dataManager: DataManager,
        coverList: ArrayList<UgcMainResponse.LearningContentCover>,
        clickListener: MaterialTypeViewHolder.CoverClickListener
    ) {
        setContext(context)
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.coverList = coverList
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return coverList.size
    }

    // The activity is not stored.
    fun setActivity(activity: Activity) {

    }

    // The context is not stored.
    fun setContext(context: Context) {

    }

    /**
     * Every position is a cover, so all rows use the cover layout.
     */
    override fun getItemViewType(position: Int): Int {
            return TYPE_COVER

    }


}
