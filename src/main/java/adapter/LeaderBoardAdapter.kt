/*
 * Binds ranking rows from a list that the caller replaces with setItems. Each bind gets the row's
 * data plus a flag for whether it is the viewer's own rank. onBindViewHolder sets that flag from
 * limitReached and the row position. A tap builds a detail text and passes it to the listener.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Ranking rows of the leaderboard below the podium: rank, avatar, name, position (or department)
 * and points. A tap shows the person's position and department through the listener.
 * When the per-user board sends one row past the top list (setLimitReached), that last row is the
 * viewer's own ranking and is highlighted.
 */
class LeaderBoardAdapter(
    private val localization: Dictionary,
    private val listener: LeaderBoardAdapterListener,
    private val showDepartment: Boolean
) : RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder>() {

    interface LeaderBoardAdapterListener {
        fun showDetail(detail: String)
    }

    /**
     * The caller's list itself; setItems stores it without copying.
     */
    private var items: MutableList<TopRanks.Data> = mutableListOf()
    private var limitReached = false

    fun setItems(items: MutableList<TopRanks.Data>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Does not refresh the list; call it before setItems so the refresh that follows uses it.
     */
    fun setLimitReached(limitReached: Boolean) {
        this.limitReached = limitReached
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderBoardViewHolder =
        LeaderBoardViewHolder(parent.inflateLayout(R.layout.vh_leaderboard_item))

    override fun onBindViewHolder(holder: LeaderBoardViewHolder, position: Int) {
        // Example: with 11 items and limitReached true, only position 10 is highlighted; with it
        // false, no row is.
        holder.bind(items[position], limitReached && position == items.lastIndex)
    }

    override fun getItemCount(): Int = items.size

    inner class LeaderBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TopRanks.Data, isOwnRank: Boolean) {
            itemView.findViewById<TextViewCustom>(R.id.tvRank).text = item.rank.toString()
            itemView.findViewById<CircleImageView>(R.id.imgAvatar).loadWithBlankPlaceholder(item.account.image_url)
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = item.account.name
            // showDepartment puts the department in place of the position on every row of this
            // adapter.
            itemView.findViewById<TextViewCustom>(R.id.tvPosition).text =
                if (showDepartment) item.account.department else item.account.position
            itemView.findViewById<TextViewCustom>(R.id.tvPoint).text =
                "${item.point} ${localization.getString("point")}"
            // Both colours are set because a recycled holder may still carry the highlight from an
            // earlier row.
            itemView.findViewById<LinearLayout>(R.id.layoutLeaderboardRow)
                .setBackgroundColorRes(if (isOwnRank) R.color.gray_light else R.color.white)
            itemView.setOnClickListener {
                // Empty parts are dropped. Position "Lead" with an empty department gives "Lead",
                // both filled give two lines, and both empty give an empty text.
                listener.showDetail(listOf(item.account.position, item.account.department).filter { it.isNotEmpty() }.joinToString("\n"))
            }
        }
    }
}
