/*
 * Shows a headed section of related content, or hides and collapses the row when there is nothing
 * to show. The init block calls refresh during construction. For a non-empty list, refresh builds
 * a new RelatedContentAdapter from the constructor's items and listener, then binds the header
 * text and the inner RecyclerView.
 */
package app.relatedcontent

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.hideAndCollapse
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

class RelatedContentViewHolder(context: Context, itemView: View, private val mDataManager: DataManager,
                               private val headerText: String,
                               private val items: List<Any?>?,
                               private val multiContentListener: MultiTypeItemClickListener) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: RelatedContentAdapter

    init {
        refresh()
    }

    fun refresh() {
        // The !! in setupAdapter relies on this check, because refresh only calls setupAdapter
        // when items holds at least one entry.
        if(items.isNullOrEmpty()) {
            itemView.hideAndCollapse()
        } else {
            itemView.setBackgroundColorRes(R.color.white)

            setupAdapter()

            bindViews()
        }
    }

    fun setupAdapter() {
        adapter = RelatedContentAdapter()
        adapter.setData(mDataManager, items!!)
        adapter.setListener(multiContentListener)
    }

    /**
     * Reads adapter, so it must run after setupAdapter. LinearLayoutManager lays the rows out
     * vertically by default.
     */
    fun bindViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvHeader).text = headerText
        itemView.findViewById<RecyclerView>(ViewIds.rvRelatedContent).layoutManager =
                LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.rvRelatedContent).adapter = adapter
    }
}
