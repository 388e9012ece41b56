/*
 * Fills one RecyclerView row from a Classes record. bind first hides the optional views, then
 * loads the item and provider images and sets the program, name, status label, type, category,
 * location and date badge. It wires the row click back to the supplied listener. The type icon is
 * chosen from the filter string given at construction, and colours are read from DataManager each
 * time bind runs.
 */
package app.ui.classes

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R

class ClassItemViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val filter: String
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Called again each time a recycled row gets a new item, which is why the optional views are
     * reset to GONE first: without that, a badge or label shown for a previous item would stay
     * visible.
     */
    fun bind(mClasses: Classes, clickListener: InstructorClassViewHolder.ClassClickListener) {
        // Computed even when datetime_start is empty, but only read inside the date branch further
        // down.
        val mDate: String = DateTimeHelper.toUtcDateString(mClasses.datetime_start)
        itemView.findViewById<View>(ViewIds.extraView).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.secondaryExtraView).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutExtra).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.GONE


        itemView.findViewById<TextViewCustom>(ViewIds.tvExtra).visibility = View.GONE

        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        loadWithBlank(imgItem,mClasses.image)

        itemView.findViewById<TextViewCustom>(ViewIds.tvEventProgram).text = mClasses.event_program?.name?:""
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mClasses.name?:""

        SlotContentHelper.bindStatusLabel(
            itemView.context,
            mDataManager,
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus),
            mClasses.label,
        )

        // Split the filter query ("a=b&c=d") into key/value pairs
        var filters: MutableMap<String, String> = mutableMapOf()
        // Segments of the filter; for "tag_type=event&page=2" this holds "tag_type=event" and
        // "page=2".
        val filterGroup: MutableList<String> = mutableListOf()
        if (filter.isNotEmpty()) {
            if (filter.split("&").count() > 0) {
                val array = filter.split("&")
                filterGroup.addAll(array)
            } else filterGroup.add(filter)

            var i = 0
            // Each segment is keyed by the text before its first "=" and valued by the text after
            // its last "="; "tag_type=event" gives tag_type to event, a segment with no "=" such
            // as "x" maps x to x, and a repeated key keeps its last value.
            while (i < filterGroup.count()) {
                filters[filterGroup[i].split("=").first()] =
                    filterGroup[i].split("=").last()
                i++
            }
        }
        // A plain substring test on the raw filter, so any filter containing "tag_type=event",
        // such as "a=1&tag_type=event", gets the event icon and all others get the class icon.
        if (filter.contains("tag_type=event")) {
            itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v2_event)
        }else{
            itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v3_content_class)

        }
        // Color.parseColor throws IllegalArgumentException if the stored content-event colour is
        // not a parseable colour string.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setColorFilter(Color.parseColor(mDataManager.getContentEventColor()))
        val txtType = itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).apply {
            setTextColorHex(mDataManager.getContentEventColor())
        }

        // Both branches dereference content_type.code with !!, so a Classes record without a
        // content type code throws a NullPointerException here.
        if (!mClasses.category?.name.isNullOrBlank()) {
            txtType.text = String.format(
                "%s",
                mDataManager.getDict(mClasses.content_type?.code!!)
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).apply {
                visibility = View.VISIBLE
                text = LabelUtils().formatBullet(mClasses.category?.name)
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
            txtType.text = mDataManager.getDict(mClasses.content_type?.code!!)
        }

        val imgProvider = itemView.findViewById<ImageView>(ViewIds.imgProvider)
        loadWithBlank(imgProvider,mClasses.provider?.image)

        itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).text = mClasses.provider?.name

        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_map)

        itemView.findViewById<TextViewCustom>(ViewIds.tvLocation).text =
            LabelUtils().joinNonNull(mClasses.room, mClasses.location)
        // The date badge is shown only when a start time exists; otherwise it stays GONE from the
        // reset at the top of bind.
        if (!mClasses.datetime_start.isNullOrEmpty()) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.VISIBLE

            val tvDate = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
            tvDate.text = DateTimeHelper.extractDayOfMonth(mDate)

            val tvMonth = itemView.findViewById<TextViewCustom>(ViewIds.tvMonth)

            tvMonth.text = DateTimeHelper.extractMonthShort(mDate)

            itemView.findViewById<ConstraintLayout>(ViewIds.layoutDate)
                .setBackgroundTintHex(mDataManager.getPrimaryColor())
        }
        // The listener is replaced on every bind so a recycled row reports its current item, not
        // the one it first displayed.
        itemView.setOnClickListener { clickListener.onClassClick(mClasses) }
    }
}
