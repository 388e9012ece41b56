/*
 * Lists news entries in a RecyclerView, each row with an image, a title and a time label. The
 * label is relative for recent updates and a full date for older ones. The pinType fixed at
 * construction picks one layout for every row of this adapter. NewsDiffCallback diffs submitted
 * lists, and a tap passes the bound news item to the listener.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.formatDate
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeNews
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject
import java.util.concurrent.TimeUnit

class NewsAdapter(private val pinType: Int, val clickListener: OnNewsClickListener) :
    ListAdapter<HomeNews.News, NewsAdapter.NewsViewHolder>(
        NewsDiffCallback()
    ) {

    companion object {
        /**
         * Only a pinType equal to this constant gets the pinned layout; any other value gets the
         * unpinned one.
         */
        private const val PIN_TYPE = 2
    }

    private val translator by inject<Dictionary>(Dictionary::class.java)

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // The choice ignores viewType, so one adapter instance never mixes the two layouts.
        return if (pinType == PIN_TYPE) {
            NewsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.vh_news_pin_item,
                    parent,
                    false
                )
            )
        } else {
            NewsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.vh_news_unpin_item,
                    parent,
                    false
                )
            )
        }
    }

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(news: HomeNews.News) {
            itemView.findViewById<ShapeableImageView>(ViewIds.imgPinnedNews).loadWithBlank(news.image)
            itemView.findViewById<TextViewCustom>(ViewIds.txtNewsTitle).text = news.name

            // Relative time for recent updates, full date once older than a week
            val difference = System.currentTimeMillis() - news.datetime_update.time
            // Branches are tried top-down on truncated units. 8 days or more gives a formatted
            // date; 3 days 5 hours gives 3 with the day pattern; 90 minutes gives 1 with the hour
            // pattern; 45 seconds gives 45 with the second pattern. A timestamp in the future
            // makes difference negative, matches no range and lands in the seconds branch.
            val selectTime = when {
                TimeUnit.MILLISECONDS.toDays(difference) > 7 -> {
                    // buddhistYear is true whenever the first configured locale's string form is
                    // anything other than exactly en.
                    news.datetime_update.formatDate(
                        "dd MMM yyyy, HH:mm",
                        buddhistYear = itemView.context.resources.configuration.locales[0].toString() != "en"
                    )
                }

                TimeUnit.MILLISECONDS.toDays(difference) in 1..7 -> {
                    PluralFormatter.formatChoice(
                        translator.translate("day_ago_unit"),
                        TimeUnit.MILLISECONDS.toDays(difference).toInt()
                    )
                }

                TimeUnit.MILLISECONDS.toHours(difference) in 1..23 -> {
                    PluralFormatter.formatChoice(
                        translator.translate("hr_ago_unit"),
                        TimeUnit.MILLISECONDS.toHours(difference).toInt()
                    )
                }

                // A 60-minute difference is already caught by the hour branch, so this range in
                // effect covers 1 to 59 minutes.
                TimeUnit.MILLISECONDS.toMinutes(difference) in 1..60 -> {
                    PluralFormatter.formatChoice(
                        translator.translate("min_ago_unit"),
                        TimeUnit.MILLISECONDS.toMinutes(difference).toInt()
                    )
                }

                else -> {
                    PluralFormatter.formatChoice(
                        translator.translate("sec_ago_unit"),
                        TimeUnit.MILLISECONDS.toSeconds(difference).toInt()
                    )
                }
            }

            itemView.findViewById<TextViewCustom>(ViewIds.txtNewsTime).text = selectTime

            itemView.setOnClickListener { clickListener.onNewsClick(news) }
        }

    }

    interface OnNewsClickListener {
        fun onNewsClick(news: HomeNews.News)
    }

}
