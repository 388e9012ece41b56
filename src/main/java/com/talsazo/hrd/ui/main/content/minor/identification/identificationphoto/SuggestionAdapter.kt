/*
 * Fills a RecyclerView with the hint images for an identification step. submitSuggestionsForStep
 * picks a fixed list for the step and submits it, and each holder loads the item's drawable into
 * its root view. A step with no hints submits an empty list, which clears any hints already shown.
 * DiffUtil compares items by plain pair equality for both identity and content.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IdentificationStepSuggestionBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.helper.getRequestManager
import com.talsazo.kha.R
import kotlin.Pair

/**
 * Shows the hint images for one identification step. Each item is built by Pair from a drawable
 * id and a string key.
 */
class SuggestionAdapter : BaseDiffListAdapter<Pair<Int, String>>(SuggestionDiffCallback()) {

    class SuggestionViewHolder(private val binding: IdentificationStepSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The view is inflated with attachToRoot false, because RecyclerView attaches holder views
         * itself.
         */
        companion object Factory {
            fun create(parent: ViewGroup): SuggestionViewHolder {
                val binding = IdentificationStepSuggestionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return SuggestionViewHolder(binding)
            }
        }

        /**
         * Only the drawable id is used. The string key is carried in the item but not shown by
         * this holder.
         */
        fun bindItem(item: Pair<Int, String>) {
            binding.root.context.getRequestManager()
                .load(item.first)
                .into(binding.root)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder as it was.
        val item = getItem(position) ?: return
        if (holder is SuggestionViewHolder) {
            holder.bindItem(item = item)
        }
    }

    /**
     * Both checks compare whole pairs, so an item whose id or key changes is treated as removed
     * and re-inserted rather than updated in place.
     */
    private class SuggestionDiffCallback : DiffUtil.ItemCallback<Pair<Int, String>>() {
        override fun areContentsTheSame(
            oldItem: Pair<Int, String>,
            newItem: Pair<Int, String>
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: Pair<Int, String>,
            newItem: Pair<Int, String>
        ): Boolean {
            return oldItem == newItem
        }

    }

    fun submitSuggestionsForStep(step: IdentificationStep) {

        // Each listed step yields four pairs. The selfie and selfie-with-card lists share the mask
        // and lighting keys but use different drawables.
        val suggestions = when (step) {
            IdentificationStep.StepSuggestionIdCard -> {
                listOf(Pair(R.drawable.ic_suggestion_id_card_1,
                    "place_card_within_specified_suggest"),
                    Pair(R.drawable.ic_suggestion_id_card_2,
                        "card_within_specified_suggest"),
                    Pair(R.drawable.ic_suggestion_id_card_3,
                        "fingers_cover_info_suggest"),
                    Pair(R.drawable.ic_suggestion_id_card_4,
                        "avoid_reflections_suggest"))
            }

            IdentificationStep.StepSuggestionSelfies -> {
                listOf(Pair(R.drawable.ic_suggestion_selfies_1,
                    "place_face_given_frame_suggest"),
                    Pair(R.drawable.ic_suggestion_selfies_2,
                        "please_off_glasses_suggest"),
                    Pair(R.drawable.ic_suggestion_selfies_3,
                        "please_off_mask_suggest"),
                    Pair(R.drawable.ic_suggestion_selfies_4,
                        "location_good_lighting_suggest"))
            }

            IdentificationStep.StepSuggestionSelfiesWithIdCard -> {
                listOf(Pair(R.drawable.ic_suggestion_selfies_with_id_card_1,
                    "place_face_idcard_given_frame_suggest"),
                    Pair(R.drawable.ic_suggestion_selfies_with_id_card_2,
                        "face_idcard_clearly_suggest"),
                    Pair(R.drawable.ic_suggestion_selfies_with_id_card_3,
                        "please_off_mask_suggest"),
                    Pair(R.drawable.ic_suggestion_selfies_with_id_card_4,
                        "location_good_lighting_suggest"))
            }

            else -> emptyList()
        }

        // submitList diffs the new list against the current one through SuggestionDiffCallback.
        submitList(suggestions)

    }

}
