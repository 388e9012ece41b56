/*
 * Shows each HomeSection as a row from the vh_home5_play_grow layout, with a translated title and,
 * for the "play" and "grow" codes, a two-tone icon tinted from the theme's primary color.
 * ListAdapter holds the list and diffs it with HomeSectionDiffCallback. onBindViewHolder passes
 * the item at the position to the holder's bind, which looks up the views, sets the title and
 * icon, and sends taps to the listener. The localizer and theme provider are shared by all
 * holders, which is why the holder is an inner class.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeSection
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

class HomeSectionAdapter(
    var clickListener: OnHomeSectionClickListener,
) : ListAdapter<HomeSection,HomeSectionAdapter.HomeSectionViewHolder>(HomeSectionDiffCallback()) {

    /**
     * Resolved lazily through Koin the first time bind uses it, then reused for every row.
     */
    private val localizer: Dictionary by inject(Dictionary::class.java)
    private val themeProvider: Preferences by inject(Preferences::class.java)

    override fun onBindViewHolder(holder: HomeSectionAdapter.HomeSectionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeSectionAdapter.HomeSectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_home5_play_grow, parent, false)
        return HomeSectionViewHolder(view)
    }


    inner class HomeSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: HomeSection){
            val tvTitle = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
            // Default title from the raw code; the play and grow branches below overwrite it with
            // their menu keys.
            tvTitle.text = localizer.translate(item.code)
            // Only these two codes set the icon; any other code gets the translated-code title and
            // no icon.
            when(item.code){
                "play" -> {
                    val ivIcon = itemView.findViewById<ImageView>(ViewIds.ivIcon)
                    // The same drawable is tinted with two shades of the primary color, 200 and
                    // 500, giving the two tones passed to tintTwoToneIcon.
                    ivIcon.setImageResource(
                        ColorShades.tintTwoToneIcon(
                            itemView.resources,
                            R.drawable.ic_nav_2color_play,
                            ColorShades.getShadedHex(themeProvider.primaryColor(), ColorShade.SHADE_200),
                            ColorShades.getShadedHex(themeProvider.primaryColor(), ColorShade.SHADE_500)
                        )
                    )
                    tvTitle.text = localizer.translate("menu_play")
                }
                "grow" -> {
                    val ivIcon = itemView.findViewById<ImageView>(ViewIds.ivIcon)
                    ivIcon.setImageResource(
                        ColorShades.tintTwoToneIcon(
                            itemView.resources,
                            R.drawable.ic_nav_2color_grow,
                            ColorShades.getShadedHex(themeProvider.primaryColor(), ColorShade.SHADE_200),
                            ColorShades.getShadedHex(themeProvider.primaryColor(), ColorShade.SHADE_500)
                        )
                    )
                    tvTitle.text = localizer.translate("menu_grow")
                }
                else -> itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageDrawable(null)
            }
            // Set again on every bind so the lambda captures the current item rather than one from
            // an earlier use of this view.
            itemView.setOnDelayClickListener {
                clickListener.onHomeSectionClick(item)
            }
        }

    }


    interface OnHomeSectionClickListener {
        fun onHomeSectionClick(item: HomeSection)
    }

}
