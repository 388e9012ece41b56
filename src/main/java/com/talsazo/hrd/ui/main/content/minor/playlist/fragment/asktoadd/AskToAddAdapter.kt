/*
 * Lists playlist add requests in a RecyclerView. Each non-null request is drawn as a content card
 * with a status badge, and each null entry as a loading row. init must run before any row is
 * bound, because bind reads mDataManager for colors, dictionary text and icons. The request's
 * status picks the badge text and colors and whether the delete icon shows. Tapping that icon
 * reports the request and its position to the optional AskToAddListener, while tapping the card
 * opens the content's detail screen.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.config2.SemanticColor
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistRequest
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R

class AskToAddAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  internal var requests: ArrayList<PlaylistRequest?> = arrayListOf()
  /**
   * Set only in init, so bind throws UninitializedPropertyAccessException if it runs first.
   */
  private lateinit var mDataManager: DataManager
  /**
   * This is nullable, so taps on the delete icon do nothing until setListener is called.
   */
  private var listener: AskToAddListener? = null

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is AskToAddViewHolder) {
      holder.bind(requests[position] ?: return)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == 1) {
      AskToAddViewHolder(
          parent.inflateLayout(R.layout.vh_learning_playlist_ask_to_add_item)
      )
    } else
      LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
  }

  override fun getItemViewType(position: Int): Int {
    // An out-of-range position counts as null and gets the loading type 2.
    return if (requests.getOrNull(position) != null) 1 else 2
  }

  fun setRequests(playlistRequestList: ArrayList<PlaylistRequest?>) {
    requests = playlistRequestList
    notifyDataSetChanged()
  }

  fun getRequests() = requests

  fun init(context: Context, mDataManager: DataManager, playlistAskList: ArrayList<PlaylistRequest?>) {
    this.mDataManager = mDataManager
    // Unlike setRequests, this swaps the list without notifyDataSetChanged, so rows already on
    // screen are not refreshed by this call.
    requests = playlistAskList
  }

  fun setListener(listener: AskToAddListener) {
    this.listener = listener
  }

  override fun getItemCount(): Int {
    return requests.size
  }

  inner class AskToAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(playlistRequest: PlaylistRequest) {
      val content = playlistRequest.content
      // Falls back from the content's own type code to its event program's, then to an empty
      // string. That one code then drives the icon, label, color and the detail screen opened on
      // tap.
      val contentType = content.contentType?.code ?: content.eventProgram?.contentType?.code ?: ""
      val color = ContentTypeHelper.colorForContentType(mDataManager, contentType, content.type)
      itemView.findViewById<ImageView>(ViewIds.ivContentTypeIcon).run {
        setImageFromResource(
            ContentTypeHelper.iconResForContentType(contentType, content.type, content.learningPathType)
        )
        setImageTintHex(color)
      }
      itemView.findViewById<TextViewCustom>(ViewIds.tvContentTypeName).run {
        text = ContentTypeHelper.dictForContentTypeVariant(mDataManager, contentType, content.type)
        setTextColorHex(color)
      }
      itemView.findViewById<ImageView>(ViewIds.ivCoverImage).loadWithBlank(content.image)
      itemView.findViewById<TextViewCustom>(ViewIds.tvLearningTitle).run {
        // Uses nameContent only when it is non-null and non-empty. For example, a null or ""
        // nameContent shows name instead.
        text = content.nameContent?.run {
          if (isNotEmpty()) content.nameContent else content.name
        } ?: content.name
      }

      // Reset to VISIBLE first, because a recycled holder may still be INVISIBLE from an earlier
      // unmatched status.
      itemView.findViewById<TextViewCustom>(ViewIds.tvPlaylistStatus).visibility = View.VISIBLE
      when (playlistRequest.status) {
        // Status 0 is the only case that shows the delete icon. Its badge text uses the 900 shade
        // of the grey semantic color, and the tint uses that shade with alpha 25.
        0 -> {
          itemView.findViewById<ImageView>(ViewIds.ivDeleteAsk).visibility = View.VISIBLE
          itemView.findViewById<TextViewCustom>(ViewIds.tvPlaylistStatus).run {
            text = mDataManager.getDict("pending")
            SemanticColor.GREY.let {
              setBackgroundTintHex(
                  ColorShades.withAlpha(
                      ColorShades.getShadedHex(mDataManager.getSemanticColor(it), ColorShade.SHADE_900), 25
                  )
              )
              setTextColorHex(ColorShades.getShadedHex(mDataManager.getSemanticColor(it), ColorShade.SHADE_900))
            }
          }
        }
        // Statuses 30 and -3 use the unshaded green or red semantic color, with alpha 25 for the
        // background tint.
        30 -> {
          itemView.findViewById<ImageView>(ViewIds.ivDeleteAsk).visibility = View.GONE
          itemView.findViewById<TextViewCustom>(ViewIds.tvPlaylistStatus).run {
            text = mDataManager.getDict("approved")
            SemanticColor.GREEN.let {
              setBackgroundTintHex(ColorShades.withAlpha(mDataManager.getSemanticColor(it), 25))
              setTextColorHex(mDataManager.getSemanticColor(it))
            }
          }
        }
        -3 -> {
          itemView.findViewById<ImageView>(ViewIds.ivDeleteAsk).visibility = View.GONE
          itemView.findViewById<TextViewCustom>(ViewIds.tvPlaylistStatus).run {
            text = mDataManager.getDict("reject")
            SemanticColor.RED.let {
              setBackgroundTintHex(ColorShades.withAlpha(mDataManager.getSemanticColor(it), 25))
              setTextColorHex(mDataManager.getSemanticColor(it))
            }
          }
        }
        else -> {
          itemView.findViewById<ImageView>(ViewIds.ivDeleteAsk).visibility = View.GONE
          itemView.findViewById<TextViewCustom>(ViewIds.tvPlaylistStatus).visibility = View.INVISIBLE
        }
      }

      itemView.findViewById<ImageView>(ViewIds.ivDeleteAsk).setOnClickListener {
        // bindingAdapterPosition is read at click time, so it reflects moves since binding, and it
        // is RecyclerView.NO_POSITION once the holder is no longer bound.
        listener?.onRequestAction(playlistRequest, bindingAdapterPosition)
      }

      itemView.setOnClickListener {
        // The cast throws ClassCastException if the row's context is not an Activity.
        ContentTypeHelper.openContentDetail(
            itemView.context as Activity, false, contentType, playlistRequest.content.id
        )
      }
    }
  }

  interface AskToAddListener {
    fun onRequestAction(playlistRequest: PlaylistRequest, position: Int)
  }

}
