/*
 * Shows the details of one external training as a RecyclerView row. The adapter inflates the
 * layout binding and hands each non-null list item to its view holder. The holder fills the text
 * fields from the response, looks up labels in the dictionary and tints the icons with the
 * preferences' primary color. Each holder owns a tag adapter for its nested tag list and gives it
 * a new list on every bind. The diff callback treats two responses as the same row when their ids
 * match, and redraws the row when the two are not equal.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.information

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingInformationResponse
import com.talsazo.hrd.extension.colorSpannable
import com.talsazo.hrd.extension.getContext
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.extension.toColorStateList
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.helper.concatString
import com.talsazo.hrd.helper.getRequestManager
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.ui.binding.ExternalTrainingInformationBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * The dictionary and preferences are passed unchanged to every view holder this adapter creates.
 */
class ExternalTrainingInformationAdapter(
    private val dictionary: Dictionary,
    private val preferences: Preferences,
) : BaseDiffListAdapter<ExternalTrainingInformationResponse>(ExternalTrainingInformationDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ExternalTrainingInformationBinding.inflate(inflater, parent, false)
        return ExternalTrainingInformationViewHolder(binding, dictionary, preferences)
    }

    /**
     * A holder of another type, or a null item at this position, leaves the row as it was.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ExternalTrainingInformationViewHolder)?.apply {
            val item = getItem(position) ?: return
            bind(item)
        }
    }

    class ExternalTrainingInformationViewHolder(
        private val binding: ExternalTrainingInformationBinding,
        private val dictionary: Dictionary,
        private val preferences: Preferences,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * There is one tag adapter per holder, and it is reused when the holder is bound again;
         * bind replaces its list through submitList.
         */
        private val tagAdapter: ExternalTrainingTagAdapter = ExternalTrainingTagAdapter()
        /**
         * Uses the device's default locale, read when the holder is created, and always shows two
         * decimals, e.g. 1500 becomes 1,500.00 under a US locale.
         */
        private val priceFormat: NumberFormat =
            NumberFormat.getInstance().apply { maximumFractionDigits = 2; minimumFractionDigits = 2 }
        private val numberFormat: NumberFormat = NumberFormat.getInstance()

        // The dictionary entry lists word forms separated by '|'; the last one is used for counts above one.
        private fun formatViews(views: Int): String {
            val texts = dictionary.get("views").split("|").map { it.lowercase() }
            // With a dictionary value of "View|Views", 1 gives "1 view" and 3 gives "3 views"; 0
            // also takes the first form, and a value without '|' gives the same word for every
            // count.
            val text = texts.lastOrNull()?.takeIf { views > 1 } ?: texts.firstOrNull()
            return "${numberFormat.format(views)} ${text?.trim()}"
        }

        private fun Int.formatTwoDigits(): CharSequence {
            return if (this < 10) "0$this" else "$this"
        }

        /**
         * Treats the value as seconds and drops the hour part when it is zero, so 3725 gives
         * "01:02:05" and 125 gives "02:05", each after the dictionary's total word.
         */
        private fun formatDuration(duration: Int): String {
            val hours = (duration / 60 / 60).takeIf { it > 0 }
            val minutes = duration / 60 % 60
            val seconds = duration % 60 % 60
            return dictionary.get("total") + " " + listOfNotNull(hours, minutes, seconds)
                .joinToString(":") { it.formatTwoDigits() }
        }


        fun bind(item: ExternalTrainingInformationResponse){
            binding.apply {
                tvCode.text = item.code ?: ""
                nameText.text = item.name ?: ""
                tvView.text = formatViews(item.countView ?: 0)
                ivView.imageTintList = toColorStateList(preferences.getPrimaryColor())

                // contentPeriodDate holds comma-separated dates; entries that fail to parse are
                // dropped before grouping by year and month with short month names, and a null
                // value shows empty text.
                dateText.text = item.contentPeriodDate
                    ?.split(",")
                    ?.mapNotNull { DateTimeHelper.parseToCalendar(it) }
                    ?.let { DateTimeHelper.groupDatesByYearMonth(it, "MMM") } ?: ""
                ivDate.imageTintList = toColorStateList(preferences.getPrimaryColor())

                tvExpire.text = dictionary.get("expire_on") + " " + DateTimeHelper.formatDayYear(item.contentPeriodDateEnd)
                ivExpire.imageTintList = toColorStateList(preferences.getPrimaryColor())

                tvDuration.text = formatDuration(item.duration ?: 0)
                ivDuration.imageTintList = toColorStateList(preferences.getPrimaryColor())

                tvOverview.text = dictionary.get("overview")

                tvMandatory.text = dictionary.get("mandatory")
                tvMandatory.visibility = if (item.isMandatory == true) View.VISIBLE else View.GONE

                tvDescriptionTitle.text = dictionary.get("description")
                // A null or blank description shows a single dash.
                descriptionText.text = (item.desc ?: "").ifBlank { "-" }

                tvEnrollCountTitle.text = dictionary.get("person_enrolled")
                // Shows enrolled over capacity; a capacity of 0 shows the locale's infinity symbol
                // and a null capacity shows 0, e.g. 12 enrolled with capacity 0 gives "12 / ∞" and
                // with capacity 30 gives "12 / 30".
                tvEnrollCount.text = StringBuilder()
                    .append(item.countTransaction).append(" / ")
                    .append(item.capacity?.let {
                        if (it == 0) DecimalFormatSymbols.getInstance().infinity
                        else it
                    } ?: 0).toString()

                // The adapter and a new layout manager are set again on every bind; the manager
                // lays tags out in a row starting from the start edge.
                recyclerView.adapter = tagAdapter
                recyclerView.layoutManager = FlexboxLayoutManager(getContext()).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                }

                // Each label here and below takes its dictionary word plus " : ", uppercases the
                // first character and colors it real black; concatString then appends the item's
                // value, or empty text when it is missing.
                tvTag.text = (dictionary.get("tag") + " : ").replaceFirstChar { it.uppercase() }
                    .colorSpannable(true, parseColorOrDefault(R.color.real_black))

                val instructorLabel = (dictionary.get("instructor") + " : ").replaceFirstChar { it.uppercase() }
                    .colorSpannable(true, parseColorOrDefault(R.color.real_black))
                instructorLabel.concatString(item.instructorList?.firstOrNull()?.name ?: "")
                    .let { instructorText.text = it }

                val categoryLabel = (dictionary.get("category") + " : ").replaceFirstChar { it.uppercase() }
                    .colorSpannable(true, parseColorOrDefault(R.color.real_black))
                categoryLabel.concatString(item.category?.name ?: "")
                    .let { categoryText.text = it }

                val providerLabel = (dictionary.get("content_provider") + " : ").replaceFirstChar { it.uppercase() }
                    .colorSpannable(true, parseColorOrDefault(R.color.real_black))
                providerLabel.concatString(item.provider?.name ?: "")
                    .let { providerText.text = it }

                val priceLabel = (dictionary.get("price") + " : ").replaceFirstChar { it.uppercase() }
                    .colorSpannable(true, parseColorOrDefault(R.color.real_black))
                // The price is prefixed with the baht sign and formatted with priceFormat's two
                // fixed decimals.
                priceLabel.concatString("฿" + priceFormat.format(item.tuitionFeeTotal))
                    .let { priceText.text = it }

                // The click listener, point icon tint and point text are set on every bind.
                run {
                    // The listener captures this bind's item. It launches nothing when the content
                    // type or its external code is null, and it sends id 0 when the id is null.
                    // The row's context must be an Activity, or the cast throws.
                    iconMoreInfo.setOnClickListener {
                        CriteriaDetailActivity.launch(
                            itemView.context as Activity,
                            item.criteria,
                            item.contentType?.external_code ?: return@setOnClickListener,
                            (item.id?.toInt() ?: 0)
                        )

                    }
                    iconPoint.setColorFilter(Color.parseColor(preferences.getPrimaryColor()))
                    // Enroll condition case 2 shows the current points under the dictionary's
                    // current label; any other case, including a null condition, shows the total
                    // points. Both branches format with US grouping, so 1234 becomes "1,234", and
                    // PluralFormatter picks the unit word for that count. The layout is hidden
                    // only for exactly 0, so a null criteria leaves it visible with 0 points.
                    if (item.enrollCondition?.case == 2) {
                        // layoutPoint is hidden when there are no points and shown otherwise.
                        if (item.criteria?.current_point == 0) layoutPoint.hide() else layoutPoint.visibility = View.VISIBLE
                        pointText.text = String.format(
                            "%s %s %s",
                            dictionary.get("current"),
                            NumberFormat.getNumberInstance(Locale.US)
                                .format(item.criteria?.current_point ?: 0), PluralFormatter.pickChoice(
                                dictionary.get("point_unit"),
                                item.criteria?.current_point ?: 0
                            )
                        )
                    } else {
                        // As in the branch above, only an exact 0 hides the layout; a null total
                        // still shows it.
                        if (item.criteria?.total_point == 0) layoutPoint.hide() else layoutPoint.visibility = View.VISIBLE
                        pointText.text = String.format(
                            "%s %s %s", dictionary.get("total"), NumberFormat.getNumberInstance(
                                Locale.US
                            ).format(item.criteria?.total_point ?: 0), PluralFormatter.pickChoice(
                                dictionary.get("point_unit"), item.criteria?.total_point ?: 0
                            )
                        )
                    }

                }

                tagAdapter.submitList(item.tagList)

                getRequestManager(getContext()).load(item.image).into(binding.image)


                // splitDateParts returns three parts: the first fills the day view, and the other
                // two are joined as "second, third" in the month view; the end date below is
                // filled the same way.
                DateTimeHelper.splitDateParts(item.contentPeriodDateStart)
                    .let {
                        tvStartDay.text = it.first
                        tvStartMonth.text =
                            "${it.second}, ${it.third}"
                    }
                DateTimeHelper.splitDateParts(item.contentPeriodDateEnd)
                    .let {
                        tvEndDay.text = it.first
                        tvEndMonth.text =
                            "${it.second}, ${it.third}"
                    }

            }
        }
    }

    /**
     * Rows are matched by id, so a changed id counts as a removal plus an insertion; a matched row
     * is rebound whenever equals reports a difference.
     */
    class ExternalTrainingInformationDiffCallback :
        DiffUtil.ItemCallback<ExternalTrainingInformationResponse>() {
        override fun areItemsTheSame(
            oldItem: ExternalTrainingInformationResponse,
            newItem: ExternalTrainingInformationResponse,
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ExternalTrainingInformationResponse,
            newItem: ExternalTrainingInformationResponse,
        ) = oldItem == newItem
    }

}
