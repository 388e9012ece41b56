/*
 * Binds an external training item to a list card: image, name, provider, type and category labels,
 * duration, and an optional add button. The owner creates holders through create and calls bind
 * for each position, and bind sets each view it touches so a recycled holder does not keep the
 * previous item's state. Card taps go to onItemClick, which forwards the id and content type to
 * the shared click listener. Add-button taps go to onAddClick, which switches the button to the
 * added look before notifying the playlist listener with the adapter position.
 */
package com.talsazo.hrd.ui.main.search.viewpager.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.CardNewListFullBinding
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.external.ExternalTrainingModel
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import app.dictionary.Dictionary
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.ArrayList
import java.util.Locale

class ExternalTrainingViewHolder(
    private val binding: CardNewListFullBinding,
    private val onItemSelected: MultiTypeItemClickListener,
    private val displayMode: Int,
    private val itemActionListener: PlaylistActionHelper.AddToPlaylistListener?,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Resolved lazily through Koin; translates the fixed keys used below, such as "by", "add" and
     * "added", and also the content type codes.
     */
    private val stringProvider by inject<Dictionary>()
    private val preferences by inject<Preferences>()
    companion object {
        fun create(
            parent: ViewGroup,
            onItemSelected: MultiTypeItemClickListener,
            displayMode: Int,
            itemActionListener: PlaylistActionHelper.AddToPlaylistListener?,
        ) =
            ExternalTrainingViewHolder(
                CardNewListFullBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onItemSelected, displayMode, itemActionListener
            )
    }

    private fun onItemClick(data: ExternalTrainingModel, view: View) {
        // A missing content type is forwarded as ContentTypeLite with id 0 and an empty code
        // rather than as null.
        onItemSelected.onMultiTypeItemClicked(data.id, ContentTypeLite(data.contentType?.id ?: 0, data.contentType?.code ?: ""))
    }

    /**
     * Clearing the click listener first means a second tap cannot call the listener again. The
     * button then takes the same added look that bind uses, so the change shows without waiting
     * for a rebind.
     */
    private fun onAddClick(layoutAddNewPlaylist: LinearLayout,data: ExternalTrainingModel, view: View) {
        layoutAddNewPlaylist.setOnClickListener(null)
        layoutAddNewPlaylist.setBackgroundTintRes(R.color.global_color_neutral_grey_300)
        layoutAddNewPlaylist.findViewById<TextViewCustom>(R.id.tvLabel).text = stringProvider.translate("added")
        layoutAddNewPlaylist.findViewById<ImageView>(R.id.ivIcon)
            .setImageResource(R.drawable.ic_check_black)
        itemActionListener?.let {
            // The non-null assertion relies on bind attaching this handler only when
            // contentType.id is not null; adapterPosition is the same index that selectedItemList
            // holds.
            it.onAddToPlaylistClicked(data.contentType!!.id, data.id, adapterPosition)
        }
    }

    fun bind(data: ExternalTrainingModel, selectedItemList: ArrayList<Int>?) {
        binding.layoutInfo2.root.visibility = View.INVISIBLE
        binding.imgItem.loadWithBlank(data.image)
        binding.imgItemBackground.loadDominantBackground(data.image)
        binding.tvName.text = data.name
        // Builds the translated "by" word, lowercased in the default locale, followed by a space
        // and the provider name; a missing provider leaves the word and a trailing space.
        binding.tvProviderName.text = String.format("%s %s", stringProvider.translate("by").lowercase(Locale.getDefault()),data.provider?.name ?: "" )
        binding.layoutType.root.apply {
            findViewById<ImageView>(R.id.icType_layoutType).setImageFromResource(R.drawable.ic_external_training)
            findViewById<TextViewCustom>(R.id.tvType_layoutType).text = stringProvider.translate(data.contentType?.code ?: "")
            if (!data.category?.name.isNullOrBlank()) {

                findViewById<TextViewCustom>(R.id.tvCategory_layoutType).text = LabelUtils().formatBullet(data.category?.name)
            } else {
                // Blank or missing categories clear the label so a recycled card does not show the
                // previous item's category.
                findViewById<TextViewCustom>(R.id.tvCategory_layoutType).text = ""
            }
        }
        binding.layoutInfo2.root.visibility = View.GONE
        binding.layoutInfo1.apply {
            findViewById<ImageView>(R.id.icon_duration).setImageFromResource(R.drawable.ic_v2_total_time)
            // A null duration is shown as formatShortDuration(0), and a fractional value is
            // truncated by toInt.
            findViewById<TextViewCustom>(R.id.tv_duration).text = LabelUtils().formatShortDuration(data.duration?.toInt() ?: 0)
        }
        binding.root.setOnClickListener { onItemClick(data, it) }

        if(displayMode != 0) {
            binding.layoutAddition.visibility = View.VISIBLE
            binding.layoutPrice.root.visibility = View.GONE
            // Mode 1 also treats requested items as added, mode 2 recommended ones
            val isAdded = if(displayMode == 1) {
                // Example: with selectedItemList [3] and this holder at position 3, the item
                // counts as added even when isAddedPlayList and isRequested are both false.
                data.isAddedPlayList || selectedItemList?.contains(adapterPosition) == true || data.isRequested
            } else if(displayMode == 2) {
                data.isAddedPlayList || selectedItemList?.contains(adapterPosition) == true || data.isRecommended
            } else {
                data.isAddedPlayList || selectedItemList?.contains(adapterPosition) == true
            }
            // Without a content type id the add button is hidden, since onAddClick needs that id.
            if(data.contentType?.id != null) {
                binding.btnAddNewPlaylist.apply {
                    visibility = View.VISIBLE
                    if (isAdded) {
                        setOnClickListener(null)
                        this.setBackgroundTintRes(R.color.global_color_neutral_grey_300)
                        this.findViewById<TextViewCustom>(R.id.tvLabel).text = stringProvider.translate("added")
                        this.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_check_black)
                    }else{
                        // The not-added branch resets tint, label and icon explicitly because a
                        // recycled holder may still show the added look.
                        this.setBackgroundTintHex(preferences.getAddButtonColor())
                        this.findViewById<TextViewCustom>(R.id.tvLabel).text = stringProvider.translate("add")
                        this.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_v2_add)
                        setOnClickListener {
                            onAddClick(this, data, it)
                        }
                    }
                }
            } else {
                binding.btnAddNewPlaylist.visibility = View.GONE
                binding.btnAddNewPlaylist.setOnClickListener(null)
            }
        }else{
            // Mode 0 hides both the add button and its container.
            binding.btnAddNewPlaylist.visibility = View.GONE
            binding.layoutAddition.visibility = View.GONE
        }
    }



}
