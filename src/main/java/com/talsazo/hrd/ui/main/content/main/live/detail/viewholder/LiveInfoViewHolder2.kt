/*
 * Fills the live's short information row: capacity, duration, start date and material count. Each
 * of the four entries is the same sub-layout with an ic icon and a txtInfo text. Every entry gets
 * its own icon tinted gray, and its text is formatted from the live, using the DataManager
 * dictionary for words. The binding runs once, from init, for the live passed to the constructor.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R

class LiveInfoViewHolder2(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val live: Live
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding happens at construction, so the holder shows its one live without a separate bind
     * call.
     */
    init {
        bindInfo()
    }

    /**
     * Displays brief course information, such as capacity, duration, live date, and
     * materials.
     */
    fun bindInfo() {
        val live = live
        // The start time goes through toUtcDateString here, and formatDateShort at the event date
        // entry.
        val start = DateTimeHelper.toUtcDateString(live.datetime_start)

        // Capacity
        val capacityLayout = itemView.findViewById<View>(ViewIds.layoutCapacity)
        // The ic and txtInfo lookups are scoped to each entry's layout, because every entry reuses
        // the same child ids.
        val capacityImgView = capacityLayout.findViewById<ImageView>(ViewIds.ic)
        capacityImgView.setImageFromResource(R.drawable.ic_new_users)
        capacityLayout.findViewById<ImageView>(ViewIds.ic)
            .setImageTintRes(R.color.gray)
        val capacityInfo = capacityLayout.findViewById<TextViewCustom>(ViewIds.txtInfo)
        // A capacity of 0 means no limit, so it shows the dictionary word for "unlimited"; for
        // example, 30 shows "30".
        capacityInfo.text = if (live.capacity != 0) live.capacity.toString() else dataManager.getDict("unlimited") // Unlimited

        // Duration
        val durationLayout = itemView.findViewById<View>(ViewIds.layoutDuration)
        val durationImgView = durationLayout.findViewById<ImageView>(ViewIds.ic)
        durationImgView.setImageFromResource(R.drawable.ic_time)
        durationLayout.findViewById<ImageView>(ViewIds.ic)
            .setImageTintRes(R.color.gray)
        val durationInfo = durationLayout.findViewById<TextViewCustom>(ViewIds.txtInfo)
        // A null duration leaves the text null. Otherwise it is converted with toInt and formatted
        // by LabelUtils.
        durationInfo.text = live.duration?.let { LabelUtils().formatDurationCompact(it.toInt(), dataManager) }

        // Event Date
        val eventDateLayout = itemView.findViewById<View>(ViewIds.layoutEventDate)
        val eventDateImgView = eventDateLayout.findViewById<ImageView>(ViewIds.ic)
        eventDateImgView.setImageFromResource(R.drawable.ic_v2_event)
        eventDateLayout.findViewById<ImageView>(ViewIds.ic)
            .setImageTintRes(R.color.gray)
        val eventDateInfo = eventDateLayout.findViewById<TextViewCustom>(ViewIds.txtInfo)
        eventDateInfo.text = DateTimeHelper.formatDateShort(start)

        // Materials
        val materialsLayout = itemView.findViewById<View>(ViewIds.layoutMaterial)
        val materialsImgView = materialsLayout.findViewById<ImageView>(ViewIds.ic)
        materialsImgView.setImageFromResource(R.drawable.ic_v2_material)
        materialsLayout.findViewById<ImageView>(ViewIds.ic)
            .setImageTintRes(R.color.gray)
        val materialsInfo = materialsLayout.findViewById<TextViewCustom>(ViewIds.txtInfo)
        // The count is followed by a space and the dictionary word for material; for example, a
        // count of 3 gives "3 <material>".
        materialsInfo.text = "${live.count_material} " + String.format("%s", dataManager.getDict("material"))
    }
}
