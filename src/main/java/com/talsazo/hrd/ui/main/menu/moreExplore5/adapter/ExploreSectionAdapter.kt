/*
 * Binds a list of pairs, each an optional header key and an optional sub-section, into rows with a
 * header, title, description and a two-tone icon tinted from the theme colour. Text comes from the
 * Dictionary by key, and the tint comes from two shades of the Preferences theme colour. A tap
 * hands the whole pair to the ExploreSectionClickListener. The key "learn" is handled separately
 * for both the header and the row body, and diffing uses SectionItemDiffCallback, which compares
 * whole pairs.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.hrd.data.model.response.home5.SubSectionX
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.vh_home5_explore.view.*
import org.koin.java.KoinJavaComponent.inject

class ExploreSectionAdapter(
        val clickListener: ExploreSectionClickListener
) : ListAdapter<Pair<String?, SubSectionX?>, ExploreSectionAdapter.ExploreSectionViewHolder>(SectionItemDiffCallback()) {

    /**
     * Koin inject returns a lazy delegate, so both lookups happen on first use.
     */
    private val localizer: Dictionary by inject(Dictionary::class.java)
    private val themeProvider: Preferences by inject(Preferences::class.java)

    override fun onBindViewHolder(holder: ExploreSectionViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreSectionViewHolder {
        return ExploreSectionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.vh_home5_explore, parent, false
                ))
    }

    interface ExploreSectionClickListener {
        fun onSectionClick(item: Pair<String?, SubSectionX?>)
    }

    inner class ExploreSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(item: Pair<String?, SubSectionX?>) = itemView.run {
            // The header shows only when the first element is set; "learn" maps to key
            // "all_learn", and any other value is used as the key itself.
            if (item.first != null) {
                tvHeader.visibility = View.VISIBLE
                if (item.first == "learn") {
                    tvHeader.text = localizer.translate("all_learn")
                } else {
                    tvHeader.text = localizer.translate(item.first!!)
                }
            } else {
                // GONE must be set explicitly because a recycled row may still show a header from
                // an earlier item.
                tvHeader.visibility = View.GONE
            }

            // For "learn" the second element is ignored: the title key is "learn" and the
            // description key is "submenu_learn_desc".
            if (item.first == "learn") {
                tvTitle.text = localizer.translate("learn")
                tvDescription.text = localizer.translate("submenu_${item.first}_desc")
                imgLogo.setImageResource(
                        ColorShades.tintTwoToneIcon(
                                resources,
                                R.drawable.ic_nav_2color_learn,
                                ColorShades.getShadedHex(
                                        themeProvider.getThemeColor(), ColorShade.SHADE_200
                                ),
                                ColorShades.getShadedHex(
                                        themeProvider.getThemeColor(), ColorShade.SHADE_500
                                )
                        )
                )

            } else {
                // A null sub-section gives the key "submenu_null", because string templates print
                // null that way; a code "abc" gives "submenu_abc" and "submenu_abc_desc".
                tvTitle.text = localizer.translate("submenu_${item.second?.code}")
                tvDescription.text = localizer.translate("submenu_${item.second?.code}_desc")
                // Icon by content type, courses are the fallback
                val icon = when (item.second?.content_type?.code) {
                    "course.course" -> R.drawable.ic_nav_2color_course
                    "playlist.playlist" -> R.drawable.ic_nav_2color_playlist
                    "learning_content.learningcontent" -> R.drawable.ic_nav_2color_material
                    else -> R.drawable.ic_nav_2color_course
                }
                // The shaded theme colours are recomputed on every bind.
                imgLogo.setImageResource(
                        ColorShades.tintTwoToneIcon(
                                resources,
                                icon,
                                ColorShades.getShadedHex(
                                        themeProvider.getThemeColor(), ColorShade.SHADE_200
                                ),
                                ColorShades.getShadedHex(
                                        themeProvider.getThemeColor(), ColorShade.SHADE_500
                                )
                        )
                )
            }

            // Each bind replaces the listener, so a recycled row reports its current pair.
            setOnClickListener {
                clickListener.onSectionClick(item)
            }
        }
    }
}
