/*
 * Shows a single list row holding three tab buttons (overview, path, grid) and a nested
 * RecyclerView whose adapter depends on the selected tab. setData stores all state, including
 * pageType and viewMode, and must run before the row is bound. On each bind, bindSections colors
 * the tabs, setupContentAdapter creates the inner adapter, and setupRecycler attaches it. Tab
 * clicks only report the tab index through OnScheduleClickListener. The caller must pass the new
 * pageType back through setData for the view to change.
 */
package com.talsazo.hrd.ui.main.content.minor.zalvanex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R

class ZalvaNexAdapter2 : RecyclerView.Adapter<ZalvaNexAdapter2.ScheduleViewHolder>() {
  /**
   * context, dataManager, learningPath and schedulePathList are lateinit and set only in setData.
   * Binding before setData throws UninitializedPropertyAccessException.
   */
  private lateinit var context: Context
  private lateinit var dataManager: DataManager
  private lateinit var learningPath: LearningPath
  /**
   * viewMode 1, together with an open transaction, selects ZalvaNexAdapter for tabs 1 and 2. Any
   * other value selects ZalvaNexPathAdapter.
   */
  private var viewMode = 0
  /**
   * pageType 0, 1 or 2 is the selected tab. Any other value colors no tab, creates no inner
   * adapter and attaches none.
   */
  private var pageType = 0
  private var materialList = java.util.ArrayList<Material>()
  private lateinit var schedulePathList : ArrayList<SchedulePath>
  /**
   * slotList is handed only to ZalvaNexPathAdapter. The other two inner adapters never receive it.
   */
  private var slotList = java.util.ArrayList<SchedulePath>()
  /**
   * sectionId goes to both ZalvaNex adapters but not to ScheduleOverviewAdapter.
   */
  private var sectionId:Int = 0

  companion object AdapterCompanion {

  }

  /**
   * While this is null, tapping a tab has no effect.
   */
  private var clickListener: OnScheduleClickListener? = null

  inner class ScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Reassigned with a new instance on every bind(). setupRecycler casts it back to the concrete
     * type chosen here.
     */
    private lateinit var adapter: RecyclerView.Adapter<*>

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun bindGridItem(
        colorText: String,
        colorBackground: String,
        isSelected: Boolean
    ): LinearLayout {
      itemView.findViewById<ImageView>(ViewIds.imgGrid)
        .setImageTintHex(colorText)
      itemView.findViewById<TextViewCustom>(ViewIds.tvGrid)
        .setTextColorHex(colorText)

      val layoutGridItem = itemView.findViewById<LinearLayout>(ViewIds.layoutGrid)
      // The selected tab gets a background tint, while unselected tabs get a stroke of width 2 in
      // colorBackground.
      if (isSelected) {
        layoutGridItem.setBackgroundTintHex(colorBackground)
      } else {
        layoutGridItem.setStrokeHexWithFill(2, colorBackground)
      }

      return  layoutGridItem
    }

    private fun bindOverviewItem(
        colorText: String,
        colorBackground: String,
        isSelected: Boolean
    ) {
      itemView.findViewById<ImageView>(ViewIds.imgOverview)
        .setImageTintHex(colorText)
      itemView.findViewById<TextViewCustom>(ViewIds.tvOverview)
        .setTextColorHex(colorText)

      val layoutOverviewItem = itemView.findViewById<LinearLayout>(ViewIds.layoutOverview)
      if (isSelected) {
        layoutOverviewItem.setBackgroundTintHex(colorBackground)
      } else {
        layoutOverviewItem.setStrokeHexWithFill(2, colorBackground)
      }

      // tvTitle's text and color are set whenever this runs, on every bind. Its visibility is
      // decided separately in bindSections.
      itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
        .text = dataManager.getDict("overview")
      itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
        .setTextColorHex(learningPath.theme_config?.config?.main_color ?: "")
    }

    private fun bindPathItem(
        colorText: String,
        colorBackground: String,
        isSelected: Boolean
    ) : LinearLayout {
      itemView.findViewById<ImageView>(ViewIds.imgPath)
        .setImageTintHex(colorText)
      itemView.findViewById<TextViewCustom>(ViewIds.tvPath)
        .setTextColorHex(colorText)

      val layoutPathItem = itemView.findViewById<LinearLayout>(ViewIds.layoutPath)
      if (isSelected) {
        layoutPathItem.setBackgroundTintHex(colorBackground)
      } else {
        layoutPathItem.setStrokeHexWithFill(2, colorBackground)
      }

      return layoutPathItem
    }

    @SuppressLint("SetTextI18n")
    private fun bindSections() {
      // The title is shown only on the overview tab (pageType 0).
      itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
        .visibility = if (pageType == 0) View.VISIBLE else View.GONE

      // In each branch the selected tab uses section_list_button_color for its text and main_color
      // for its background. Both colors of the two other tabs use
      // section_list_button_inactive_color, and a missing theme config falls back to "".
      when (pageType) {
        0 -> {
          this.bindOverviewItem(
              learningPath.theme_config?.config?.section_list_button_color ?: "",
              learningPath.theme_config?.config?.main_color ?: "",
              true
          )

          this.bindPathItem(
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              false
          )

          this.bindGridItem(
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              false
          )
        }
        1 -> {
          this.bindPathItem(
              learningPath.theme_config?.config?.section_list_button_color ?: "",
              learningPath.theme_config?.config?.main_color ?: "",
              true
          )

          this.bindOverviewItem(
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              false
          )

          this.bindGridItem(
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              false
          )
        }
        2 -> {
          this.bindGridItem(
              learningPath.theme_config?.config?.section_list_button_color ?: "",
              learningPath.theme_config?.config?.main_color ?: "",
              true
          )

          this.bindOverviewItem(
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              false
          )

          this.bindPathItem(
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              learningPath.theme_config?.config?.section_list_button_inactive_color ?: "",
              false
          )
        }
      }
    }

    /**
     * setupContentAdapter must run before setupRecycler, which casts the adapter it created.
     * Listeners are re-registered on every bind.
     */
    fun bind() {
      this.bindSections()

      setupContentAdapter()
      setupRecycler()

      // click
      itemView.findViewById<LinearLayout>(ViewIds.layoutOverview)
        .setOnClickListener {
          onClickTab0(it)
        }

      itemView.findViewById<LinearLayout>(ViewIds.layoutPath)
        .setOnClickListener {
          onClickTab1(it)
        }

      itemView.findViewById<LinearLayout>(ViewIds.layoutGrid)
        .setOnClickListener {
          onClickTab2(it)
        }

      // The grid tab is visible only while learningPath.transaction is open. The other two tabs
      // are always visible.
      itemView.findViewById<LinearLayout>(ViewIds.layoutGrid).visibility = if (EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) View.VISIBLE else View.GONE
    }

     private fun onClickTab0(view: View){
      clickListener?.onTabSelected(0)
     }

    private fun onClickTab1(view: View){
      clickListener?.onTabSelected(1)
    }

    private fun onClickTab2(view: View){
      clickListener?.onTabSelected(2)
    }

    /**
     * Branches 1 and 2 are identical. Example: pageType 2, viewMode 1, open transaction gives a
     * ZalvaNexAdapter; pageType 2, viewMode 0 gives a ZalvaNexPathAdapter that also receives
     * slotList.
     */
    fun setupContentAdapter() {
      when (pageType) {
        0 -> {
          adapter = ScheduleOverviewAdapter()
          (adapter as ScheduleOverviewAdapter).setData(
              context,
              dataManager,
              learningPath,
              schedulePathList,
              materialList
          )
        }
        1 -> {
          if (viewMode == 1 && EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) {
            adapter = ZalvaNexAdapter()
            (adapter as ZalvaNexAdapter).setData(
                context,
                dataManager,
                learningPath,
                schedulePathList,
                materialList,
                sectionId
            )
          } else {
            adapter = ZalvaNexPathAdapter()
            (adapter as ZalvaNexPathAdapter).updateData(
                context,
                dataManager,
                learningPath,
                schedulePathList,
                materialList,
                slotList,
                sectionId
            )
          }
        }
        2 -> {
          if (viewMode == 1 && EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) {
            adapter = ZalvaNexAdapter()
            (adapter as ZalvaNexAdapter).setData(
                context,
                dataManager,
                learningPath,
                schedulePathList,
                materialList,
                sectionId
            )
          } else {
            adapter = ZalvaNexPathAdapter()
            (adapter as ZalvaNexPathAdapter).updateData(
                context,
                dataManager,
                learningPath,
                schedulePathList,
                materialList,
                slotList,
                sectionId
            )
          }
        }
      }
    }

    fun setupRecycler() {
      // A fresh vertical LinearLayoutManager is attached on every bind.
      itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
          LinearLayoutManager(itemView.context)

      when (pageType) {
        0 -> {
          itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter =
              adapter as ScheduleOverviewAdapter
        }
        1, 2 -> {
          // For tabs 1 and 2 the container's background is removed and its margins set to 0dp. Tab
          // 0 leaves both untouched.
          itemView.findViewById<ConstraintLayout>(ViewIds.mainLayout)
            .background = null

          val cLayout = itemView.findViewById<ConstraintLayout>(ViewIds.mainLayout)
          DisplayUtil.setMarginsDp(
              itemView.context,
              cLayout.getLayoutParams(),
              0,
              0,
              0,
              0,
              itemView.findViewById(ViewIds.mainLayout)
          )

          // This condition matches the one in setupContentAdapter, so each cast below finds the
          // type created there. If the two conditions differ, the cast throws ClassCastException.
          if (viewMode == 1 && EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) {
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter =
                adapter as ZalvaNexAdapter
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
              .setPadding(0, 0, 0, 0);
          } else {
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter =
                adapter as ZalvaNexPathAdapter
            // Path lists get 16dp left and right padding. For example, at density 2.0 that is 32px
            // per side, assuming dpToPx multiplies by density.
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
              .setPadding(DisplayHelper(itemView.context).dpToPx(16), 0, DisplayHelper(itemView.context).dpToPx(16), 0);
          }
        }
      }
      // Nested scrolling is off, so the inner list scrolls with the outer one instead of on its
      // own.
      itemView.findViewById<RecyclerView>(ViewIds.recyclerView).isNestedScrollingEnabled = false
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): ScheduleViewHolder {
    // Every row, which is the one row, uses the same layout, so viewType is ignored.
    val view: View = parent.inflateLayout(R.layout.view_material_schedule_overview)
    return ScheduleViewHolder(view)
  }

  override fun onBindViewHolder(
      holder: ScheduleViewHolder,
      position: Int
  ) {
    // The position is not used, because all data comes from the adapter fields.
    holder.bind()
  }

  /**
   * Only stores the values and calls no notify method. The caller must refresh the adapter for a
   * new pageType or viewMode to be shown.
   */
  fun setData(
      context: Context,
      mDataManager: DataManager,
      mLearningPath: LearningPath,
      mMaterialList: ArrayList<Material>,
      mSlotList: ArrayList<SchedulePath>,
      mSchedulePathList: ArrayList<SchedulePath>,
      pageType: Int,
      viewMode: Int,
      sectionId: Int) {
    this.context = context
    (context as Activity).apply {

    }

    dataManager = mDataManager
    learningPath = mLearningPath
    materialList = mMaterialList
    slotList = mSlotList
    schedulePathList = mSchedulePathList
    this.pageType = pageType
    this.sectionId = sectionId
    this.viewMode = viewMode
  }

  fun setOnScheduleClickListener(clickListener: OnScheduleClickListener) {
    this.clickListener = clickListener
  }

  /**
   * There is always exactly one row, which holds the tabs and the nested list.
   */
  override fun getItemCount(): Int = 1

  interface OnScheduleClickListener {
    /**
     * The parameter is the tab index 0, 1 or 2 passed by onClickTab0–2, not a View.
     */
    fun onTabSelected(
      view: Int
    )
  }
}
