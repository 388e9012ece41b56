/*
 * Fills one list row for an external-training transaction: image, a grey type badge, the category,
 * the title, period dates, the progress label, the percentage and a colored bar, plus a throttled
 * click handler. bindTransaction first turns the content and its category into display models
 * through a Gson round trip. It then looks up each view by its ViewIds entry and fills it. Labels
 * come from DataManager's dictionary, and one status color drives both the percent text and the
 * bar.
 */
package ui.main.menu.mylibrary.content.externaltraining.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt

class ExternalTrainingViewHolder2(context: Context, itemView: View, private val mDataManager: DataManager, val callback: MultiTypeItemClickListener?) : RecyclerView.ViewHolder(itemView) {

    fun bindTransaction(transaction: Transaction) {
        // Throws NullPointerException when content is null, so only transactions that carry
        // content can be bound.
        val content = transaction.content!!

        val typeContentCard = object : TypeToken<BaseContentCardDetail>() {}.type
        // Serializes content to JSON and parses it back as BaseContentCardDetail, so only fields
        // whose JSON names match carry over; the JSONObject step reparses and prints the same
        // JSON.
        val schemeContentCard = JSONObject(Gson().toJson(content)).toString()
        val detail = Gson().fromJson<BaseContentCardDetail>(schemeContentCard, typeContentCard)
        with(itemView) {
            findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(detail.image)
            findViewById<ShapeableImageView>(ViewIds.imgItemBackground).loadDominantBackground(detail.image)
            val typeLayoutBinding = findViewById<View>(ViewIds.layoutType).apply {
                // A null content type or external code falls back to an empty key for the icon
                // lookup.
                findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(ContentUtils.getTypeIconRes(detail.contentType?.externalCode ?: ""))
                findViewById<ImageView>(ViewIds.icType_layoutType).setImageTintRes(R.color.global_color_neutral_grey_500)
                findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColorRes(R.color.global_color_neutral_grey_500)
            }
            val typeCategory = object : TypeToken<Category>() {}.type
            val schemeCategory = JSONObject(Gson().toJson(detail.category))
            val category = Gson().fromJson<Category>(schemeCategory.toString(), typeCategory)
            // The type label is fixed dictionary text and does not come from the content's type.
            typeLayoutBinding.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict("external_training")
            typeLayoutBinding.findViewById<TextViewCustom>(ViewIds.tvCategory).text = LabelUtils().formatBullet(category.name)
            findViewById<TextViewCustom>(ViewIds.tvItemTitle).text = detail.name ?: "-"
            findViewById<View>(ViewIds.layoutPeriod).apply {
                this.findViewById<ImageView>(ViewIds.icPeriod).setImageResource(R.drawable.ic_clock)

                // contentPeriodDate holds comma-separated dates. Entries that fail to parse are
                // dropped by mapNotNull, and a null value leaves the period text empty.
                val grouping = detail.contentPeriodDate?.split(",")
                val tvDate = grouping?.mapNotNull { DateTimeHelper.parseToCalendar(it) }

                val tvDateFormatted = tvDate?.let { DateTimeHelper.groupDatesByYearMonth(it, "MMM") } ?: ""

                this.findViewById<TextViewCustom>(ViewIds.tvPeriod).text = tvDateFormatted
            }
            findViewById<TextViewCustom>(ViewIds.progressStatus).text = mDataManager.getDict(transaction.progress?.status_label ?: "-")
            // Rounds to the nearest whole percent, so 42.6 shows as 43%; missing progress shows
            // 0%.
            findViewById<TextViewCustom>(ViewIds.tvPercentStatus).text = "${transaction.progress?.percent?.roundToInt() ?: 0}%"
            // A missing status is passed as 0. Color.parseColor below throws
            // IllegalArgumentException if the returned string is not a valid color.
            val colorHex = ProgressStatusHelper.resolveStatusColor(mDataManager, transaction.progress?.status ?: 0)
            findViewById<TextViewCustom>(ViewIds.tvPercentStatus).setTextColorHex(colorHex)
            // Tinting layer 1 with SRC_IN keeps that layer's shape and replaces its color. The
            // cast and the index need the bar's drawable to be a LayerDrawable with at least two
            // layers.
            val progressDrawable = (findViewById<ProgressBar>(ViewIds.progressbar).progressDrawable as LayerDrawable)
            val progressDrawableColor = progressDrawable.getDrawable(1)
            progressDrawableColor.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_IN)
            findViewById<ProgressBar>(ViewIds.progressbar).progress = transaction.progress?.percent?.roundToInt() ?: 0
            // Sends detail.id and a ContentTypeLite whose missing fields default to 0 or empty
            // strings; nothing is sent when callback is null.
            setOnThrottledClickListener {
                callback?.onMultiTypeItemClicked(
                    detail.id,
                    ContentTypeLite(
                        id = detail.contentType?.id ?: 0,
                        code = detail.contentType?.code ?: "",
                        externalCode = detail.contentType?.externalCode ?: ""
                    )
                )
            }
        }
    }
}
