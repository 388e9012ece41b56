/*
 * Binds each home feed entry to the vh_home5_all_feed row layout, inside a ListAdapter whose list
 * diffing is done by AllFeedDiffCallback. onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the item at a position to FeedViewHolder.bind. bind runs one helper per
 * row region, and each helper shows or hides its views based on the item's fields and content type
 * code. The helpers share the row's views, so their order matters: bindQuestionStatus reads the
 * text that earlier helpers left in tvCategory and tvContentType, and bind hides the price row
 * after bindPrice runs. Taps are forwarded to the OnFeedClickListener given to the constructor.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.AllFeedItem
import com.talsazo.hrd.extension.loadFadeWithBlank
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import app.theme.ContentTypeGroups
import org.koin.java.KoinJavaComponent
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class FeedAdapter(private val clickListener: OnFeedClickListener) : ListAdapter<AllFeedItem, FeedAdapter.FeedViewHolder>(AllFeedDiffCallback()) {

    /**
     * Receives the tapped item itself; the adapter passes no position or view to it.
     */
    interface OnFeedClickListener {
        fun onFeedItemClick(item: AllFeedItem)
    }

    /**
     * Resolved lazily from Koin on first access. It supplies translations keyed by strings such as
     * "class_unit" and "questions", which are then passed to PluralFormatter together with a
     * count.
     */
    private val stringProvider: Dictionary by KoinJavaComponent.inject(Dictionary::class.java)

    /**
     * Also resolved lazily from Koin; only bindDates reads it, to get the color string that tints
     * the date badge.
     */
    private val themeHelper: Preferences by KoinJavaComponent.inject(Preferences::class.java)

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // getItem reads the list most recently submitted to the ListAdapter, so position must fall
        // within that list.
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_home5_all_feed, parent, false)
        return FeedViewHolder(view)
    }

    /**
     * An inner class, so bind and its helpers can reach clickListener, stringProvider and
     * themeHelper of the enclosing adapter. Every view is looked up with findViewById on each
     * call, and nothing is cached in the holder.
     */
    inner class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun onItemClick(item: AllFeedItem, view: View) {
            clickListener.onFeedItemClick(item)
        }

        private fun bindCategory(item: AllFeedItem) {
            // A null category and a null category name both count as empty, and either hides the
            // label and its divider.
            val category = item.category?.name ?: ""
            if (category.isNotEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryDivider).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = category
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryDivider).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
            }
        }

        private fun bindClassProgram(item: AllFeedItem) {
            // Only two codes show the class program row. An event shows its program name, and an
            // event program shows a pluralized count of its contents; every other code hides the
            // row.
            when (item.content_type.code) {
                "event.event" -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvClassProgram).text = item.class_program?.name
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutClassProgram).visibility = View.VISIBLE
                }

                "event_program.eventprogram" -> {
                    // A null count_content is shown as 0 units, that is, formatChoice over the
                    // translated "class_unit" pattern with 0.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvClassProgram).text = PluralFormatter.formatChoice(stringProvider.translate("class_unit"), item.count_content ?: 0)
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutClassProgram).visibility = View.VISIBLE
                }

                else -> itemView.findViewById<ConstraintLayout>(ViewIds.layoutClassProgram).visibility = View.GONE
            }
        }

        private fun bindProvider(item: AllFeedItem) {
            // If Glide fails to load the provider image, the thumb_user drawable is shown instead.
            if (item.content_provider != null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).text =
                    item.content_provider?.name
                Glide.with(itemView.context)
                    .load(item.content_provider?.image)
                    .error(R.drawable.thumb_user)
                    .into(itemView.findViewById<ShapeableImageView>(ViewIds.imgProvider))
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutProvider).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutProvider).visibility = View.GONE
            }
        }

        private fun bindContentType(item: AllFeedItem) {
            if (item.content_type != null) {
                // Surveys look up their label by item.type, or by the content type code when type
                // is null. All other types translate the normalized external_code. The icon beside
                // the label is loaded from the raw external_code.
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).text = if (item.content_type.code == "survey.survey") stringProvider.translate(item.type ?: item.content_type.code) else stringProvider.translate(ContentUtils.normalizeContentType(item.content_type.external_code, true))
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgContentType).loadFadeWithBlank(item.content_type.external_code)
                itemView.findViewById<ImageView>(ViewIds.imgContentType).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.imgContentType).visibility = View.GONE
            }
        }

        private fun bindDates(item: AllFeedItem) {
            // The date badge is shown only for the four dated content types listed, and only when
            // at least one of start and end is present. Otherwise it is made INVISIBLE, which
            // keeps its space in the row, unlike GONE.
            if (
                (item.datetime_start != null || item.datetime_end != null)
                &&
                (
                        item.content_type?.code in listOf(
                    "event.event",
                    "live.live",
                    "content_program.velralio",
                    "event_program.eventprogram",
                )
                    )
            ) {
                val simpleDateFormat = SimpleDateFormat("d MMM", Locale.getDefault())
                // The end date is used when the start is null or fails to parse, and the date
                // slot is hidden when neither parses.
                val parsedDate = item.datetime_start?.parseDateAnyFormat() ?: item.datetime_end?.parseDateAnyFormat() ?: run {
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutDate).visibility = View.INVISIBLE
                    return
                }
                // The "d MMM" pattern yields day then short month, e.g. "5 Mar" in an English
                // locale, which splits into "5" for the day and "Mar" for the month. first() and
                // last() pick those two parts.
                val datetimeSplit: List<String> = simpleDateFormat
                    .format(
                        parsedDate
                    ).split(" ")

                itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text = datetimeSplit.first()
                itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text = datetimeSplit.last()
                itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutDate).visibility = View.VISIBLE

                // The badge tint comes from the PINK semantic color, which is read as a color
                // string and parsed with Color.parseColor.
                itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutDate).backgroundTintList =
                    ColorStateList.valueOf(
                        Color.parseColor(
                            themeHelper.getColor(SemanticColor.PINK)
                        )
                    )
            } else {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutDate).visibility = View.INVISIBLE
            }
        }

        private fun bindPoints(item: AllFeedItem) {
            // A null point is treated as 0, and 0 hides the points row. A non-zero value is shown
            // only for course, exam, live, event or a priced type, formatted with grouping, e.g.
            // 12500 as "12,500".
            val point = item.point ?: 0
            if (point != null && point != 0) {
                if (item.content_type.code in listOf("course.course", "exam.exam", "live.live", "event.event") || item.content_type?.code in ContentTypeGroups.pricedTypes()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).text =
                        String.format("%,d", point)
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutPoint).visibility = View.GONE
                }
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutPoint).visibility = View.GONE
            }
        }

        private fun bindPrice(item: AllFeedItem) {
            // The price is shown only for priced types plus live and course, e.g. 1500 as
            // "฿1,500". A null price or any other type hides it. bind hides layoutPrice again
            // after this method runs.
            item.price?.let { price ->
                if (item.content_type.code in ContentTypeGroups.pricedTypes() || item.content_type?.code in listOf("live.live", "course.course")) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPrice).text =
                        "฿${String.format("%,d", price)}"
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutPrice).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutPrice).visibility = View.GONE
                    return@let
                }
            } ?: run {
                itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutPrice).visibility = View.GONE
            }

            // The discount field follows the same type rule as the price, and it is drawn with a
            // strike-through flag added to its existing paint flags.
            item.price_discount?.let { price ->
                if (item.content_type.code in ContentTypeGroups.pricedTypes() || item.content_type?.code in listOf("live.live", "course.course")) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPriceDiscount).apply {
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        text = "฿${String.format("%,d", price)}"
                        visibility = View.VISIBLE
                    }
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPriceDiscount).visibility = View.GONE
                    return@let
                }
            } ?: run {
                itemView.findViewById<TextViewCustom>(ViewIds.tvPriceDiscount).visibility =
                    View.GONE
            }
        }

        private fun bindQuestionStatus(item: AllFeedItem) {
            // A non-null question count takes the third label, whatever the content type.
            item.count_question?.let {
                itemView.findViewById<TextViewCustom>(ViewIds.tvThird).apply {
                    text = PluralFormatter.formatChoice(stringProvider.translate("questions"), item.count_question)
                    visibility = View.VISIBLE
                }
                itemView.findViewById<TextViewCustom>(ViewIds.tvThirdDivider).visibility = View.VISIBLE

            } ?: run {
                // The relative update time is shown only when datetime_update parses and the type
                // is a priced type. Otherwise the label falls back to the checklist count, which
                // is shown only for activities.
                val timeData = item.datetime_update?.parseDateAnyFormat()
                if (timeData == null || item.content_type.code !in ContentTypeGroups.pricedTypes()) {

                    item.checklist?.let {
                        if (item.content_type.code == "activity.activity") {
                            itemView.findViewById<TextViewCustom>(ViewIds.tvThird).apply {
                                text = PluralFormatter.formatChoice(stringProvider.translate("checklist_unit"), item.checklist)
                                visibility = View.VISIBLE
                            }
                            itemView.findViewById<TextViewCustom>(ViewIds.tvThirdDivider).visibility =
                                View.VISIBLE
                        } else {
                            itemView.findViewById<TextViewCustom>(ViewIds.tvThird).apply {
                                text = ""
                                visibility = View.GONE
                            }
                            itemView.findViewById<TextViewCustom>(ViewIds.tvThirdDivider).visibility =
                                View.GONE
                        }
                    } ?: run {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvThird).apply {
                            text = ""
                            visibility = View.GONE
                        }
                        itemView.findViewById<TextViewCustom>(ViewIds.tvThirdDivider).visibility =
                            View.GONE
                    }

                } else {
                    // Elapsed time is checked from the largest unit down. For example, 90 minutes
                    // gives day 0 and hour 1, so "hr_ago_unit" is used with 1; 45 seconds gives
                    // hour 0 and min 0, so "sec_ago_unit" is used with 45. An update time in the
                    // future gives a negative diff and lands in the seconds branch.
                    val diff: Long = (System.currentTimeMillis() - timeData.time)
                    val day: Long = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
                    val hour: Long = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
                    val min: Long = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS)

                    val value = if (day >= 1) {
                        PluralFormatter.formatChoice(stringProvider.translate("day_ago_unit"), TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt())
                    } else if (hour in 1..23) {
                        PluralFormatter.formatChoice(stringProvider.translate("hr_ago_unit"), TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS).toInt())
                    } else if (min in 1..60) {
                        PluralFormatter.formatChoice(stringProvider.translate("min_ago_unit"), TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS).toInt())
                    } else {
                        PluralFormatter.formatChoice(stringProvider.translate("sec_ago_unit"), TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS).toInt())
                    }

                    itemView.findViewById<TextViewCustom>(ViewIds.tvThird).apply {
                        text = value
                        visibility = View.VISIBLE
                    }
                    itemView.findViewById<TextViewCustom>(ViewIds.tvThirdDivider).visibility = View.VISIBLE
                }
            }

            // Shorten the category when it shares the row with the third label
            if (itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text.isNotEmpty() && itemView.findViewById<TextViewCustom>(ViewIds.tvThird).text.isNotEmpty()) {
                // The length of the cut depends on the content type label. With a type longer than
                // 6 characters, e.g. "Course Online", a category over 5 characters such as
                // "Leadership" becomes "Leade...". With a shorter type the limit is 10, so
                // "Management Skills" becomes "Management...". This relies on bindCategory and
                // bindContentType having run first.
                val categoryText = itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text
                val type = itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).text
                if (type.length > 6) {
                    if (categoryText.length > 5) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = categoryText.subSequence(0,5).toString() + "..."
                    }
                } else {
                    if (categoryText.length > 10) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = categoryText.subSequence(0,10).toString() + "..."
                    }
                }
            } else if (itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text.isNotEmpty()) {
                // When only the category is shown, it gets back its full name, and the view gets a
                // 100-character length filter.
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).filters = arrayOf(InputFilter.LengthFilter(100))
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = item.category?.name
            }
        }

        private fun bindRating(item: AllFeedItem) {
            if (item.rating != null && item.content_type.code == "course.course") {
                // Review counts of 1000 or more are shown in thousands with one decimal, e.g. 1234
                // as "1.2k". Smaller counts are truncated to whole numbers, so 999.7 shows as 999.
                // A null review counts as 0.
                val reviewCount = if ((item.review ?: 0.0) >= 1000) {
                    java.lang.String.format("%.1f", (item.review ?: 0.0) / 1000) + "k"
                } else {
                    (item.review ?: 0.0).toInt().toString()
                }
                itemView.findViewById<TextViewCustom>(ViewIds.tvRating).apply {
                    text = "${item.rating} ( $reviewCount )"
                    visibility = View.VISIBLE
                }
            } else {
                // Hidden with INVISIBLE, so the rating keeps its space in the row.
                itemView.findViewById<TextViewCustom>(ViewIds.tvRating).visibility = View.INVISIBLE
            }
        }

        /**
         * Each call rewrites every region of the row, because a recycled holder still shows the
         * previous item's views until each helper sets or hides them.
         */
        fun bind(item: AllFeedItem) {
            itemView.findViewById<ShapeableImageView>(ViewIds.imgPicture).loadFadeWithBlank(item.image)
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = item.name

            bindContentType(item)
            bindCategory(item)
            bindQuestionStatus(item)
            bindProvider(item)
            bindPrice(item)
            bindPoints(item)
            bindRating(item)
            bindClassProgram(item)
            bindDates(item)

            // This runs after bindPrice, so the price row ends up hidden on every bind, whatever
            // bindPrice chose. The discount label is left as bindPrice set it.
            itemView.findViewById<LinearLayoutCompat>(ViewIds.layoutPrice).visibility = View.GONE

            // The listener is replaced on each bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                onItemClick(item, it)
            }
        }
    }
}
