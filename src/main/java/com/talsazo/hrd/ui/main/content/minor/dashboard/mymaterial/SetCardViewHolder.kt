/*
 * Fills one material card in the my-material list from a UgcMainResponse and wires its taps. bind
 * sets the image, the last-edit line, the name, the request status and the publish status. It then
 * registers the card tap and hands off to bindPreview, which uses the content type code to decide
 * whether a preview button appears and what it opens. Every action leaves through the
 * SetCardClickListener passed into bind on each call, not stored in the holder. Visibilities are
 * set on each bind because holders are reused for other items.
 */
package com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.talsazo.core.utils.extension.setDelayedClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

class SetCardViewHolder(
    private val context: Context,
    itemView: View
) : ViewHolder(itemView) {

    fun bind(
        response: UgcMainResponse,
        mDataManager: DataManager,
        clickListener: SetCardClickListener
    ) {
        // The update time is first turned into a UTC date string, which is then formatted for the
        // locale on the edit line.
        val formattedDate = DateTimeHelper.toUtcDateString(response.datetime_update)

        // Image
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(response.image)
        // Both image views load the same image; the background view goes through
        // loadDominantBackground.
        itemView.findViewById<ImageView>(ViewIds.imgItemBackground).loadDominantBackground(response.image)

        // Edit
        itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text =
            String.format("%s %s", mDataManager.getDict("edit") + ":", DateTimeHelper.formatDateTimeLocale(formattedDate))

        // Name set
        itemView.findViewById<TextViewCustom>(ViewIds.tvLastStudy).text = response.name_content

        // tvContent is hidden on every bind.
        itemView.findViewById<TextViewCustom>(ViewIds.tvContent).visibility = View.GONE

        // Request status
        response.content_request?.status?.let { status ->
            val statusLabel = when (status) {
                0, 21 -> "waiting_approve"
                30 -> "approved"
                else -> response.content_request.status_label ?: ""
            }

            // Each branch shows llStatus and writes the request_status text followed by a
            // dictionary string. Example: status 30 yields "approved", which no named branch
            // matches, so the else branch shows getDict("approved").
            when (statusLabel) {
                "rejected" -> {
                    itemView.findViewById<LinearLayout>(ViewIds.llStatus).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvStudied).text =
                        String.format("%s %s", mDataManager.getDict("request_status") + ": ", mDataManager.getDict("rejected"))
                }

                "approve" -> {
                    itemView.findViewById<LinearLayout>(ViewIds.llStatus).visibility = View.VISIBLE

                    itemView.findViewById<TextViewCustom>(ViewIds.tvStudied).text =
                        String.format("%s %s", mDataManager.getDict("request_status") + ": ", mDataManager.getDict("approve"))
                }

                "waiting_approve" -> {
                    itemView.findViewById<LinearLayout>(ViewIds.llStatus).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvStudied).text =
                        String.format("%s %s", mDataManager.getDict("request_status") + ": ", mDataManager.getDict("waiting_approve"))
                }

                else -> {
                    itemView.findViewById<LinearLayout>(ViewIds.llStatus).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvStudied).text =
                        String.format("%s %s", mDataManager.getDict("request_status") + ": ", mDataManager.getDict(statusLabel))
                }
            }
            // The icon tint comes from the raw status code, not the label, so it follows the code
            // even when status_label decides the text.
            itemView.findViewById<ImageView>(ViewIds.imgRequestStatus).setImageTintHex(
                ProgressStatusHelper.resolveStatusColor(
                    mDataManager,
                    status,
                    useWaitingApprove = true
                )
            )
        } ?: run {
            itemView.findViewById<LinearLayout>(ViewIds.llStatus).visibility = View.GONE
        }

        // Publish
        if (response.is_display == true) {
            itemView.findViewById<LinearLayout>(ViewIds.llPublish).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.imgStatus).setImageTintRes(R.color.color_success)
            itemView.findViewById<TextViewCustom>(ViewIds.tvPublish).text =
                String.format("%s %s", mDataManager.getDict("status") + ":", mDataManager.getDict("publish"))
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.llPublish).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.imgStatus).setImageTintRes(R.color.red)
            itemView.findViewById<TextViewCustom>(ViewIds.tvPublish).text =
                String.format("%s %s", mDataManager.getDict("status") + ":", mDataManager.getDict("unpublish"))
        }

        // onContentClick receives 0, an empty string or 0 when the id, content type code or type
        // is missing.
        itemView.findViewById<CardView>(ViewIds.layoutCard).setOnClickListener {
            onSetCardClicked(
                clickListener,
                response,
                it
            )
        }

        // Check preview
        bindPreview(response, clickListener)
    }

    private fun bindPreview(
        item: UgcMainResponse,
        clickListener: SetCardClickListener
    ) {
        // Flashcards always show the preview; every other type shows it only when the url is
        // non-empty.
        when (item.content_type?.code) {
            "flashcard.flashcard" -> {
                itemView.findViewById<AppCompatImageView>(ViewIds.previewImageView).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.layout_play).visibility = View.VISIBLE
                // The tap does nothing when the item has no id.
                itemView.findViewById<AppCompatImageView>(ViewIds.previewImageView).setDelayedClickListener {
                    item.id?.let {
                        clickListener.onFlashcardClick(it)
                    }
                }
            }

            else -> {
                // This method always shows or hides the preview image and layout_play together, as
                // a pair.
                if (item.url.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatImageView>(ViewIds.previewImageView).visibility = View.GONE
                    itemView.findViewById<View>(ViewIds.layout_play).visibility = View.GONE
                } else {
                    itemView.findViewById<AppCompatImageView>(ViewIds.previewImageView).visibility = View.VISIBLE
                    itemView.findViewById<View>(ViewIds.layout_play).visibility = View.VISIBLE

                    // The handler reads the type code again when tapped; codes other than those
                    // listed leave the tap with no effect.
                    itemView.findViewById<AppCompatImageView>(ViewIds.previewImageView).setDelayedClickListener {
                        when (item.content_type?.code) {
                            "video.video", "audio.audio" -> {
                                // Example: a video with type 2 opens through onItemClick(id); any
                                // other type, including null, goes to onEditRequested with the
                                // whole item.
                                if (item.type != 2) {
                                    clickListener.onEditRequested(item)
                                } else {
                                    item.id?.let {
                                        clickListener.onItemClick(it)
                                    }
                                }
                            }

                            "material.pdf" -> {
                                // url is passed as it is, and the name falls back to an empty
                                // string.
                                clickListener.onPdfClick(
                                    item.url,
                                    item.name_content.orEmpty(),
                                    item.isAllowDownload
                                )
                            }

                            "material.article" -> {
                                item.id?.let {
                                    clickListener.onArticleClick(it, item.name_content.orEmpty())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The tapped view v is not used.
     */
    private fun onSetCardClicked(
        clickListener: SetCardClickListener,
        item: UgcMainResponse,
        v: View
    ) {
        clickListener.onContentClick(
            item.id ?: 0,
            item.content_type?.code ?: "",
            item.type ?: 0
        )
    }

    /**
     * Implemented by the screen hosting the list; each method is one place a card or its preview
     * can lead to.
     */
    interface SetCardClickListener {
        fun onFlashcardClick(id: Int)
        fun onItemClick(id: Int)
        fun onPdfClick(
            url: String?,
            name: String,
            isAllowDownload: Boolean
        )

        fun onArticleClick(id: Int, name: String)
        fun onContentClick(id: Int, pagePath: String, type: Int)
        fun onEditRequested(item: UgcMainResponse)
    }

    init {
        val activity = context as Activity
    }
}
