/*
 * Binds one dashboard card showing the material-type count, playlist completion counts with
 * progress bars, and an optional my-materials section, all colored from shades of the preference
 * colors. The adapter calls create to inflate the layout, then bind for each position. bind
 * rewrites every text, color, visibility and listener from the given MaterialPlaylist, so a
 * recycled holder keeps nothing from its previous data. Clicks are forwarded to the
 * MaterialTypeClickListener passed into bind. The row's inflated height is captured once at
 * construction and restored whenever my-materials is disabled.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import app.ui.binding.OverviewLibraryPlaylistBinding
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DisplayHelper
import java.text.NumberFormat
import java.util.Locale

class MaterialTypeViewHolder(
    private val binding: OverviewLibraryPlaylistBinding,
    private val preferences: Preferences,
    private val dictionary: Dictionary
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once in the constructor, before any bind resizes the row, so the disabled my-materials
     * branch can put back the height the layout was inflated with. It is null when the view had no
     * layout params at that moment, and then the height is left as it is.
     */
    private val defaultHeight: Int? = itemView.layoutParams?.height


    /**
     * Texts come from dictionary translation keys. Each listener is set again on every call, which
     * replaces the one set by an earlier bind of this recycled view.
     */
    fun bind(data: OverviewState.MaterialPlaylist, clickListener: MaterialTypeClickListener) {
        binding.tvMaterialType.text = dictionary.translate("all_material_type")
        binding.tvPlaylist.text = dictionary.translate("playlists")
        binding.tvMyPlaylist.text = dictionary.translate("my_playlist")
        binding.tvByOther.text = dictionary.translate("by_others")

        binding.tvMaterialType.setTextColorHex(
            ColorShades.instance.getShadedHex(
                preferences.getColorHex(SemanticColor.VIOLET), ColorShade.SHADE_500
            )
        )
        // Uses US grouping whatever the device locale, so 12345 shows as "12,345". The same
        // formatter is reused for every count below.
        val format: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
        binding.tvCountMaterialType.text = format.format(data.materialType)
        binding.tvCountMaterialType.setTextColorHex(
            ColorShades.instance.getShadedHex(
                preferences.getColorHex(SemanticColor.VIOLET), ColorShade.SHADE_500
            )
        )
        // Shown as completed/total, so 3 and 8 give "3/8". The by-others line below divides by
        // that group's total field instead of totalContent.
        binding.tvCountMyPlaylist.text =
            buildString {
                append(format.format(data.myPlaylist.countCompleted))
                append("/")
                append(format.format(data.myPlaylist.totalContent))
            }

        binding.tvCountByOther.text =
            buildString {
                append(format.format(data.playlistByOthers.countCompleted))
                append("/")
                append(format.format(data.playlistByOthers.total))
            }

        binding.imgArrowPlaylist.setOnClickListener {
            clickListener.onPlaylistArrowClick()
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift when
        // the count is 0. Both branches are set because the view may be recycled from a row where
        // the arrow was hidden.
        if (data.materialType == 0) {
            binding.imgArrowMaterialType.visibility = View.INVISIBLE
        } else {
            binding.imgArrowMaterialType.visibility = View.VISIBLE
        }

        // This arrow fires onPlaylistCountClick, while the playlist arrow above fires
        // onPlaylistArrowClick.
        binding.imgArrowMaterialType.setOnClickListener {
            clickListener.onPlaylistCountClick()
        }

        binding.imgArrowPlaylist.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                preferences.getPrimaryColor(), ColorShade.SHADE_700
            )
        )

        binding.playlistConstraintLayout.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                preferences.getPrimaryColor(), ColorShade.SHADE_500
            )
        )
        binding.progressMyPlaylist.setTrackColor(
            Color.parseColor(
                ColorShades.instance.getShadedHex(
                    preferences.getPrimaryColor(), ColorShade.SHADE_700
                )
            )
        )
        // Integer percentage of completed items: 3 of 8 gives 300 / 8 = 37. A total of 0 is
        // replaced by 1 as the divisor, so the division cannot throw.
        val count = (data.myPlaylist.countCompleted * 100) /
                if (data.myPlaylist.totalContent != 0) data.myPlaylist.totalContent else 1
        binding.progressMyPlaylist.setProgress(count)
        binding.progressByOthers.setTrackColor(
            Color.parseColor(
                ColorShades.instance.getShadedHex(
                    preferences.getPrimaryColor(), ColorShade.SHADE_700
                )
            )
        )
        // Same percentage rule for playlists by others, with total as the divisor.
        val count2 = (data.playlistByOthers.countCompleted * 100) /
                if (data.playlistByOthers.total != 0) data.playlistByOthers.total else 1
        binding.progressByOthers.setProgress(count2)
        binding.imgProgressMyPlaylist.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                preferences.getPrimaryColor(), ColorShade.SHADE_700
            )
        )
        binding.imgProgressByOthers.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                preferences.getPrimaryColor(), ColorShade.SHADE_700
            )
        )

        // Only when my-materials is enabled is the height fixed at 316dp and the section shown.
        // The disabled branch restores the inflated height and hides the section.
        if (preferences.isMyMaterialEnabled()) {
            // The cast requires the view to be laid out by a RecyclerView. The same params object
            // is resized and then applied to rootLayout.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.height =
                DisplayHelper(itemView.context).dpToPx(316)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.rootLayout.setLayoutParams(layoutParams)

            binding.layoutMyMaterial.visibility = View.VISIBLE
            binding.layoutMyMaterial.setBackgroundTintHex(
                ColorShades.instance.getShadedHex(
                    preferences.getColorHex(SemanticColor.VIOLET), ColorShade.SHADE_500
                )
            )

            binding.imgArrowMyMaterial.setBackgroundTintHex(
                ColorShades.instance.getShadedHex(
                    preferences.getColorHex(SemanticColor.VIOLET), ColorShade.SHADE_600
                )
            )

            binding.imgArrowMyMaterial.setOnClickListener {
                clickListener.onMyMaterialClick()
            }
            binding.tvMyCountMaterial.text = format.format(data.myMaterial)
            binding.tvMyMaterial.text = dictionary.translate("my_materials")
        } else {
            // Reuses the height captured at construction, undoing the 316dp size that an earlier
            // enabled bind may have left on this recycled view.
            defaultHeight?.let {
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.height = it
                binding.rootLayout.setLayoutParams(layoutParams)
            }
            binding.layoutMyMaterial.visibility = View.GONE
        }
    }

    /**
     * Callbacks for the card's three arrows. bind wires each one to a single view.
     */
    interface MaterialTypeClickListener {
        fun onPlaylistArrowClick()
        fun onPlaylistCountClick()
        fun onMyMaterialClick()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            pref: Preferences,
            dict: Dictionary
        ): MaterialTypeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false, so the RecyclerView adds the view itself. Passing the parent
            // still gives the root its layout params, which defaultHeight reads.
            val binding = OverviewLibraryPlaylistBinding.inflate(inflater, parent, false)
            return MaterialTypeViewHolder(binding, pref, dict)
        }
    }
}
