package com.talsazo.hrd.ui.main.idp.ui.teammemberlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.idp.IdpTeamMemberPlan
import app.ui.binding.VhIdpTeamMemberBinding
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import idp.status.StatusViewBinder
import java.util.Locale

/**
 * Adapter for displaying Team member IDP plan items in a RecyclerView with paging support
 *
 * @property preferences [Preferences] configuration for styling and appearance
 * @property dictionary [Dictionary] for localized string resources
 * @property onSeeMoreClicked Callback function triggered when a member plan item is clicked
 */
class TeamMemberListAdapter(
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val onSeeMoreClicked: (memberAccount: OmProfile?) -> Unit
) : BasePagingAdapter<IdpTeamMemberPlan>(MemberPlanDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = VhIdpTeamMemberBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MemberPlanViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MemberPlanViewHolder is bound here. Any other holder type coming through this
        // adapter is left untouched.
        when (holder) {
            is MemberPlanViewHolder -> {
                // A null item is skipped, so a recycled holder keeps whatever it showed before
                // until a real item arrives.
                getItem(position)?.let { holder.bindPlan(it) }
            }
        }
    }

    /**
     * ViewHolder for binding IDP member plan data to the VhIdpTeamMemberBinding view
     *
     * @property binding View binding for the member plan item layout
     */
    inner class MemberPlanViewHolder(
        private val binding: VhIdpTeamMemberBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds the IDP member plan data to the card view
         *
         * @param memberPlan The IDP team member plan containing member and plan information
         */
        fun bindPlan(memberPlan: IdpTeamMemberPlan) {
            binding.run {
                // A null account passes null through as both the image URL and the name, so
                // loadWithThumbFade and the TextView receive null.
                imgUser.loadWithThumbFade(memberPlan.account?.imageUrl)
                tvName.text = memberPlan.account?.name

                // Handle plan name with proper styling for empty plans
                tvPlanName.apply {
                    // Both branches set the text colour because holders are recycled. Setting it
                    // in only one branch would leak the grey shade of a previous row into this
                    // one.
                    text = if (memberPlan.name.isNullOrBlank()) {
                        setTextColorRes(R.color.global_color_neutral_grey_500)
                        // "no_xx" is used as a format template with one argument. Locale.ROOT
                        // keeps the lowercasing independent of the device locale's casing rules.
                        // For example, "No %s" with "Development Plan" gives "No development
                        // plan".
                        dictionary.translate("no_xx").format(
                            dictionary.translate("development_plan").lowercase(Locale.ROOT)
                        )
                    } else {
                        setTextColorRes(R.color.global_color_neutral_grey_700)
                        memberPlan.name
                    }
                }

                // Binding status views
                StatusViewBinder.bindPlanStatus(
                    dictionary,
                    preferences,
                    layoutPlanStatus.root,
                    memberPlan.planStatus?.statusId,
                    StatusViewBinder.TitleStatus.PLAN
                )

                // The approval flag is true only when the plan status id equals
                // StatusViewBinder.approvedStatus. A null planStatus makes it false.
                StatusViewBinder.bindProgressStatus(
                    dictionary,
                    preferences,
                    layoutProgressStatus.root,
                    memberPlan.progressStatus?.statusId,
                    memberPlan.planStatus?.statusId == StatusViewBinder.getApprovedStatus(),
                    StatusViewBinder.TitleStatus.PLAN
                )

                // The listener is replaced on every bind so it captures this row's account, which
                // may be null. The throttled listener suppresses rapid repeat taps.
                root.setOnThrottledClickListener {
                    onSeeMoreClicked(memberPlan.account)
                }
            }
        }
    }

    /**
     * DiffUtil callback for efficient RecyclerView updates when paging data changes
     *
     * Determines if items represent the same data and if content has changed
     */
    private class MemberPlanDiffCallback : DiffUtil.ItemCallback<IdpTeamMemberPlan>() {

        /**
         * Checks if two items represent the same data
         *
         * @param oldItem The item in the old list
         * @param newItem The item in the new list
         * @return true if items are the same, false otherwise
         */
        override fun areItemsTheSame(
            oldItem: IdpTeamMemberPlan,
            newItem: IdpTeamMemberPlan
        ): Boolean = oldItem == newItem

        /**
         * Checks if the contents of two items are the same
         *
         * @param oldItem The item in the old list
         * @param newItem The item in the new list
         * @return true if contents are the same, false otherwise
         */
        override fun areContentsTheSame(
            oldItem: IdpTeamMemberPlan,
            newItem: IdpTeamMemberPlan
        ): Boolean = newItem.id == oldItem.id
    }
}
