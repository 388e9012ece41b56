/*
 * Renders each HomeHighlightMenu as a tappable button with a localized label and an icon colored
 * from shades of the theme's primary color, and passes taps to the listener given at construction.
 * ListAdapter diffs submitted lists with HighlightMenuDiffCallback. onCreateViewHolder inflates
 * the row layout, and onBindViewHolder hands the item at that position to the holder's bind. Label
 * text and colors are read again from the injected Dictionary and Preferences on every bind, so a
 * rebind shows their current values.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.highlightTypeface
import com.talsazo.hrd.data.model.response.home5.HighlightMenu
import com.talsazo.hrd.data.model.response.home5.HomeHighlightMenu
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import kotlinx.android.synthetic.main.vh_home5_highlight_menu.view.*
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

class HighlightMenuAdapter(
        val clickListener: OnHighlightMenuClickListener): ListAdapter<HomeHighlightMenu, HighlightMenuAdapter.HighlightMenuViewHolder>(HighlightMenuDiffCallback()) {

    /**
     * Koin's inject returns a Lazy delegate, so the Dictionary is resolved on first access during
     * a bind, not when the adapter is built.
     */
    private val localizer: Dictionary by inject(Dictionary::class.java)
    private val colorProvider: Preferences by inject(Preferences::class.java)

    interface OnHighlightMenuClickListener {
        fun onMenuClicked(menu: HomeHighlightMenu)
    }

    inner class HighlightMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets every visual property on each call because recycled holders keep whatever the
         * previous item left on their views.
         */
        fun bind(menu: HomeHighlightMenu) {
            with(itemView) {

                // The listener is replaced on each bind so a recycled button reports the item it
                // now shows, not the one it was first bound to.
                btnMenu.setOnClickListener { onMenuClick(menu, it) }

                val params = btnMenu.layoutParams as FrameLayout.LayoutParams
                // The first item gets a wider start margin (margin_20) than every later item
                // (margin_16); adapterPosition is read at bind time.
                params.marginStart = if (adapterPosition == 0) itemView.resources.getDimensionPixelSize(R.dimen.margin_20) else itemView.resources.getDimensionPixelSize(R.dimen.margin_16)
                // Reassigning layoutParams makes the button request a new layout with the changed
                // margin.
                btnMenu.layoutParams = params

                tv_menu.text = localizer.translate(menu.name)
                tv_menu.setTextColorHex(ColorShades.getShadedHex(colorProvider.semanticColor(SemanticColor.GREY), ColorShade.SHADE_700))
                tv_menu.highlightTypeface(tv_menu.text.toString(), R.font.db_heavent_rounded_medium)

                // The icon background uses the lightest listed shade (50) of the primary color for
                // every menu type.
                layoutIcon.setBackgroundTintHex(ColorShades.getShadedHex(colorProvider.primaryColor(), ColorShade.SHADE_50))

                // TalsazoX and More use a single tint (shade 500 of the primary color). The
                // learning types get a two-tone drawable built from shades 200 and 500.
                when (menu.type) {
                    HighlightMenu.TalsazoX, HighlightMenu.More -> {
                        img.setImageResource(menu.icon)
                        img.setImageTintHex(ColorShades.getShadedHex(colorProvider.primaryColor(), ColorShade.SHADE_500))
                    }
                    HighlightMenu.Materials,
                    HighlightMenu.Courses,
                    HighlightMenu.Classes,
                    HighlightMenu.Pathways,
                    HighlightMenu.Playlists,
                    HighlightMenu.Live,
                    HighlightMenu.Categories,
                    HighlightMenu.ContentProviders,
                    HighlightMenu.SolvoFen -> {
                        img.setImageResource(ColorShades.tintTwoToneIcon(itemView.resources, menu.icon, ColorShades.getShadedHex(colorProvider.primaryColor(), ColorShade.SHADE_200), ColorShades.getShadedHex(colorProvider.primaryColor(), ColorShade.SHADE_500)))
                        // Clears any image tint on the image view, leaving only the colors
                        // baked into the two-tone drawable.
                        img.imageTintList = null
                    }
                    else -> {}
                }
            }
        }

        private fun onMenuClick(menu: HomeHighlightMenu, view: View) {
            clickListener.onMenuClicked(menu)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightMenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_home5_highlight_menu, parent, false)
        return HighlightMenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: HighlightMenuViewHolder, position: Int) {
        // getItem reads from the list most recently applied by submitList.
        holder.bind(getItem(position))
    }
}
