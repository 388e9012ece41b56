/*
 * Shows a learning path as a fixed list of seven rows, one for each view type, where a row's
 * position and its view type are the same number. setData and setClickListeners fill the lateinit
 * fields that onCreateViewHolder reads, so both must run before the RecyclerView creates holders,
 * or a lateinit access throws. The header, overview and material holders get their data only
 * through their constructors. onBindViewHolder binds just the text rows and the provider row, and
 * pads the last row.
 */
package app.learningpath4

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import contentprovider.ProviderViewHolder
import app.learningpath.LearningPathDetailHolder
import app.solvofen.ui.DescriptionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.overview.learningpath.LearningPathViewHolder
import com.talsazo.hrd.ui.main.content.minor.zalvanex.ZalvaNexAdapter2
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import zalvanex.ZalvaNexViewHolder

class LearningPathAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // Item view types
        internal const val TYPE_HEADER = 0
        /**
         * Each constant equals the position of the single row that uses it, which lets
         * onBindViewHolder compare positions directly against these values.
         */
        internal const val TYPE_OVERVIEW = 1
        internal const val TYPE_DESCRIPTION = 2
        internal const val TYPE_CONDITION = 3
        internal const val TYPE_MATERIAL = 4
        internal const val TYPE_PROVIDER = 5
        internal const val TYPE_CONTACT = 6
    }

    /**
     * Set by setData and read again in onBindViewHolder to work out the last row's margin.
     */
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mLearningPath: LearningPath
    private lateinit var mSection: ArrayList<Material>
    private lateinit var mSchedulePathList: ArrayList<SchedulePath>
    private lateinit var zalvaNexTabClickListener: ZalvaNexAdapter2.OnScheduleClickListener
    private lateinit var tagContentClick: TagViewHelper.OnTagClickListener
    private lateinit var enrollClickListener: SimpleCallback
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    private var sectionIndex: Int = 0
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null

    private var slotCount: Int = 0
    /**
     * Starts as an empty list, so unlike the lateinit lists it has a value before setData runs;
     * setData replaces it with the caller's list.
     */
    private var slotList: ArrayList<SchedulePath> = ArrayList()

    /**
     * Only the text rows and the provider row are bound here; the header, overview and material
     * holders were handed their data when they were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DescriptionViewHolder) {
            when {
                // Comparing the position with view type constants works because getItemViewType
                // maps position n to type n. So position 2 shows desc, 3 shows condition, and 6,
                // the only other DescriptionViewHolder row, falls to contact.
                position == TYPE_DESCRIPTION -> holder.bindText(mLearningPath.desc)
                position == TYPE_CONDITION -> holder.bindText(mLearningPath.condition)
                else -> holder.bindText(mLearningPath.contact)
            }
        } else if (holder is ProviderViewHolder) {
            holder.bindLearningPath(mLearningPath)
            holder.bindProvider(mLearningPath.provider)
        }
        // itemCount here is the private field, 7, so only position 6 gets the extra margin. Each
        // position has its own view type, and RecyclerView reuses holders only within a view type,
        // so this margin never carries over to another row.
        if (position == itemCount - 1) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Only the last margin argument is non-zero, and it is set to the action bar height.
            DisplayUtil.instance.setMarginsDp(context, layoutParams, 0, 0, 0, DisplayUtil.instance.getActionBarHeight(context), holder.itemView)
        }
    }

    /**
     * Reads the lateinit fields, so setData and setClickListeners must already have run. The
     * holders keep the references passed here, so a later setData does not reach holders that
     * already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, parentType: Int): RecyclerView.ViewHolder {
        return when (parentType) {
            TYPE_HEADER -> {
                val holder = parent.inflateLayout(R.layout.vh_course_un_enroll_header)
                LearningPathDetailHolder(
                    parent.context,
                    holder,
                    mDataManager,
                    mLearningPath,
                    enrollClickListener,
                    sectionIndex,
                    criteria,
                    tagContentClick,
                    addToPlaylistListener
                )
            }
            TYPE_OVERVIEW -> {
                val holder = parent.inflateLayout(R.layout.vh_information_overview)
                LearningPathViewHolder(parent.context, holder, mDataManager, mLearningPath, competencies)
            }
            TYPE_DESCRIPTION -> {
                val holder = parent.inflateLayout(R.layout.vh_information_textview)
                // The DESCRIPTION, CONDITION and CONTACT rows share one layout and one holder
                // class. They differ only by this string and by the text onBindViewHolder binds.
                DescriptionViewHolder(parent.context, holder, mDataManager, "DESCRIPTION")
            }
            TYPE_CONDITION -> {
                val holder = parent.inflateLayout(R.layout.vh_information_textview)
                DescriptionViewHolder(parent.context, holder, mDataManager, "CONDITION")
            }
            TYPE_MATERIAL -> {
                val holder = parent.inflateLayout(R.layout.vh_material_overview_slp)
                // Receives slotList, mSchedulePathList, slotCount and sectionIndex as they stand
                // when the holder is created.
                ZalvaNexViewHolder(
                    parent.context,
                    holder,
                    mDataManager,
                    mLearningPath,
                    mSection,
                    slotList,
                    mSchedulePathList,
                    slotCount,
                    sectionIndex,
                    clickListener = zalvaNexTabClickListener
                )
            }
            TYPE_PROVIDER -> {
                val holder = parent.inflateLayout(R.layout.vh_content_provider)
                ProviderViewHolder(parent.context, holder, mDataManager)
            }
            else -> {
                // Covers TYPE_CONTACT and also any type value not listed above.
                val holder = parent.inflateLayout(R.layout.vh_information_textview)
                DescriptionViewHolder(parent.context, holder, mDataManager, "CONTACT")
            }
        }
    }

    /**
     * Only stores references and does not notify the adapter, so the caller must trigger a refresh
     * for changes to show.
     */
    fun setData(context: Context, mDataManager: DataManager, mLearningPath: LearningPath,
                mSection: ArrayList<Material>, mSlotList: ArrayList<SchedulePath>, mSchedulePathList: ArrayList<SchedulePath>,
                slotCount: Int, sectionIndex: Int, criteria: Criteria?, competencies: ArrayList<NewCompetency>?) {
        this.context = context
        // The context must be an Activity, or this cast throws a ClassCastException.
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mLearningPath = mLearningPath
        this.mSection = mSection
        this.slotList = mSlotList
        this.mSchedulePathList = mSchedulePathList
        this.slotCount = slotCount
        this.sectionIndex = sectionIndex
        this.criteria = criteria
        this.competencies = competencies
    }

    /**
     * Must be called before the header and material rows are created, because those holders
     * receive these listeners in their constructors.
     */
    fun setClickListeners(zalvaNexTabClickListener: ZalvaNexAdapter2.OnScheduleClickListener,
                          enrollClickListener: SimpleCallback,
                          tagContentClick: TagViewHelper.OnTagClickListener,
                          addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener) {
        this.zalvaNexTabClickListener = zalvaNexTabClickListener
        this.enrollClickListener = enrollClickListener
        this.tagContentClick = tagContentClick
        this.addToPlaylistListener = addToPlaylistListener
    }

    /**
     * Fixed at seven, matching positions 0 through 6 in getItemViewType; nothing in this class
     * changes it.
     */
    private var itemCount: Int = 7
    override fun getItemCount(): Int {
        return itemCount
    }

    // The activity is accepted but not retained
    fun setActivity(activity: Activity) {

    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 keeps the header type, and so would any position outside 1 to 6.
        var viewType = TYPE_HEADER
        when (position) {
            1 -> viewType = TYPE_OVERVIEW
            2 -> viewType = TYPE_DESCRIPTION
            3 -> viewType = TYPE_CONDITION
            4 -> viewType = TYPE_MATERIAL
            5 -> viewType = TYPE_PROVIDER
            6 -> viewType = TYPE_CONTACT
        }
        return viewType
    }

}
