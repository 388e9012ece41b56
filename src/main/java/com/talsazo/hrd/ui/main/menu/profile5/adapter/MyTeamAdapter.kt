/*
 * Shows team members as square avatar tiles sized from the device screen width, with a "more"
 * layer on the tile at index 5. Lists submitted to the ListAdapter are diffed by accountId for
 * identity and by full equality for content. Each holder then loads the member's image.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MyTeamProfileBinding
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.extension.loadWithThumbFade

class MyTeamAdapter(): ListAdapter<MyTeamWithGamification, MyTeamAdapter.MyTeamViewHolder>(
    MyTeamDiffCallback()
) {

    /**
     * Read from system resources on each access, so it reflects the whole display, not the
     * parent's width.
     */
    val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels

    override fun onBindViewHolder(holder: MyTeamViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTeamViewHolder {
        val binding = MyTeamProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Width and height are both screenWidth / 6.2, truncated to whole pixels. For a 1080-pixel
        // screen that is 174.19, so tiles are 174 by 174.
        binding.root.layoutParams.width = (screenWidth/ 6.2).toInt()
        binding.root.layoutParams.height = (screenWidth/ 6.2).toInt()

        return MyTeamViewHolder(binding)
    }

    fun onItemSpacing(position: Int) {
    }

    override fun getItemViewType(position: Int): Int {
        return 2222
    }

    class MyTeamDiffCallback : DiffUtil.ItemCallback<MyTeamWithGamification>() {
        override fun areItemsTheSame(
            oldItem: MyTeamWithGamification,
            newItem: MyTeamWithGamification
        ): Boolean {
            return oldItem.accountId == newItem.accountId
        }

        override fun areContentsTheSame(
            oldItem: MyTeamWithGamification,
            newItem: MyTeamWithGamification
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class MyTeamViewHolder(
        private val binding: MyTeamProfileBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MyTeamWithGamification, position: Int) {
            // Only the sixth tile (index 5) shows layoutMore and every other tile hides it, which
            // also clears it when a holder is recycled to another position.
            binding.layoutMore.visibility = if (position == 5) View.VISIBLE else View.GONE
            binding.imgAvatar.loadWithThumbFade(item.image)

        }
    }

    companion object {
    }
}
