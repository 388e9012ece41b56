/*
 * Shows the detail screen for one ObviLin as a fixed list of eight rows, each built by a different
 * view holder. setData and one of the two listener setters must run first, because they fill the
 * lateinit fields that getItemViewType and onCreateViewHolder read. itemCount stays 0 until
 * setData runs. getItemViewType chooses between two row orders depending on whether
 * obviLin.transaction?.progress is null. onCreateViewHolder passes each holder its data and
 * listeners through the constructor. Only the progress row is bound again later, from the progress
 * field, which updateProgress replaces.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ActionViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.CriteriaPointViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.DurationViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.InfoViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ObviLinDetailHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.RelatedMaterialViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ReviewViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.RefreshCallback
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import app.learning.adapter.LearningContentViewHolder
import progress.row.ProgressViewHolder

class ObviLinDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var obviLin: ObviLin
    /**
     * Handed to RelatedMaterialViewHolder as the same list reference that setData received.
     */
    private var relatedMaterials: ArrayList<ObviLin> = ArrayList()
    private var criteria: Criteria? = null
    private var reviewList: BaseResponseList? = null
    private var isPublic = false
    private var isEnrolled = false
    /**
     * Read only when binding a ProgressViewHolder. It starts null and is replaced by setData or
     * updateProgress.
     */
    private var progress: BaseProgress? = null
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * Stays 0 until setData sets it to 8. Until then the RecyclerView requests no rows, so no
     * lateinit field is read before the data arrives.
     */
    private var itemCount = 0
    private var isPaid = false

    /**
     * Needed by onBindViewHolder to apply the dp margins to the last row.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * These lateinit listeners must be set through setListeners or setOnItemListeners before the
     * first holder is created. Otherwise onCreateViewHolder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playListener: ActionViewHolder.PlayListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var tagClickListener: TagViewHelper.OnLearningTagClickListener
    private lateinit var dialogReviewClickListener: ReviewDialog.ReviewClickListener
    private lateinit var filterClickListener: LearningContentViewHolder.OnFilterClickListener
    /**
     * These stay null if no setter has run, and they are passed to MaterialDetailViewHolder as
     * they are.
     */
    private var enrollClickedListener: SimpleCallback? = null
    private var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener? = null
    private var materialListener: RefreshCallback? = null

    /**
     * Holders take all their data at construction, so what a row shows is fixed when its holder is
     * created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // TYPE_LEARNING_PROGRESS (4) has no branch and falls to else, which builds the
        // ProgressViewHolder. That holder receives obviLin.transaction, plus the content type code
        // or an empty string when content_type or its code is null.
        return when (viewType) {
            TYPE_PICTURE -> ActionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_detail_header_picture),
                playListener, dataManager, obviLin, isPaid
            )

            TYPE_HEADER -> MaterialDetailViewHolder(
                parent.context, parent.inflateLayout(R.layout.vh_detail_header_info),
                dataManager, obviLin, isPublic, isEnrolled,
                enrollClickedListener, addToPlaylistListener, materialListener, playListener
            )

            // TYPE_INFO_NON_PROGRESS shares the value 2 with TYPE_INFO, so both row orders build
            // the same holder here and RecyclerView pools them as one view type.
            TYPE_INFO, TYPE_INFO_NON_PROGRESS -> InfoViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_detail_info_tab),
                dataManager,
                obviLin
            )

            // TYPE_PROGRESS_NON_PROGRESS and TYPE_PROGRESS are both 3, so this branch serves
            // position 3 of the no-progress order and position 2 of the progress order.
            TYPE_PROGRESS, TYPE_PROGRESS_NON_PROGRESS -> DurationViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_detail_infomation_1),
                dataManager,
                obviLin
            )

            TYPE_CRITERIA -> CriteriaPointViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_detail_gamification_tab), dataManager, criteria, obviLin, isPaid
            )

            // TYPE_COMPETENCY and TYPE_CONTRIBUTOR build the same holder with the same arguments.
            // They differ only in which row order uses them: 5 when progress exists, 7 when it
            // does not.
            TYPE_COMPETENCY -> ObviLinDetailHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_detail_content_provider_detail),
                dataManager,
                obviLin,
                tagClickListener,
                competencies
            )

            TYPE_CONTRIBUTOR -> ObviLinDetailHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_detail_content_provider_detail),
                dataManager,
                obviLin,
                tagClickListener,
                competencies
            )

            TYPE_RELATED -> RelatedMaterialViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_detail_related_item),
                dataManager,
                multiContentListener,
                tagClickListener,
                relatedMaterials,
                filterClickListener
            )

            // Uses the generic RecyclerView layout and gives it reviewList, which may be null.
            TYPE_REVIEW -> ReviewViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.view_recyclerview),
                dataManager,
                obviLin,
                reviewList,
                dialogReviewClickListener
            )

            else -> ProgressViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_new_progress),
                dataManager,
                obviLin.transaction,
                obviLin.content_type?.code ?: ""
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No other holder type gets data here, so only this row reflects a later change to
        // progress.
        if (holder is ProgressViewHolder) {
            holder.bindProgress(progress)
        }

        // When there is no progress, the last row (position 7, TYPE_RELATED) gets extra spacing.
        // When progress exists, this check is false for every position and no margins are set.
        if (position == itemCount - 1 && obviLin.transaction?.progress == null) {
            // The cast assumes the holder view is attached with RecyclerView.LayoutParams, which
            // is what the adapter's inflated rows carry.
            val param = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(
                context, param, 0, 16,
                0, 16, holder.itemView
            )
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    // Without learning progress the picture header is shown instead of the progress row.
    override fun getItemViewType(position: Int): Int {
        // Example: if transaction.progress is set, position 3 maps to TYPE_LEARNING_PROGRESS and
        // becomes a ProgressViewHolder. If it is null, position 0 becomes the picture header
        // instead. Positions 7 and above map to TYPE_RELATED in both orders.
        return if (obviLin.transaction?.progress == null) {
            when (position) {
                0 -> TYPE_PICTURE
                1 -> TYPE_HEADER
                2 -> TYPE_INFO_NON_PROGRESS
                3 -> TYPE_PROGRESS_NON_PROGRESS
                4 -> TYPE_CRITERIA
                5 -> TYPE_CONTRIBUTOR
                6 -> TYPE_REVIEW
                else -> TYPE_RELATED
            }
        } else {
            when (position) {
                0 -> TYPE_HEADER
                1 -> TYPE_INFO
                2 -> TYPE_PROGRESS
                3 -> TYPE_LEARNING_PROGRESS
                4 -> TYPE_CRITERIA
                5 -> TYPE_COMPETENCY
                6 -> TYPE_REVIEW
                else -> TYPE_RELATED
            }
        }
    }

    /**
     * This must run before the adapter is used. It sets every data field that the holders read and
     * then fixes the row count.
     */
    fun setData(
        context: Context, mDataManager: DataManager, mObviLin: ObviLin,
        progress: BaseProgress?, mRelatedMaterial: ArrayList<ObviLin>,
        criteria: Criteria?, list: BaseResponseList?, isPaid: Boolean, isPublic: Boolean,
        isEnrolled: Boolean, competencies: ArrayList<NewCompetency>?
    ) {
        this.context = context
        // This cast throws ClassCastException unless the context is an Activity.
        this.activity = context as Activity
        this.dataManager = mDataManager
        this.progress = progress
        this.obviLin = mObviLin
        this.relatedMaterials = mRelatedMaterial
        this.criteria = criteria
        this.reviewList = list
        this.isPaid = isPaid
        this.isPublic = isPublic
        this.isEnrolled = isEnrolled
        this.competencies = competencies
        // The value 8 matches positions 0 to 7 in getItemViewType.
        itemCount = 8
    }

    /**
     * This assigns the same eight listeners as setOnItemListeners, only with a different parameter
     * order. Calling either one satisfies the lateinit fields.
     */
    fun setListeners(
        tagClickListener: TagViewHelper.OnLearningTagClickListener, dialogReviewClickListener: ReviewDialog.ReviewClickListener,
        filterClickListener: LearningContentViewHolder.OnFilterClickListener, playListener: ActionViewHolder.PlayListener,
        enrollClickedListener: SimpleCallback, addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
        materialListener: RefreshCallback, multiContentListener: MultiTypeItemClickListener
    ) {
        this.tagClickListener = tagClickListener
        this.dialogReviewClickListener = dialogReviewClickListener
        this.filterClickListener = filterClickListener
        this.playListener = playListener
        this.enrollClickedListener = enrollClickedListener
        this.addToPlaylistListener = addToPlaylistListener
        this.materialListener = materialListener
        this.multiContentListener = multiContentListener

    }

    /**
     * Stores the new progress so that the next bind of a ProgressViewHolder picks it up.
     */
    fun updateProgress(mLearningProgress: BaseProgress) {
        progress = mLearningProgress
        // The constant's value 3 is used here as an adapter position. When transaction progress
        // exists, position 3 is the TYPE_LEARNING_PROGRESS row, whose ProgressViewHolder reads the
        // new value when rebound. When progress is null, position 3 is a DurationViewHolder, whose
        // bind reads nothing.
        notifyItemChanged(TYPE_PROGRESS_NON_PROGRESS)
    }

    /**
     * These listeners are read only by holders created after this call, because each holder keeps
     * the instances it received in its constructor.
     */
    fun setOnItemListeners(
        playListener: ActionViewHolder.PlayListener, multiContentListener: MultiTypeItemClickListener,
        tagClickListener: TagViewHelper.OnLearningTagClickListener, dialogReviewClickListener: ReviewDialog.ReviewClickListener,
        filterClickListener: LearningContentViewHolder.OnFilterClickListener, enrollClickedListener: SimpleCallback,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener, materialListener: RefreshCallback
    ) {
        this.playListener = playListener
        this.multiContentListener = multiContentListener
        this.tagClickListener = tagClickListener
        this.filterClickListener = filterClickListener
        this.dialogReviewClickListener = dialogReviewClickListener
        this.enrollClickedListener = enrollClickedListener
        this.addToPlaylistListener = addToPlaylistListener
        this.materialListener = materialListener
    }

    /**
     * These values are both view types and dispatch keys. Only the paired INFO and PROGRESS
     * constants share a value on purpose, and they build identical holders.
     */
    companion object {
        private const val TYPE_PICTURE = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_INFO = 2
        private const val TYPE_PROGRESS = 3
        private const val TYPE_LEARNING_PROGRESS = 4
        private const val TYPE_CRITERIA = 5
        private const val TYPE_COMPETENCY = 6
        private const val TYPE_CONTRIBUTOR = 7
        /**
         * TYPE_RELATED is 8 and TYPE_REVIEW is 9. The list order comes from getItemViewType's
         * position mapping, not from these numbers.
         */
        private const val TYPE_REVIEW = 9
        private const val TYPE_RELATED = 8

        /**
         * These reuse the values of TYPE_INFO and TYPE_PROGRESS, so changing them to distinct
         * numbers would create new view types that onCreateViewHolder routes to the else branch.
         */
        private const val TYPE_INFO_NON_PROGRESS = 2
        private const val TYPE_PROGRESS_NON_PROGRESS = 3
    }
}
