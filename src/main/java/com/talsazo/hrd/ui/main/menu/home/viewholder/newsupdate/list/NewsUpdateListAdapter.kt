/*
 * Feeds a list screen with a pinned section in the first row, a featured layout for the first news
 * update, regular rows for the rest, and loading rows wherever an entry is null. setup must run
 * before the RecyclerView asks for items, because getItemCount and onCreateViewHolder read its
 * lateinit fields. The click listener is handed to each holder when it is created, so
 * setClickListener has to come before holders are built. setNewsUpdates replaces the list and
 * redraws every row.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import javax.inject.Inject
import ue.NewsUpdateItemViewHolder
import ue.NewsUpdateViewHolder
import ue.PinnedNewsSection

class NewsUpdateListAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_PIN_SECTION = 0
        private const val ITEM_FIRST_NEWS_UPDATE = 1
        private const val ITEM_NEWS_UPDATE = 2
        private const val ITEM_LOADING = 3
    }

    lateinit var context: Context

    /**
     * Stays null until setClickListener is called; holders built before then receive null.
     */
    private var clickListener: NewsUpdateClickListener? = null
    private lateinit var dataManager: DataManager
    /**
     * Null entries mark rows that show a loading item instead of a news update.
     */
    private lateinit var newsUpdates: ArrayList<NewsUpdate?>
    private lateinit var pinList: ArrayList<NewsUpdate>

    interface NewsUpdateClickListener {
        fun onItemClick(newsUpdate: NewsUpdate)
    }

    fun setup(activity: Context, mDataManager: DataManager,
              mNewsUpdateList: ArrayList<NewsUpdate?>, mPinList: ArrayList<NewsUpdate>) {
        context = activity
        // context must be an Activity; any other Context makes this cast throw.
        setActivity(context as Activity)

        dataManager = mDataManager
        newsUpdates = mNewsUpdateList
        pinList = mPinList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_PIN_SECTION -> {
                val view =  parent.inflateLayout(R.layout.vh_news_update_item_pin)
                PinnedNewsSection(context, view, dataManager, pinList, clickListener)
            }
            ITEM_FIRST_NEWS_UPDATE -> {
                val view =  parent.inflateLayout(R.layout.vh_news_update_item_first)
                NewsUpdateViewHolder(view, dataManager, clickListener)
            }
            ITEM_NEWS_UPDATE -> {
                val view =  parent.inflateLayout(R.layout.vh_news_update_item_new)
                NewsUpdateItemViewHolder(view, dataManager, clickListener)
            }
            else -> {
                val view = parent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two news update holders are bound here; the pinned section gets pinList when it
        // is constructed, and loading rows have nothing to bind.
        when (holder) {
            is NewsUpdateItemViewHolder -> holder.bind(newsUpdates[position - 1]!!)
            is NewsUpdateViewHolder -> holder.bind(newsUpdates[0]!!)
        }
    }

    // position 0 is the pinned section, so list items are shifted by one
    override fun getItemViewType(position: Int): Int {
        // With newsUpdates [a, b, null] there are 4 rows: 0 pinned, 1 featured a, 2 regular b
        // (index 1), 3 loading (index 2 is null).
        return when {
            position == 0 -> ITEM_PIN_SECTION
            position == 1 -> ITEM_FIRST_NEWS_UPDATE
            newsUpdates[position - 1] != null -> ITEM_NEWS_UPDATE
            else -> ITEM_LOADING
        }
    }

    /**
     * The extra row is the pinned section; an empty list still yields one row.
     */
    override fun getItemCount() = newsUpdates.size + 1

    fun setClickListener(listener: NewsUpdateClickListener) {
        clickListener = listener
    }

    fun setNewsUpdates(mNewsUpdateList: ArrayList<NewsUpdate?>) {
        newsUpdates = mNewsUpdateList
        notifyDataSetChanged()
    }

    fun setActivity(activity: Activity) {}

}
