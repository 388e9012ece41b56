/*
 * Binds the header row of a dashboard list section for the user's material. When
 * mDataManager.getKMSIsEnable() is false, it hides the whole row. Otherwise, on the first visible
 * bind only, it sets margins, fills the title and view-all texts from the dictionary, and attaches
 * a vertical MyMaterialAdapter over mFlashCardList to the nested RecyclerView. bind delegates to
 * bindOnce, which sets visibility on every call but keeps the setup steps behind the _bound flag.
 * Taps on view-all and on the nested cards go to the listeners passed in.
 */
package com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.util.DisplayUtil

class MyMaterialViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mFlashCardList: ArrayList<UgcMainResponse>,
    private val myMaterialViewHolder: ViewAllListener,
    private val myMaterialAddCardViewHolderClickListener: AddCardViewHolder.AddCardClickListener,
    private val myMaterialSetCardViewHolderClickListener: SetCardViewHolder.SetCardClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set after the first full setup so that a rebind does not create a second adapter or apply
     * the margins again. It is never reset, so the empty check on mFlashCardList runs only once,
     * and later list changes do not hide or show the section.
     */
    private var _bound = false

    lateinit var adapter: MyMaterialAdapter

    companion object

    interface ViewAllListener {
        fun onViewAllClick()
    }

    fun bind() {
        bindOnce()
    }

    private fun bindViews() {
        if (mFlashCardList.isEmpty()) itemView.findViewById<LinearLayout>(ViewIds.layout_my_material).visibility = View.GONE
        else itemView.findViewById<LinearLayout>(ViewIds.layout_my_material).visibility = View.VISIBLE

        itemView.findViewById<TextViewCustom>(ViewIds.txt_my_material).text = mDataManager.getDict("my_material")
        itemView.findViewById<TextViewCustom>(ViewIds.txt_view_all).text = mDataManager.getDict("view_all")
        itemView.findViewById<TextViewCustom>(ViewIds.txt_view_all).setOnClickListener { onViewAllClicked(this, it) }
    }

    private fun onViewAllClicked(holder: MyMaterialViewHolder, view: View) {
        holder.myMaterialViewHolder.onViewAllClick()
    }

    fun bindOnce() {
        if (!mDataManager.getKMSIsEnable()) {
            // A zero height together with GONE keeps the disabled row from taking space in the
            // parent list. The else branch restores both, because the same holder can be bound
            // again after the flag changes.
            itemView.layoutParams.height = 0
            itemView.visibility = View.GONE
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            itemView.visibility = View.VISIBLE
            if (!_bound) {
                val itemViewParams = itemView.layoutParams as RecyclerView.LayoutParams
                DisplayUtil.setMarginsDp(context, itemViewParams, 0, 0, 0, 16, itemView)
                bindViews()
                setupAdapter()
                setupRecyclerView()
                _bound = true
            }
        }
    }

    fun setupAdapter() {
        adapter = MyMaterialAdapter()
        adapter.setup(context, mFlashCardList, mDataManager, myMaterialAddCardViewHolderClickListener, myMaterialSetCardViewHolderClickListener)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recycler_my_material).adapter = adapter
        itemView.findViewById<RecyclerView>(ViewIds.recycler_my_material).layoutManager = LinearLayoutManager(itemView.context)
    }
}
