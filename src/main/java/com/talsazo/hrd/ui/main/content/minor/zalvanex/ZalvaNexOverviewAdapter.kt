/*
 * Shows each Slot as a row with its title, a content-type icon and, when the slot has progress, a
 * tinted progress bar with a percent label; tapping a row opens a ContentDetailDialog. setup must
 * run before the RecyclerView asks for rows, because slotList, dataManager and learningPath are
 * lateinit and getItemCount reads slotList directly. The schedule path list given to setup is read
 * when a row is tapped, both to find that slot's own path and to pass the slot-type paths to the
 * dialog. Views are looked up by id on every bind rather than cached in the holder.
 */
package com.talsazo.hrd.ui.main.content.minor.zalvanex

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.custom.dialog.custom.ContentDetailDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import numerics.PercentUtils

class ZalvaNexOverviewAdapter : RecyclerView.Adapter<ZalvaNexOverviewAdapter.OverviewViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()
    private lateinit var slotList: List<Slot>

    /**
     * Row count equals the slot list, so calling this before setup throws
     * UninitializedPropertyAccessException.
     */
    override fun getItemCount(): Int {
        return slotList.size
    }

    override fun onBindViewHolder(holder: OverviewViewHolder, position: Int) {
        holder.bind(slotList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverviewViewHolder {
        return OverviewViewHolder(parent.inflateLayout(R.layout.vh_material_schedule_overview_item))
    }

    /**
     * Replaces the stored references without calling any notify method, so a caller reusing the
     * adapter has to refresh it separately.
     */
    fun setup(
        context: Context,
        dataManager: DataManager,
        learningPath: LearningPath,
        schedulePathList: ArrayList<SchedulePath>,
        slotList: List<Slot>,
        material: Material
    ) {
        setContext(context)
        // The cast requires an Activity; any other Context makes setup throw ClassCastException.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.learningPath = learningPath
        this.schedulePathList = schedulePathList
        this.slotList = slotList

    }

    inner class OverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mSlot: Slot) {
            val tvTitle = itemView.findViewById<TextViewCustom>(R.id.tvTitle)
            tvTitle.text = mSlot.name ?: ""

            val rootview = itemView.findViewById<LinearLayout>(R.id.rootview)
            rootview.setBackgroundTintRes(R.color.gray_background)

            // Content type 2 forces the video icon; otherwise the icon comes from code_sub,
            // falling back to code and then to an empty string.
            val isVideo = mSlot.content?.type == 2
            val suffix = mSlot.content?.content_type?.code_sub ?: mSlot.content?.content_type?.code.orEmpty()
            val codeSuffixIcon = if (isVideo) R.drawable.ic_v3_video else ContentTypeHelper.iconResForContentType(suffix)
            itemView.findViewById<ImageView>(R.id.iconType).setImageFromResource(codeSuffixIcon)
            itemView.findViewById<ImageView>(R.id.iconType).setImageTintRes(R.color.global_color_neutral_grey_600)

            // The progress block is filled only when the slot has progress; otherwise
            // layoutProgress is set to GONE so a recycled row does not keep the previous slot's
            // bar.
            if (mSlot.progress != null) {
                itemView.findViewById<ProgressBar>(R.id.progressTrack).setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.global_color_neutral_grey_300))
                )

                // Bar and label share one colour, resolved from the status (0 when null) as a hex
                // string for Color.parseColor.
                itemView.findViewById<ProgressBar>(R.id.progressTrack).setProgressTintList(
                    ColorStateList.valueOf(
                        Color.parseColor(ProgressStatusHelper.resolveStatusColor(dataManager, mSlot.progress.status ?: 0)))
                )

                // A null percent is treated as 0f, and the label uses the same rounded value: if
                // roundPercent returns 42, the bar is set to 42 and the text reads "42%".
                itemView.findViewById<ProgressBar>(R.id.progressTrack).progress = PercentUtils.roundPercent(mSlot.progress.percent ?: 0f)
                itemView.findViewById<TextViewCustom>(R.id.tvPercent).text = String.format("%s%%", PercentUtils.roundPercent(mSlot.progress.percent ?: 0f))
                itemView.findViewById<TextViewCustom>(R.id.tvPercent).setTextColorHex(
                    ProgressStatusHelper.resolveStatusColor(dataManager, mSlot.progress.status ?: 0)
                )
                itemView.findViewById<RelativeLayout>(R.id.layoutProgress).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.layoutProgress).visibility = View.GONE
            }

            // Filter slot dari SchedulePath
            val slotPaths = schedulePathList.filter { mPath ->
                mPath.type == "slot"
            }
            // Copied into an ArrayList because the dialog takes that type; this filter runs on
            // every bind, not once per list.
            val slotPathList = ArrayList(slotPaths)

            // The tap looks up the last schedule path whose id equals the slot id, and the !!
            // throws if none matches, so schedulePathList must contain every bound slot's id.
            itemView.setOnClickListener {
                ContentDetailDialog(
                    itemView.context,
                    dataManager,
                    schedulePathList.findLast { mSchedulePath -> mSchedulePath.id == mSlot.id }!!,
                    learningPath,
                    slotPathList
                ).show()
            }
        }
    }

    // Nilai yang diberikan tidak disimpan
    fun setActivity(activity: Activity) {
    }

    // Nilai yang diberikan tidak disimpan
    fun setContext(context: Context) {
    }
}
