/*
 * Binds one home section: an uppercase title, a see-more link and a horizontal list of live items.
 * bind stores the section data and calls refresh. refresh either collapses the row when the list
 * is empty, or restores its height, styles the link, wires its click and attaches a freshly built
 * adapter. Tapping a live item opens its detail screen, while tapping see-more forwards the
 * section name and filter to the shared listener.
 */
package home.live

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
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import java.util.Locale

class LiveSectionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ShareActionListener
) :
    RecyclerView.ViewHolder(itemView),
    LiveAdapter.LiveClickListener {

    private lateinit var adapter: LiveAdapter

    /**
     * Filled only by bind, so calling refresh first throws UninitializedPropertyAccessException.
     */
    private lateinit var liveList: List<Live>

    /**
     * Cast at construction, so a non-Activity context fails as soon as the holder is created.
     */
    private val activity = context as Activity

    private var hideSeeMore = false

    private var typeName = ""

    private var filter = ""

    fun bind(
        typeName: String,
        liveList: List<Live>,
        filter: String = "",
        hideSeeMore: Boolean = false
    ) {
        this.typeName = typeName
        this.liveList = liveList
        this.hideSeeMore = hideSeeMore
        this.filter = filter

        refresh()
    }

    fun refresh() {
        if (liveList.isEmpty()) {
            // Collapse the section when there is nothing to show
            val layoutParams =
                itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(
                context,
                layoutParams,
                0,
                0,
                0,
                0,
                itemView
            )

            itemView.layoutParams.height = 0
        } else {
            // Restores the height because a recycled holder may have been collapsed by an earlier
            // empty section; the margins zeroed in that case are not restored here.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            updateSeeAllLabel()
            updateSeeAllStyle()
            bindSeeAllClick()
            // Must run before setupRecyclerView, which assigns the adapter field to the list.
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        // A new adapter is built on each refresh, so the list always reflects the current
        // liveList.
        adapter = LiveAdapter()
        adapter.setup(
            context,
            dataManager,
            liveList
        )
        adapter.setClickListener(this)
    }

    fun bindSeeAllClick() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).setOnClickListener(::onSeeAllClick)
    }

    private fun onSeeAllClick(view: View) {
        // Reports the see-more tap through onNoteSaved, passing the section name and filter.
        clickListener.onNoteSaved(
            typeName,
            filter
        )
    }

    override fun onLiveClick(live: Live) {
        LiveDetailActivity.startLive(activity, live.id)
    }

    fun setupRecyclerView() {
        val rvLive = itemView.findViewById<RecyclerView>(ViewIds.rvLive)
        rvLive.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        rvLive.adapter = adapter
    }

    fun updateSeeAllLabel() {
        if (hideSeeMore) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.VISIBLE
            // With dynamic cards enabled the label reads the view_all dictionary entry; otherwise
            // it reads see_more.
            if (dataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                    dataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                    dataManager.getDict("see_more")
            }
        }

        val tvTitle = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
        tvTitle.text = typeName.uppercase(Locale.getDefault())
    }

    fun updateSeeAllStyle() {
        // Dynamic mode uses a gray label and leaves the arrow icon untinted; otherwise both take
        // the notification color.
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            // Color.parseColor throws IllegalArgumentException if notificationColor is not a
            // recognized color string.
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorHex(dataManager.notificationColor)
            itemView.findViewById<ImageView>(ViewIds.ivSeeMore)
                .setColorFilter(
                    Color.parseColor(
                        dataManager.notificationColor
                    )
                )
        }
    }
}
