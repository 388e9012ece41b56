/*
 * Feeds review comments to a RecyclerView and shows at most PAGE_LIMIT of them, with each row
 * built by ReviewCommentViewHolder. bind must supply the context, data manager and list before any
 * rows are created, because both lateinit fields are read while rows are created and bound.
 */
package app.ui.review

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class ReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val PAGE_LIMIT: Int = 12

        const val VIEW_TYPE_DATA = 0
    }

    private lateinit var dataManager: DataManager
    lateinit var context: Context

    private var canReply = false
    private var showMargins = true
    private var reviewMessages = ArrayList<ReviewMessage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_DATA) {
            val view = parent.inflateLayout(R.layout.vh_review_comment_new)
            // The reply flag given to bind is passed into each comment holder.
            ReviewCommentViewHolder(parent.context, view, dataManager, false, canReply)
        } else {
            val view = parent.inflateLayout(R.layout.view_loading_item)
            LoadingViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewCommentViewHolder) {
            holder.bind(reviewMessages[position]!!)
        }

        // With margins off, every row gets 16 dp in the third margin slot of setMarginsDp, the
        // first row also gets 16 dp in the first slot, and every row gets a fixed height of 200
        // dp.
        if (!showMargins) {
            val param = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, param, 0, 0, 16, 0, holder.itemView)
            if (position == 0) {
                DisplayUtil.setMarginsDp(context, param, 16, 0, 16, 0, holder.itemView)
            }

            param.height = DisplayHelper(context).dpToPx(200)
            // Reassigning layoutParams makes the view apply the changed height.
            holder.itemView.layoutParams = param
        }
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_DATA
    }

    override fun getItemCount(): Int {
        // Caps the count at 12: 5 reviews give 5 rows, and 20 reviews give 12.
        return if (reviewMessages.size <= PAGE_LIMIT) {
            reviewMessages.size
        } else PAGE_LIMIT
    }

    fun bind(context: Context, dataManager: DataManager, showMargins: Boolean, reviews: ArrayList<ReviewMessage>, canReply:Boolean) {
        this.context = context
        this.dataManager = dataManager
        this.showMargins = showMargins
        // The list is kept by reference, not copied.
        this.reviewMessages = reviews
        this.canReply = canReply
    }
}
