/*
 * Wraps a plain Dialog that shows a titled, scrollable list of profiles and pages in more as the
 * user scrolls. The window is set up on construction. A caller then runs initItems to create the
 * adapter, setupRecycler to attach it, and show to bind the header and display the dialog. When a
 * scroll check finds a next page, loadMore appends a placeholder row and requests the page through
 * onLoadMore. The caller answers with showItems, which drops the placeholder and refreshes the
 * list. isLoading, loadingIndex and items carry the state between those steps.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog

import android.annotation.SuppressLint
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
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.kha.R

class ApprovalDetailDialog(
    private val context: Context,
    private val title: String,
    private val onLoadMore: (Int) -> Unit
) {

    /**
     * The last page response; its next value decides whether another page is requested.
     */
    private var response: BaseResponseList? = null
    private lateinit var adapter: ProfileAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Stays true while a page request is outstanding so that later scroll callbacks start no
     * second request; showItems clears it.
     */
    private var isLoading = false
    private val dialog = Dialog(context)
    private val rootView: View = (LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview_custom, null, false))
    private var items: ArrayList<Profile> = arrayListOf()
    /**
     * One past the placeholder's index while a load is pending, and -1 otherwise.
     */
    private var loadingIndex: Int = -1

    init {
        setupWindow()
    }

    fun setupWindow() {
        dialog.apply {
            // requestFeature runs before setContentView because Android rejects feature requests
            // once content has been set.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(rootView)
            setCancelable(true)
        }
    }

    /**
     * Requires initItems first, since it reads the lateinit adapter.
     */
    fun setupRecycler() {
        rootView.apply {
            layoutManager = LinearLayoutManager(context)
            findViewById<MaxHeightRecyclerView>(ViewIds.rvItem).apply {
                layoutManager = this@ApprovalDetailDialog.layoutManager
                adapter = this@ApprovalDetailDialog.adapter
                observeVisibleRange(this@ApprovalDetailDialog.layoutManager) { start, end ->
                    if (!isLoading && start <= end + 1) {
                        // Nothing loads when the first visible position is 0 or no position is
                        // visible (end of -1).
                        if (start == 0 || end == -1) return@observeVisibleRange
                        // Without a next value no page is requested and isLoading stays false.
                        response?.next?.let { next ->
                            // prepare loading item
                            loadMore(next.toInt())
                            // prevent multiple calls
                            isLoading = true
                        }
                    }
                }
            }
        }
    }

    private fun bindHeader() {
        rootView.run {
            findViewById<TextViewCustom>(ViewIds.tvTitle).apply {
                text = title
            }
            findViewById<ImageView>(ViewIds.ivClose).apply {
                setOnClickListener(::onCloseClicked)
            }
        }
    }

    private fun onCloseClicked(v: View) = with(dialog) {
        if (isShowing) dismiss()
    }

    fun loadMore(nextPage: Int) {
        // an item with id 0 is shown as the loading row
        val loadingItem = Profile(
            0, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, 0
        )
        items = items.apply {
            add(loadingItem)
        }
        // Posting defers the adapter update until the recycler's queued work runs, instead of
        // running it inside the scroll callback that triggered the load.
        rootView.findViewById<MaxHeightRecyclerView>(ViewIds.rvItem).post(::notifyLastInserted)
        // Stored as the new size, one past the placeholder: with 20 profiles the placeholder sits
        // at index 20 and loadingIndex becomes 21.
        loadingIndex = items.size
        onLoadMore(nextPage)
    }

    /**
     * setItems refreshes the cached count before notifyItemInserted, so the adapter reports the
     * extra row when the recycler asks for it.
     */
    private fun notifyLastInserted() {
        adapter.apply {
            setItems(items)
            notifyItemInserted(items.size - 1)
        }
    }

    fun showItems(
        itemList: ArrayList<Profile>,
        response: BaseResponseList?
    ) {
        this.response = response
        items = itemList
        // removeAt acts on the list passed in, so that list must still hold the placeholder at
        // loadingIndex - 1, which is index 20 in the example above. With no pending load this
        // becomes removeAt(-2), which throws.
        items.removeAt(loadingIndex - 1)
        adapter.updateItems(items)
        isLoading = false
        loadingIndex = -1
    }

    /**
     * Must run before setupRecycler and show. It creates a new adapter and sets its data without
     * notifying, since nothing is attached yet.
     */
    fun initItems(
        itemList: ArrayList<Profile>,
        response: BaseResponseList?
    ) {
        items = itemList
        this.response = response
        adapter = ProfileAdapter()
        adapter.setItems(itemList)
    }

    /**
     * The header is bound on every show, so the title and close listener are set again each time.
     */
    fun show() {
        bindHeader()
        dialog.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var itemList: ArrayList<Profile> = arrayListOf()
        private var count = 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // View type 0 gets a text row; any other type gets the loading layout.
            return if (viewType == 0) ProfileViewHolder(
                parent.inflateLayout(
                    R.layout.view_text_normal
                )
            )
            else LoadingViewHolder(
                parent.inflateLayout(
                    R.layout.view_loading_item
                )
            )
        }

        fun updateItems(list: ArrayList<Profile>) {
            itemList = list
            count = itemList.size
            notifyDataSetChanged()
        }

        fun setItems(list: ArrayList<Profile>) {
            itemList = list
            count = itemList.size
        }

        override fun getItemCount(): Int = count

        override fun getItemViewType(position: Int): Int {
            // Any profile with id 0 is treated as the loading row, type 1.
            return if (itemList[position].id != 0) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Loading holders need no binding.
            if (holder is ProfileViewHolder) holder.bindProfile(itemList[position])
        }

        inner class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bindProfile(mProfile: Profile) {
                itemView.apply {
                    findViewById<TextViewCustom>(ViewIds.tvText).apply {
                        // Rows are numbered from the adapter position, so position 4 shows 5.
                        // followed by the first and last name; a null name prints as null.
                        text = "%d. %s %s".format(adapterPosition + 1, mProfile.first_name, mProfile.last_name)
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        companion object
    }
}
