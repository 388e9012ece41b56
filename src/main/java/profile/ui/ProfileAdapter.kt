/*
 * Shows profiles in a diffed list. Each row gets the image, the name, a position line with a
 * dictionary label, and a background tint from shade 400 of the stored primary color. The diff
 * callback treats equal ids as the same row and full equality as unchanged content, so rows with
 * equal data are not rebound.
 */
package profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.IdpProfileBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import app.dictionary.Dictionary

class ProfileAdapter(private val pref: Preferences, private val dict : Dictionary) :
    BaseDiffListAdapter<OmProfile>(ProfileDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfileViewHolder) {
            // A null item at this position is skipped, and the row is not bound.
            getItem(position)?.let { holder.bind(it) }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IdpProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    /**
     * Inner so that bind can read the adapter's pref and dict.
     */
    inner class ProfileViewHolder(private val bindingView: IdpProfileBinding) :
        RecyclerView.ViewHolder(bindingView.root) {
        fun bind(profile: OmProfile) {
            bindingView.profileImage.loadWithThumbFade(profile.image)
            bindingView.nameText.text = profile.name
            // A null or blank position name prints as "-", so "  " yields the label followed by ":
            // -".
            bindingView.positionText.text = "${dict.getText("position")}: ${profile.positionName?.takeIf { it.isNotBlank() } ?: "-"}"
            // The tint is recomputed on each bind, so a changed primary color shows once rows
            // rebind.
            bindingView.contentLayout.setBackgroundTintHex(
                ColorShades.getShadedHex(
                    pref.getPrimaryColor(),
                    ColorShade.SHADE_400
                )
            )
        }
    }

    private class ProfileDiffCallback : DiffUtil.ItemCallback<OmProfile>() {
        override fun areContentsTheSame(oldItem: OmProfile, newItem: OmProfile): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: OmProfile, newItem: OmProfile): Boolean {
            return newItem.id == oldItem.id
        }
    }
}
