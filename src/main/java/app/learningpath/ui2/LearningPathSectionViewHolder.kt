/*
 * Binds one titled section of learning paths: a header, a "see more" control and a horizontal
 * list. `bind` stores the section data and calls `refresh`. `refresh` either collapses an empty
 * section or rebuilds the labels, colours, click handler and a new `LearningPathAdapter`, then
 * attaches that adapter to the inner RecyclerView. The holder also acts as the adapter's click
 * listener, so a tapped card opens the pathway detail screen. The "see more" tap goes to
 * `listener` with the section's name, filter and type id.
 */
package app.learningpath.ui2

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
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R

class LearningPathSectionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val listener: ShareActionListener
) : RecyclerView.ViewHolder(itemView), LearningPathAdapter.LearningPathClickListener {

    /**
     * Cast at construction, so this holder can only be built with an Activity context.
     */
    private val activity: Activity = context as Activity
    private lateinit var adapter: LearningPathAdapter
    private lateinit var learningPathList: List<LearningPath>
    private var hideSeeMore: Boolean = false
    private var typeName = ""
    private var filter = ""

    fun bind(
        typeName: String,
        typeNameWithoutTranslation: String,
        learningPathList: List<LearningPath>,
        filter: String = "",
        hideSeeMore: Boolean = false
    ) {

        this.typeName = typeName
        this.learningPathList = learningPathList
        this.hideSeeMore = hideSeeMore
        this.filter = filter
        // All state must be stored before `refresh`, because every step of `refresh` reads these
        // fields.
        refresh()
    }

    fun refresh() {
        // An empty list collapses the section to zero margins and zero height rather than showing
        // an empty row. A non-empty list sets the height back to wrap_content.
        if (learningPathList.isEmpty()) {
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            itemView.layoutParams.height = 0
        } else {
            // Restores the height for a recycled holder that may have been collapsed to 0 by an
            // earlier empty bind.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT

            updateLabels()

            updateSeeMoreColor()

            setupViewAllClick()

            setupAdapter()

            setupRecyclerView()
        }
    }

    fun setupAdapter() {

        // Creates a fresh adapter on every refresh, so no cards or item count carry over from a
        // previous bind.
        adapter = LearningPathAdapter()
        adapter.setData(context, dataManager, learningPathList)
        adapter.setClickListener(this)
    }

    fun setupViewAllClick() {

        itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).setOnClickListener { onViewAllClick(it) }
    }

    private fun onViewAllClick(v: View) {
        val typeNameView = typeName
        // The type id comes from the first item's `type_learning_path` and falls back to 1 when
        // the list is empty. That can happen because the click handler stays attached after a
        // rebind with an empty list.
        val typeId = learningPathList.firstOrNull()?.type_learning_path
            ?: 1
        listener.onProgressUpdated(typeNameView, filter, typeId)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvLearningPath).layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // The layout manager must be set as well as the adapter, otherwise the inner RecyclerView
        // lays out no cards.
        itemView.findViewById<RecyclerView>(ViewIds.rvLearningPath).adapter = adapter
    }

    override fun onLearningPathClick(learningPath: LearningPath) {

        PathwayDetailActivity.navigateToPathwayDetailActivity(activity, learningPath.id)
    }

    fun updateLabels() {
        // Resets to VISIBLE first, because a recycled holder may still be GONE from an earlier
        // bind with `hideSeeMore` set.
        itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).visibility = View.VISIBLE
        // `hideSeeMore` wins over the dynamic-card check. When it is set, the label text is left
        // as it was.
        if (hideSeeMore)
            itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).visibility = View.GONE
        else if (dataManager.dynamicCardIsEnable)
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
        else
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")

        // Kotlin's `uppercase()` does not depend on the locale, so the title looks the same on
        // every device locale.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = typeName.uppercase()
    }

    fun updateSeeMoreColor() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            // `Color.parseColor` throws `IllegalArgumentException` if `notificationColor` is not a
            // valid colour string, for example "#1A73E8".
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorHex(dataManager.notificationColor)
            itemView.findViewById<ImageView>(ViewIds.ivSeeMore)
                .setColorFilter(Color.parseColor(dataManager.notificationColor))
        }
    }


}
