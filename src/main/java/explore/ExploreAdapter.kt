/*
 * Builds the explore list by placing a header row first and shifting every section down by one.
 * Each section's code maps to a view type, and each type maps to its own holder and click
 * listener. Data and listeners sit in fields that must be set before layout: holders receive their
 * listener when they are created, and binding then gives each holder the part of its section it
 * needs. A list of n sections gives n + 1 rows, so an empty list still shows the header.
 */
package explore

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.explore.ExploreSectionHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.menu.explore.viewholder.category.CategoryAdapter
import com.talsazo.hrd.ui.main.menu.explore.viewholder.category.CategoryListViewHolder
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.CustomMenuViewHolder
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.ExploreContentAdapter
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.ExploreSectionViewHolder
import com.talsazo.kha.R
import explore2.ExploreViewHolder

/**
 * The explore page: a header row (learning requests with their count, and the calendar entry of
 * the section that carries a date), then one row per explore section. A section's code picks its
 * holder: "content" sections list content types, "category" lists categories, "custom_menu" lists
 * links, and any other section lists providers, instructors and programs.
 * setup and every listener setter must run before the rows are created.
 */
class ExploreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    private var explores: List<Explore> = emptyList()
    /**
     * Read only when the header holder is created, so a later setup does not change a header that
     * already exists.
     */
    private var inquiryCount = 0

    /**
     * Written with its full package because this class shares the simple name ExploreAdapter with
     * the listener's owner.
     */
    private lateinit var exploreClickListener: app.explore.ExploreAdapter.OnExploreClickListener
    private lateinit var contentClickListener: ExploreContentAdapter.ContentClickListener
    private lateinit var categoryClickListener: CategoryAdapter.OnCategoryClickListener
    private lateinit var headerClickListener: ExploreViewHolder.ExploreClickListener
    private lateinit var menuClickListener: CustomMenuViewHolder.MenuClickListener

    /**
     * setup neither copies the list nor notifies the adapter; rows read the given list directly.
     */
    fun setup(activity: Activity, dataManager: DataManager, explores: List<Explore>, inquiryCount: Int) {
        this.activity = activity
        this.dataManager = dataManager
        this.explores = explores
        this.inquiryCount = inquiryCount
    }

    fun setOnExploreClickListener(listener: app.explore.ExploreAdapter.OnExploreClickListener) {
        exploreClickListener = listener
    }

    fun setContentClickListener(listener: ExploreContentAdapter.ContentClickListener) {
        contentClickListener = listener
    }

    fun setCategoryClickListener(listener: CategoryAdapter.OnCategoryClickListener) {
        categoryClickListener = listener
    }

    fun setExploreClickListener(listener: ExploreViewHolder.ExploreClickListener) {
        headerClickListener = listener
    }

    fun setMenuClickListener(listener: CustomMenuViewHolder.MenuClickListener) {
        menuClickListener = listener
    }

    /**
     * Plus one for the header at position 0.
     */
    override fun getItemCount(): Int = explores.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TYPE_HEADER
        // Rows after the header map back to sections at position - 1; for example, row 3 shows
        // explores[2]. A null or unlisted code falls to TYPE_OTHER.
        return when (explores[position - 1].code) {
            "content" -> TYPE_CONTENT
            "category" -> TYPE_CATEGORY
            "custom_menu" -> TYPE_MENU
            else -> TYPE_OTHER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            TYPE_HEADER -> ExploreViewHolder(context, parent.inflateLayout(R.layout.vh_explore_header), dataManager,
                inquiryCount, headerClickListener)
            // Every non-header type inflates the same section layout; only the holder class
            // decides how that layout is filled.
            TYPE_CONTENT -> ExploreSectionHolder(context, parent.inflateLayout(R.layout.vh_explore_section), dataManager,
                exploreClickListener)
            TYPE_CATEGORY -> CategoryListViewHolder(context, parent.inflateLayout(R.layout.vh_explore_section), dataManager,
                categoryClickListener)
            TYPE_MENU -> CustomMenuViewHolder(context, parent.inflateLayout(R.layout.vh_explore_section), dataManager,
                menuClickListener)
            else -> ExploreSectionViewHolder(context, parent.inflateLayout(R.layout.vh_explore_section), dataManager,
                contentClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header binds to the first section with a non-null date, wherever it sits, or to null
        // when no section has one. Each section holder takes its section's result; only
        // ExploreSectionHolder can receive null, since the others fall back to an empty list.
        when (holder) {
            is ExploreViewHolder -> holder.bind(explores.firstOrNull { it.date != null })
            is ExploreSectionHolder -> holder.bindContents(explores[position - 1].result?.toMutableList())
            is CategoryListViewHolder -> holder.updateContent(explores[position - 1].result.orEmpty())
            is CustomMenuViewHolder -> holder.bind(explores[position - 1])
            is ExploreSectionViewHolder -> holder.bind(explores[position - 1].result.orEmpty().toMutableList())
        }
    }

    /**
     * View type ids are compared only within this adapter; the values just need to differ.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CONTENT = 1
        private const val TYPE_CATEGORY = 2
        private const val TYPE_MENU = 3
        private const val TYPE_OTHER = 4
    }
}
