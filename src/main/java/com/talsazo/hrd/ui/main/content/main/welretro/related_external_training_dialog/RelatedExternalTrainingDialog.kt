/*
 * Shows a full-screen dialog that lists related external trainings and loads further pages as the
 * user scrolls. Constructing it configures the dialog window. Callers then call showItems, which
 * builds the adapter, then setupRecyclerView, which needs that adapter, and finally show, which
 * fills the labels and displays the dialog. When the scroll check passes and pagination has a next
 * page, loadNextPage adds an empty placeholder row and calls onLoadMore. The caller answers with
 * appendItems, which removes the placeholder and refreshes the adapter. The nested adapter renders
 * each training and reports detail taps through action.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.related_external_training_dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.model.BasePagination
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroRelatedResponse
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import app.dictionary.Dictionary
import java.text.NumberFormat

class RelatedExternalTrainingDialog(
    private val context: Context,
    private val dict: Dictionary,
    private val onLoadMore : (page : Int) -> Unit,
    private val action    : (id : Int) -> Unit
) {

    val dialog   : Dialog      = Dialog(context)
    /**
     * This is declared before the init block, so it is already inflated when setupDialogWindow
     * calls setContentView with it.
     */
    private val rootView : View        = LayoutInflater.from(context).inflate(R.layout.dialog_related_external_training, null, false)

    /**
     * Blocks repeated page requests while one is in flight. It is set in the scroll callback and
     * cleared only by appendItems.
     */
    private var isLoadingMore    : Boolean = false
    /**
     * Holds the list size right after the placeholder row is added, so the placeholder sits at
     * loadingIndex - 1. It is -1 when no page is loading.
     */
    private var loadingIndex     : Int = -1

    private var items         : ArrayList<WelreTroRelatedResponse> = arrayListOf()
    private var pagination    : BasePagination<WelreTroRelatedResponse>? = null

    private lateinit var adapter       : RelatedTrainingAdapter
    private lateinit var layoutManager : LinearLayoutManager

    init {
        setupDialogWindow()
    }
    // ---------------------------------------------------------------------------------------------------------------------------------------------- //
    private fun notifyItemInserted() { adapter.updateItems(itemList = items) }
    // ---------------------------------------------------------------------------------------------------------------------------------------------- //
    private fun bindViews() {
        rootView.apply {
            findViewById<AppCompatImageView>(ViewIds.closeButton) .setOnClickListener { onCloseClicked(it); }
            findViewById<TextViewCustom>(ViewIds.titleText)   .text = dict.getString("related_external_training")
            // Joins the two description parts with one space between them.
            findViewById<TextViewCustom>(ViewIds.descriptionText)   .text = dict.getString("related_external_training_desc_1") + " " + dict.getString("related_external_training_desc_2")
            findViewById<RecyclerView>(ViewIds.recyclerView)     .layoutParams.width = MATCH_PARENT
        }
    }

    private fun onCloseClicked(view : View) {
        dialog.dismiss()
    }

    private fun updateTotalText(count: Int) {
        // Splits the dictionary value on "|" into singular and plural forms. For "Item|Items" this
        // gives ["item", "items"]; a count of 3 picks "items" and a count of 1 picks "item". A
        // value with no "|" is used for every count.
        val labels = dict.getString("external_trainings").split("|").map { it.lowercase() }
        // the last form is used for more than one item, the first one otherwise
        val label = labels.lastOrNull()?.takeIf { count > 1 } ?: labels.firstOrNull()
        rootView.findViewById<TextViewCustom>(ViewIds.totalText).text = "${dict.getString("total")} $count ${label?.trim()}"
    }
    // ---------------------------------------------------------------------------------------------------------------------------------------------- //
    fun loadNextPage(nextPage: Int) {
        // empty placeholder row shown while the next page is loading
        items.add(WelreTroRelatedResponse())
        // Posting defers the adapter refresh until after the scroll callback returns, so the list
        // does not change during the RecyclerView's current pass.
        rootView.findViewById<RecyclerView>(ViewIds.recyclerView).post { notifyItemInserted() }
        // Example: 10 loaded rows plus the placeholder give loadingIndex 11, so the placeholder's
        // index is 10.
        loadingIndex = items.size
        onLoadMore.invoke(nextPage)
    }

    fun appendItems(itemList : ArrayList<WelreTroRelatedResponse>, pagination: BasePagination<WelreTroRelatedResponse>?) {
        this.pagination = pagination
        // This removes the element at the placeholder index from the incoming list before it
        // becomes the dialog's list. It must follow loadNextPage: with loadingIndex at -1,
        // removeAt(-2) would throw.
        this.items      = itemList.also { it.removeAt(loadingIndex -1); it.also { adapter.updateItems(itemList = it) } }
        isLoadingMore   = false
        loadingIndex = -1
    }

    /**
     * This replaces the adapter, so it must run before setupRecyclerView reads the lateinit
     * adapter. The rows come from pagination.results, not from itemList, and the total text
     * updates only when pagination reports a total.
     */
    fun showItems(itemList : ArrayList<WelreTroRelatedResponse>, pagination: BasePagination<WelreTroRelatedResponse>?) {
        this.items      = itemList
        this.pagination = pagination
        adapter = RelatedTrainingAdapter(action = action)
        adapter.setData(list = pagination?.results, dict = dict)
        pagination?.total?.let { updateTotalText(count = it.toInt()) }
    }
    // ---------------------------------------------------------------------------------------------------------------------------------------------- //
    fun setupDialogWindow() {

        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        // requestFeature must run before setContentView, which is why content is set last.
        // Window.setLayout is called above with a null-safe call, while these later calls assert
        // the window is non-null.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView (rootView)
        dialog.setCancelable(true)
    }

    fun setupRecyclerView() {
        val recyclerView = rootView.findViewById<RecyclerView>(ViewIds.recyclerView)
        layoutManager = LinearLayoutManager(rootView.context)
        recyclerView.apply {
            this.layoutManager = this@RelatedExternalTrainingDialog.layoutManager
            adapter = this@RelatedExternalTrainingDialog.adapter
        }
        // Requests the next page only when no load is pending, the first visible position is not
        // 0, end is not -1 and pagination has a next page. isLoadingMore is set after loadNextPage
        // so that later scroll events are ignored until appendItems runs.
        recyclerView.observeVisibleRange(layoutManager) { start, end ->
            if (!isLoadingMore && (start <= end + 1) && (start != 0) && (end != -1)) { pagination?.next?.let { loadNextPage(nextPage = it.toInt()); isLoadingMore = true }
            }
        }
    }

    fun show() {
        // Labels are bound here rather than in init, so each call to show sets them again from the
        // dictionary.
        bindViews()
        dialog.show()
    }

    class RelatedTrainingAdapter(private val action: (id : Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A count cached separately from items. getItemCount reports this value, so it changes
         * only through setData or updateItems.
         */
        private var itemCount = 0
        private var items = arrayListOf<WelreTroRelatedResponse>()
        /**
         * Formats in the default locale, with at most two decimals. For example, 1234.5678 shows
         * as 1,234.57 in an English locale.
         */
        private val numberFormat: NumberFormat = NumberFormat.getInstance().apply {
            maximumFractionDigits = 2
        }

        private var dict: Dictionary? = null

        open inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(mViewModel: WelreTroRelatedResponse, dict: Dictionary, position: Int) {
                itemView.apply {
                    findViewById<TextViewCustom>(ViewIds.providerLabel).text = dict.getString("content_provider") + " :"
                    findViewById<TextViewCustom>(ViewIds.nameLabel).text = dict.getString("name") + " :"
                    findViewById<TextViewCustom>(ViewIds.periodLabel).text = dict.getString("period") + " :"
                    findViewById<TextViewCustom>(ViewIds.categoryLabel).text = dict.getString("category") + " :"
                    findViewById<TextViewCustom>(ViewIds.tuitionFeeLabel).text = dict.getString("tuition_fees") + " :";
                    // Rows are numbered from 1 by adapter position, and even positions get the
                    // grey background so rows alternate.
                    findViewById<TextViewCustom>(ViewIds.numberText).text = "${position + 1} ."
                    findViewById<ConstraintLayout>(ViewIds.itemContainer).setBackgroundColor(ContextCompat.getColor(itemView.context, if (position % 2 == 0) R.color.global_color_neutral_grey_50 else R.color.white))
                    findViewById<TextViewCustom>(ViewIds.nameText).text = mViewModel.name ?: "-"
                    findViewById<TextViewCustom>(ViewIds.providerText).text = mViewModel.provider?.name
                    // The period string is split on commas, and each part is parsed by
                    // DateTimeHelper. mapNotNull drops null results, and the remaining dates are
                    // grouped by year and month using the "MMM" pattern. A missing period shows an
                    // empty string.
                    findViewById<TextViewCustom>(ViewIds.periodText).text = mViewModel.contentPeriodDate?.split(",")
                        ?.mapNotNull { DateTimeHelper.parseToCalendar(it) }
                        ?.let { DateTimeHelper.groupDatesByYearMonth(it, "MMM") }
                        ?: ""


                    findViewById<TextViewCustom>(ViewIds.categoryText).text = mViewModel.category?.name
                    // The fee shown is tuitionFee multiplied by the exchange rate. For example,
                    // 1000 × 1.5 shows as "฿ 1,500".
                    findViewById<TextViewCustom>(ViewIds.tuitionFeeText) .text = "฿ ${numberFormat.format(mViewModel.tuitionFee * mViewModel.tuitionFeeExchangeRate)}"

                    // Taps are throttled, and nothing is reported when the training has no id.
                    findViewById<AppCompatImageView>(ViewIds.icDetail) .setOnThrottledClickListener { mViewModel.id?.let { action(it.toInt()) } }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemViewHolder) {
                // Rows are not bound until setData has supplied a dictionary. The item's layout
                // params are replaced on each bind so that it fills the row's width.
                dict?.let { dict->
                    holder.itemView.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    holder.bind(mViewModel = items[position], dict = dict, position = position)
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = parent.inflateLayout(R.layout.vh_item_related_external_training)
            return ItemViewHolder(itemView = view)
        }

        fun updateItems(itemList: List<WelreTroRelatedResponse>) {
            // The cast requires the caller's list to be an ArrayList. The list is then shared with
            // the caller, not copied.
            this.items = itemList as ArrayList<WelreTroRelatedResponse>
            itemCount = items.size
            notifyDataSetChanged()
        }

        fun setData(list: List<WelreTroRelatedResponse>?, dict: Dictionary) {
            items = list as ArrayList<WelreTroRelatedResponse>
            itemCount = items.size
            this.dict = dict
        }

        override fun getItemCount(): Int {
            return itemCount
        }
    }
}
