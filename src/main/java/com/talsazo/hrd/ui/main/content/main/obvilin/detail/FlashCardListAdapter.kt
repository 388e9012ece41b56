/*
 * Backs a grid of flash cards followed by one add-card cell. configure must run before the list
 * lays out, because it sets the lateinit context, activity, data manager and listener. It also
 * sets itemCount to the number of results plus one. getItemViewType marks the last position as the
 * add cell and records the position for the holder created next. Both view types use
 * FlashCardViewHolder on the same layout and differ only in isAddMode. Binding fills a card from
 * its result or only refreshes the add cell's button state.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.FlashCard
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.FlashCardViewHolder
import com.talsazo.kha.R

class FlashCardListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mDataManager: DataManager
    /**
     * configure sets both activity and activity2 from context cast to Activity, so context must be
     * an Activity.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var activity2: Activity
    private lateinit var addCardClickListener: FlashCardViewHolder.AddCardClickListener
    /**
     * Set by getItemViewType and passed as index to the holder created next. A recycled holder
     * is bound to other positions, so it reads its bindingAdapterPosition for selection and clicks.
     */
    private var lastPosition = 0
    /**
     * Holds 3 until configure runs; after that it is resultList.size + 1.
     */
    private var itemCount = 3
    /**
     * Set from configure's count and passed to each holder as cardId.
     */
    private var spanCount = 1
    /**
     * Holds the type of the most recently created holder. onBindViewHolder branches on the bound
     * holder's own type instead.
     */
    private var isAddCardView = false
    /**
     * Nothing in this class changes it, so every holder gets canAddCard = true.
     */
    private var isSelectable = true
    private var cards: ArrayList<FlashCard> = arrayListOf()
    /**
     * Kept as the caller's list reference; holders read it to show selection and button state.
     */
    private var selectedCards: ArrayList<Int> = arrayListOf()
    private var resultList: ArrayList<UgcMainResponse.FlashResponseCardIdResponse> = arrayListOf()
    private var componentList: ArrayList<UgcMainResponse.FlashCardComponentResponse> = arrayListOf()

    override fun getItemViewType(position: Int): Int {
        lastPosition = position
        // With 4 results itemCount is 5, so positions 0 to 3 are cards and position 4 is the add
        // cell.
        return if (position == itemCount - 1) {
            VIEW_TYPE_ADD
        } else {
            VIEW_TYPE_CARD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_CARD) {
            isAddCardView = false
            val v = parent.inflateLayout(R.layout.view_flashcard_list_card)
            // Passing 0 for both specs means UNSPECIFIED, so the card view is measured at its
            // wrapped size before the holder receives it.
            v.measure(0, 0)

            return FlashCardViewHolder(
                    context,
                    activity2,
                    v,
                    mDataManager,
                    isAddMode = false,
                    canAddCard = isSelectable,
                    cardId = spanCount,
                    position = this@FlashCardListAdapter.itemCount,
                    index = this.lastPosition,
                    addCardClickListener = addCardClickListener
            )
        } else if (viewType == VIEW_TYPE_ADD) {

            isAddCardView = true
            val v = parent.inflateLayout(R.layout.view_flashcard_list_card)

            return FlashCardViewHolder(
                    context,
                    activity2,
                    v,
                    mDataManager,
                    isAddMode = true,
                    canAddCard = isSelectable,
                    cardId = spanCount,
                    position = this@FlashCardListAdapter.itemCount,
                    index = this.lastPosition,
                    addCardClickListener = addCardClickListener
            )
        } else {
            val v = parent.inflateLayout(R.layout.view_loading_item)
            return LoadingViewHolder(v)
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FlashCardViewHolder) {
            // Cards are bound only when both lists have entries. Otherwise every holder, card or
            // add cell, only gets updateButtonState.
            if (resultList.isNotEmpty() && componentList.isNotEmpty()) {
                if (holder.itemViewType == VIEW_TYPE_ADD) {
                    holder.updateButtonState(selectedCards)
                } else {
                    // Positions below itemCount - 1 are cards, so position is always a valid index
                    // into resultList here; with 4 results, positions 0 to 3 map to resultList[0]
                    // to resultList[3].
                    holder.bindCards(cards, resultList[position], selectedCards, componentList, position)
                }
            } else {
                (holder as FlashCardViewHolder).updateButtonState(selectedCards)
            }
        }
    }

    fun configure(
            context: Context,
            activity: Activity,
            mDataManager: DataManager,
            count: Int,
            startFrom: Int,
            mFlashCard: ArrayList<FlashCard>,
            cardSelect: ArrayList<Int>,
            mResultList: ArrayList<UgcMainResponse.FlashResponseCardIdResponse>,
            componentList: ArrayList<UgcMainResponse.FlashCardComponentResponse>,
            addCardClickListener: FlashCardViewHolder.AddCardClickListener
    ) {
        this.context = context
        this.activity = context as Activity
        activity2 = activity

        this.mDataManager = mDataManager
        cards = mFlashCard
        this.spanCount = count
        selectedCards = cardSelect
        this.resultList = mResultList
        this.componentList = componentList
        // The extra slot is the trailing add-card cell.
        this.itemCount = mResultList.size + 1
        this.addCardClickListener = addCardClickListener
    }

    companion object {
        private const val VIEW_TYPE_CARD = 1
        private const val VIEW_TYPE_ADD = 3
    }
}
