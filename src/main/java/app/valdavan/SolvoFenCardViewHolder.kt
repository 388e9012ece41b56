/*
 * Binds one SolvoFen item to a card row: its image and a dominant-colour background from that
 * image, a fixed type icon, a type label looked up in the DataManager dictionary, an optional
 * category bullet, and the provider name and image. When viewType is not 0 it shows the playlist
 * area, works out whether the item counts as already added, and passes that to
 * PlaylistActionHelper along with this holder's layout position and the playlist callback. Taps on
 * the card go to contentNavigator. The holder keeps no state between binds apart from its
 * constructor values.
 */
package app.valdavan

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * viewType picks the playlist mode: 0 hides the playlist controls, 1 also treats is_requested as
 * added, and 2 also treats is_recommended as added.
 */
class SolvoFenCardViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val viewType: Int = 0,
    private val playlistCallback: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val contentNavigator: MultiTypeItemClickListener? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * playlistIds holds adapter layout positions rather than content ids, because it is checked
     * against getLayoutPosition() below.
     */
    fun bind(mSolvoFen: SolvoFen, playlistIds: ArrayList<Int>? = null) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTopLabel).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(mSolvoFen.image)
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground).loadDominantBackground(mSolvoFen.image)
        itemView.findViewById<ImageView>(ViewIds.icType).setImageFromResource(R.drawable.ic_v2_public_learning)

        val category = mSolvoFen.category
        val categoryName = category?.name

        val tvTypeView = itemView.findViewById<TextViewCustom>(ViewIds.tvType)
        val tvTags = itemView.findViewById<TextViewCustom>(ViewIds.tvTags)

        val typeCode = mSolvoFen.content_type?.code!!
        // Both branches set the same type text and differ only in the tag row, which is hidden
        // when the category name is null or blank.
        if (!categoryName.isNullOrBlank()) {
            tvTypeView.text = mDataManager.getDict(typeCode)
            tvTags.visibility = View.VISIBLE
            tvTags.text = LabelUtils().formatBullet(category?.name)
        } else {
            tvTypeView.text = mDataManager.getDict(typeCode)
            tvTags.visibility = View.GONE
        }

        // Teks Utama
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mSolvoFen.name
        // Subtitle, divider and footer icon are hidden on every bind, because nothing here fills
        // them.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.viewDivider).visibility = View.GONE

        itemView.findViewById<ImageView>(ViewIds.imgFooterIcon).visibility = View.GONE

        // Provider
        val provider = mSolvoFen.provider
        itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).text = provider?.name

        itemView.findViewById<View>(ViewIds.layoutFooterInfo).visibility = View.GONE

        // Provider Image
        itemView.findViewById<CardView>(ViewIds.cardProviderImage).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.imgProvider).apply {
            visibility = View.VISIBLE
            loadCropped(provider?.image)
        }

        provider?.name

        val footerParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The new params replace whatever the layout inflated with, giving wrap_content in both
        // directions and an 8-pixel bottom margin (pixels, not dp).
        footerParams.setMargins(0, 0, 0, 8)
        itemView.findViewById<LinearLayout>(ViewIds.layoutFooter).layoutParams = footerParams

        if (viewType != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPlaylist).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.viewDivider).visibility = View.GONE
            // Example: with viewType 1, is_added_playlist false and is_requested true, isAdded
            // becomes true; if this position is in playlistIds, it is true whatever the flags say.
            var isAdded = mSolvoFen.is_added_playlist
            if (playlistIds != null && playlistIds.contains(getLayoutPosition())) {
                isAdded = true
            }
            when (viewType) {
                1 -> isAdded = isAdded || mSolvoFen.is_requested
                2 -> isAdded = isAdded || mSolvoFen.is_recommended
            }
            PlaylistActionHelper.bindAddToPlaylistButton(
                mDataManager,
                itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist),
                isAdded,
                mSolvoFen.id,
                mSolvoFen.content_type.id,
                getLayoutPosition(),
                playlistCallback
            )
        } else {
            // With viewType 0, both the playlist container and its button are hidden, so a
            // recycled row that was bound in playlist mode does not keep them.
            itemView.findViewById<LinearLayout>(ViewIds.layoutPlaylist).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.viewDivider).visibility = View.GONE
        }

        // The listener is set again on each bind, so a recycled holder always reports the item it
        // currently shows.
        itemView.setOnClickListener { onCardClicked(this, mSolvoFen, it) }
    }

    private fun onCardClicked(
        cardHolder: SolvoFenCardViewHolder, solvoFen: SolvoFen, view: View
    ) {
        // Navigates by content id; a missing content type falls back to id 0 and an empty code,
        // and false and 1 are passed through unchanged.
        contentNavigator?.onMultiTypeItemClicked(
            solvoFen.id, ContentTypeLite(
                solvoFen.content_type?.id ?: 0, solvoFen.content_type?.code ?: ""
            ), false, 1
        )
    }

}
