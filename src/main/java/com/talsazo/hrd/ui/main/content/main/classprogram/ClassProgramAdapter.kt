/*
 * Shows a RecyclerView list with a total header at position 0, followed by one row per entry of
 * the class list, so each list index maps to adapter position index + 1. A null entry in the list
 * is drawn as a loading row. init must run before the adapter is used, because getItemCount reads
 * the lateinit list. setListeners must run before any card row is created, because card holders
 * receive those listeners.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.classes.ClassViewHolder
import app.classes.ClassViewHolder.OnClassClickListener
import app.classes.ContentViewHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

class ClassProgramAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager
    private lateinit var classesProgramClickListener: OnClassClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var mClassesList: ArrayList<Classes?>
    private var classProgramType = 0

    companion object {
        const val VIEW_TYPE_TOTAL = 0
        const val VIEW_TYPE_CARD = 1
        const val VIEW_TYPE_LOADING = 2
    }

    // Position 0 is the total header; a null item stands for the loading row.
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                VIEW_TYPE_TOTAL
            }
            // Positions are offset by one for the header, so position 3 reads mClassesList[2].
            mClassesList[position-1] == null -> {
                VIEW_TYPE_LOADING
            }
            else -> {
                VIEW_TYPE_CARD
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TOTAL -> {
                TotalViewHolder(parent.context,  parent.inflateLayout(R.layout.view_total), mDataManager)
            }
            VIEW_TYPE_CARD -> {
                // dynamicCardIsEnable is read each time a card holder is created, not once in
                // init. It picks both the layout and the holder class.
                if (mDataManager.dynamicCardIsEnable) {
                    ContentViewHolder(parent.context,  parent.inflateLayout(R.layout.vh_card_new_list_full), mDataManager, clickListener = multiContentListener)
                }
                else {
                    ClassViewHolder(parent.context,  parent.inflateLayout(R.layout.view_card_class_program_full), mDataManager, classesProgramClickListener)
                }
            }
            else -> {
                LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // LoadingViewHolder has no branch, so loading rows are left unbound. The !! on card rows
        // depends on getItemViewType having routed null entries to the loading type.
        when (holder) {
            is ClassViewHolder -> {
                holder.bind(mClassesList[position-1]!!)
            }
            is TotalViewHolder -> {
                // The header receives the program type given to init plus a fixed key string, not
                // the list contents.
                holder.bind(classProgramType, "event_program.eventprogram")
            }
            is ContentViewHolder -> {
                holder.bind(mClassesList[position-1]!!)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still shows one item, the total.
        return mClassesList.size + 1
    }

    /**
     * This replaces the list reference and redraws every row.
     */
    fun setClasses(classes: ArrayList<Classes?>) {
        this.mClassesList = classes
        notifyDataSetChanged()
    }

    fun init(context: Context, dataManager: DataManager, classesList: ArrayList<Classes?>, classProgramType: Int) {
        this.context = context
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = context as Activity
        this.mDataManager = dataManager
        this.mClassesList = classesList
        this.classProgramType = classProgramType
    }

    /**
     * This only notifies. The caller must already have put the null entry into the list given to
     * init or setClasses, and must pass its adapter position, which is the list index plus one.
     */
    fun showLoadingItem(position: Int) = notifyItemInserted(position)

    fun setListeners(classesProgramClickListener: OnClassClickListener, multiContentListener: MultiTypeItemClickListener) {
        this.classesProgramClickListener = classesProgramClickListener
        this.multiContentListener = multiContentListener
    }
}
