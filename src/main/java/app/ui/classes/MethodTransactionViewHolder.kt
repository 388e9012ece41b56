/*
 * Fills one list row for a transaction whose content is re-read as a Classes object. The row shows
 * a method label chip, an instructor avatar stack, a day-month date label, the program and event
 * names, and an event progress bar. DataManager supplies the dictionary text, the instructor
 * switch and the status colors. Each optional view is shown or hidden on every bind so that
 * recycled rows stay consistent, and a row click passes the parsed Classes to the listener.
 */
package app.ui.classes

import android.content.Context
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
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelFactory
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.helper.AvatarStackHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import numerics.PercentUtils
import org.json.JSONException
import org.json.JSONObject

class MethodTransactionViewHolder(context: Context, itemView: View,
                                  private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    /**
     * A fun interface, so a lambda can be passed; the callback receives the Classes parsed in
     * bind.
     */
    fun interface OnEventClickListener {
        fun onClassClick(classes: Classes?)
    }

    private fun notifyEventClicked(
        clickListener: OnEventClickListener, classes: Classes, view: View?
    ) {
        clickListener.onClassClick(classes)
    }

    /**
     * Throws JSONException when the serialized content is not a JSON object; a null content fails
     * at the !! first.
     */
    @Throws(JSONException::class)
    fun bind(transaction: Transaction, eventListener: OnEventClickListener) {
        val content = transaction.content!!
        val gson = Gson()
        val type = object : TypeToken<Classes>() {}.type
        // The content is untyped; round-trip it through JSON to read it as Classes
        val classes = gson.fromJson<Classes>(JSONObject(Gson().toJson(content)).toString(), type)
        val utcDateStart = DateTimeHelper.toUtcDateString(classes.datetime_start)
        DateTimeHelper.toUtcDateString(classes.datetime_end)
        itemView.findViewById<ImageView>(ViewIds.imgItem)
            .loadWithBlank(classes.image)

        val methodLabel = transaction.method_label
        // The label text and its gradient color both come from a single LabelFactory result for
        // the method label.
        if (methodLabel != null) {
            val info = LabelFactory().createLabel(itemView.context,dataManager, methodLabel)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = info.label
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setGradientColorHex(info.color)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.VISIBLE
        }
        // Hiding the view on null keeps a recycled row from showing the previous item's label.
        if (transaction.method_label == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.GONE
        }

        if (classes.instructor_list != null) {
            AvatarStackHelper.bindInstructorStack(
                itemView.context,
                itemView.findViewById(ViewIds.layoutImageStack),
                itemView.findViewById(ViewIds.imgStack1),
                itemView.findViewById(ViewIds.imgStack2),
                itemView.findViewById(ViewIds.imgStack3),
                itemView.findViewById(ViewIds.imgStack4),
                itemView.findViewById(ViewIds.layoutImageStack4),
                itemView.findViewById(ViewIds.tvAmount),
                classes.instructor_list
            )
        }
        // The description is hidden on every bind of this row.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).visibility = View.GONE
        // This check runs after the stack is bound, so when the instructor setting is off the
        // stack is hidden even if a list was bound above.
        if (classes.instructor_list == null || !dataManager.instructorIsEnabled) {
            itemView.findViewById<View>(ViewIds.layoutImageStack).visibility = View.GONE
        }
        val dayMonth: TextViewCustom = itemView.findViewById(ViewIds.tvDateStart)

        // Receives both the raw start value and the UTC form computed above.
        DateTimeHelper.showDayMonthLabel(classes.datetime_start, utcDateStart, dayMonth)

        // Falls back from the program name to the class name, then to an empty string.
        itemView.findViewById<TextView>(ViewIds.tvTitle).text = classes.event_program?.name ?: classes.name ?: ""
        // For example, a dictionary value of Event for the event key and a class name of Yoga give
        // the text Event : Yoga.
        itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).text = String.format("%s : %s", dataManager.getDict("event"), classes.name ?: "")
        // Unlike the class event row, there is no status -2 case here; the color follows the
        // progress status, defaulting to 0.
        if (transaction.progress != null) {
            itemView.findViewById<View>(ViewIds.layoutEventProgress).visibility = View.VISIBLE
            ProgressStatusHelper.updateProgressView(itemView.findViewById<ProgressBar>(ViewIds.progressBarEvent), dataManager,
                itemView.findViewById(ViewIds.tvEventProgressStatus), itemView.findViewById(ViewIds.tvEventProgressPercent), ProgressStatusHelper.resolveStatusColor(dataManager, transaction.progress?.status ?: 0),
                PercentUtils.toPercent(transaction.progress?.percent?: 0F), dataManager.getDict(transaction.progress?.status_label ?: ""))
        } else {
            // INVISIBLE keeps the progress layout's space, so rows keep the same height with or
            // without progress.
            itemView.findViewById<View>(ViewIds.layoutEventProgress).visibility = View.INVISIBLE
        }
        // Rebinding replaces the previous listener, so the click reports the Classes from this
        // bind.
        itemView.setOnClickListener { view ->
            notifyEventClicked(
                eventListener, classes, view
            )
        }
    }

}
