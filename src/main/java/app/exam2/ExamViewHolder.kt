/*
 * Fills one exam card in a RecyclerView row, either straight from an Exam or from a Transaction
 * whose content is first converted to an Exam. Both bind paths fill the same views: an image or a
 * tinted icon header, a status chip, the name, expiry text, category, provider and progress. Both
 * then install a click listener that passes the Exam. Colors are hex strings from DataManager, and
 * dictionary text comes from getDict.
 */
package app.exam2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.helper.ProgressHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.Defaults
import com.talsazo.hrd.util.LabelUtils
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject

/**
 * Views are looked up by id on every bind rather than cached in fields.
 */
class ExamViewHolder(context: Context, itemView: View, private val dataManager: DataManager)
    : RecyclerView.ViewHolder(itemView) {

    interface ClickListener {
        fun onExamSelected(exam: Exam)
    }

    /**
     * Visibility is set on both sides of each choice, so a recycled holder does not keep the last
     * item's image, chip or provider state.
     */
    fun bindExam(mExam: Exam, clickListener: ClickListener) {
        when {
            // A null image and an empty image both fall back to the icon header tinted with the
            // primary color.
            mExam.image.isNullOrEmpty() -> {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setBackgroundTintHex(dataManager.primaryColor)
            }
            else -> {
                itemView.findViewById<ImageView>(ViewIds.imgExam).loadWithBlank(mExam.image)
                itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.GONE
            }
        }

        mExam.label?.let { label ->
            val categoryLabel = LabelUtils().createLabelByName(itemView.context, dataManager, label)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = categoryLabel.label
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(categoryLabel.color)
        }

        // A non-null label first shows the chip above, so "no_label" ends up hidden with its text
        // and color already set.
        if (mExam.label == null || mExam.label == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mExam.name

        // Color.parseColor throws IllegalArgumentException if primaryColor is not a valid color
        // string.
        itemView.findViewById<ImageView>(ViewIds.imgIcon).setColorFilter(Color.parseColor(dataManager.primaryColor))

        // Without a transaction, the expiry comes from the exam's content period; with one, it
        // comes from the transaction end time.
        if (mExam.transaction == null) {
            // Only a duration that converts to exactly 0 means no expiry. A null duration makes
            // this false, and ?: 0 below then gives the plural text for 0 days followed by the
            // of_testing_period phrase.
            if (mExam.content_period_doing?.duration?.toInt() == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
            } else {
                itemView.findViewById<TextView>(ViewIds.tvExpiry).text = String.format("%s %s",
                        PluralFormatter.formatChoice(dataManager.getDict("days"), DateTimeHelper.secondsToDays(mExam.content_period_doing?.duration?.toInt()?: 0)),
                        dataManager.getDict("of_testing_period")
                )
            }
        } else {
            if (mExam.transaction.datetime_end == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
            } else {
                // The end time is turned into a UTC date string, shortened, and prefixed with the
                // expired_on text.
                val date = DateTimeHelper.toUtcDateString(mExam.transaction.datetime_end)
                itemView.findViewById<TextView>(ViewIds.tvExpiry).text = String.format("%s %s", dataManager.getDict("expired_on"), DateTimeHelper.formatDateShort(date))
            }
        }

        if(mExam.category != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = mExam.category.name
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        // The provider row shows only when providers are enabled and the exam has one. Otherwise
        // the name is GONE but the image is INVISIBLE, so the image keeps its space.
        if (dataManager.providerIsEnabled && mExam.provider != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvContentProvider).text = String.format("%s", mExam.provider.name)
            val imageProvider = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
            loadWithBlankPlaceholder(imageProvider, mExam.provider.image)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
        }

        // This path always hides progress; bindTransaction sets it for each transaction.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).visibility = View.GONE

        itemView.setOnClickListener {
            clickListener.onExamSelected(mExam)
        }
    }

    /**
     * Throws NullPointerException when the transaction has no content or no method_label.
     */
    fun bindTransaction(mTransaction: Transaction, clickListener: ClickListener) {
        val defaults = Defaults

        val data = mTransaction.content!!

        val gson = Gson()
        val listType = ExamTypeToken().type

        // The untyped content becomes an Exam in three steps: Gson serializes it, JSONObject
        // re-parses it, and Gson deserializes it with ExamTypeToken. JSONObject throws
        // JSONException if the content does not serialize to a JSON object.
        val jsonString = JSONObject(Gson().toJson(data)).toString()
        val exam: Exam = gson.fromJson(jsonString, listType)

        when {
            exam.image.isNullOrEmpty() -> {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setBackgroundTintHex(dataManager.primaryColor)
            }
            else -> {
                itemView.findViewById<ImageView>(ViewIds.imgExam).loadWithBlank(exam.image)
                itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.GONE
            }
        }

        // The chip text is the dictionary entry keyed by method_label. Only enrolled and assigned
        // get a color here, so any other label keeps the gradient the view already has.
        itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dataManager.getDict(mTransaction.method_label!!)
        itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
        when (mTransaction.method_label) {
            "enrolled" -> {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(dataManager.labelEnrolledColor)
            }
            "assigned" -> {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(dataManager.labelAssignedColor)
            }
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = exam.name

        itemView.findViewById<ImageView>(ViewIds.imgIcon).setColorFilter(Color.parseColor(dataManager.primaryColor))

        // Here the expiry depends only on the transaction end time, not on the exam's content
        // period.
        if (mTransaction.datetime_end == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
        } else {
            val date = DateTimeHelper.toUtcDateString(mTransaction.datetime_end)
            itemView.findViewById<TextView>(ViewIds.tvExpiry).text = String.format("%s %s", dataManager.getDict("expired_on"), DateTimeHelper.formatDateShort(date))
        }

        if(exam.category != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = exam.category.name
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        if (dataManager.providerIsEnabled && exam.provider != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvContentProvider).text = String.format("%s", exam.provider.name)
            val imageProvider = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
            loadWithBlankPlaceholder(imageProvider, exam.provider.image)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
        }

        // ProgressHelper gives the status text and a hex color. Without progress the text is
        // INVISIBLE and keeps its space, whereas bindExam uses GONE.
        if (mTransaction.progress != null) {
            val progressHelper = ProgressHelper(itemView.context, dataManager, mTransaction.progress, null, null)
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text = progressHelper.getStatusText()
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setTextColorHex(progressHelper.getColor())
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).visibility = View.INVISIBLE
        }

        // The click hands over the converted Exam, not the Transaction.
        itemView.setOnClickListener {
            clickListener.onExamSelected(exam)
        }
    }

}
