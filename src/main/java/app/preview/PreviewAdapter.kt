/*
 * Lists preview items and binds each one to a PreviewViewHolder. It tracks a selected position and
 * the most recently attached holder, and pauses holders as they leave the window.
 */
package app.preview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.PreviewModel

class PreviewAdapter : BaseListAdapter<PreviewModel.Content>() {
    /**
     * -1 means nothing is selected. Any out-of-range value makes selectedContent null instead of
     * throwing.
     */
    var selectedPosition: Int = -1

    val selectedContent get() = items().getOrNull(selectedPosition)

    /**
     * Set only on attach and never cleared on detach, so it may point at a holder that is off
     * screen.
     */
    var playingHolder: PreviewViewHolder? = null
        private set

    // 记录最近传入的预览项
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is PreviewViewHolder) {
            playingHolder = holder
        }
    }

    // 暂停该预览项的播放
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is PreviewViewHolder) {
            holder.pause()
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PreviewViewHolder)
            // Returns without binding when the position is past the current items.
            holder.bind(items().getOrNull(position) ?: return)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PreviewViewHolder.create(parent)
}
