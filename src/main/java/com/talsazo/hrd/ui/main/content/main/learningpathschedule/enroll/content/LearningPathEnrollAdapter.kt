/*
 * Feeds a RecyclerView with one of five modes, chosen by whichever setup method ran last:
 * learning-path materials and schedule, a survey list, an e-certificate, a public-request approval
 * result, or a six-row competency form. Each setup method stores that mode's data, sets
 * contentType and fixes itemCount. getItemViewType turns contentType, and for the competency form
 * also the position, into a view type. onCreateViewHolder passes most data straight into each
 * holder's constructor, while onBindViewHolder only fills the text and provider rows and adjusts
 * the margin of the schedule row. A setup method and setListeners must both run before the list is
 * laid out, because holder creation reads their lateinit fields.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.viewholder.image.CertificateViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalResultViewHolder as ApprovalResultItemViewHolder
import com.talsazo.hrd.ui.main.content.minor.zalvanex.ZalvaNexAdapter2 as ZalvaNexTabAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R

import app.ui.holder.ApprovalResultViewHolder
import app.ui.holder.ObsarenViewHolder
import app.ui.holder.LearningPathViewHolder as LearningPathHeaderViewHolder
import app.ui.holder.SurveyViewHolder

import app.solvofen.ui.DescriptionViewHolder
import contentprovider.ProviderViewHolder
import zalvanex.ZalvaNexViewHolder
import app.ui.survey.SurveyActions as SurveyItemAdapter

/**
 * RecyclerView.ViewHolder is the common type so that one adapter can hold the unrelated holder
 * classes of every mode.
 */
class LearningPathEnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by each setup method and read in onBindViewHolder to get the action-bar height and to
     * set margins.
     */
    lateinit var context: Context

    private lateinit var dataManager: DataManager
    /**
     * Starts at 0, the value of TYPE_LEARNING_PATH, so before any setup call the adapter acts in
     * learning-path mode and holder creation would read the unset learningPath.
     */
    private var contentType = 0
    private lateinit var learningPath: LearningPath
    /**
     * Nullable and passed unchanged to ObsarenViewHolder, so that holder receives null when
     * setupObsaren was given none.
     */
    private var obsarenBitmap: Bitmap? = null
    private lateinit var publicRequest: PublicRequest
    private lateinit var surveyList: ArrayList<SurveySlot>
    private lateinit var obsaren: Obsaren
    /**
     * Only setupCompetency sets this, and it reaches the header holder as given, null included.
     */
    private var criteria: Criteria? = null
    private lateinit var materialSections: ArrayList<Material>
    private lateinit var schedulePathList: ArrayList<SchedulePath>
    /**
     * These counts and the index are Ints passed by value to ZalvaNexViewHolder at creation, so a
     * later setupLearningPath does not change a holder that already exists.
     */
    private var schedulePathCount = 0
    private var competencyList: ArrayList<NewCompetency>? = null
    private var materialCount = 0
    private var scheduleIndex = 0
    /**
     * Starts as an empty list rather than lateinit, so it can be read even when setupLearningPath
     * has not run.
     */
    private var slotList: ArrayList<SchedulePath> = ArrayList()
    /**
     * The listener fields below are filled only by setListeners, and each is read when
     * onCreateViewHolder builds the holder that needs it.
     */
    private lateinit var zalvaNexTabClickListener: ZalvaNexTabAdapter.OnScheduleClickListener
    private lateinit var obsarenClickListener: CertificateViewHolder.CertificateClickListener
    private lateinit var surveyClickListener: SurveyItemAdapter.SurveyActionListener
    private lateinit var clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener
    private lateinit var headerClickListener: ApprovalDetailViewHolder.ClickListener
    private lateinit var approvalResultClickListener: ApprovalResultItemViewHolder.ApprovalResultClickListener
    private lateinit var tagContentClickListener: TagViewHelper.OnTagClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    private lateinit var headerViewHolderClickListener: LearningPathHeaderViewHolder.OnCancelClickListener

    /**
     * The default of 4 lasts only until a setup method runs; each setup replaces it with 1, or
     * with 6 for the competency form.
     */
    private var itemCount = ITEM_COUNT_DEFAULT

    /**
     * Every mode except the competency form shows one row of a fixed type; for example TYPE_SURVEY
     * at position 0 gives VIEW_TYPE_SURVEY (7).
     */
    override fun getItemViewType(position: Int): Int {
        return when(contentType) {
            TYPE_LEARNING_PATH -> VIEW_TYPE_MATERIAL_SCHEDULE
            TYPE_FORM_COMPETENCY -> {
                // Each of the six positions gets its own view type: position 0 (INDEX_OVERVIEW)
                // gives the header and position 1 (INDEX_DETAIL) gives the overview holder.
                when(position) {
                    INDEX_OVERVIEW -> VIEW_TYPE_HEADER
                    INDEX_DETAIL -> VIEW_TYPE_OVERVIEW
                    INDEX_DESCRIPTION -> VIEW_TYPE_DESCRIPTION
                    INDEX_CONDITION -> VIEW_TYPE_CONDITION
                    INDEX_PROVIDER -> VIEW_TYPE_PROVIDER
                    // Position 5 gives VIEW_TYPE_REVIEW, which has no branch in
                    // onCreateViewHolder, so it falls to the else branch and becomes a CONTACT
                    // text row.
                    INDEX_REVIEW -> VIEW_TYPE_REVIEW
                    else -> VIEW_TYPE_HEADER
                }
            }
            TYPE_SURVEY -> VIEW_TYPE_SURVEY
            TYPE_E_CERTIFICATE -> VIEW_TYPE_E_CERTIFICATE
            TYPE_PUBLIC_REQUEST -> VIEW_TYPE_APPROVAL_RESULT
            else -> VIEW_TYPE_HEADER
        }
    }
    /**
     * Builds each holder with its data and listeners already in hand. The lateinit fields read
     * here must be set by the matching setup method and by setListeners, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_OVERVIEW -> {
                // The fully qualified name keeps this holder apart from
                // app.ui.holder.LearningPathViewHolder, which is imported as
                // LearningPathHeaderViewHolder.
                com.talsazo.hrd.ui.main.content.minor.information.viewholder.overview.learningpath.LearningPathViewHolder(
                    parent.context, parent.inflateLayout(R.layout.vh_information_overview),
                    dataManager, learningPath, competencyList)
            }
            VIEW_TYPE_HEADER -> {
                LearningPathHeaderViewHolder(
                    parent.context, parent.inflateLayout(R.layout.vh_course_enroll_header), dataManager,
                    learningPath, criteria, tagContentClickListener, addToPlaylistListener, headerViewHolderClickListener)
            }
            // The DESCRIPTION and CONDITION rows share one holder class and layout; the string
            // given here is their only difference at creation, and the text itself arrives in
            // onBindViewHolder.
            VIEW_TYPE_DESCRIPTION -> {
                DescriptionViewHolder(
                    parent.context, parent.inflateLayout(R.layout.vh_information_textview), dataManager,
                    "DESCRIPTION")
            }
            VIEW_TYPE_CONDITION -> {
                DescriptionViewHolder(
                    parent.context, parent.inflateLayout(R.layout.vh_information_textview), dataManager,
                    "CONDITION")
            }
            VIEW_TYPE_MATERIAL_SCHEDULE -> {
                ZalvaNexViewHolder(
                    parent.context, parent.inflateLayout(R.layout.vh_material_overview_slp), dataManager, learningPath,
                    materialSections, slotList, schedulePathList, materialCount, schedulePathCount, scheduleIndex,
                    zalvaNexTabClickListener)
            }
            VIEW_TYPE_PROVIDER -> {
                ProviderViewHolder(
                    parent.context, parent.inflateLayout(R.layout.vh_content_provider), dataManager)
            }
            // The certificate, survey and approval holders all inflate view_recyclerview and get
            // their data through the constructor, not in onBindViewHolder.
            VIEW_TYPE_E_CERTIFICATE -> {
                ObsarenViewHolder(
                    parent.context, parent.inflateLayout(R.layout.view_recyclerview), dataManager, obsaren,
                    obsarenBitmap, obsarenClickListener)
            }
            VIEW_TYPE_SURVEY -> {
                SurveyViewHolder(
                    parent.context, parent.inflateLayout(R.layout.view_recyclerview), dataManager, surveyList,
                    surveyClickListener)
            }
            VIEW_TYPE_APPROVAL_RESULT -> {
                ApprovalResultViewHolder(
                    parent.context, parent.inflateLayout(R.layout.view_recyclerview), dataManager, publicRequest,
                    clickAdapterListener, headerClickListener, approvalResultClickListener)
            }
            else -> {
                DescriptionViewHolder(
                    parent.context, parent.inflateLayout(R.layout.vh_information_textview), dataManager,
                    "CONTACT")
            }
        }
    }

    /**
     * Only the provider and text holders get data here; the other holders were filled when they
     * were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProviderViewHolder) {
            holder.bindLearningPath(learningPath)
            holder.bindProvider(learningPath.provider)
        } else if (holder is DescriptionViewHolder) {
            // Chooses the text by position, not by view type: position 2 binds desc, 3 binds
            // condition, and any other position, in practice 5, binds contact.
            when(position) {
                INDEX_DESCRIPTION -> {
                    holder.bindText(learningPath.desc)
                }
                INDEX_CONDITION -> {
                    holder.bindText(learningPath.condition)
                }
                else -> {
                    holder.bindText(learningPath.contact)
                }
            }
        }
        // Only the last row is checked. Learning-path mode has itemCount 1, so its single ZalvaNex
        // row at position 0 is always the last row.
        if (position == itemCount - 1) {
            if (holder is ZalvaNexViewHolder) {
                // When the transaction is not open, the row gets the action-bar height as the last
                // of its four margin values, with the other three at zero; when it is open, the
                // margins are left as they are.
                if (!EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) {
                    val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    val actionBarHeight = DisplayUtil.getActionBarHeight(context)
                    DisplayUtil.setMarginsDp(context, params, 0, 0, 0, actionBarHeight, holder.itemView)
                }
            }
        }
    }
    /**
     * Each setup method casts context to Activity, so a context that is not an Activity throws
     * ClassCastException. It then stores the mode's data and sets contentType and itemCount.
     */
    fun setupPublicRequest(context: Context, mDataManager: DataManager, mPublicRequest: PublicRequest) {
        this.context = context
        this.setActivity(context as Activity)
        this.dataManager = mDataManager
        this.publicRequest = mPublicRequest
        this.contentType = TYPE_PUBLIC_REQUEST
        itemCount = 1
    }
    /**
     * Keeps the lists as references and the counts as values; all of them reach the one
     * ZalvaNexViewHolder when it is created.
     */
    fun setupLearningPath(context: Context, mDataManager: DataManager, mLearningPath: LearningPath,
                          mSection: ArrayList<Material>, mSlotList: ArrayList<SchedulePath>,
                          mSchedulePathList: ArrayList<SchedulePath>, materialCount: Int,
                          schedulePathCount: Int, scheduleIndex: Int) {
        this.context = context
        this.setActivity(context as Activity)
        this.dataManager = mDataManager
        this.learningPath = mLearningPath
        this.materialSections = mSection
        this.schedulePathList = mSchedulePathList
        this.slotList = mSlotList
        this.materialCount = materialCount
        this.schedulePathCount = schedulePathCount
        this.scheduleIndex = scheduleIndex
        this.contentType = TYPE_LEARNING_PATH
        // One ZalvaNexViewHolder holds all sections and slots.
        itemCount = 1
    }
    fun setupObsaren(context: Context, mDataManager: DataManager, mObsaren: Obsaren, bitmap: Bitmap?) {
        this.context = context
        this.setActivity(context as Activity)
        this.dataManager = mDataManager
        this.obsaren = mObsaren
        obsarenBitmap = bitmap
        // 3 is the value of TYPE_E_CERTIFICATE, so this selects VIEW_TYPE_E_CERTIFICATE in
        // getItemViewType.
        contentType = 3
        itemCount = 1
    }

    /**
     * Six rows, one for each INDEX_ constant from 0 to 5; the header row receives criteria and the
     * overview row receives competencyList, and either may be null.
     */
    fun setupCompetency(context: Context, mDataManager: DataManager, mLearningPath: LearningPath, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?) {
        this.context = context
        this.setActivity(context as Activity)
        this.dataManager = mDataManager
        this.learningPath = mLearningPath
        this.criteria = criteria
        this.competencyList = competencyList
        this.contentType = TYPE_FORM_COMPETENCY
        itemCount = 6
    }

    /**
     * A single row holds the whole survey list.
     */
    fun setupSurvey(context: Context, mDataManager: DataManager,  mSurveyList: ArrayList<SurveySlot>) {
        this.context = context
        this.setActivity(context as Activity)
        this.dataManager = mDataManager
        this.surveyList = mSurveyList
        this.contentType = TYPE_SURVEY
        itemCount = 1
    }
    /**
     * Must be called before the first layout, because the first row of every mode reads at least
     * one of these fields and none has a default.
     */
    fun setListeners(zalvaNexTabClickListener: ZalvaNexTabAdapter.OnScheduleClickListener,
                     obsarenClickListener: CertificateViewHolder.CertificateClickListener,
                     surveyClickListener: SurveyItemAdapter.SurveyActionListener,
                     clickAdapterListener: ProgressStepAdapter.ProgressStepClickListener,
                     headerClickListener: ApprovalDetailViewHolder.ClickListener,
                     approvalResultClickListener: ApprovalResultItemViewHolder.ApprovalResultClickListener,
                     tagContentClickListener: TagViewHelper.OnTagClickListener,
                     addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
                     headerViewHolderClickListener: LearningPathHeaderViewHolder.OnCancelClickListener) {
        this.zalvaNexTabClickListener = zalvaNexTabClickListener
        this.obsarenClickListener = obsarenClickListener
        this.surveyClickListener = surveyClickListener
        this.clickAdapterListener = clickAdapterListener
        this.headerClickListener = headerClickListener
        this.approvalResultClickListener = approvalResultClickListener
        this.tagContentClickListener = tagContentClickListener
        this.addToPlaylistListener = addToPlaylistListener
        this.headerViewHolderClickListener = headerViewHolderClickListener
    }
    /**
     * Returns the count set by the last setup call, or 4 if none has run.
     */
    override fun getItemCount(): Int {
        return itemCount
    }
    /**
     * TYPE_ values name the mode stored in contentType, VIEW_TYPE_ values are what getItemViewType
     * returns, and INDEX_ values are row positions used only by the competency form and
     * onBindViewHolder.
     */
    companion object {
        private const val TYPE_LEARNING_PATH = 0
        private const val TYPE_SURVEY = 1
        private const val TYPE_FORM_COMPETENCY = 2
        private const val TYPE_E_CERTIFICATE = 3
        private const val TYPE_PUBLIC_REQUEST = 4
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_OVERVIEW = 1
        private const val VIEW_TYPE_DESCRIPTION = 2
        private const val VIEW_TYPE_CONDITION = 3
        private const val VIEW_TYPE_MATERIAL_SCHEDULE = 4
        private const val VIEW_TYPE_PROVIDER = 5
        private const val VIEW_TYPE_REVIEW = 6
        private const val VIEW_TYPE_SURVEY = 7
        private const val VIEW_TYPE_E_CERTIFICATE = 8
        private const val VIEW_TYPE_APPROVAL_RESULT = 9

        private const val INDEX_OVERVIEW = 0
        private const val INDEX_DETAIL = 1
        private const val INDEX_DESCRIPTION = 2
        private const val INDEX_CONDITION = 3
        private const val INDEX_PROVIDER = 4
        private const val INDEX_REVIEW = 5
        /**
         * Used only as the starting value of itemCount.
         */
        private const val ITEM_COUNT_DEFAULT = 4
    }
    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }

}
