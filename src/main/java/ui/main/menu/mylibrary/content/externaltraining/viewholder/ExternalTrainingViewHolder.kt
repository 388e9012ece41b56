/*
 * Binds one external-training card in a RecyclerView list. It loads the thumbnail and a background
 * from the same image URL and draws a grey type label with the category name under it. It shows
 * the title, builds the period text from the comma-separated dates and sets a throttled click that
 * forwards the item's id and content type. Each call to bind rewrites every view it touches, so a
 * recycled holder keeps nothing from the previous item.
 */
package ui.main.menu.mylibrary.content.externaltraining.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.text.substringBeforeLast
import org.json.JSONException
import org.json.JSONObject

class ExternalTrainingViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    val listener: MultiTypeItemClickListener?
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * JSONObject throws JSONException when Gson's output is not a JSON object. For example, a null
     * category serializes to "null", and bind then throws.
     */
    @Throws(JSONException::class)
    fun bind(item: BaseContentCardDetail) {
        // Thumbnail
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(item.image)
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
            .loadDominantBackground(item.image)

        // ===== Type + Category Label =====
        run {
            // The type icon, type text and category text are looked up inside this sub-layout.
            val typeLayout = itemView.findViewById<View>(ViewIds.layoutType)

            // Icon + color
            typeLayout.findViewById<ImageView>(ViewIds.icType).setImageFromResource(
                ContentUtils.getTypeIconRes(item.contentType?.externalCode ?: "")
            )

            // Icon and label use the same neutral grey for every content type; only the icon
            // drawable varies with the external code.
            typeLayout.findViewById<ImageView>(ViewIds.icType).setImageTintRes(R.color.global_color_neutral_grey_500)
            typeLayout.findViewById<TextViewCustom>(ViewIds.tvType).setTextColorRes(R.color.global_color_neutral_grey_500)

            // texts
            val type = object : TypeToken<Category>() {}.type

            // Round-trip the category through a JSONObject before mapping it to Category
            val jsonObject = JSONObject(Gson().toJson(item.category))
            // The category is mapped into the Category model only to read its name below.
            val category =  Gson().fromJson<Category>(jsonObject.toString(),type)

            // The label comes from the dictionary key "external_training", so it is the same on
            // every card.
            typeLayout.findViewById<TextViewCustom>(ViewIds.tvType).text = mDataManager.getDict("external_training")
            typeLayout.findViewById<TextViewCustom>(ViewIds.tvCategory).text = LabelUtils().formatBullet(category.name)
        }

        // ===== Content Info =====
        run {
            // A null name shows as "-".
            itemView.findViewById<TextView>(ViewIds.tvName).text = item.name ?: "-"// title

            // period → with clock icon
            val periodLayout = itemView.findViewById<View>(ViewIds.layoutPeriod)
            periodLayout.findViewById<ImageView>(ViewIds.icPeriod).setImageResource(R.drawable.ic_clock)
            // Dates that fail to parse are dropped. The grouped text is cut before its last
            // newline, so "A\nB" shows "A". Text with no newline stays whole, and a null period
            // shows an empty string.
            periodLayout.findViewById<TextViewCustom>(ViewIds.tvPeriod).text = item.contentPeriodDate?.let { rawDateStr ->
                val dates = rawDateStr.split(",")
                    .mapNotNull { dateStr: String ->
                        DateTimeHelper.parseToCalendar(dateStr)
                    }

                DateTimeHelper.groupDatesByYearMonth(dates, "MMM")
                    .substringBeforeLast("\n")

            } ?: ""
        }

        // Click handling
        itemView.setOnThrottledClickListener {
            item?.let {
                // A missing content type is sent as id 0 with empty code and external code.
                listener?.onMultiTypeItemClicked(
                    it.id,
                    ContentTypeLite(
                        id = it.contentType?.id ?: 0,
                        code = it.contentType?.code ?: "",
                        externalCode = it.contentType?.externalCode ?: ""
                    )
                )
            }
        }
    }
}
