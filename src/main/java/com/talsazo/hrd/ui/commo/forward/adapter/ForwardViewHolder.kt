/*
 * Binds one row of a forward-target list: a name, an avatar, an optional type label, and a send
 * button styled by whether the message was already sent to that target. bind first resets every
 * view to a default look: 24-radius corners, the profile image shown, and the labels and small
 * profile hidden. This reset matters because a recycled holder keeps whatever the previous row
 * set. A when on the group type then adjusts the avatar and label, and finally the button is
 * styled and wired to onItemClicked. The FACTORY companion inflates the layout and builds the
 * holder.
 */
package com.talsazo.hrd.ui.commo.forward.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.getInitials
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.ui.binding.ForwardItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.config2.Preferences
import app.dictionary.Dictionary

class ForwardViewHolder(
    private val binding: ForwardItemBinding,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onItemClicked: (ForwardModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Returns binding.btnSend after its click listener is attached. Every branch below only
     * changes views from the defaults set at the top.
     */
    fun bind(data: ForwardModel): MaterialButton {
        binding.tvName.text = data.name
        // Hidden by default. Only Enrollment rows with a content type and Coordinators rows show
        // it again.
        binding.tvType.visibility = View.GONE
        binding.imgBackground.setBackgroundColorHex("#686DFB")
        binding.imgProfile.visibility = View.VISIBLE
        binding.tvDefaultPic.visibility = View.GONE
        // INVISIBLE rather than GONE, so the small image keeps its space. It becomes visible only
        // for Coordinators rows whose receiver action type is Normal.
        binding.imgProfileSmall.visibility = View.INVISIBLE
        binding.imgProfile.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.imgProfile.shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(
                CornerFamily.ROUNDED,
                itemView.resources.getDimension(R.dimen.radius_24),
            )
            .build()
        binding.imgBackground.shapeAppearanceModel = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(
                CornerFamily.ROUNDED,
                itemView.resources.getDimension(R.dimen.radius_24),
            )
            .build()

        // Any type not listed keeps the defaults, with no image loaded in this call.
        when (data.type) {
            MessageGroupType.Person -> {
                binding.imgProfile.loadUrl(data.image?.url, data.image?.key, R.drawable.thumb_user, R.drawable.thumb_user)
            }
            MessageGroupType.Group -> {
                // isNullOrEmpty is true when image is null, url is null or url is empty. All three
                // cases fall through to the initials badge.
                if (!data.image?.url.isNullOrEmpty()) {
                    binding.imgProfile.loadUrl(data.image?.url, data.image?.key)
                } else {
                    binding.imgProfile.visibility = View.GONE
                    binding.tvDefaultPic.visibility = View.VISIBLE
                    // A null name leaves the badge text null.
                    binding.tvDefaultPic.text = data.name?.getInitials()
                    binding.tvDefaultPic.setTextColorRes(R.color.white)
                }
            }
            MessageGroupType.Enrollment -> {
                // Enrollment overrides the defaults: the image is fitted instead of cropped, and
                // both views get radius 8 corners instead of 24.
                binding.imgProfile.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.imgProfile.shapeAppearanceModel = ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(
                        CornerFamily.ROUNDED,
                        itemView.resources.getDimension(R.dimen.radius_8),
                    )
                    .build()
                binding.imgBackground.shapeAppearanceModel = ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(
                        CornerFamily.ROUNDED,
                        itemView.resources.getDimension(R.dimen.radius_8),
                    )
                    .build()
                val contentType = data.contentType
                if (contentType != null) {
                    binding.tvType.visibility = View.VISIBLE
                    binding.tvType.text = ContentUtils.translateContentType(dict, contentType)
                    // The label colour comes from preferences for this content type, while the
                    // label text comes from the dictionary.
                    val colorHex = ContentUtils.resolveLabel(pref, contentType)
                    binding.tvType.setTextColorHex(colorHex)
                }
                binding.imgBackground.visibility = View.VISIBLE
                val image = data.image
                if (image != null) {
                    binding.imgProfile.loadUrl(image.url, image.url)
                    // Colours imgBackground from the image at image.url, working through a
                    // coroutine scope on the main dispatcher that is created on each bind.
                    ContentUtils.setBackgroundDominantColor(CoroutineScope(Dispatchers.Main), itemView.context, binding.imgBackground, image.url)
                } else {
                    // Clears the drawable so a recycled row doesn't keep the previous row's
                    // picture when this model has no image.
                    binding.imgProfile.setImageDrawable(null)
                }
            }
            MessageGroupType.Coordinators -> {
                binding.imgProfile.loadUrl(data.image?.url, data.image?.key)
                binding.tvType.visibility = View.VISIBLE

                // Label examples: a Normal receiver with a ContentInstructor sender gives the
                // chat_instructors text, then " : ", then the sender's coordinatorName. A
                // ContentProvider receiver gives only the chat_content_providers text. Any other
                // receiver type, a null receiver, or a Normal receiver with another sender type
                // gives "".
                val openTypeText =
                    when (data.receiver?.actionType) {
                        ActionType.Normal.value ->
                            if (data.sender?.actionType == ActionType.ContentInstructor.value) {
                                "${dict.get("chat_instructors")} : ${data.sender!!.coordinatorName}"
                            } else if (data.sender?.actionType == ActionType.ContentProvider.value) {
                                "${dict.get("chat_content_providers")} : ${data.sender!!.coordinatorName}"
                            } else {
                                ""
                            }
                        ActionType.ContentInstructor.value ->
                            dict.get("chat_instructors")
                        ActionType.ContentProvider.value ->
                            dict.get("chat_content_providers")
                        else ->
                            ""
                    }
                binding.tvType.text = openTypeText
                // Coordinators labels always use the primary colour from preferences, unlike
                // Enrollment, which resolves the colour per content type.
                binding.tvType.setTextColorHex(pref.getPrimaryColorHex())
                // Matches the Normal case above, the only case that shows a sender coordinator.
                binding.imgProfileSmall.visibility = if (data.receiver?.actionType == ActionType.Normal.value) View.VISIBLE else View.INVISIBLE

                // True exactly when the previous line chose VISIBLE, so the sender's coordinator
                // image is only loaded for Normal receivers.
                if (binding.imgProfileSmall.visibility != View.INVISIBLE) {
                    binding.imgProfileSmall.loadUrl(data.sender?.coordinatorImageUrl, data.sender?.coordinatorImage)
                }
            }
            else -> Unit
        }

        binding.btnSend.apply {
            // Disabled once isSend is true, so a sent row stops taking clicks even though the
            // listener below is still attached.
            isEnabled = !data.isSend
            if (!data.isSend) {
                text = dict.get("chat_room_forward_send")
                // Resource 0 removes the ic_ok icon a recycled sent row may have left.
                setIconResource(0)
                setTextColorHex(pref.getPrimaryColorHex())
                setStrokeWidthResource(R.dimen.stroke_1)
                // The background tint and the stroke share the same SHADE_50 shade of the primary
                // colour, so the outline blends with the fill.
                setBackgroundTintHex(ColorShades.getShadedHex(pref.getPrimaryColorHex(), ColorShade.SHADE_50))
                strokeColor = ColorStateList.valueOf(Color.parseColor(ColorShades.getShadedHex(pref.getPrimaryColorHex(), ColorShade.SHADE_50)))
            } else {
                text = dict.get("chat_room_forward_sent")
                setIconResource(R.drawable.ic_ok)
                setTextColorRes(R.color.global_color_neutral_grey_500)
                // Drops the outline that the unsent style adds with stroke_1.
                strokeWidth = 0
                setBackgroundTintRes(R.color.global_color_neutral_grey_200)
            }
        }

        return binding.btnSend.apply {
            // Set on every bind, replacing the listener from the row this holder showed before, so
            // a click always reports the current model.
            setOnDelayClickListener {
                onItemClicked(data)
            }
        }
    }

    /**
     * The only construction path shown: builds the binding from the parent's context, then the
     * holder.
     */
    companion object FACTORY {
        fun create(
            parent: ViewGroup,
            pref: Preferences,
            dict: Dictionary,
            onItemClicked: (ForwardModel) -> Unit
        ): ForwardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = ForwardItemBinding.inflate(inflater, parent, false)
            return ForwardViewHolder(binding, pref, dict, onItemClicked)
        }
    }
}
