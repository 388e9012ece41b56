/*
 * Fills an info row for one ObviLin with who uploaded it and when it was last updated, binding
 * once from the constructor. The uploader's image and name come from the provider when
 * created_from is 0 and from created_by otherwise. When that source is null, both views are
 * hidden. The date reuses the duration views, with a calendar icon and gray color.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class ObviLinInfoHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind() {
        itemView.apply {
            // For example, created_from 1 with a null created_by hides both views, even if a
            // provider exists.
            if(mObviLin.created_from == 0){
                if(mObviLin.provider != null) {
                    findViewById<ImageView>(ViewIds.imgProvider).loadCropped(mObviLin.provider!!.image)
                    findViewById<TextViewCustom>(ViewIds.tv_uploader).text = mObviLin.provider!!.name
                }else{
                    findViewById<ImageView>(ViewIds.imgProvider).visibility = View.GONE
                    findViewById<TextViewCustom>(ViewIds.tv_uploader).visibility = View.GONE
                }
            }else{
                if(mObviLin.created_by != null){
                    findViewById<ImageView>(ViewIds.imgProvider).loadCropped(mObviLin.created_by!!.image)
                    findViewById<TextViewCustom>(ViewIds.tv_uploader).text = mObviLin.created_by!!.name
                }else{
                    findViewById<ImageView>(ViewIds.imgProvider).visibility = View.GONE
                    findViewById<TextViewCustom>(ViewIds.tv_uploader).visibility = View.GONE
                }
            }
            // The update time goes through toUtcDateString first, so formatDateShort works on that
            // converted string rather than on the raw field.
            val dateTime = DateTimeHelper.toUtcDateString(mObviLin.datetime_update)
            // The duration icon and text are reused for the date: the icon becomes the calendar
            // drawable, and both the icon and the text are tinted gray.
            findViewById<ImageView>(ViewIds.imgDuration).setImageFromResource(R.drawable.ic_v2_calendar)
            findViewById<ImageView>(ViewIds.imgDuration).setImageTintRes(R.color.gray)
            findViewById<TextViewCustom>(ViewIds.tvDuration).text = DateTimeHelper.formatDateShort(dateTime)
            findViewById<TextViewCustom>(ViewIds.tvDuration).setTextColorRes(R.color.gray)
        }
    }
}
