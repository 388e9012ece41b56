/*
 * Fills the profile header row with the user's name, position, department and photo, and themes
 * its buttons from the stored color preferences. create passes in the preferences, dictionary and
 * profile listener. bind reads the colors on each call, so a changed preference shows at the next
 * bind. The profile button calls onSecondaryAction and the QR button calls onPrimaryAction.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import app.ui.binding.Profile5ProfileBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades

class ProfileHeaderViewHolder(private val binding: Profile5ProfileBinding,private val pref: Preferences,private val dict: Dictionary,private val listener: ProfileAdapter.ProfileListener ) : RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {
        fun create(parent: ViewGroup,
                   pref: Preferences,
                   dict: Dictionary,
                   listener: ProfileAdapter.ProfileListener): ProfileHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = Profile5ProfileBinding.inflate(inflater, parent, false)
            return ProfileHeaderViewHolder(binding,pref,dict, listener)
        }
    }

    fun bind( data: ListItem.ProfileItem) {
        // One blue shade is computed once and shared by the arrow tint and the QR button tint.
        val blue500 = ColorShades.getShadedHex(pref.getColorHex(SemanticColor.BLUE), ColorShade.SHADE_500)

        // The names are joined with one space, so an empty first and last name give a single
        // space.
        binding.tvName.text = data.firstName +" "+data.lastName
        binding.tvPosition.text = data.position
        // Only an exact empty string hides the field. It is set on every bind so a recycled header
        // shows the field again once it has text.
        binding.tvPosition.isGone = data.position == ""
        binding.tvDepartment.text = data.department
        binding.tvDepartment.isGone = data.department == ""
        binding.tvProfile.text = dict.translate("view_my_profile")
        binding.tvProfile.setTextColorHex(pref.getPrimaryColor())
        // The label's background uses the 50 shade of the primary color, while its text uses the
        // primary color itself.
        binding.tvProfile.setBackgroundTintHex(ColorShades.getShadedHex(pref.getPrimaryColor(), ColorShade.SHADE_50))
        binding.imgArrow.setImageTintHex(blue500)
        binding.imgProfile.loadWithThumbFade(data.imageUrl)
        binding.btnProfile.setOnDelayClickListener { listener.onSecondaryAction() }
        
        // QR code button is always hidden
        binding.btnQrCode.isGone = true
        
        binding.btnQrCode.setOnDelayClickListener { listener.onPrimaryAction() }
        binding.btnQrCode.setImageTintHex(blue500)
    }
}
