/*
 * Draws one team row: a gradient tile from the team's two color stops, the team name, a localized
 * member count and a nested ImageStackAdapter of member avatars. The nested adapter lives as long
 * as the holder and is refilled on every bind.
 */
package app.ui.teams

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.TeamDirectoryBinding
import com.talsazo.hrd.data.model.ui.TeamsModel

class TeamViewHolder(
    private val binding: TeamDirectoryBinding,
    private val dict: Dictionary,
    private val onItemSelected: (TeamsModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val memberAdapter = ImageStackAdapter()

    init {
        binding.membersList.adapter = memberAdapter
        binding.membersList.isNestedScrollingEnabled = true
        binding.membersList.isEnabled = false
    }

    companion object Factory {
        fun create(parent: ViewGroup, dict: Dictionary, onItemSelected: (TeamsModel) -> Unit): TeamViewHolder {
            val binding = TeamDirectoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TeamViewHolder(binding, dict, onItemSelected)
        }
    }

    fun bind(data: TeamsModel) = with(binding) {
        memberImage.background = GradientDrawable().apply {
            colors = intArrayOf(
                Color.parseColor(data.color?.colorStops1),
                Color.parseColor(data.color?.colorStops2)
            )
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.BL_TR
        }

        positionText.text = data.name

        // Example: 3 members give memberCount 3 and request dictionary form 1. One or zero
        // members, or a null count, request form 0.
        val memberCount = data.accountMember?.toInt() ?: 0
        memberNameText.text = "${data.accountMember} ${dict.get("chat_member_unit", if(memberCount>1) 1 else 0)}"

        itemView.setOnClickListener { onItemSelected(data) }

        // Without this clear, avatars from a team previously shown in this recycled holder would
        // remain.
        memberAdapter.clearItems()
        // Each imageAccount entry becomes a (url, key) pair. A null list leaves the stack empty.
        data.imageAccount?.map {
            it.url to it.key
        }?.let {
            memberAdapter.addAll(it)
        }
    }
}
