/*
 * RecyclerView adapter that shows ObviLin items as cards. Each card is bound through
 * ObviLinViewHolder with the shared click listener and gets per-position margins from DisplayUtil.
 * setData and setClickListener should both run before the adapter is attached, because
 * onCreateViewHolder and onBindViewHolder read the lateinit fields they fill.
 */
package app.obvilin

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.ObviLinViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class ObviLinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var clickListener: ClickListener
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mObviLinList: List<ObviLin>
    /**
     * Cached from the list size in setData and 0 until then, so an adapter without data reports no
     * rows.
     */
    private var itemCount: Int = 0

    interface ClickListener {
        fun onItemClick(obviLin: ObviLin)
    }

    // The activity is not kept by this adapter.
    fun setActivity(activity: Activity) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ObviLinViewHolder gets data, but the margins below are applied to every
        // holder.
        if (holder is ObviLinViewHolder) {
            val material = mObviLinList[position]
            holder.bind(material, clickListener)
        }

        // Margins depend on the position, so they are applied again on every bind, including
        // rebinds of recycled views.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DisplayUtil.setItemMargins(context, params, holder.itemView, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ObviLinViewHolder(
            parent.context,
            inflateLayout(parent, R.layout.view_card_learning_material_home),
            mDataManager
        )
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mObviLinList: List<ObviLin>
    ) {
        this.context = context
        // The cast throws ClassCastException if the context is not an Activity.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mObviLinList = mObviLinList
        // The count is copied once, so the adapter needs a new setData call to reflect a different
        // list.
        this.itemCount = mObviLinList.size
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
