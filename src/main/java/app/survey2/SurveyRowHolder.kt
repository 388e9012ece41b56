/*
 * Binds a survey row in two forms. bindSurvey is for a plain survey and uses its doing period.
 * bindTransaction is for a survey tied to a transaction, and its date line shows submission,
 * expiry or the transaction's own period. Both share the same logic for the type icon and label,
 * name, theme tint, category and provider, and both report clicks with the survey through
 * SurveyClickListener. DataManager dictionary lookups supply every fixed label, and the tint comes
 * from DataManager's primary colour.
 */
package app.survey2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class SurveyRowHolder(
    context: Context,
    view: View,
    private val dataManager: DataManager,
) : RecyclerView.ViewHolder(view) {

    /**
     * Receives the bound survey when a row is tapped, in either bind form.
     */
    interface SurveyClickListener{
        fun onSurveySelected(survey: Survey)
    }

    fun bindSurvey(survey: Survey, clickListener: SurveyClickListener) {
        // Only types 0 and 1 set the icon and label; any other type leaves both views as they
        // were.
        when (survey.type) {
            0 -> {
                itemView.findViewById<ImageView>(ViewIds.imgSurveyType).setImageResource(R.drawable.ic_poll)
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType)
                    .setText(dataManager.getDict("poll"))
            }

            1 -> {
                itemView.findViewById<ImageView>(ViewIds.imgSurveyType)
                    .setImageResource(R.drawable.ic_questionnaire)
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType)
                    .setText(dataManager.getDict("questionnaire"))
            }
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvContentName).setText(survey.name)
        // Color.parseColor throws IllegalArgumentException when the string is not a colour it
        // understands, such as "#RRGGBB".
        itemView.findViewById<ImageView>(ViewIds.imgThemeTint)
            .setColorFilter(Color.parseColor(dataManager.primaryColor))

        // A null period shows the no-expiry text. Otherwise both ends are turned into UTC date
        // strings before being formatted as a range.
        survey.content_period_doing.let { period ->
            if (period == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod)
                    .setText(dataManager.getDict("no_expiry"))
            } else {
                val start = DateTimeHelper.toUtcDateString(period.datetime_start)
                val end = DateTimeHelper.toUtcDateString(period.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod)
                    .setText(DateTimeHelper.formatDateRange(start, end))
            }
        }

        // A null category clears the text, so a recycled row does not keep an earlier category.
        survey.category?.let {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText(it.name)
        } ?:  itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText("")

        // The provider shows only when the flag is exactly true and a provider exists; a null flag
        // counts as off. When hidden, the name is GONE but the image is INVISIBLE, so the image
        // still takes its space in the layout.
        survey.provider.let { provider ->
            if (dataManager.providerIsEnabled == true && provider != null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                    String.format("%s", provider.name)
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
                    .loadWithBlankPlaceholder(provider.image)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility =
                    View.INVISIBLE
            }
        }

        itemView.setOnClickListener {
            clickListener.onSurveySelected(survey)
        }
    }

    /**
     * The survey supplies type, name, category and provider, while the transaction supplies the
     * date line. The click still reports the survey, not the transaction.
     */
    fun bindTransaction(transaction: Transaction, survey: Survey, clickListener: SurveyClickListener) {
        when (survey.type) {
            0 -> {
                itemView.findViewById<ImageView>(ViewIds.imgSurveyType).setImageResource(R.drawable.ic_poll)
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType)
                    .setText(dataManager.getDict("poll"))
            }

            1 -> {
                itemView.findViewById<ImageView>(ViewIds.imgSurveyType)
                    .setImageResource(R.drawable.ic_questionnaire)
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType)
                    .setText(dataManager.getDict("questionnaire"))
            }
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvContentName).setText(survey.name)
        itemView.findViewById<ImageView>(ViewIds.imgThemeTint)
            .setColorFilter(Color.parseColor(dataManager.primaryColor))

        // Branches are tried in order, so a progress status of 30 wins even when the transaction
        // status is -2.
        when {
            transaction.progress?.status == 30 -> {
                // Smart cast: the first branch guarantees progress is non-null here.
                val dateString =
                    DateTimeHelper.toUtcDateString(transaction.progress.datetime_complete)
                itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod)
                    .setText(
                        String.format(
                            "%s %s",
                            dataManager.getDict("submitted_on"),
                            DateTimeHelper.formatDateShort(dateString)
                        )
                    )
            }

            transaction.status == -2 -> {
                // An expired transaction with no end date still shows the expired prefix, followed
                // by the no-expiry text.
                if(transaction.datetime_end == null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).setText(String.format("%s %s", dataManager.getDict("expired_on"), dataManager.getDict("no_expiry")))

                } else {
                    val dateString = DateTimeHelper.toUtcDateString(transaction.datetime_end)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).setText(
                        String.format("%s %s",      dataManager.getDict("expired_on"),
                            DateTimeHelper.formatDateShort(dateString))
                    )
                }
            }

            else -> {
                // Same rule as the period in bindSurvey, but driven by the transaction's end date:
                // no end date means no expiry, whatever the start.
                if (transaction.datetime_end == null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod)
                        .setText(dataManager.getDict("no_expiry"))
                } else {
                    val start = DateTimeHelper.toUtcDateString(transaction.datetime_start)
                    val end = DateTimeHelper.toUtcDateString(transaction.datetime_end)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod)
                        .setText(DateTimeHelper.formatDateRange(start, end))
                }
            }
        }

        survey.category?.let {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText(it.name)
        } ?: run {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText("")
        }

        survey.provider.let { provider ->
            if (dataManager.providerIsEnabled == true && provider != null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                    String.format("%s", provider.name)
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
                    .loadWithBlankPlaceholder(provider.image)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility =
                    View.INVISIBLE
            }
        }

        // Set on every bind and capturing the current survey, so a recycled row reports its latest
        // survey.
        itemView.setOnClickListener {
            clickListener.onSurveySelected(survey)
        }
    }
}
