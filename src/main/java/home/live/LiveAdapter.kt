/*
 * Shows each Live item as a card, binding it through LiveHolder with a shared click listener and
 * setting item margins. Callers must call setup and setClickListener before the list is displayed,
 * because both fill lateinit fields that are read during creation and binding.
 */
package home.live

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.live2.LiveHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class LiveAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    private lateinit var dataManager: DataManager

    private lateinit var liveList: List<Live>

    private lateinit var clickListener: LiveClickListener

    /**
     * Set once from the list size in setup; later changes to the list are not reflected until
     * setup runs again.
     */
    private var itemCount = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LiveHolder instances receive data, but the margins below are applied to every
        // holder.
        if (holder is LiveHolder) {
            holder.bind(liveList[position], clickListener)
        }

        val layoutParams =
            holder.itemView.layoutParams as RecyclerView.LayoutParams
        DisplayUtil.setItemMargins(
            context,
            layoutParams,
            holder.itemView,
            position
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = parent.inflateLayout(R.layout.view_card_live_home)
        // Uses the parent's context, not the one stored by setup.
        return LiveHolder(parent.context, view, dataManager)
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setup(
        context: Context,
        dataManager: DataManager,
        liveList: List<Live>
    ) {
        this.setContext(context)
        // Throws ClassCastException if the given context is not an Activity.
        this.checkActivity(context as Activity)

        this.dataManager = dataManager
        this.liveList = liveList

        this.itemCount = liveList.size
    }

    fun setClickListener(clickListener: LiveClickListener) {
        this.clickListener = clickListener
    }

    fun checkActivity(activity: Activity) {
    }

    /**
     * Interface for live click.
     */
    interface LiveClickListener {
        fun onLiveClick(live: Live)
    }
}
