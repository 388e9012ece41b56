/*
 * Shows one horizontal row of SolvoFen items under an uppercased title and a "see more" header.
 * bindList stores the type name, items, filter and hide flag, then calls refreshViews. With an
 * empty list, refreshViews collapses the row to zero height and no margins, saving the original
 * layout params once. Otherwise it restores those params if they were saved, then rebuilds the
 * header, colors, click listener, adapter and recycler view. Item clicks open the detail screen by
 * id, and "see more" clicks pass typeName and filter to the share action listener.
 */
package app.solnorio

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import java.util.Locale

/**
 * The context must be an Activity, because init casts it and any other context throws
 * ClassCastException when the holder is built.
 */
class SolvoFenViewHolder(
        private val context: Context,
        itemView: View,
        private val dataManager: DataManager,
        private val clickListener: ShareActionListener
) : RecyclerView.ViewHolder(itemView), SolvoFenAdapter.OnItemClickListener {

    private lateinit var adapter: SolvoFenAdapter
    /**
     * This is lateinit and refreshViews reads it, so bindList must run before any direct call to
     * refreshViews.
     */
    private lateinit var publicLearnings: List<SolvoFen>
    private var hideMore = false
    private val activity: Activity
    private var typeName = ""
    private var filter = ""
    /**
     * This holds a copy of the layout params taken the first time the row collapses. Null means
     * the row has never collapsed, so the restore branch is skipped.
     */
    private var savedParams: RecyclerView.LayoutParams? = null

    init {
        this.activity = context as Activity
    }

    override fun onItemClick(solvoFen: SolvoFen) {
        SolvoFenActivity.start(activity, solvoFen.id)
    }

    fun bindList(typeName: String, publicLearnings: List<SolvoFen>, filter: String = "", hideMore: Boolean = false) {
        this.typeName = typeName
        this.publicLearnings = publicLearnings
        this.hideMore = hideMore
        this.filter = filter
        refreshViews()
    }

    fun refreshViews() {
        // With no items, clear the margins and collapse the row
        if (publicLearnings.isEmpty()) {
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // The copy is taken only once. A second empty bind on a recycled holder would
            // otherwise save the already zeroed margins and height over the real ones.
            if (savedParams == null) savedParams = RecyclerView.LayoutParams(layoutParams)
            DisplayUtil.setMarginsDp(context, layoutParams, 0, 0, 0, 0, itemView)
            layoutParams.height = 0
            itemView.layoutParams = layoutParams
        } else {
            // A recycled holder that was collapsed for an earlier empty list gets its saved
            // margins and height back before it shows items.
            savedParams?.let { saved ->
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.setMargins(saved.leftMargin, saved.topMargin, saved.rightMargin, saved.bottomMargin)
                layoutParams.height = saved.height
                itemView.layoutParams = layoutParams
            }
            bindHeader()
            applyColors()
            setupClickListener()
            // Order matters here: setupAdapter assigns the lateinit adapter, which
            // setupRecyclerView then attaches.
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        // A new adapter is built on every refresh, so each bind replaces the previous item list
        // completely.
        adapter = SolvoFenAdapter()
        adapter.init(context, dataManager, publicLearnings);
        adapter.setClickListener(this);
    }

    fun setupClickListener() {
        itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).setOnClickListener { view ->
            onSeeMoreClick(view)
        }
    }

    private fun onSeeMoreClick(view: View?) {
        clickListener.onNameChanged(typeName, filter)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvSolvoFen).setLayoutManager(LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false))
        itemView.findViewById<RecyclerView>(ViewIds.rvSolvoFen).adapter = adapter
    }

    fun bindHeader() {
        if (hideMore) {
            itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).visibility = View.VISIBLE
            // dynamicCardIsEnable selects the "view_all" label here and gray text in applyColors.
            // Otherwise the "see_more" label is used, with the text and arrow tinted by
            // notificationColor.
            if (dataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
            }
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = typeName.uppercase(Locale.getDefault())
    }

    fun applyColors() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorHex(dataManager.notificationColor)
            // Color.parseColor throws IllegalArgumentException if notificationColor is not a
            // parsable color string.
            itemView.findViewById<ImageView>(ViewIds.ivSeeMore).setColorFilter(Color.parseColor(dataManager.notificationColor))
        }
    }
}
