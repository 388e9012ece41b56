/*
 * Builds the detail screen for one ObviLin learning material as a RecyclerView whose rows are
 * fixed slots, each filled by a different view holder. setData and setListeners must first fill
 * the lateinit state. getItemCount then picks a short 6-row or a full 11-row list from the
 * material's transaction and enroll condition, and getItemViewType maps each position to a row
 * type from that same state plus enrollMode. onCreateViewHolder passes the stored material,
 * manager, lists and listeners into each holder's constructor, so every row fills itself when it
 * is created, and onBindViewHolder only adjusts the margins of the last row.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.LearningContentViewHolder
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.CriteriaPointViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.HeaderViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ObviLinDetailHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ObviLinInfoHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialEnrollViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialHeaderViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialInfoViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialWebViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.RelatedMaterialViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ReviewViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import progress.row.ProgressViewHolder

class ObviLinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Review data, criteria, competencies, webViewHeight and showGamification are only stored here
     * and handed to holder constructors in onCreateViewHolder, with nulls passed through
     * unchanged.
     */
    private var reviewList: BaseResponseList? = null
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    private var webViewHeight = 0
    private var showGamification = false
    /**
     * Any nonzero enrollMode skips the first two layouts in getItemViewType and forces the 11-slot
     * type order, even when getItemCount returns 6.
     */
    private var enrollMode = 0
    /**
     * Starts as an empty list until setData replaces it, and RelatedMaterialViewHolder receives
     * this same reference.
     */
    private var relatedMaterials = ArrayList<ObviLin>()
    lateinit var context: Context
    lateinit var activity: Activity
    private var itemCount = 0

    /**
     * All five listeners are set only by setListeners, so creating an ENROLL, REVIEW, RELATED or
     * DETAIL row before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var tagClickListener: TagViewHelper.OnLearningTagClickListener
    private lateinit var filterClickListener: LearningContentViewHolder.OnFilterClickListener
    private lateinit var dialogReviewClickListener: ReviewDialog.ReviewClickListener
    private lateinit var enrollClickListener: MaterialEnrollViewHolder.ClickListener

    private lateinit var mDataManager: DataManager
    private lateinit var mObviLin: ObviLin

    /**
     * Binds no data because each holder got its content through its constructor, and existing
     * holders keep the objects they were created with even after a later setData.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Applies only when the transaction has no progress, so getItemCount is 6 and this is
        // position 5, which is TYPE_ENROLL when enrollMode is 0. It passes 0, 16, 0, 16 to
        // DisplayUtil.setMarginsDp together with the context from setData.
        if (position == getItemCount() - 1 && mObviLin.transaction?.progress == null) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.instance.setMarginsDp(context, params, 0, 16, 0, 16, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Shadows the context field, so the holders below get the parent's context and not the one
        // given to setData.
        val context = parent.context

        // Each holder captures the current field values at creation, so any lateinit field still
        // unset throws here.
        return when (viewType) {
            TYPE_MATERIAL_INFO -> {
                val vhPrice = parent.inflateLayout(R.layout.vh_detail_provider_duration)
                ObviLinInfoHolder(context, vhPrice, mDataManager, mObviLin)
            }
            TYPE_HEADER_PICTURE -> {
                val vhDetailHeaderPicture = parent.inflateLayout(R.layout.vh_detail_header_picture)
                HeaderViewHolder(context, vhDetailHeaderPicture, mDataManager, mObviLin)
            }
            TYPE_HEADER_INFO -> {
                val vhDetailHeaderInfo = parent.inflateLayout(R.layout.vh_detail_header_info)
                MaterialDetailViewHolder(context, vhDetailHeaderInfo, mDataManager, mObviLin, false, false, null, null, null, null)
            }
            TYPE_TITLE -> {
                val vhDetailTitle = parent.inflateLayout(R.layout.vh_detail_title)
                MaterialHeaderViewHolder(context, vhDetailTitle, mDataManager, mObviLin)
            }
            // Needs enrollClickListener from setListeners.
            TYPE_ENROLL -> {
                val vhEnroll = parent.inflateLayout(R.layout.vh_article_enroll)
                MaterialEnrollViewHolder(context, vhEnroll, mDataManager, mObviLin, enrollClickListener)
            }
            TYPE_DESCRIPTION -> {
                val vhGamificationTab = parent.inflateLayout(R.layout.vh_detail_gamification_tab)
                CriteriaPointViewHolder(context, vhGamificationTab, mDataManager, criteria, mObviLin, showGamification)
            }
            // Uses the same layout and holder as TYPE_DURATION below, and the only difference is
            // the extra true argument passed there.
            TYPE_PROVIDER_DURATION -> {
                val vhProviderDuration = parent.inflateLayout(R.layout.vh_detail_duration_tab)
                MaterialInfoViewHolder(context, vhProviderDuration, mDataManager, criteria, mObviLin)
            }
            // Passes reviewList, which may be null, and the dialog listener from setListeners.
            TYPE_REVIEW -> {
                val vhRelated = parent.inflateLayout(R.layout.view_recyclerview)
                ReviewViewHolder(context, vhRelated, mDataManager, mObviLin, reviewList, dialogReviewClickListener)
            }
            // Gets the related list and three listeners but not mObviLin.
            TYPE_RELATED -> {
                val vhRelated = parent.inflateLayout(R.layout.vh_detail_related_item)
                RelatedMaterialViewHolder(context, vhRelated, mDataManager, multiContentListener, tagClickListener, relatedMaterials, filterClickListener)
            }
            TYPE_DETAIL -> {
                val pdfDetail = parent.inflateLayout(R.layout.vh_detail_content_provider_detail)
                ObviLinDetailHolder(context, pdfDetail, mDataManager, mObviLin, tagClickListener,competencies)
            }
            // The webViewHeight from setData is fixed into the holder when it is created.
            TYPE_WEBVIEW -> {
                val vhWebView = parent.inflateLayout(R.layout.vh_webview)
                MaterialWebViewHolder(context, vhWebView, mDataManager, mObviLin, webViewHeight)
            }
            TYPE_DURATION -> {
                val vhDurationTab = parent.inflateLayout(R.layout.vh_detail_duration_tab)
                MaterialInfoViewHolder(context, vhDurationTab, mDataManager, criteria, mObviLin, true)
            }
            else -> {
                val vhNewProgress = parent.inflateLayout(R.layout.vh_new_progress)
                ProgressViewHolder(context, vhNewProgress, mDataManager, mObviLin.transaction, "material.article")
            }
        }
    }

    // Full layout only while the material is in progress and still open for learning
    override fun getItemCount() = if (mObviLin.transaction?.progress == null ||
        (mObviLin.transaction?.status == 2 ||
                mObviLin.transaction?.status == -2 ||
                mObviLin.enroll_condition?.code == "expired_on" || mObviLin.enroll_condition?.is_dependency == true)) {
        // For example, progress present with status 1, not expired and no dependency gives 11,
        // while progress present with status 2 gives 6.
        6
    } else {
        11
    }

    // Row layout depends on the progress, the transaction status, dependency and the enroll mode
    override fun getItemViewType(position: Int) = if ((mObviLin.transaction?.progress == null ||
                mObviLin.transaction?.status == -2) && enrollMode == 0) {
        // With no progress and enrollMode 0, positions 0 to 5 show header picture, material info,
        // provider duration, description, title and enroll.
        when (position) {
            0 -> TYPE_HEADER_PICTURE
            1 -> TYPE_MATERIAL_INFO
            2 -> TYPE_PROVIDER_DURATION
            3 -> TYPE_DESCRIPTION
            4 -> TYPE_TITLE
            else -> TYPE_ENROLL
        }
    } else if (mObviLin.enroll_condition?.is_dependency == true && enrollMode == 0) {
        // Differs from the first layout only in slot 0, which shows TYPE_HEADER_INFO instead of
        // the picture.
        when (position) {
            0 -> TYPE_HEADER_INFO
            1 -> TYPE_MATERIAL_INFO
            2 -> TYPE_PROVIDER_DURATION
            3 -> TYPE_DESCRIPTION
            4 -> TYPE_TITLE
            else -> TYPE_ENROLL
        }
    } else {
        // With 11 rows, positions 0 to 10 cover every type except TITLE, and position 10 falls
        // through to TYPE_RELATED. With 6 rows here, such as status 2 with progress or a nonzero
        // enrollMode with no progress, only positions 0 to 5 are requested, ending at
        // TYPE_WEBVIEW.
        when (position) {
            0 -> TYPE_HEADER_PICTURE
            1 -> TYPE_MATERIAL_INFO
            2 -> TYPE_PROVIDER_DURATION
            3 -> TYPE_DESCRIPTION
            4 -> TYPE_DURATION
            5 -> TYPE_WEBVIEW
            6 -> TYPE_ENROLL
            7 -> TYPE_HEADER_INFO
            8 -> TYPE_DETAIL
            9 -> TYPE_REVIEW
            else -> TYPE_RELATED
        }
    }

    /**
     * Must run before the adapter is attached. getItemCount and every holder read the lateinit
     * mObviLin and mDataManager, which throw if unset. Holders get this data only through
     * their constructors, because onBindViewHolder passes none of it.
     */
    fun setData(context: Context, mDataManager: DataManager, mObviLin: ObviLin, progress: BaseProgress?,
        mRelatedMaterial: ArrayList<ObviLin>, criteria: Criteria?, reviewList: BaseResponseList?,
        webViewHeight: Int, showGamification : Boolean, enrollMode: Int, competencies : ArrayList<NewCompetency>?) {
        this.context = context
        // Throws ClassCastException when the given context is not an Activity.
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mObviLin = mObviLin
        // Stores the caller's list reference, not a copy, so RelatedMaterialViewHolder later sees
        // the caller's list.
        this.relatedMaterials = mRelatedMaterial
        this.criteria = criteria
        this.reviewList = reviewList
        this.webViewHeight = webViewHeight
        this.showGamification = showGamification
        // Changes which branch getItemViewType takes but not getItemCount.
        this.enrollMode = enrollMode
        this.competencies = competencies
    }

    /**
     * Must run before onCreateViewHolder builds ENROLL, REVIEW, RELATED or DETAIL rows. Each
     * holder captures the listeners at creation, so replacing them here does not reach holders
     * that already exist.
     */
    fun setListeners(multiContentListener: MultiTypeItemClickListener, tagClickListener: TagViewHelper.OnLearningTagClickListener,
                     dialogReviewClickListener: ReviewDialog.ReviewClickListener,
                     filterClickListener: LearningContentViewHolder.OnFilterClickListener, enrollClickListener: MaterialEnrollViewHolder.ClickListener) {
        this.multiContentListener = multiContentListener
        this.tagClickListener = tagClickListener
        this.filterClickListener = filterClickListener
        this.dialogReviewClickListener = dialogReviewClickListener
        this.enrollClickListener = enrollClickListener
    }

    /**
     * View type ids are distinct values from 0 to 11, and getItemViewType returns only these.
     * Their numbers do not follow the slot order of any layout.
     */
    companion object {
        private const val TYPE_HEADER_INFO = 0
        private const val TYPE_MATERIAL_INFO = 1
        private const val TYPE_PROVIDER_DURATION = 2
        private const val TYPE_DESCRIPTION = 3
        private const val TYPE_TITLE = 4
        private const val TYPE_ENROLL = 5
        private const val TYPE_WEBVIEW = 6
        private const val TYPE_DURATION = 7
        private const val TYPE_REVIEW = 8
        private const val TYPE_RELATED = 9
        private const val TYPE_HEADER_PICTURE = 10
        private const val TYPE_DETAIL = 11
    }
}
