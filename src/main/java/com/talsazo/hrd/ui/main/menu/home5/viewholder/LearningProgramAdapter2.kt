/*
 * Shows HomePlaylistItem rows as playlist cards with an owner, a cover, a title, a content count
 * and a follow label, and reports taps to a LearningProgramClickListener. Lists are submitted
 * through ListAdapter and diffed with LearningProgramDiffCallback2. When that callback returns the
 * true payload for a follow change, the payload overload redraws only the follow label and the
 * follower count. A full bind sets every view's visibility and content, so a recycled view keeps
 * nothing from an earlier row.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomePlaylistItem
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import app.config2.Preferences
import org.koin.java.KoinJavaComponent.inject
import app.dictionary.Dictionary

class LearningProgramAdapter2(val clickListener: LearningProgramClickListener) :
    ListAdapter<HomePlaylistItem, LearningProgramAdapter2.LearningProgramViewHolder>(LearningProgramDiffCallback2()) {
    /**
     * Resolved lazily through Koin on first use, it supplies every label and plural unit pattern
     * in this adapter.
     */
    private val translations: Dictionary by inject(Dictionary::class.java)
    private val themeManager: Preferences by inject(Preferences::class.java)

    override fun onBindViewHolder(holder: LearningProgramViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: LearningProgramViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which super forwards to the two-argument
        // overload. Only the first payload is read: true, sent by LearningProgramDiffCallback2
        // when is_follower flips, redraws the follow area, and any other first payload leaves the
        // row as it was.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] == true) {
            holder.updateFollowState(getItem(position))
        }
    }

    inner class LearningProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Accepts a nullable item and does nothing for null.
         */
        fun updateFollowState(item: HomePlaylistItem?) {
            item?.let {
                bindFollowState(it)
            }
        }

        /**
         * A missing follower, or an is_follower of null, is drawn as not followed. For example,
         * follower = null gives the subscribe text, the unfollow colour, the ic_follow icon and
         * the tinted background.
         */
        private fun bindFollowState(item: HomePlaylistItem) {
            if (item.follower?.is_follower == true) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing).text =
                    translations.getText("subscribed")
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing)
                    .setTextColorRes(R.color.playlist_following)
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        itemView.resources.getDrawable(R.drawable.ic_followed, null),
                        null,
                        null,
                        null
                    )

                // Clearing the background stops a recycled view from keeping the tinted pill that
                // the other branch sets.
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing)
                    .setBackgroundDrawable(null)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing).text =
                    translations.getText("subscribe")
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing)
                    .setTextColorRes(R.color.playlist_unfollow)
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        itemView.resources.getDrawable(R.drawable.ic_follow, null),
                        null,
                        null,
                        null
                    )

                val bgBtn = itemView.resources.getDrawable(R.drawable.bg_background_rad_bottom_999, null)
                bgBtn.setTint(itemView.resources.getColor(R.color.playlist_bg_unfollow))
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing)
                    .setBackgroundDrawable(bgBtn)
            }

            // formatChoice receives the count as it is, which may be null, together with the
            // subscriber_unit pattern.
            itemView.findViewById<TextViewCustom>(ViewIds.tvFollowerCount).text =
                PluralFormatter.formatChoice(translations.getText("subscriber_unit"), item.follower?.count)
            // A follow-only update reaches just this method, so the follow tap is rebound to the
            // newer item here. The row tap set in bind keeps the item from the last full bind.
            itemView.findViewById<TextViewCustom>(ViewIds.tvFollowing)
                .setOnClickListener {
                    clickListener.onFollowClick(item)
                }
        }

        /**
         * The adapter only reports taps and changes no follow state itself, so the label changes
         * only after a new list with a different is_follower is submitted and diffed.
         */
        fun bind(playlist: HomePlaylistItem) {
            itemView.setOnClickListener {
                clickListener.onPlaylistClick(playlist)
            }

            // Owner
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorName).text = playlist.owner?.name

            // Image
            itemView.findViewById<ShapeableImageView>(ViewIds.imgInstructor).setImageDrawable(null)
            // A null owner also skips loading, and the name line above then gets null text.
            playlist.owner?.let { owner ->
                if (owner.name?.isNotEmpty() == true) {
                    // The instructor image loads only when the owner has a non-empty name.
                    // Otherwise imgInstructor stays cleared on this bind.
                    itemView.findViewById<ShapeableImageView>(ViewIds.imgInstructor)
                        .loadWithThumbFade(owner.image)
                }
            }

            // No text is set on tvLabel in this adapter, so it keeps what the layout gives it.
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).visibility = View.VISIBLE
            // The layout is shared with the programme card, which fills none of these; they start hidden.
            listOf(ViewIds.tvFollowing, ViewIds.tvFollowerCount, ViewIds.tvInstructorName, ViewIds.imgInstructor,
                ViewIds.tvTitle, ViewIds.tvContentCount).forEach { itemView.findViewById<View>(it).visibility = View.VISIBLE }
            // and the programme card's own name and count lines stay empty here, so they hide
            listOf(ViewIds.txtName, ViewIds.txtContentCount).forEach { itemView.findViewById<View>(it).visibility = View.GONE }

            // Reuses the follow drawing from the payload path, so a full bind and a follow-only
            // update draw the same two states.
            bindFollowState(playlist)

            itemView.findViewById<ConstraintLayout>(ViewIds.layoutContainer).visibility = View.VISIBLE
            itemView.findViewById<ShapeableImageView>(ViewIds.imgPicture)
                .loadCropped(playlist.image)
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = playlist.name
            // content_count is formatted through formatChoice with the contents pattern, the same
            // way as the follower count.
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentCount).text =
                PluralFormatter.formatChoice(translations.getText("contents"), playlist.content_count)
        }
    }

    /**
     * The view is inflated without being attached; RecyclerView adds it to the parent itself,
     * while the parent still supplies its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearningProgramViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_home5_learning_program, parent, false)
        return LearningProgramViewHolder(view)
    }

    /**
     * onPlaylistClick fires on a tap anywhere on the row, and onFollowClick fires only on the
     * follow label.
     */
    interface LearningProgramClickListener {
        fun onPlaylistClick(playlist: HomePlaylistItem)
        fun onFollowClick(playlist: HomePlaylistItem)
    }
}
