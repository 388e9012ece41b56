/*
 * Shows profile menu entries as boxes: each ActivityType item gets an icon and a
 * dictionary-translated label chosen by its type, tinted with the menu icon colour from
 * Preferences. The list is diffed with MenuDiffCallback. onCreateViewHolder inflates the box
 * layout, and onBindViewHolder passes the item to the holder's bind. A tap on a box goes to
 * whatever clickListener the adapter holds at that moment.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.util.ActivityType
import com.talsazo.kha.R
import app.config2.Preferences
import org.koin.java.KoinJavaComponent.inject
import app.dictionary.Dictionary

class MenuAdapter(
    var clickListener: OnMenuClickListener
) : ListAdapter<ActivityType, MenuAdapter.MenuBoxViewHolder>(MenuDiffCallback()) {

    /**
     * Both services are resolved lazily through Koin on first access, which happens in the first
     * bind, so both must be registered with Koin before the list is shown.
     */
    private val dictionary: Dictionary by inject<Dictionary>(Dictionary::class.java)
    private val preferences: Preferences by inject<Preferences>(Preferences::class.java)

    interface OnMenuClickListener {
        // Receives the ActivityType of the tapped box.
        fun onMenuItemClick(item: ActivityType)
    }

    override fun onBindViewHolder(holder: MenuBoxViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuBoxViewHolder {
        return MenuBoxViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vh_profile5_menu_box,parent,false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same fixed type 1111. The span table in SectionViewHolder gives
        // 1111 three of twelve columns, which places four boxes in a row.
        return 1111
    }

    inner class MenuBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ActivityType) {
            // Each listed type sets both the icon and the label key. A type not listed reaches the
            // empty else branch and sets neither, so the views keep what they last showed.
            when(item) {
                ActivityType.JOURNEY -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_journey)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("growing")
                }
                ActivityType.LEARNING -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_learn)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("learning")
                }
                ActivityType.PLAYLIST -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_playlist)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("playlists")
                }
                ActivityType.MATERIAL -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_material)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("continue_materials")
                }
                ActivityType.PLAYGROUND -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_playground)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("playing")
                }
                ActivityType.CERTIFICATE -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_certificate)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("certificates")
                }
                ActivityType.APPROVAL -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_approval)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("approvals")
                }
                ActivityType.REQUEST -> {
                    itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageResource(R.drawable.ic_profile_request)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMenu).text = dictionary.get("requests")
                }
                else -> {}
            }

            // The tint is applied after the when for every item, whichever branch ran.
            itemView.findViewById<ImageView>(ViewIds.imgMenu).setImageTintHex( preferences.getMenuIconColor())

            // A fresh listener is set on each bind, so a tap reports the item now bound rather
            // than one bound earlier to this recycled view.
            itemView.setOnClickListener {
                onItemClick(this@MenuAdapter, item, it)
            }
        }

        private fun onItemClick(adapter: MenuAdapter, item: ActivityType, view: View?) {
            // The listener is read from the adapter at tap time, so assigning a new clickListener
            // also affects boxes that are already bound.
            adapter.clickListener.onMenuItemClick(item)

        }
    }


    /**
     * Items match when their names are equal, and their contents match when the items are equal.
     * For example, JOURNEY against JOURNEY passes both checks and the box stays, while JOURNEY
     * against LEARNING fails, so DiffUtil removes one box and inserts another.
     */
    class MenuDiffCallback : DiffUtil.ItemCallback<ActivityType>() {
        override fun areItemsTheSame(oldItem: ActivityType, newItem: ActivityType): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: ActivityType, newItem: ActivityType): Boolean {
            return oldItem == newItem
        }
    }



}
