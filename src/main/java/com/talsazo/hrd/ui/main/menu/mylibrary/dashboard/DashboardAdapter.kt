/*
 * Drives the library dashboard list, where each adapter position maps to a view type and each view
 * type to a section card built with data stored on the adapter. setupData stores every section's
 * data, converts the raw competency and content-provider results into typed lists, and works out
 * the item count and the section order kept by DataManager. setListeners must also run before the
 * first view holder is created, because every listener field is lateinit. In the non-dashboard
 * layout the first four rows are fixed, and later rows follow the stored priority list. isVisible
 * reorders those later rows on drag and saves the new order.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ProfileCardHolder
import app.gamification.DashboardViewHolder
import app.gamification.GamificationDashboardViewHolder
import app.theme.ContentTypeGroups
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.competency.OldFeatureCompetency
import com.talsazo.hrd.data.model.response.success.contentprovidersummary.ContentProviderSummary
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.helper.ItemVisibilityChecker
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.AddCardViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.MyMaterialViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.SetCardViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.session.SessionAdapter
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import home.ContinueLearningSectionViewHolder
import lanrelio.LanreLioViewHolder
import org.json.JSONArray
import java.util.Collections

class DashboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemVisibilityChecker {
  /**
   * Section data saved by setupData and handed to view holders when they are constructed;
   * setupData itself does not notify the adapter, so cards already on screen keep their old
   * values.
   */
  private var profile: Profile? = null
  private var competencies: ArrayList<OldFeatureCompetency>? = null
  private var transactions: ArrayList<Transaction>? = null
  private var contentTypes: ArrayList<BaseContentType>? = null
  private var sessions: ArrayList<Any>? = null
  private var contentDuration: ContentDuration? = null
  private var continueLearning: ArrayList<ContinueLearning>? = null
  private var contentProviderSummaries: ArrayList<ContentProviderSummary>? = null
  /**
   * Kept as the whole response so that its count can size the competency card, while the converted
   * list goes into competencies.
   */
  private var competencyResponse: BaseResponseList? = null
  private var gamificationData: PointGamificationDashboardData? = null

  /**
   * Count taken from the content-provider summary response, and passed as competencySize to the
   * content-provider card.
   */
  private var totalCount: Int = 0
  private var isDashboardEnabled: Boolean = false
  /**
   * Set only in setupData: 7 in dashboard mode, otherwise the size of the stored priority list.
   */
  private var itemCount = 0
  lateinit var context: Context
  lateinit var activity: Activity

  /**
   * Lateinit, so any create or bind call made before setupData throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mDataManager: DataManager

  // listener
  private lateinit var profileClickListener: ProfileCardHolder.CardClickListener
  /**
   * These listeners are all lateinit and are read in onCreateViewHolder, so setListeners has to
   * come first.
   */
  private lateinit var sessionClickListener: SessionAdapter.SessionClickListener
  private lateinit var myMaterialViewHolder: MyMaterialViewHolder.ViewAllListener
  private lateinit var myMaterialAddCardViewHolderClickListener: AddCardViewHolder.AddCardClickListener
  private lateinit var myMaterialSetCardViewHolderClickListener: SetCardViewHolder.SetCardClickListener
  private lateinit var dragViewListener: DashboardViewHolder.SummaryActionListener
  private lateinit var gamificationListener: GamificationDashboardViewHolder.OnDashboardActionListener
  private var flashCards = ArrayList<UgcMainResponse>()
  /**
   * Section keys in display order, where the index is the adapter position; positions 0 to 3
   * ignore the key held at their index.
   */
  private var priorityList: List<String> = listOf()

  override fun getItemCount(): Int = itemCount

  override fun getItemViewType(position: Int): Int {
    if (isDashboardEnabled) {
      return when (position) {
        // Dashboard mode uses a fixed order of seven rows, and priorityList is not consulted.
        0 -> 5 // Content duration
        2 -> 3 // User Summary
        1 -> 1 // TRANSACTION
        3 -> 7 // Content Providers
        4 -> 9 // gamification
        5 -> 2 // COMPETENCIES
        6 -> 4 // Session
        else -> 0
      }
    } else {

      // The profile, content duration, continue learning and my-material rows stay at the top
      // whatever the stored order says.
      if (position == 0) {
        return 0 // Profile card
      } else if (position == 1) {
        return 5 // Content duration
      } else if (position == 2) {
        return 6 // Continue learning
      } else if (position == 3) {
        return 8 // My material
      }

      // For example, if priorityList[4] is "progress", position 4 gets type 3 and is created as
      // the USER_SUMMARY card; an unknown key falls back to 0, the profile card.
      return when (priorityList[position]) {
        "competency" -> 2 // COMPETENCIES
        "transaction" -> 1 // TRANSACTION
        "content_provider_summary" -> 7 // Content Providers
        "progress" -> 3 // User Summary
        "session" -> 4
        "gamification" -> 9
        else -> 0
      }

    }
  }

  /**
   * Each holder is given its section data in the constructor, so a holder shows the values the
   * adapter held when it was created.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // The profile card shows 0 points when there is no gamification data.
      0 -> ProfileCardHolder(
          parent.context,
          parent.inflateLayout(R.layout.vh_dashboard_profile_new), mDataManager,
          gamificationData?.myPoint ?: 0,
          profileClickListener
      )
      4 -> DashboardViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_recyclerview_drag),
          mDataManager,
          type = "SESSION",
          clickListener = sessionClickListener,
          profile = profile,
          sessions = sessions,
          isFromGamificationDashboard = isDashboardEnabled
      )
      5 -> LanreLioViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.vh_dashboard_content_duration),
          mDataManager,
          contentDuration,
          isForProfile = isDashboardEnabled
      )
      1 -> DashboardViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_recyclerview_drag),
          mDataManager,
          "LAST_ADDED",
          transactions = transactions,
          isFromGamificationDashboard = isDashboardEnabled
      )
      // Takes the total from the competency response count, not from the size of the converted
      // list.
      2 -> DashboardViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_recyclerview_drag),
          mDataManager,
          "COMPETENCY",
          isFromGamificationDashboard = isDashboardEnabled,
          competencySize = competencyResponse?.count!!,
          competencies = competencies
      )
      3 -> DashboardViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_recyclerview_drag),
          mDataManager,
          "USER_SUMMARY",
          contentTypes = contentTypes,
          isFromGamificationDashboard = isDashboardEnabled
      )
      // The content-provider card reuses the competencySize parameter for its own total,
      // totalCount.
      7 -> DashboardViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_recyclerview_drag),
          mDataManager,
          "CONTENT_PROVIDER_SUMMARY",
          isFromGamificationDashboard = isDashboardEnabled,
          competencySize = totalCount,
          contentProviderSummaries = contentProviderSummaries,
          dashboardListener = dragViewListener
      )
      8 -> MyMaterialViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_recyclerview_seemore_vertical),
          mDataManager,
          flashCards,
          myMaterialViewHolder,
          myMaterialAddCardViewHolderClickListener,
          myMaterialSetCardViewHolderClickListener
      )
      9 -> GamificationDashboardViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_library_gamification_drag),
          mDataManager,
          isDashboardEnabled,
          gamificationData,
          gamificationListener
      ).apply {
        // Collapse the card when gamification is disabled
        itemView.apply {
          (this.layoutParams as RecyclerView.LayoutParams).run {
            // With gamification off, the row gets height 0 and bottom margin 0, so it takes no
            // space; with it on, it wraps its content and gets a margin_16 bottom margin.
            this.height = if (mDataManager.gamificationIsEnable) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            val margin = if (mDataManager.gamificationIsEnable) this@DashboardAdapter.context.resources.getDimension(R.dimen.margin_16).toInt() else 0
            setMargins(
                this.leftMargin, this.topMargin, this.rightMargin, margin
            )
            // Assigning the layout params back makes the view request a new layout with the
            // changed height and margin.
            this@apply.layoutParams = this
          }
        }
      }
      else -> ContinueLearningSectionViewHolder(
          parent.context,
          parent.inflateLayout(R.layout.view_recyclerview_seemore_new),
          mDataManager
      )
    }
  }

  /**
   * ProfileCardHolder and LanreLioViewHolder get nothing here, because their data comes only
   * from construction.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is DashboardViewHolder) {
      // The adapter passes nothing that depends on the position; the holder redraws from the data
      // it got at construction.
      holder.refresh()
    } else if (holder is ContinueLearningSectionViewHolder) {
      // Looks up the section's localized strings under the "continue_learning" key.
      val dict = mDataManager.getDict("continue_learning")
      // A missing list binds as empty, so the section still binds.
      holder.bindData(dict, continueLearning ?: arrayListOf())
    } else if (holder is MyMaterialViewHolder) {
      holder.bind()
    } else if (holder is GamificationDashboardViewHolder) {
      holder.setupDashboard()
    }
  }

  /**
   * Must run before the adapter is attached, since it sets mDataManager and itemCount, which the
   * other callbacks read.
   */
  fun setupData(
      context: Context,
      mDataManager: DataManager,
      profile: Profile?,
      competencies: BaseResponseList?,
      transactions: ArrayList<Transaction>?,
      contentTypes: ArrayList<BaseContentType>?,
      sessions: ArrayList<Any>?,
      contentDuration: ContentDuration?,
      continueLearning: ArrayList<ContinueLearning>?,
      contentProviderSummaries: BaseResponseList?,
      isDashboardEnabled: Boolean,
      mFlashCardList: ArrayList<UgcMainResponse>,
      gamificationData: PointGamificationDashboardData?
  ) {
    this.context = context
    // The context must be an Activity, or this cast throws ClassCastException.
    activity = context as Activity
    this.mDataManager = mDataManager
    this.profile = profile
    this.competencyResponse = competencies
    this.transactions = transactions
    this.contentTypes = contentTypes
    this.sessions = sessions
    this.contentDuration = contentDuration
    this.continueLearning = continueLearning
    // When no summary response is given, the count is 0 and the typed list is null.
    this.totalCount = contentProviderSummaries?.count ?: 0
    val contentProviderResults = contentProviderSummaries?.results
    if (contentProviderResults != null) {
      // Wraps the raw results in a JSONArray, serializes it, then has Gson parse it again as a
      // typed list of ContentProviderSummary.
      this.contentProviderSummaries = Gson().fromJson(JSONArray(contentProviderResults).toString(), object : TypeToken<ArrayList<ContentProviderSummary>>() {}.type)
    } else {
      this.contentProviderSummaries = null
    }
    this.flashCards = mFlashCardList
    // Turns the competency results into OldFeatureCompetency objects the same way as the
    // content-provider results.
    this.competencies = Gson().fromJson(JSONArray(competencies!!.results).toString(), object : TypeToken<ArrayList<OldFeatureCompetency>>() {}.type)
    this.isDashboardEnabled = isDashboardEnabled
    this.gamificationData = gamificationData

    // Reset the stored order when it does not match the default sections
    if ((mDataManager.dashboardPriority?.size ?: 0) != ContentTypeGroups.defaultDashboardPriority().size) {
      mDataManager.saveDashboardPriority(Gson().toJson(ContentTypeGroups.defaultDashboardPriority()))
    }
    // Kotlin's elvis binds last here, so the 0 fallback applies only to the non-dashboard branch.
    itemCount = if (isDashboardEnabled) 7 else mDataManager.dashboardPriority?.size ?: 0
    // Read after the possible reset, so it matches the order just saved.
    priorityList = mDataManager.dashboardPriority!!
  }

  /**
   * Only stores the listeners; view holders created earlier keep the listeners they were built
   * with.
   */
  fun setListeners(
      profileClickListener: ProfileCardHolder.CardClickListener,
      sessionClickListener: SessionAdapter.SessionClickListener,
      myMaterialViewHolder: MyMaterialViewHolder.ViewAllListener,
      myMaterialAddCardViewHolderClickListener: AddCardViewHolder.AddCardClickListener,
      myMaterialSetCardViewHolderClickListener: SetCardViewHolder.SetCardClickListener,
      dragViewListener: DashboardViewHolder.SummaryActionListener,
      gamificationListener: GamificationDashboardViewHolder.OnDashboardActionListener
  ) {
    this.profileClickListener = profileClickListener
    this.sessionClickListener = sessionClickListener
    this.myMaterialViewHolder = myMaterialViewHolder
    this.myMaterialAddCardViewHolderClickListener = myMaterialAddCardViewHolderClickListener
    this.myMaterialSetCardViewHolderClickListener = myMaterialSetCardViewHolderClickListener
    this.dragViewListener = dragViewListener
    this.gamificationListener = gamificationListener
  }

  /**
   * Drag callback: rows are swapped only when both positions are 4 or above, and it returns true
   * whether or not anything moved.
   */
  override fun isVisible(fromPosition: Int, toPosition: Int): Boolean {
    if (fromPosition != 0 && toPosition != 0 && fromPosition != 1 && toPosition != 1 && fromPosition != 2 && toPosition != 2 && fromPosition != 3 && toPosition != 3) {
      notifyItemMoved(fromPosition, toPosition)
      // Swapping the list at the same indexes keeps priorityList aligned with adapter positions,
      // and saving it as JSON keeps the new order for the next setupData.
      Collections.swap(priorityList, fromPosition, toPosition)
      mDataManager.saveDashboardPriority(Gson().toJson(priorityList))
    }
    return true
  }
}
