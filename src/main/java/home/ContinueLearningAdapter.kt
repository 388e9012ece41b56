/*
 * Binds a horizontal list of in-progress content cards and routes a tap to the detail screen for
 * the card's content type. The owner calls initialize() with an Activity context, a DataManager
 * and the list, which fixes the item count. Each bind loads the content image twice (the card
 * image and a dominant-colour background), sets the name and hands status, percent and label to
 * ProgressStatusHelper. Taps go through the companion's openContentDetail, which picks a launcher
 * by content_type.code.
 */
package home

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.theme.ContentTypeGroups
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import logging.Logger
import numerics.PercentUtils

class ContinueLearningAdapter : RecyclerView.Adapter<ContinueLearningAdapter.ContinueLearningViewHolder>() {
  lateinit var context: Context
  lateinit var activity: Activity
  lateinit var mDataManager: DataManager
  private lateinit var mContinueLearningList: ArrayList<ContinueLearning>
  /**
   * Fixed from the list size in initialize(); items added to the same list later are not counted
   * until initialize() runs again.
   */
  private var itemCount: Int = 0

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ContinueLearningViewHolder {
    val view = inflateLayout(viewGroup, R.layout.view_card_home_continue_learning)
    return ContinueLearningViewHolder(view)
  }

  override fun onBindViewHolder(holder: ContinueLearningViewHolder, position: Int) {
    // position comes straight from RecyclerView and indexes the list, so it must stay below
    // itemCount.
    val item = mContinueLearningList[position]
    holder.bind(item)

    val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // Margins depend on position (the helper decides which), and are set on every bind because a
    // recycled view carries the layout params of its previous position.
    DisplayUtil.setItemMargins(context, layoutParams, holder.itemView, position)
  }

  /**
   * Must run before the adapter is attached: context, activity, mDataManager and the list are
   * lateinit and would throw on first access, and a non-Activity context fails the cast here.
   */
  fun initialize(context: Context, mDataManager: DataManager, mContinueLearningList: ArrayList<ContinueLearning>) {
    this.context = context
    this.activity = context as Activity
    this.mContinueLearningList = mContinueLearningList
    this.mDataManager = mDataManager
    this.itemCount = mContinueLearningList.size
  }

  override fun getItemCount(): Int {
    return itemCount
  }

  inner class ContinueLearningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(continueLearning: ContinueLearning) {
      val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
      imgItem.loadWithBlank(continueLearning.content.image)

      val imgItemBg = itemView.findViewById<ImageView>(ViewIds.imgItemBackground)
      imgItemBg.loadDominantBackground(continueLearning.content.image)

      val textItemName = itemView.findViewById<TextViewCustom>(ViewIds.i_cl_name)
      textItemName.text = continueLearning.content.name

      val progressBar = itemView.findViewById<ProgressBar>(ViewIds.i_cl_progressbar)

      // Null status and percent fall back to zero, and a null label falls back to an empty lookup
      // key, so a card with no progress data still binds.
      ProgressStatusHelper.bindProgress(
        progressBar,
        mDataManager,
        itemView.findViewById(ViewIds.i_cl_tv_result),
        itemView.findViewById(ViewIds.i_cl_tv_action),
        continueLearning.progress.status ?: 0,
        PercentUtils.toProgress(continueLearning.progress.percent ?: 0f),
        mDataManager.getDict(continueLearning.progress.status_label ?: ""),
      )

      // The listener is replaced on every bind so a recycled view opens the item it now shows, not
      // the one it first held.
      itemView.setOnClickListener {
        openContentDetail(continueLearning, this@ContinueLearningAdapter, it)
      }
    }
  }

  companion object {
    /**
     * Lives in the companion, which has no outer instance, so the adapter is passed in to reach
     * its activity.
     */
    private fun openContentDetail(
      continueLearning: ContinueLearning,
      adapter: ContinueLearningAdapter,
      view: View
    ) {
      Logger.log("click :: ${continueLearning.content_type.code}")
      // Branches are tried top to bottom: exact codes first, then membership in
      // ContentTypeGroups.obviLinTypes(), so an exact code listed above wins even if that group
      // also holds it; codes matching nothing are only logged.
      when (continueLearning.content_type.code) {
        "course.course" -> {
          CourseDetailActivity.launch(adapter.activity, continueLearning.content.id)
        }
        "event.event" -> {
          ClassesDetailActivity.startWithFragment(
            adapter.activity,
            continueLearning.content.id
          )
        }
        "learning_path.learningpath" -> {
          PathwayDetailActivity.navigateToPathwayDetailActivity(adapter.activity, continueLearning.content.id)
        }
        "activity.activity" -> {
          ActivityDetailActivity.startById(adapter.activity, continueLearning.content.id)
        }
        "survey.survey" -> {
          // The matched survey code is passed on as the content type argument.
          SurveyDetailActivity.startSurveyContent(
            adapter.activity,
            continueLearning.content.id,
            "survey.survey"
          )
        }
        "exam.exam" -> {
          // As with surveys, the matched exam code goes on as the type argument.
          ExamDetailActivity.startForExam(
            adapter.activity,
            continueLearning.content.id,
            "exam.exam"
          )
        }
        "onboard.onboard" -> {
          OnboardActivity.start(adapter.activity, continueLearning.content.id)
        }

        "live.live" -> LiveDetailActivity.startLive(
          adapter.activity,
          continueLearning.content.id
        )

        "material.article" -> ObviLinArticleDetailActivity.launchFrom(
          adapter.activity,
          continueLearning.content.id
        )

        "flashcard.flashcard" -> ObviLinFlashCardPreviewActivity.startWithSlot(
          adapter.activity,
          continueLearning.content.id
        )

        in ContentTypeGroups.obviLinTypes() -> ObviLinDetailActivity.newInstance(
          adapter.activity,
          continueLearning.content.id,
          continueLearning.content_type.code ?: "",
          1
        )

        else -> {
        }
      }
    }
  }
}
