/*
 * Builds the detail screen for one live item as a fixed vertical list of sections, each backed by
 * its own view holder. setup stores the live item, flags and enroll type and fixes the row count,
 * and setListeners stores the callbacks. Both must run before the RecyclerView asks for views,
 * because holders read those lateinit fields when they are created. getItemViewType maps each
 * position to a section number, and onCreateViewHolder turns that number into a holder that gets
 * all its data through its constructor. onBindViewHolder only adjusts the margins of the last row.
 */
package app.live

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.live.detail.viewholder.LiveDetailInfoViewHolder
import com.talsazo.hrd.ui.main.content.main.live.detail.viewholder.LiveDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.live.detail.viewholder.LiveHeaderViewHolder
import com.talsazo.hrd.ui.main.content.main.live.detail.viewholder.LiveInfoViewHolder
import com.talsazo.hrd.ui.main.content.main.live.detail.viewholder.LiveInfoViewHolder2
import com.talsazo.hrd.ui.main.content.main.live.detail.viewholder.LiveTabsViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DismissCallback
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollAction
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import progress.row.ProgressViewHolder

class LiveDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    /**
     * Only handed to LiveDetailViewHolder; the last row's margins read
     * live.enroll_condition.is_schedule instead.
     */
    private var isScheduled: Boolean = false
    private var isEnrolled: Boolean = false
    private var isPaid: Boolean = false
    private lateinit var dataManager: DataManager
    private lateinit var live: Live
    private lateinit var enrollType: EnrollAction
    /**
     * Stays 0 until setup runs, so an adapter attached before setup shows no rows.
     */
    private var itemCount = 0
    private lateinit var headerClickListener: LiveHeaderViewHolder.LiveHeaderListener
    private lateinit var tagContentClickListener: TagViewHelper.OnTagClickListener
    private lateinit var startLearningListener: DismissCallback
    private lateinit var enrollClickedListener: SimpleCallback
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    /**
     * Passed as is to the tabs and info holders, so they receive null whenever setup received
     * null.
     */
    private var competencies: ArrayList<NewCompetency>? = null

    companion object

    fun setup(
        context: Context,
        dataManager: DataManager,
        live: Live,
        isEnrolled: Boolean,
        enrollType: EnrollAction,
        isScheduled: Boolean,
        competencies: ArrayList<NewCompetency>?,
        isPaid: Boolean?
    ) {
        this.context = context
        // The cast throws ClassCastException unless the given context is an Activity, so setup
        // needs an Activity context rather than an application context.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.live = live
        this.isEnrolled = isEnrolled
        this.enrollType = enrollType
        this.isScheduled = isScheduled
        this.competencies = competencies
        // A null isPaid counts as not paid.
        this.isPaid = isPaid ?: false

        // ENROLL gives six rows (positions 0 to 5), ending in the tabs section. Any other action
        // gives five rows (0 to 4), ending in the info section. getItemViewType has to agree with
        // these counts.
        itemCount = if (enrollType == EnrollAction.ENROLL) 6 else 5
    }

    fun setActivity(activity: Activity) {
    }

    fun setListeners(
        headerClickListener: LiveHeaderViewHolder.LiveHeaderListener,
        tagContentClickListener: TagViewHelper.OnTagClickListener,
        startLearningListener: DismissCallback,
        enrollClickedListener: SimpleCallback,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    ) {
        this.headerClickListener = headerClickListener
        this.tagContentClickListener = tagContentClickListener
        this.startLearningListener = startLearningListener
        this.enrollClickedListener = enrollClickedListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    /**
     * Holders are filled when they are created, so binding only sets spacing on the final row and
     * leaves earlier rows untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        live.enroll_condition
        // With ENROLL and six rows this matches position 5; with any other action it matches
        // position 4.
        if (position == itemCount - 1) {
            when (enrollType!!) {
                EnrollAction.ENROLL -> {
                    val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    // The helper takes dp values; the final ENROLL row gets 0, 16, 0, 80.
                    DisplayUtil.setMarginsDp(
                        context,
                        params,
                        0,
                        16,
                        0,
                        80,
                        holder.itemView
                    )
                }
                else -> {
                    val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    // The final non-ENROLL row gets 16, 16, 16 plus 120 when the live item is
                    // scheduled, otherwise 98.
                    if (live.enroll_condition.is_schedule) {
                        DisplayUtil.setMarginsDp(
                            context,
                            params,
                            16,
                            16,
                            16,
                            120,
                            holder.itemView
                        )
                    } else {
                        DisplayUtil.setMarginsDp(
                            context,
                            params,
                            16,
                            16,
                            16,
                            98,
                            holder.itemView
                        )
                    }
                }
            }
        }
    }

    /**
     * The section number comes from getItemViewType. There is no branch for 4, so it falls to else
     * and yields the progress row; that is how ENROLL's position 4 becomes a progress holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflateLayout(R.layout.vh_detail_header_picture)
                LiveHeaderViewHolder(
                    parent.context,
                    view,
                    headerClickListener,
                    dataManager,
                    live,
                    isEnrolled,
                    enrollType,
                    isPaid
                )
            }
            1 -> {
                val view = parent.inflateLayout(R.layout.vh_detail_header_info)
                LiveDetailViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    live,
                    isScheduled,
                    isEnrolled,
                    startLearningListener,
                    enrollClickedListener,
                    addToPlaylistListener,
                    isPaid
                )
            }
            2 -> {
                val view = parent.inflateLayout(R.layout.vh_detail_infomation_1)
                LiveInfoViewHolder(parent.context, view, dataManager, live)
            }
            3 -> {
                val view = parent.inflateLayout(R.layout.vh_detail_infomation_2)
                LiveInfoViewHolder2(parent.context, view, dataManager, live)
            }
            5 -> {
                val view = parent.inflateLayout(R.layout.view_viewpager_scrollview)
                LiveTabsViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    live,
                    tagContentClickListener,
                    competencies
                )
            }
            6 -> {
                val view = parent.inflateLayout(R.layout.vh_detail_content_provider_detail)
                LiveDetailInfoViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    live,
                    tagContentClickListener,
                    competencies
                )
            }
            else -> {
                val view = parent.inflateLayout(R.layout.vh_new_progress)
                // The progress row is built from live.transaction together with the fixed
                // "live.live" string.
                ProgressViewHolder(parent.context, view, dataManager, live.transaction, "live.live")
            }
        }
    }

    override fun getItemCount(): Int = itemCount

    /**
     * Positions 0 to 3 map to the same types in both modes. Under ENROLL, position 4 gives type 4
     * (progress) and position 5 gives type 5 (tabs). Under any other action, position 4 gives type
     * 6 (info holder).
     */
    override fun getItemViewType(position: Int): Int {
        when (enrollType) {
            EnrollAction.ENROLL -> {
                when (position) {
                    0 -> return 0
                    1 -> return 1
                    2 -> return 2
                    3 -> return 3
                    4 -> return 4
                    else -> return 5
                }
            }
           else -> {
                when (position) {
                    0 -> return 0
                    1 -> return 1
                    2 -> return 2
                    3 -> return 3
                    else -> return 6
                }
            }


        }
    }

}
