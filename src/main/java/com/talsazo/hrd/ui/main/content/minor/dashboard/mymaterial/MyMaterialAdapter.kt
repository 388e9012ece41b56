/*
 * Feeds a RecyclerView with one add tile at position 0, followed by at most three of the user's
 * materials. setup must run before the list creates or binds holders, because the data manager and
 * both listeners are lateinit and are read there. getItemViewType picks the add tile only for
 * position 0, onCreateViewHolder builds the matching holder, and onBindViewHolder maps position p
 * to items[p - 1].
 */
package com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import kotlin.math.min

class MyMaterialAdapter : RecyclerView.Adapter<ViewHolder>() {

    private lateinit var dataManager: DataManager

    /**
     * Null and empty both give a list with only the add tile.
     */
    private var items: ArrayList<UgcMainResponse>? = null

    private lateinit var setCardClickListener: SetCardViewHolder.SetCardClickListener

    private lateinit var addCardClickListener: AddCardViewHolder.AddCardClickListener

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        when (holder) {
            is SetCardViewHolder -> {
                items?.let {
                    if (it.isNotEmpty()) {
                        // Offset by one because position 0 belongs to the add tile, so positions 1
                        // to 3 read items 0 to 2.
                        val item = it[pos - 1]
                        holder.bind(item, dataManager, setCardClickListener)
                    }
                }
            }

            is AddCardViewHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * The second argument is the view type returned by getItemViewType, not a position; any value
     * other than the two constants yields a loading holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
        return when (pos) {
            TYPE_CARD -> {
                val v = parent.inflateLayout(R.layout.view_card_my_material_list)
                return SetCardViewHolder(parent.context, v)
            }

            TYPE_ADD_CARD -> {
                val v = parent.inflateLayout(R.layout.view_add_card_my_material)

                // The add holder receives the list size as it is at the moment of creation.
                return AddCardViewHolder(
                    parent.context,
                    v,
                    dataManager,
                    items?.size ?: 0,
                    addCardClickListener
                )
            }

            else -> {
                val v = parent.inflateLayout(R.layout.view_loading_item)
                return LoadingViewHolder(v)
            }
        }
    }

    fun setup(
        context: Context,
        items: ArrayList<UgcMainResponse>?,
        mDataManager: DataManager,
        myMaterialAddCardViewHolderClicklistener: AddCardViewHolder.AddCardClickListener,
        myMaterialSetCardViewHolderClickListener: SetCardViewHolder.SetCardClickListener
    ) {
        setContext(context)
        // The cast throws ClassCastException unless context is an Activity.
        setActivity(context as Activity)
        this.dataManager = mDataManager
        this.items = items
        this.addCardClickListener = myMaterialAddCardViewHolderClicklistener
        this.setCardClickListener = myMaterialSetCardViewHolderClickListener
    }

    override fun getItemCount(): Int {
        // Example: 5 items give min(5, 3) + 1 = 4 rows, 2 items give 3, and an empty or null list
        // gives 1.
        return if (items?.isEmpty() == true) 1 else min(items?.size ?: 0, 3) + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_ADD_CARD else TYPE_CARD
    }

    fun setContext(context: Context) {
    }

    fun setActivity(activity: Activity) {
    }

    companion object {
        private const val TYPE_CARD = 0
        private const val TYPE_ADD_CARD = 3
    }
}
