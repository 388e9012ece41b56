/*
 * Binds a learning path card: the period badge, the title, the prices, the provider, the category,
 * the content and section counts, and the points. Dates go through DateTimeHelper, plural labels
 * through PluralFormatter, and colours come from the injected Preferences. Many parts hide
 * themselves when their data is missing or zero. A tap anywhere on the card passes the bound path
 * to the callback given to the factory.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.PathwayCardBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

class PathwayViewHolder(
    private val binding: PathwayCardBinding,
    private val onItemSelected: (item: LearningPath) -> Unit,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val strings: Dictionary by inject()

    private val colors: Preferences by inject()

    companion object Factory2 {
        fun create(
            parent: ViewGroup,
            onItemSelected: (item: LearningPath) -> Unit,
        ): PathwayViewHolder {
            val binding = PathwayCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PathwayViewHolder(
                binding = binding,
                onItemSelected = onItemSelected,
            )
        }
    }

    fun bind(data: LearningPath) {
        // The period badge uses shade 500 of the orange semantic colour from Preferences. The
        // theme colour is not used here.
        binding.bgPeriod.setBackgroundColorHex(
            ColorShades.getShadedHex(
                baseHex = colors.getSemanticColorHex(SemanticColor.ORANGE),
                shade = ColorShade.SHADE_500
            )
        )
        // The click target is the whole card root. The listener is replaced on every bind, so a
        // recycled card reports its current item.
        binding.root.setOnDelayClickListener { onItemSelected.invoke(data) }
        binding.imgPathway.loadWithBlank(s = data.image)

        // Both dates are converted even when null. Only the start date decides below whether the
        // period is shown.
        val startDate = DateTimeHelper.toUtcDateString(data.datetime_start)
        val endDate = DateTimeHelper.toUtcDateString(data.datetime_end)

        // An end date alone does not show the period. The layout appears only when a start date
        // exists.
        binding.layoutPeriod.visibility = if (data.datetime_start != null) View.VISIBLE else View.GONE
        data.datetime_start?.let {
            // Newlines and commas in the formatted list both become dashes, so the period fits on
            // one line.
            binding.periodText.text = DateTimeHelper.formatDateList(arrayListOf(startDate, endDate))
                .replace("\n", "-")
                .replace(",", "-")
        }
        binding.titleText.text = data.name

        // A null discount also differs from 0.0f, so the layout shows and the price falls back to
        // "฿0". Only an exact zero hides it.
        if (data.discount_price != 0.0f) {
            binding.priceLayout.visibility = View.VISIBLE
            // The price is cut to an Int, not rounded, and %,d groups it by the default locale.
            // Example: 1500.7 becomes 1500, shown as "฿1,500".
            binding.priceText.text = "฿${String.format("%,d", data.discount_price?.toInt() ?: 0)}"
            binding.saleText.text = "฿${String.format("%,d", data.price?.toInt() ?: 0)}"
            // Strike through the original price
            binding.saleText.paintFlags = binding.saleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.priceLayout.visibility = View.GONE
        }

        binding.contentProviderText.text = data.provider?.name
        binding.imgProvider.loadCropped(data.provider?.image.orEmpty())
        binding.contentTypeText.text = strings["pathway"]
        // The dot before the category shows only when the category name is not blank, the same
        // rule used for the category text.
        binding.tvDot.visibility = if (!data.category?.name.isNullOrBlank()) {
            View.VISIBLE
        } else View.GONE
        binding.categoryText.visibility = if (!data.category?.name.isNullOrBlank()) {
            View.VISIBLE
        } else View.GONE
        binding.categoryText.text = data.category?.name
        // PluralFormatter picks the plural form of the dictionary pattern from count_content. This
        // count is never hidden, even at zero.
        binding.countContentText.text = PluralFormatter.formatChoice(
            strings["contents"],
            data.count_content
        )
        binding.tvCountSection.text = PluralFormatter.formatChoice(
            strings["sections"],
            data.count_section
        )
        // The section count and the dot before it are hidden together when count_section is 0.
        binding.tvCountSection.visibility = if (data.count_section != 0) {
            View.VISIBLE
        } else View.GONE
        binding.tvDot2.visibility = if (data.count_section != 0) {
            View.VISIBLE
        } else View.GONE
        // Points show only when present and non-zero. The text is still set, to "0" for null,
        // while the layout is hidden.
        binding.layoutGamification.visibility = if (data.point != null && data.point != 0) {
            View.VISIBLE
        } else View.GONE
        binding.gamificationText.text = (data.point ?: 0).toString()
    }

}
