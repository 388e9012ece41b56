/*
 * Shows a list of set cards behind a fixed add-card tile in a RecyclerView. configure must run
 * first because it fills the lateinit data manager and listeners that onCreateViewHolder and
 * onBindViewHolder read; setFlashCardList can then swap the list and redraw. Position 0 is always
 * the add-card tile and position p ≥ 1 shows list entry p − 1, so getItemCount, getItemViewType
 * and onBindViewHolder must keep this one-slot offset in step.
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
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.AddCardViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.SetCardViewHolder
import com.talsazo.kha.R

class ObviLinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Holds the caller's list object itself, not a copy, so the caller's later changes show up
     * here. Entries may be null while stored but must be non-null when bound.
     */
    private var flashCardList: ArrayList<UgcMainResponse?> = ArrayList()
    private lateinit var myMaterialSetCardViewHolderClickListener: SetCardViewHolder.SetCardClickListener
    private lateinit var myMaterialAddCardViewHolderClickListener: AddCardViewHolder.AddCardClickListener
    private lateinit var mDataManager: DataManager
    private var isAddCardEnabled: Boolean = false
    /**
     * Nullable and never read here; it is handed unchanged to each AddCardViewHolder.
     */
    private var cardLimit: Int? = 0
    private var isReadOnly: Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SetCardViewHolder -> {
                // Position p shows entry p − 1 because slot 0 is the add-card tile. With three
                // cards, positions 1 to 3 read indices 0 to 2. A null entry throws at the !!
                // below.
                val flashCardBody = flashCardList[position - 1]
                holder.bind(flashCardBody!!, mDataManager, myMaterialSetCardViewHolderClickListener)
            }
            is AddCardViewHolder -> {
                holder.bind()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_CARD -> {
                val view = parent.inflateLayout(R.layout.view_card_my_material_list)
                viewHolder = SetCardViewHolder(parent.context, view)

            }
            TYPE_ADD_CARD -> {
                val view = parent.inflateLayout(R.layout.view_add_card_my_material)
                // The add-card holder gets the list size only when it is created. Nothing here
                // passes a newer size to an existing holder, because its bind() takes no
                // arguments.
                viewHolder = AddCardViewHolder(parent.context, view, mDataManager, flashCardList.size, myMaterialAddCardViewHolderClickListener,
                        isAddCardEnabled, cardLimit, isReadOnly)
            }
            else -> {
                val view = parent.inflateLayout(R.layout.view_loading_item)
                viewHolder = LoadingViewHolder(view)
            }
        }
        return viewHolder
    }

    fun setFlashCardList(mFlashCardList: ArrayList<UgcMainResponse?>) {
        flashCardList = mFlashCardList
        // Every row is redrawn because the whole list was replaced.
        notifyDataSetChanged()
    }

    /**
     * Must run before the RecyclerView first creates holders, or reading the lateinit listeners
     * and data manager throws. The context must be an Activity, or the cast below throws. Unlike
     * setFlashCardList, this method does not call notifyDataSetChanged.
     */
    fun configure(context: Context, mFlashCardList: ArrayList<UgcMainResponse?>, mDataManager: DataManager,
                  myMaterialAddCardViewHolderClicklistener: AddCardViewHolder.AddCardClickListener,
                  myMaterialSetCardViewHolderClickListener: SetCardViewHolder.SetCardClickListener,
                  isAddCardEnabled: Boolean, cardLimit: Int?, isReadOnly: Boolean){
        this.context = context
        activity = context as Activity
        this.mDataManager = mDataManager
        flashCardList = mFlashCardList
        myMaterialAddCardViewHolderClickListener = myMaterialAddCardViewHolderClicklistener
        this.myMaterialSetCardViewHolderClickListener = myMaterialSetCardViewHolderClickListener
        this.isAddCardEnabled = isAddCardEnabled
        this.cardLimit = cardLimit

        this.isReadOnly = isReadOnly
    }

    /**
     * Both branches give the list size plus one. An empty list gives 1 (only the add-card tile),
     * and five cards give 6.
     */
    override fun getItemCount(): Int = if (flashCardList.isNotEmpty()) flashCardList.size + 1 else 1

    /**
     * Only position 0 maps to the add-card type, and every other position maps to a card.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_ADD_CARD
            else -> TYPE_CARD
        }
    }

    companion object {
        private const val TYPE_CARD = 0
        private const val TYPE_ADD_CARD = 3
    }
}
