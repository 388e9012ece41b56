/*
 * Shows a horizontal row of learning path cards inside a section. The adapter stays empty until
 * `setData` supplies the context, data manager and list, and `setClickListener` must also run
 * before any row is bound. A single `dataManager.dynamicCardIsEnable` flag picks one card layout
 * and holder for every row. Each holder gets the shared click listener, so a tap reaches whoever
 * registered it.
 */
package app.learningpath.ui2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.LearningPathCarouselHolder
import app.learningpath.LearningPathViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

/**
 * Every row gets the same view type, so the list is never mixed: it is all carousel cards or all
 * plain cards.
 */
class LearningPathAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cast to `Activity` in `setData`, so any context that is not an Activity throws
     * `ClassCastException` there.
     */
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    /**
     * Read by index in `onBindViewHolder`, so positions must stay below the size cached in
     * `itemCount`.
     */
    private lateinit var learningPathList: List<LearningPath>
    private lateinit var clickListener: LearningPathClickListener
    /**
     * Copied from the list size in `setData` and not refreshed afterwards, so later changes to the
     * list are not reflected until `setData` runs again.
     */
    private var itemCount: Int = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // View type 0 builds the half-width carousel card, and any other type builds the card with
        // no description.
        return if (viewType == 0) LearningPathCarouselHolder(
            parent.context,
            parent.inflateLayout(R.layout.view_card_learningpath_half),
            dataManager
        )
        else LearningPathViewHolder(
            parent.context,
            parent.inflateLayout(R.layout.view_card_new_home_no_description),
            dataManager
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LearningPathCarouselHolder -> {

                // `clickListener` is `lateinit`, so binding before `setClickListener` throws.
                holder.bind(learningPathList[position], clickListener)
            }
            is LearningPathViewHolder -> {

                holder.bind(learningPathList[position], clickListener)
            }
        }

        // Runs for every holder type after binding, so the position-based margins also apply to
        // recycled views.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DisplayUtil.setItemMargins(context, params, holder.itemView, position)
    }

    fun setClickListener(clickListener: LearningPathClickListener) {

        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {

        return itemCount
    }

    override fun getItemViewType(position: Int): Int {

        // Type 1 means dynamic cards are on, and type 0 means they are off. `onCreateViewHolder`
        // turns each type into its layout.
        return if (dataManager.dynamicCardIsEnable)
            1
        else
            0
    }

    /**
     * Must run before the adapter is attached, because every `lateinit` field it sets is read
     * during create and bind.
     */
    fun setData(context: Context, dataManager: DataManager, learningPathList: List<LearningPath>) {
        this.context = context
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.learningPathList = learningPathList
        itemCount = learningPathList.size
    }

    fun setActivity(activity: Activity) {
    }

    companion object

    interface LearningPathClickListener {
        fun onLearningPathClick(learningPath: LearningPath)
    }

}
