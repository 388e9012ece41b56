/*
 * Shows a learning path as a vertical list: one schedule-duration row first, then one card per
 * material. setData must be called before the RecyclerView creates rows, because both row types
 * read the lateinit fields it sets. Each material card shows a number, a name, and either a day
 * count or a date range. Inside each card is a nested list of slots. Tapping a slot or the
 * document icon looks up the matching schedule path by id and opens a dialog for it.
 */
package com.talsazo.hrd.ui.main.content.minor.zalvanex

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.ui.LearningPathViewHolder
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.ContentDetailDialog
import com.talsazo.hrd.custom.dialog.custom.SectionDescriptionDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.zalvanex.adapter.ZalvaNexAdapter as SlotAdapter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

/**
 * Builds both row types, and keeps the data that every row and dialog reads.
 */
class ZalvaNexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is kept for the margin helper and the slot detail dialog, and must be an Activity.
     */
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    /**
     * Every entry fills one card row, which is shifted down one position by the duration row.
     */
    private var materials: ArrayList<Material> = arrayListOf()
    /**
     * Both the icon and slot click handlers search this list by id to find a material's or a
     * slot's schedule path.
     */
    private var schedulePaths: ArrayList<SchedulePath> = arrayListOf()
    /**
     * This is passed through to the duration row's view holder unchanged.
     */
    private var selectedIndex: Int = 0


    /**
     * Position 0 is the only TYPE_DURATION row, and every other position is TYPE_HEADER.
     */
    companion object {
        private const val TYPE_DURATION = 0
        private const val TYPE_HEADER = 1
    }

    // Set data; the context must be an Activity
    fun setData(context: Context, dataManager: DataManager, learningPath: LearningPath, schedulePathList: ArrayList<SchedulePath>, materialList: ArrayList<Material>, selectedIndex: Int) {
        this.context = context
        // This cast's result is unused, but it throws ClassCastException if a non-Activity context
        // is passed.
        context as Activity
        this.dataManager = dataManager
        this.learningPath = learningPath
        this.schedulePaths = schedulePathList
        this.materials = materialList
        this.selectedIndex = selectedIndex
    }

    /**
     * The extra 1 is the duration row, so an empty material list still shows that single row.
     */
    override fun getItemCount(): Int = materials.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_DURATION else TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_DURATION) {
            val view = parent.inflateLayout(R.layout.vh_material_schedule_path_duration)
            LearningPathViewHolder(parent.context, view, dataManager, learningPath, schedulePaths, materials, selectedIndex)
        } else {
            val view = parent.inflateLayout(R.layout.vh_material_schedule_section_header_card_view)
            MaterialCardViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MaterialCardViewHolder) {
            // Subtracting 1 skips the duration row, so position 3 binds materials[2].
            val material = materials[position - 1]
            holder.bindMaterial(material)

        } else if (holder is LearningPathViewHolder) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The duration row gets 16 dp side margins and a 20 dp bottom margin each time it is
            // bound.
            DisplayUtil.setMarginsDp(context, params, 16, 0, 16, 20, holder.itemView)
        }
    }

    inner class MaterialCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var slotAdapter: SlotAdapter

        fun bindMaterial(material: Material) {

            // An empty config stands in when the path has no theme config or the config is null.
            val config = learningPath.theme_config?.config ?: BaseThemeConfig.Config()

            itemView.findViewById<TextViewCustom>(ViewIds.tvNumber).setTextColor(Color.WHITE)
            // Because the duration row occupies position 0, the first material card is numbered 1.
            itemView.findViewById<TextViewCustom>(ViewIds.tvNumber).text = adapterPosition.toString()
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = material.name

            // Paths with type 0 show how many days a material lasts, and every other type shows
            // its start and end dates.
            if(learningPath.type_learning_path ==0){
                material.duration_expire?.toFloat()?.let { durationDays ->
                    val dr = DateTimeHelper.daysCeilFloat(durationDays)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).apply {
                        // The label is hidden when the computed day count is not positive, and its
                        // text still pairs the count with the plural form of the "days" dictionary
                        // entry.
                        visibility = if (dr > 0) View.VISIBLE else View.GONE
                        text = "%s %s".format(
                            dr,
                            PluralFormatter.pickChoice(dataManager.getDict("days"), dr)
                        )
                    }
                } ?: run {
                    // A material with no duration_expire gets no duration label.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).visibility = View.GONE
                }
            } else {
                val startDate = DateTimeHelper.toUtcDateString(material.datetime_start)
                val endDate = DateTimeHelper.toUtcDateString(material.datetime_end)

                // A range is shown when at least one of the two dates converts to a non-empty
                // string.
                if (startDate.isNotEmpty() || endDate.isNotEmpty()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = DateTimeHelper.formatDateRange(
                        startDate, endDate
                    )
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).visibility = View.GONE
                }
            }

            itemView.findViewById<ImageView>(ViewIds.icDoc).apply {
                // When several schedule paths share the material's id, the last one decides. The
                // icon shows only if that entry has a non-empty desc.
                val desc = schedulePaths.lastOrNull { it.id == material.id }?.desc
                visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
            }


            itemView.findViewById<ImageView>(ViewIds.icDoc).setOnClickListener {
                // The theme config chosen above is captured for this dialog.
                showSchedulePathDialog(itemView, this@ZalvaNexAdapter, config, material, it)
            }

            bindSlots(material)
            // This must run after bindSlots, because it reads the lateinit slotAdapter that
            // bindSlots assigns.
            setupRecyclerView()
        }

        fun bindSlots(material: Material) {
            // A new slot adapter is made on every bind. A slot click opens the detail dialog for
            // the schedule path whose id equals slot.first, with all "slot"-type paths as its
            // list. If no path matches, the !! throws NullPointerException.
            slotAdapter = SlotAdapter( onItemSelected = { slot ->
                val list = ArrayList(schedulePaths.filter { it.type == "slot" })
                val selectIndex = schedulePaths.lastOrNull { it.id == slot.first }
                ContentDetailDialog(context, dataManager, selectIndex!!, learningPath, list).show()
            })

            slotAdapter.submitList(material.slot_list)
        }


        fun setupRecyclerView() {
            itemView.findViewById<RecyclerView>(ViewIds.rvSlot).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(ViewIds.rvSlot).adapter = slotAdapter
            // With nested scrolling off, the slot list scrolls together with the outer list
            // instead of on its own.
            itemView.findViewById<RecyclerView>(ViewIds.rvSlot).isNestedScrollingEnabled = false
        }

        private fun showSchedulePathDialog(
            anchorView: View,
            adapter: ZalvaNexAdapter,
            config: BaseThemeConfig.Config,
            material: Material,
            clickedView: View
        ) {
            val ctx = anchorView.context // gunakan context milik view, bukan activity
            val sectionDialog = SectionDescriptionDialog(
                ctx,
                adapter.dataManager,
                config,
                adapter.learningPath,
                true
            )

            // This is the same last-match lookup that made the icon visible, so a click can only
            // happen when a matching entry exists for the !! below.
            val selectIndex = adapter.schedulePaths.lastOrNull { it.id == material.id }
            sectionDialog.show(selectIndex!!)
        }
    }
}
