/*
 * Binds one section of a room's shared content. It fills the empty-state text and icon from the
 * item, builds a LinearLayoutManager from item.type (horizontal for Media, vertical for File and
 * Link), and attaches the adapter it is given. isEmptyData then picks whether the empty layout or
 * the list is shown.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.ui.RoomDetailShardModel
import com.talsazo.hrd.data.model.ui.SharedType
import app.ui.binding.RoomShardDetailBinding

class ShardViewHolder(private  val binding: RoomShardDetailBinding):RecyclerView.ViewHolder(binding.root) {
    fun bind(item: RoomDetailShardModel, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        isEmptyData: Boolean) {
        binding.tvNoData.setText(item.textNoData)
        binding.imgNoData.setImageResource(item.iconNoData)

         // Because this when is used as an expression with no else branch, adding a SharedType
         // value stops compilation until a branch is added here.
         val layoutManager: RecyclerView.LayoutManager =
             when(item.type){
                 SharedType.Media -> LinearLayoutManager(binding.root.context,
                     LinearLayoutManager.HORIZONTAL, false)
                 SharedType.File -> LinearLayoutManager(binding.root.context,
                     LinearLayoutManager.VERTICAL, false)
                 SharedType.Link -> LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL,
                     false)
             }

        // A new layout manager is built and set on every bind, replacing the one from the previous
        // binding.
        binding.rvData.layoutManager = layoutManager
        binding.rvData.adapter = adapter

        // The two visibilities are always opposite, so exactly one of the empty layout and the
        // list is shown.
        binding.layoutNoData.visibility = if(isEmptyData) View.VISIBLE else View.GONE
        binding.rvData.visibility = if(isEmptyData) View.GONE else View.VISIBLE

    }
    companion object {
        /**
         * The item layout is inflated with attachToRoot false because RecyclerView attaches it
         * itself.
         */
        fun create(parent: ViewGroup): ShardViewHolder =
            ShardViewHolder(
                RoomShardDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
