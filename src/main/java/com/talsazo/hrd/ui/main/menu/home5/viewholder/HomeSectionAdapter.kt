/*
 * Renders the header row of each home section: a translated title, an optional see-all button and
 * an optional row of filter chips. The adapter holds HomeItemType values, and bind picks the title
 * key and see-all action from the type. Two pieces of state are shared by all rows and read only
 * at bind time. The condensed flag sets the top margin, and the filters list with its listener
 * from setFilters fills the chip group. Set both before submitting the list or rebinding.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.hrd.util.ItemActionListener
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.config2.Preferences
import org.koin.java.KoinJavaComponent.inject
import app.dictionary.Dictionary

/**
 * See-all taps from every section that shows the button go to this listener. Which method is
 * called depends on the section type, as mapped in bind.
 */
class HomeSectionAdapter(val seeMoreClickListener: ItemActionListener) :
    ListAdapter<HomeItemType, HomeSectionAdapter.SectionViewHolder>(NameDiffCallback()) {

    private val translator: Dictionary by inject(Dictionary::class.java)
    private val palette: Preferences by inject(Preferences::class.java)
    /**
     * When true, rows bind with no top margin; otherwise they get margin_32 above them. Changing
     * it rebinds nothing by itself.
     */
    var condensed = false

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_home5_title, parent, false)
        return SectionViewHolder(view)
    }

    /**
     * This stays null until setFilters is called. While it is null, bind does not touch the chips
     * in the group.
     */
    private var filters: List<String>? = null
    private var filterClickListener: OnFilterClickListener? = null
    /**
     * Both values replace the previous ones for all rows. Nothing is rebound here, so rows already
     * on screen keep their chips until they bind again.
     */
    fun setFilters(filter: List<String>, onFilterClickListener: OnFilterClickListener) {
        filters = filter
        filterClickListener = onFilterClickListener
    }

    interface OnFilterClickListener {
        fun onFilterClicked(index: Int, type: HomeItemType)
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(type: HomeItemType) {
            // The params object is changed in place and then assigned back, so the view requests a
            // new layout with the new margin.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (condensed) {
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    0
                )
            } else {
                layoutParams.setMargins(
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.margin_32),
                    0,
                    0
                )
            }
            itemView.layoutParams = layoutParams

            // The button is made visible on every bind because a holder recycled from a section
            // that hid it would otherwise stay hidden. The branches below hide it again for
            // sections without see-all.
            itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).text = translator.translate("see_all")
            itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                .setTextColorHex(palette.getThemeColor())
            itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.VISIBLE
            // Each branch sets the title from a translation key. Types not listed fall to else,
            // which leaves the title and button as they are.
            when (type) {
                HomeItemType.CREATE -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("menu_create")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.GONE
                }
                HomeItemType.EXPLORE -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("explore")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.GONE
                }
                HomeItemType.MORE -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("more")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.GONE
                }
                // See-all actions are mapped by type, not by the listener's method names.
                // CONTINUE_LEARNING calls onDelete, NEWS onOpen, PLAYLIST onHide, CONTENT_PROGRAM
                // onPin, CATEGORY onEdit, PROVIDER onShare and INSTRUCTOR onReport. The
                // implementation must treat each method as that section's see-all.
                HomeItemType.CONTINUE_LEARNING -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("continue_learning")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                        .setOnClickListener { seeMoreClickListener.onDelete() }
                }
                HomeItemType.NEWS -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("menu_news_update")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                        .setOnClickListener { seeMoreClickListener.onOpen() }
                }
                HomeItemType.CHALLENGE -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("challenge")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.GONE
                }
                HomeItemType.PLAYLIST -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("playlist")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                        .setOnClickListener { seeMoreClickListener.onHide() }
                }
                HomeItemType.CONTENT_PROGRAM -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("learning_program")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                        .setOnClickListener { seeMoreClickListener.onPin() }
                }
                HomeItemType.CATEGORY -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("category")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                        .setOnClickListener { seeMoreClickListener.onEdit() }
                }
                HomeItemType.PROVIDER -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("content_provider")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                        .setOnClickListener { seeMoreClickListener.onShare() }
                }
                HomeItemType.INSTRUCTOR -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("instructor")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll)
                        .setOnClickListener { seeMoreClickListener.onReport() }
                }
                HomeItemType.ALL_FEEDS -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("all_feeds")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.GONE
                }
                HomeItemType.GREETING -> {
                    // The translation and display name are joined with one space; for example,
                    // "Hi" and "A" give "Hi A".
                    val greeting =
                        translator.translate("greeting_homepage") + " " + palette.getDisplayName()
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        greeting
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.GONE
                }
                HomeItemType.HIGHLIGHT -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                        translator.translate("highlight")
                    itemView.findViewById<TextViewCustom>(ViewIds.btnSeeAll).visibility = View.GONE
                }
                else -> {}
            }

            // Every row bound while filters is set gets the same chip set, whatever its section
            // type.
            filters?.let { list ->
                if (list.size == 1) { // If only one filter exists
                    itemView.findViewById<ChipGroup>(ViewIds.chipGroup).visibility = View.GONE
                } else {
                    // density converts dp to pixels: on a 2.0 screen the 32dp minimum height
                    // becomes 64 pixels and the 16dp icon 32 pixels.
                    val density = itemView.context.resources.displayMetrics.density
                    // Old chips are removed first so that rebinding a recycled holder does not add
                    // a second set.
                    itemView.findViewById<ChipGroup>(ViewIds.chipGroup).removeAllViews()
                    list.forEachIndexed { index, item ->
                        itemView.findViewById<ChipGroup>(ViewIds.chipGroup).addView(
                            Chip(itemView.context).apply {
                                text = translator.translate(item)
                                // A chip's view id is its index in the list. The checkedId
                                // reported by the group below therefore equals the filter's
                                // position, and id 0 is the chip that check(0) selects.
                                id = index
                                buttonDrawable = null
                                chipMinHeight = 32 * density
                                chipIcon = ContextCompat.getDrawable(
                                    context,
                                    ContentTypeHelper.filterIconRes(item)
                                )
                                chipIconSize = 16 * density
                                // These paddings and the stroke widths are raw pixel values, not
                                // scaled by density like the height and icon size.
                                chipStartPadding = 32f
                                chipEndPadding = 32f
                                chipIconTint = ColorStateList.valueOf(
                                    resources.getColor(R.color.playlist_following)
                                )
                                textSize = 13f
                                // setTextAppearance runs after textSize, so a size in this style
                                // replaces the 13sp. setTextColor runs after it, so the color set
                                // here wins over the style's.
                                setTextAppearance(R.style.chipCalendarText)
                                setTextColor(
                                    resources.getColor(R.color.playlist_following)
                                )
                                // The chips must be checkable for the group to hold a selection.
                                // The check mark is hidden because the colors set in the listener
                                // below show the selection.
                                isCheckable = true
                                isCheckedIconVisible = false
                                chipStrokeWidth = 2f
                                // The starting stroke, text, icon and white background match the
                                // unchecked branch below, so a chip looks the same before any
                                // toggle as after being unchecked.
                                chipStrokeColor =
                                    AppCompatResources.getColorStateList(
                                        context,
                                        R.color.home5_unselected_dot
                                    )
                                setChipBackgroundColorResource(R.color.white)
                                // A checked chip drops its stroke and takes the theme color: shade
                                // 500 for text and icon, shade 50 for the background. Unchecking
                                // restores the starting look.
                                setOnCheckedChangeListener { _, isChecked ->
                                    if (isChecked) {
                                        chipStrokeWidth = 0f
                                        setTextColor(
                                            ColorShades.getShadedColorInt(
                                                palette.getThemeColor(),
                                                ColorShade.SHADE_500
                                            )
                                        )
                                        chipBackgroundColor = ColorStateList.valueOf(
                                            ColorShades.getShadedColorInt(
                                                palette.getThemeColor(),
                                                ColorShade.SHADE_50
                                            )
                                        )
                                        this@apply.chipIconTint = ColorStateList.valueOf(
                                            ColorShades.getShadedColorInt(
                                                palette.getThemeColor(),
                                                ColorShade.SHADE_500
                                            )
                                        )
                                    } else {
                                        chipStrokeWidth = 2f
                                        setTextColor(
                                            resources.getColor(
                                                R.color.playlist_following
                                            )
                                        )
                                        setChipBackgroundColorResource(R.color.white)
                                        this@apply.chipIconTint = ColorStateList.valueOf(
                                            resources.getColor(R.color.playlist_following)
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
            }

            // The first chip is selected on each bind. This runs before this bind's group listener
            // is attached below, so the selection is not sent with this bind's type.
            itemView.findViewById<ChipGroup>(ViewIds.chipGroup).check(0)
            // The listener is replaced on each bind so it reports the type this holder now shows.
            // checkedId is passed as is, and nothing is sent while setFilters has not been called.
            itemView.findViewById<ChipGroup>(ViewIds.chipGroup)
                .setOnCheckedChangeListener { _, checkedId ->
                    filterClickListener?.onFilterClicked(checkedId, type)
                }
        }
    }
}
