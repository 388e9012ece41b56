/*
 * Shows proficiency levels, one row per ProficiencyDetail, and labels each row by its position:
 * the first row is "current" and every later row is "target". Each row shows the level number, the
 * proficiency name (bold on API 24+), and either the description or, when the name is blank, a "no
 * assessment result" notice. ProficiencyDiffCallback treats rows with the same name and level as
 * the same item.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.ProficiencyLevelBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyDetail

class ProficiencyAdapter(
    private val dict: Dictionary
) : BaseDiffListAdapter<ProficiencyDetail>(ProficiencyDiffCallback()) {

    inner class ProficiencyViewHolder(
        private val binding: ProficiencyLevelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: ProficiencyDetail,
            position: Int
        ) {
            // The label depends only on the adapter position and never on the item, so whatever
            // item sits first is shown as the current level.
            val type = when (position) {
                0 -> dict.get("current")
                else -> dict.get("target")
            }

            binding.titleText.text = "${type} : "
            binding.levelText.text = "${dict.get("level")} ${item.level}"

            // Html.fromHtml with a flags argument exists only from API 24 (N). Older devices get
            // the same text without the <b> tags, so the name is not bold there. A null name shows
            // as "-".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.nameText.text = Html.fromHtml(
                    String.format(
                        "%s : <b>%s</b>",
                        dict.get("proficiency_level"),
                        item.name ?: "-"
                    ),
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                binding.nameText.text = String.format(
                    "%s : %s",
                    dict.get("proficiency_level"),
                    item.name ?: "-"
                )
            }

            // Blank means null, empty or whitespace only. With a description, only detailText is
            // shown and holds it. Without one, all three views are hidden.
            if (item.desc.isNullOrBlank()) {
                binding.detailText.visibility = View.GONE
                binding.icon.visibility = View.GONE
                binding.descText.visibility = View.GONE
            } else {
                binding.detailText.visibility = View.VISIBLE
                binding.icon.visibility = View.GONE
                binding.descText.visibility = View.GONE

                binding.detailText.apply {
                    visibility = View.VISIBLE
                    text = item.desc
                }
            }

            // This check runs after the description branch and overrides it. For example, name
            // null and desc "Good" first shows "Good" in detailText, then hides detailText and
            // shows the icon and descText with the "no_assessment_result" text.
            if (item.name.isNullOrBlank()) {
                binding.detailText.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
                binding.descText.visibility = View.VISIBLE

                binding.descText.text = dict.get("no_assessment_result")
            }
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProficiencyViewHolder -> {
                holder.bind(
                    item = getItem(position),
                    position = position
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ProficiencyLevelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ProficiencyViewHolder(
            binding = binding
        )
    }

    /**
     * Identity is the pair (name, level), so two rows that share both values count as the same
     * item. areContentsTheSame then uses equals() on the whole object, which also catches
     * description changes.
     */
    class ProficiencyDiffCallback : DiffUtil.ItemCallback<ProficiencyDetail>() {

        override fun areItemsTheSame(
            oldItem: ProficiencyDetail,
            newItem: ProficiencyDetail
        ): Boolean {
            return oldItem.name == newItem.name && oldItem.level == newItem.level
        }

        override fun areContentsTheSame(
            oldItem: ProficiencyDetail,
            newItem: ProficiencyDetail
        ): Boolean {
            return oldItem == newItem
        }
    }
}
