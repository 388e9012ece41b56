/*
 * A RecyclerView adapter that lists a learning path's materials as collapsible sections. Each
 * section shows a number, a name, a period line and a nested ZalvaNexOverviewAdapter of the
 * material's slots. setData must be called before any binding, because binding reads the lateinit
 * context, DataManager and learning path. Each Material stores its own expanded state in
 * isShownSlotList, which defaults to expanded. Tapping a header flips that state and refreshes
 * every row. The period line depends on type_learning_path: type 0 shows an expiry in days or a
 * no-expiry label, and other types show a date range or hide the line.
 */
package com.talsazo.hrd.ui.main.content.minor.zalvanex

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class ScheduleOverviewAdapter : RecyclerView.Adapter<ScheduleOverviewAdapter.ScheduleSectionViewHolder>() {

    /**
     * These lateinit fields are set only by setData, so binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    /**
     * setData stores the caller's lists themselves. getItemCount and onBindViewHolder read them
     * directly, so the caller must notify after changing them.
     */
    private var materialList = ArrayList<Material>()
    private var schedulePathList = ArrayList<SchedulePath>()

    override fun onBindViewHolder(holder: ScheduleSectionViewHolder, position: Int) {
        holder.bindMaterial(materialList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleSectionViewHolder {
        // There is one view type, and every row inflates the same section-header layout.
        val view = parent.inflateLayout(R.layout.vh_material_schedule_overview_header)
        return ScheduleSectionViewHolder(view)
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mLearningPath: LearningPath,
        mSchedulePathList: ArrayList<SchedulePath>,
        mMaterialList: ArrayList<Material>
    ) {
        this.context = context
        val activity = context as Activity
        dataManager = mDataManager
        learningPath = mLearningPath
        schedulePathList = mSchedulePathList
        materialList = mMaterialList
    }

    override fun getItemCount(): Int {
        return materialList.size
    }

    private fun toggleSlotList(mMaterial: Material, adapter: ScheduleOverviewAdapter, v: View) {
        // bindMaterial replaces a null flag with true, so the !! holds once the row has been
        // bound. notifyDataSetChanged rebinds all rows, which rebuilds each row's nested slot
        // adapter.
        mMaterial.isShownSlotList = !mMaterial.isShownSlotList!!
        adapter.notifyDataSetChanged()
    }

    inner class ScheduleSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Assigned in setupSlotAdapter, which bindMaterial calls before setupSlotRecycler reads
         * this field.
         */
        private lateinit var slotAdapter: ZalvaNexOverviewAdapter

        fun bindMaterial(mMaterial: Material) {
            val overviewAdapter = this@ScheduleOverviewAdapter
            // An empty config stands in when the path has no theme config or the config is null.
            val config: BaseThemeConfig.Config = learningPath.theme_config?.config ?: BaseThemeConfig.Config()

            itemView.findViewById<LinearLayout>(ViewIds.layoutSortSection).setBackgroundTintHex(config.main_color)
            // The section number is 1-based, so adapter position 0 shows "1".
            itemView.findViewById<TextViewCustom>(ViewIds.textSectionNumber).text = (adapterPosition + 1).toString()
            itemView.findViewById<TextViewCustom>(ViewIds.textSectionName).text = mMaterial.name ?: ""

            if (learningPath.type_learning_path == 0) {
                // Expiry given as a duration in days
                if (mMaterial.duration_expire != 0f && mMaterial.duration_expire != null) {
                    val durationExpire = mMaterial.duration_expire
                    if (durationExpire != null) {
                        val days = DateTimeHelper.daysCeilFloat(durationExpire)
                        itemView.findViewById<TextViewCustom>(ViewIds.textSectionPeriod).text = String.format(
                            "%s %s",
                            days,
                            PluralFormatter.pickChoice(dataManager.getDict("days"), days)
                        )
                    }
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.textSectionPeriod).text = dataManager.getDict("no_expiry")
                }
            } else {
                // Start and end dates of the section
                val datetimeStart = DateTimeHelper.toUtcDateString(mMaterial.datetime_start)
                val datetimeEnd = DateTimeHelper.toUtcDateString(mMaterial.datetime_end)

                // The line is hidden only when both dates format to empty strings. If just one
                // side is empty, formatDateRange still receives both.
                if (datetimeStart.isEmpty() && datetimeEnd.isEmpty()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.textSectionPeriod).visibility = View.GONE
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.textSectionPeriod).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.textSectionPeriod).text =
                        DateTimeHelper.formatDateRange(datetimeStart, datetimeEnd)
                }
            }

            // On the first bind a material defaults to expanded, with its slot list shown and an
            // up arrow.
            if (mMaterial.isShownSlotList == null) mMaterial.isShownSlotList = true

            if (mMaterial.isShownSlotList == true) {
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iconSection).setImageFromResource(R.drawable.ic_arrow_up)
            } else {
                itemView.findViewById<ImageView>(ViewIds.iconSection).setImageFromResource(R.drawable.ic_arrow_down)
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
            }

            // A fresh slot adapter is built on every bind from this material's slot_list and the
            // adapter-wide schedule paths.
            setupSlotAdapter(mMaterial)
            setupSlotRecycler()

            // The listener is set again on every bind, so it captures the material currently bound
            // to this recycled row.
            itemView.findViewById<LinearLayout>(ViewIds.layoutSectionHeader).setOnClickListener { view -> toggleSlotList(mMaterial, overviewAdapter, view) }
            // The arrow is tinted with the theme color after its image has been chosen above.
            itemView.findViewById<ImageView>(ViewIds.iconSection).setImageTintHex(config.main_color)
        }

        fun setupSlotAdapter(mMaterial: Material) {
            slotAdapter = ZalvaNexOverviewAdapter()

            slotAdapter.setup(
                context,
                dataManager,
                learningPath,
                schedulePathList,
                mMaterial.slot_list,
                mMaterial
            )
        }

        fun setupSlotRecycler() {
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = slotAdapter
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).isNestedScrollingEnabled = false
        }
    }
}
