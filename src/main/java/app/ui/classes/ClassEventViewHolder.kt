/*
 * Fills one list row for a class-type transaction. The transaction's untyped content is re-read as
 * a Classes object, and that object, together with the transaction, drives the image, type label,
 * category, titles, date block and progress bar. DataManager supplies the dictionary lookups and
 * the hex colors for the type label, date block and progress status. Each visibility is set on
 * both sides of its condition during bind, so a recycled holder carries nothing over from its
 * previous item. A row click hands the parsed Classes to the listener given to bind.
 */
package app.ui.classes

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import numerics.PercentUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps dataManager for the colors and dictionary text read during each bind.
 */
class ClassEventViewHolder(context: Context, itemView: View,
                           private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    /**
     * A fun interface, so callers can pass a Kotlin lambda for the row click.
     */
    fun interface OnClassClickListener {
        fun onClassClick(classes: Classes?)
    }

    /**
     * Called from the row's click handler with the Classes parsed in that bind, so the listener
     * never receives null from here.
     */
    private fun notifyClassClicked(
        clickListener: OnClassClickListener, classes: Classes, view: View?
    ) {
        clickListener.onClassClick(classes)
    }

    /**
     * JSONException comes from building a JSONObject out of the serialized content when that
     * content is not a JSON object. A null content fails earlier, at the !! below.
     */
    @Throws(JSONException::class)
    fun bind(transaction: Transaction, clickListener: OnClassClickListener) {
        val content = transaction.content!!
        val gson = Gson()
        // The TypeToken captures Classes as the target type for Gson's deserialization.
        val type = object : TypeToken<Classes>() {}.type
        // The content is untyped; round-trip it through JSON to read it as Classes
        val classes = gson.fromJson<Classes>(JSONObject(Gson().toJson(content)).toString(), type)
        // Derived once from the class start time; the class date block below renders from it.
        val utcDateStart = DateTimeHelper.toUtcDateString(classes.datetime_start)
        itemView.findViewById<ImageView>(ViewIds.imgItem)
            .loadWithBlank(classes.image)
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
            .loadDominantBackground(classes.image)
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setImageFromResource(R.drawable.ic_v3_content_class)
        // Color.parseColor throws IllegalArgumentException when contentEventColor is not a
        // parsable color string. The same color also tints the type text below.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setColorFilter(Color.parseColor(dataManager.contentEventColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
            .setTextColorHex(dataManager.contentEventColor)
        // A category name that is null, empty or only whitespace takes the else branch. In both
        // branches the type text is the dictionary entry for the content type code, and the !!
        // throws when content_type or its code is null.
        if (!classes.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = dataManager.getDict(
                classes.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvCategory).text =  LabelUtils().formatBullet(classes.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = dataManager.getDict(
                classes.content_type?.code!!)
            // Clears the text and hides the category view.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }
        // The program name wins when present; the class name is the fallback.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            classes.event_program?.name ?: classes.name
        // When a program name is present it fills the title, so the subtitle carries the class
        // name and both names stay visible.
        if (!classes.event_program?.name.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(ViewIds.imgTitleIcon).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text = classes.name
        } else {
            // The title icon is hidden in both branches, and the subtitle is hidden here.
            itemView.findViewById<ImageView>(ViewIds.imgTitleIcon).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE
        }
        // Either the transaction start or the class start makes the date block visible; day and
        // month come from the class start when present, else from the transaction start.
        itemView.findViewById<View>(ViewIds.layout_date).visibility = View.GONE
        // Because the block is reset to GONE first, a row with neither date hides it, even if the
        // recycled holder showed it for an earlier item.
        if (!transaction.datetime_start.isNullOrEmpty()) {
            itemView.findViewById<View>(ViewIds.layout_date).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateTimeHelper.formatDayOfMonth(DateTimeHelper.toUtcDateString(transaction.datetime_start))
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateTimeHelper.extractMonthShort(DateTimeHelper.toUtcDateString(transaction.datetime_start))
            itemView.findViewById<View>(ViewIds.layout_date).setBackgroundTintHex(dataManager.primaryColor)
        }
        if (!classes.datetime_start.isNullOrEmpty()) {
            itemView.findViewById<View>(ViewIds.layout_date).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateTimeHelper.formatDayOfMonth(utcDateStart)
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateTimeHelper.extractMonthShort(utcDateStart)
            itemView.findViewById<View>(ViewIds.layout_date).setBackgroundTintHex(dataManager.primaryColor)
        }
        // When progress exists, the percent and status label always come from it; only the source
        // of the color switches on the transaction status.
        if (transaction.progress != null) {
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            // Status -2 shows the transaction's own status instead of the progress status
            if (transaction.status == -2) {
                // For example, a transaction status of -2 with a progress status of 1 resolves the
                // color for -2, not 1, while the percent and label are still taken from progress.
                ProgressStatusHelper.updateProgressView(itemView.findViewById<ProgressBar>(ViewIds.progressBar), dataManager,
                    itemView.findViewById(ViewIds.tvProgressStatus), itemView.findViewById(ViewIds.tvProgressPercent), ProgressStatusHelper.resolveStatusColor(dataManager, transaction.status ?: 0), PercentUtils.toPercent(
                        transaction.progress?.percent ?: 0F), dataManager.getDict(transaction.progress?.status_label ?: ""))
            } else {
                // Any other transaction status, including null, takes the color from the progress
                // status, which defaults to 0 when missing.
                ProgressStatusHelper.updateProgressView(itemView.findViewById<ProgressBar>(ViewIds.progressBar), dataManager,
                    itemView.findViewById(ViewIds.tvProgressStatus), itemView.findViewById(ViewIds.tvProgressPercent), ProgressStatusHelper.resolveStatusColor(dataManager, transaction.progress?.status ?: 0), PercentUtils.toPercent(
                        transaction.progress?.percent ?: 0F), dataManager.getDict(transaction.progress?.status_label ?: ""))
            }
        } else {
            // Without progress the bar is still shown, at a fixed 0 percent. Its color and label
            // come from the nested classes.transaction; a missing status defaults to 0 and a
            // missing label looks up an empty key.
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            ProgressStatusHelper.updateProgressView(itemView.findViewById<ProgressBar>(ViewIds.progressBar), dataManager,
                itemView.findViewById(ViewIds.tvProgressStatus), itemView.findViewById(ViewIds.tvProgressPercent), ProgressStatusHelper.resolveStatusColor(dataManager, classes.transaction?.status ?: 0), PercentUtils.toPercent(
                    0F), dataManager.getDict(classes.transaction?.status_label ?: ""))
        }
        // Setting the listener on each bind replaces the previous one, so a recycled row reports
        // the Classes of its current item.
        itemView.setOnClickListener { view ->
            notifyClassClicked(
                clickListener, classes, view
            )
        }
    }

}
