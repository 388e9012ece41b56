/*
 * Fills the overview card of a learning path: views, certificate, total duration, validity period,
 * material count and survey count. Each is an icon-and-text row tinted with the theme's primary
 * colour. bind shows or hides most rows from the item's counts and flags, and it picks the period
 * text through a prioritised decision. Labels come from the injected Dictionary, and counts are
 * passed with their looked-up pattern to PluralFormatter.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import app.config2.Preferences
import app.ui.binding.PathwayDetailOverviewBinding
import app.dictionary.Dictionary
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LearningPathViewHolder(
    private val binding: PathwayDetailOverviewBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val strings: Dictionary by inject()
    private val theme: Preferences by inject()

    companion object {
        fun create(parent: ViewGroup): LearningPathViewHolder =
            LearningPathViewHolder(
                PathwayDetailOverviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: LearningPath) = with(binding) {
        tvTitle.text = strings["overview"]

        // Views
        iconViews.setColorFilter(Color.parseColor(theme.primaryColor()))
        layoutViews.isVisible = true
        tvViews.text = PluralFormatter.formatChoice(strings["views"], item.count_view)

        // E-Certificate
        iconObsaren.setColorFilter(Color.parseColor(theme.primaryColor()))
        // When is_certificate is null, neither the row's visibility nor its text is touched, so a
        // recycled view keeps the certificate state of its previous item.
        item.is_certificate?.let { isCertificate ->
            layoutObsaren.isVisible = isCertificate
            tvCertificate.text = strings["certificate_of_completion"]
        }

        // Total
        iconTotal.setColorFilter(Color.parseColor(theme.primaryColor()))
        // toInt drops any fraction and a null duration becomes 0. For example, 90.7 passes 90 to
        // formatHms, while null or 0 hides layoutTotal below.
        val duration =
            DateTimeHelper.formatHms(item.duration?.toInt() ?: 0)
        tvTotal.text = "${strings["total"]} $duration"
        layoutTotal.isVisible = (item.duration?.toInt() ?: 0) > 0

        // Period
        iconPeriod.setColorFilter(Color.parseColor(theme.primaryColor()))
        // The period text is chosen in order. A transaction end date wins, but only when
        // type_learning_path is 0. Otherwise a non-zero duration_expire shows the expiry from
        // datetime_expire, or no expiry. Otherwise datetime_start and datetime_end form a range,
        // or no expiry when the end is null.
        when {
            item.transaction?.datetime_end != null && item.type_learning_path == 0 -> {
                // The non-null assertions rely on the null check in the condition just above.
                val expiredDate = DateTimeHelper.toUtcDateString(item.transaction!!.datetime_end!!)
                tvPeriod.text =
                    "${strings["expired_on"]} ${DateTimeHelper.formatDateShort(expiredDate)}"
            }

            else -> when {
                item.duration_expire != 0f -> {
                    val expiredDate = DateTimeHelper.toUtcDateString(item.datetime_expire)
                    tvPeriod.text = when {
                        expiredDate.isEmpty() -> strings["no_expiry"]
                        else -> "${strings["expired_on"]} ${DateTimeHelper.formatDateShort(expiredDate)}"
                    }
                }

                else -> {
                    val startDate = DateTimeHelper.toUtcDateString(item.datetime_start)
                    val endDate = item.datetime_end
                    tvPeriod.text = when (endDate) {
                        null -> strings["no_expiry"]
                        else -> DateTimeHelper.formatDateRange(startDate, DateTimeHelper.toUtcDateString(endDate))
                    }
                }
            }
        }
        // Unlike the other rows, the period row is shown on every bind, since each branch above
        // sets its text.
        layoutPeriod.isVisible = true

        // Material
        iconMaterial.setColorFilter(Color.parseColor(theme.primaryColor()))
        tvMaterial.text = PluralFormatter.formatChoice(strings["items"], item.count_item)
        // A null count_item is treated as 0 and hides the material row, even though its text was
        // already formatted above.
        layoutMaterial.isVisible = (item.count_item ?: 0) > 0

        // Survey
        layoutSurvey.isVisible = when (item.count_survey) {
            // Only a count of exactly 0 hides the survey row.
            0 -> false
            else -> true
        }
        // The text and tint are set under the same condition that made the row visible, so a
        // hidden row is left unformatted.
        if (item.count_survey != 0) {
            tvSurvey.text = PluralFormatter.formatChoice(strings["surveys"], item.count_survey)
            iconSurvey.setColorFilter(Color.parseColor(theme.primaryColor()))
        }
    }
}
