/*
 * Shows a paged list of approver profiles in a full-screen dialog and asks the caller for more
 * pages as the user scrolls. The caller calls setupAdapter, then setupRecyclerView, then show.
 * When the scroll callback's test passes and the response has a next page, loadNextPage appends a
 * null loading row and passes the page number to PageRequestListener. The caller answers with
 * onPageLoaded, which drops that row and clears the loading flag. itemList, pendingPosition and
 * loading link these steps, so a new request can't start until the current one has been answered.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.kha.R
import timber.log.Timber

class ApproverListDialog(
    private val context: Context,
    private val dataManager: DataManager,
    private val approvalType: Int,
    private val listener: PageRequestListener
) {
    val dialog: Dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_recyclerview_custom, null, false)
    private lateinit var adapter: ApproverAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the latest paging response; its next value chooses the page to ask for, and it has to
     * be set by setupAdapter before the scroll callback reads it.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private var itemList: ArrayList<Profile?> = arrayListOf()
    /**
     * Holds the list size just after the loading row was added, so that row sits at index
     * pendingPosition - 1; the value is -1 when no page is pending.
     */
    private var pendingPosition: Int = -1
    /**
     * Is true from the moment a page is requested until onPageLoaded runs, so further scroll
     * events don't send duplicate requests.
     */
    private var loading = false

    fun loadNextPage(page: Int) {
        // A null entry is shown as the loading row
        itemList.add(null)
        // The update is posted to the RecyclerView so the adapter refreshes on a later pass of the
        // UI thread, not in the middle of the current scroll callback.
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem)
            .post { adapter.setItems(itemList) }

        // For example, with 10 profiles the null goes in at index 10, the size becomes 11, and
        // pendingPosition is 11.
        pendingPosition = itemList.size

        listener.onPageRequested(page, approvalType)
    }

    /**
     * Replaces the list with the caller's list and removes the loading row from it. The passed
     * list must still hold the null at pendingPosition - 1; with pendingPosition at -1 the removal
     * index is -2 and removeAt throws.
     */
    fun onPageLoaded(itemList: ArrayList<Profile?>, mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        this.itemList = itemList
        Timber.d("itemlist is ${this.itemList.size}")
        itemList.removeAt(pendingPosition - 1)
        adapter.setItems(this.itemList)
        loading = false
        pendingPosition = -1
    }

    /**
     * Must run before setupRecyclerView, which attaches this adapter, and before any scrolling,
     * which reads mBaseResponseList.
     */
    fun setupAdapter(itemList: ArrayList<Profile?>, mBaseResponseList: BaseResponseList) {
        this.itemList = itemList
        this.mBaseResponseList = mBaseResponseList
        adapter = ApproverAdapter()
        adapter.initData(context, dataManager, itemList)
    }

    init {
        configureWindow()
    }

    /**
     * requestFeature has to come before setContentView, because Android rejects feature requests
     * once content has been added; init runs this method first for that reason.
     */
    fun configureWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
    }


    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(rootView.context)
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).layoutManager =
            layoutManager
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).adapter = adapter

        val rvItem = rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem)
        // The request fires only when no load is pending, the first visible position isn't 0 and
        // some row is visible. For example, first=3 and last=9 passes, while first=0 fails. When
        // next is null nothing is requested and loading stays false.
        rvItem.observeVisibleRange(layoutManager) { first, last ->
            // Request the next page once the end of the list is reached
            if (!loading && first <= last + 1 && first != 0 && last != -1) {
                mBaseResponseList.next?.let {
                    loadNextPage(it.toInt())
                    loading = true
                }
            }
        }
    }

    private fun bindHeader() {
        rootView.findViewById<TextViewCustom>(R.id.tvTitle).text =
            dataManager.getDict("approver")

        rootView.findViewById<ImageView>(R.id.ivBack).setOnDelayClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        bindHeader()
        dialog.show()
    }

    interface PageRequestListener {
        fun onPageRequested(page: Int, approvalType: Int)
    }

    /**
     * Uses view type 0 for a profile row and type 1 for a null entry, which gets the loading row.
     */
    class ApproverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count is cached, so it changes only through setItems or initData; editing the list
         * without calling one of them leaves the count stale.
         */
        private var itemCount = 0
        private var items = ArrayList<Profile?>()

        companion object {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ApproverViewHolder)
                holder.bindProfile(items[position]!!)
        }

        override fun getItemViewType(position: Int): Int {
            return if (items[position] != null) 0 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0)
                ApproverViewHolder(parent.inflateLayout(R.layout.view_text_normal))
            else
                LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        }

        fun setItems(itemList: ArrayList<Profile?>) {
            items = itemList
            itemCount = items.size
            notifyDataSetChanged()
        }

        /**
         * The context must be an Activity, or the cast throws ClassCastException.
         */
        fun initData(
            context: Context,
            dataManager: DataManager,
            itemList: ArrayList<Profile?>
        ) {
            setContext(context)
            setActivity(context as Activity)
            items = itemList
            itemCount = items.size
        }

        override fun getItemCount(): Int {
            return itemCount
        }

        fun setContext(context: Context) {

        }

        fun setActivity(activity: Activity) {

        }

        open inner class ApproverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindProfile(mProfile: Profile) {
                // Numbers each row by its adapter position, so position 0 shows "1. " followed by
                // the first and last names.
                itemView.findViewById<TextViewCustom>(R.id.tvItemName).text =
                    String.format(
                        "%d. %s %s",
                        adapterPosition + 1,
                        mProfile.first_name,
                        mProfile.last_name
                    )
                itemView.findViewById<TextViewCustom>(R.id.tvItemName).visibility = View.VISIBLE
            }
        }
    }
}
