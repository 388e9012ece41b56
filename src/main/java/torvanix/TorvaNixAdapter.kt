/*
 * Adapter for a fixed four-row news update detail screen: header, read duration tab, banner and
 * description. bind must run before the RecyclerView creates holders, because onCreateViewHolder
 * passes the lateinit mDataManager and mNewsUpdate into each holder's constructor. Each holder
 * receives its data when it is created, not in onBindViewHolder.
 */
package torvanix

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import news.NewsReadViewHolder
import news.NewsTitleViewHolder
import news.NewsWebViewHolder
import newsupdate.ui.NewsUpdateViewHolder

class TorvaNixAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The count of four matches the four positions declared in the companion object.
     */
    private var itemCount: Int = 4
    private lateinit var mDataManager: DataManager
    private lateinit var mNewsUpdate: NewsUpdate

    fun setContext(context: Context) {

    }

    fun setActivity(activity: Activity) {

    }

    /**
     * If bind has not run, reading mDataManager or mNewsUpdate here throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> NewsTitleViewHolder(parent.context, parent.inflateLayout(R.layout.vh_news_update_detail_header), mDataManager, mNewsUpdate)
            DURATION -> NewsReadViewHolder(parent.context, parent.inflateLayout(R.layout.vh_detail_duration_tab), mDataManager, mNewsUpdate)
            BANNER -> NewsUpdateViewHolder(parent.context, parent.inflateLayout(R.layout.vh_news_update_banner), mDataManager, mNewsUpdate)
            DESCRIPTION -> NewsWebViewHolder(parent.context, parent.inflateLayout(R.layout.vh_news_update_detail_description), mNewsUpdate)
            else -> NewsWebViewHolder(parent.context, parent.inflateLayout(R.layout.vh_news_update_detail_description), mNewsUpdate)
        }
    }

    fun bind(mContext: Context, mDataManager: DataManager, mNewsUpdate: NewsUpdate) {
        setContext(mContext)
        // A Context that is not an Activity throws ClassCastException here.
        setActivity(mContext as Activity)
        this.mDataManager = mDataManager

        this.mNewsUpdate = mNewsUpdate
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 0 to 3 map to the view type with the same number, so position 2 gives BANNER.
        // Any other position falls back to HEADER.
        return when (position) {
            HEADER -> HEADER
            DURATION -> DURATION
            BANNER -> BANNER
            DESCRIPTION -> DESCRIPTION
            else -> HEADER
        }
    }

    /**
     * Each constant serves as both a row position and a view type.
     */
    companion object {
        private const val HEADER = 0
        private const val DURATION = 1
        private const val BANNER = 2
        private const val DESCRIPTION = 3
    }
}
