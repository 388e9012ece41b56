/*
 * Binds one profile entry of a room's detail list, choosing its image, labels and shape by the
 * entry's route. Image and name settings captured from the inflated layout are written back at the
 * start of each bind. This matters because a recycled holder may still carry the rounded shape,
 * backdrop or two-line name of an Enrollment row. The Enrollment route also starts a coroutine
 * scope that tints the backdrop from the image. That scope is kept in colorScope so the next bind
 * can cancel it.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.RoomProfileItemBinding
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.getInitials
import com.talsazo.hrd.data.model.ui.RoomDetailProfileModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class RoomDetailProfileViewHolder(
    private val binding: RoomProfileItemBinding,
    private val pref: Preferences,
    private val dict: Dictionary,
) : RecyclerView.ViewHolder(binding.root){

    /**
     * Snapshots of the layout's initial image settings, taken once at construction; bind restores
     * them before any route-specific change.
     */
    private val defaultScaleType = binding.imgProfile.scaleType
    private val defaultShape = binding.imgProfile.shapeAppearanceModel
    private val defaultProfileBackground = binding.imgProfile.background
    private val defaultBackgroundVisibility = binding.imgBackground.visibility
    /**
     * Scope of the most recent dominant-colour job; it stays null until the first Enrollment bind.
     */
    private var colorScope: CoroutineScope? = null

    companion object Factory {
        fun create(parent: ViewGroup, preferences: Preferences, dict: Dictionary): RoomDetailProfileViewHolder {
            val v = RoomProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RoomDetailProfileViewHolder(v, preferences, dict)
        }
    }

    /**
     * Returns Unit? because the Person branch returns the result of position?.let: null when
     * position is null, Unit otherwise. Every other route falls through to return Unit.
     */
    fun bind(item: RoomDetailProfileModel): Unit? {
        binding.tvName.maxLines = 1
        // Asks the previous Enrollment colour job to stop before this row is rebuilt.
        colorScope?.cancel()
        binding.tvType.visibility = View.GONE
        binding.imgProfile.scaleType = defaultScaleType
        binding.imgProfile.shapeAppearanceModel = defaultShape
        binding.imgBackground.visibility = defaultBackgroundVisibility
        binding.tvDefaultPic.visibility = View.GONE
        binding.imgProfile.background = defaultProfileBackground
        // Apply common fields
        binding.imgOnline.visibility = if (item.isOnline) View.VISIBLE else View.GONE
        // A null name leaves whatever text the view already had.
        item.name?.let { binding.tvName.text = it }

        when (item.route) {
            MessageGroupType.Person -> {
                binding.imgProfile.loadUrl(item.imageUrl, item.imageKey, R.drawable.thumb_user, R.drawable.thumb_user)
                binding.tvPosition.visibility = View.VISIBLE
                // Cleared first so that a null position shows no text instead of the previous
                // row's.
                binding.tvPosition.text = null
                return item.position?.let { binding.tvPosition.text = it }
            }
            MessageGroupType.Group -> {
                binding.tvPosition.visibility = View.GONE
                // A group with no image URL shows text from name.getInitials() on a solid colour,
                // and setImageDrawable(null) removes any earlier picture.
                if (item.imageUrl.isNullOrEmpty()) {
                    binding.imgProfile.setImageDrawable(null)
                    binding.imgProfile.setBackgroundColorHex("#686DFB")
                    binding.tvDefaultPic.text = item.name?.getInitials()
                    binding.tvDefaultPic.visibility = View.VISIBLE
                    binding.tvDefaultPic.setTextColorRes(R.color.white)
                } else {
                    binding.imgProfile.loadUrl(item.imageUrl, item.imageKey, R.drawable.thumb_user, R.drawable.thumb_user)
                    binding.tvDefaultPic.visibility = View.GONE
                }
            }
            // Enrollment items allow two name lines, fit the image inside the view, and round all
            // corners by radius_8.
            MessageGroupType.Enrollment -> {
                binding.tvPosition.visibility = View.GONE
                binding.tvName.maxLines = 2
                binding.imgProfile.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.imgProfile.shapeAppearanceModel =
                    ShapeAppearanceModel()
                        .toBuilder()
                        .setAllCorners(
                            CornerFamily.ROUNDED,
                            itemView.resources.getDimension(R.dimen.radius_8)
                        ).build()
                // The type label appears only when nameSub is set. Its text comes from the
                // dictionary and its colour from preferences, both keyed by nameSub.
                item.nameSub?.let {
                    binding.tvType.visibility = View.VISIBLE
                    binding.tvType.text = ContentUtils.translateContentType(dict, it)
                    val color = ContentUtils.resolveLabel(pref,it)
                    binding.tvType.setTextColorHex(color)
                }
                binding.imgBackground.visibility = View.VISIBLE
                binding.imgProfile.loadUrl(item.imageUrl, item.imageKey)

                // The background is tinted from the image's dominant colour. A new CoroutineScope
                // is created on every bind; the next bind cancels it.
                ContentUtils.setBackgroundDominantColor(
                    scope = CoroutineScope(Dispatchers.Default).also { colorScope = it },
                    context = itemView.context,
                    view = binding.imgBackground,
                    baseImage = item.imageUrl
                )
            }
            MessageGroupType.Coordinators -> {
                // Coordinators show nameSub as it is, in the theme colour, unlike Enrollment's
                // translated label.
                binding.tvPosition.visibility = View.GONE
                binding.tvType.visibility = View.VISIBLE
                binding.tvType.text = item.nameSub
                binding.tvType.setTextColorHex(pref.getThemeColor())
                binding.imgProfile.loadUrl(item.imageUrl, item.imageKey)

                // The coordinator badge turns INVISIBLE, keeping its space, only when chatName,
                // chatImage and chatImageUrl are all null or empty. The image load runs either
                // way.
                binding.imgCoordinator.visibility = if (item.chatName.isNullOrEmpty() && item.chatImage.isNullOrEmpty() && item.chatImageUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                binding.imgCoordinator.loadUrl(item.chatImageUrl, item.chatImage)
            }
            else -> {}
        }
        // Other routes get only the reset and the common fields. tvPosition and imgCoordinator are
        // not part of the reset, so on those routes they keep what the last bind set.
        return Unit
    }
}
