/*
 * Shows a full-screen, swipeable pager of images that opens at a chosen index. The list is
 * submitted to ImageAdapter and shown by a RecyclerView with a PagerSnapHelper, so each swipe
 * settles on one image. Back and next controls step one page from the first visible item. Each
 * page has a close button that dismisses the dialog and shows its "n/total" index. Tapping an
 * image with a non-blank click URL passes that URL to imageClickAction.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.binding.DialogViewImageBinding
import app.ui.binding.ImageItemBinding2 as ImageItemBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.ui.welretro.WelreTroImageModel
import com.talsazo.hrd.extension.getContext
import com.talsazo.hrd.helper.getRequestManager

class WelreTroImageDialog(
    private val image: List<WelreTroImageModel>,
    private val initialPosition: Int,
    private val imageClickAction: (url: String) -> Unit
) : BaseFragment<DialogViewImageBinding>() {

    /**
     * The adapter is lazy, so it and its dismiss callback are built the first time initViews reads
     * adapter.value.
     */
    private val adapter = lazy { ImageAdapter(imageClickAction) { dismiss() } }

    override fun createBinding(): DialogViewImageBinding {
        return DialogViewImageBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        adapter.value.submitList(image)

        binding.recyclerView.adapter = adapter.value
        // The jump to the starting index is instant, not animated, so the dialog opens already on
        // that image.
        binding.recyclerView.scrollToPosition(initialPosition)

        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)

        // With zero or one image there is nowhere to step, so both arrow containers are hidden.
        binding.flBack.visibility = if(image.size <= 1) View.GONE else View.VISIBLE
        // The 250 ms throttle keeps rapid taps from queuing several smooth scrolls. Example: on
        // index 2, back scrolls to 1. On index 0 the -1 check fails and nothing happens.
        binding.viewBack.setOnThrottledClickListener(250L) {
            val currentPosition = getCurrentPosition()
            if(currentPosition - 1 >= 0) {
                binding.recyclerView.smoothScrollToPosition(currentPosition - 1)
            }
        }

        binding.flNext.visibility = if(image.size <= 1) View.GONE else View.VISIBLE
        binding.viewNext.setOnThrottledClickListener(250L) {
            val currentPosition = getCurrentPosition()
            // The bound check stops at the last image: with 5 images on index 4, 5 < 5 is false.
            // If getCurrentPosition returns -1, next scrolls to index 0.
            if(currentPosition + 1 < image.size) {
                binding.recyclerView.smoothScrollToPosition(currentPosition + 1)
            }
        }
    }

    /**
     * Returns -1 when the layout manager is not a LinearLayoutManager or no item is visible
     * (RecyclerView.NO_POSITION).
     */
    private fun getCurrentPosition() = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen black theme without a title bar, applied in onCreate before the dialog window
        // is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    class ImageAdapter(
        private val action: (String) -> Unit,
        private val dismissAction: () -> Unit
    ) : BaseDiffListAdapter<WelreTroImageModel>(ImageDiffCallback()) {

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            // A null item means there is nothing to bind, and the holder is left as it is.
            val item = getItem(position) ?: return

            if (holder is ImageViewHolder) {
                holder.bind(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            // Passes the list size at holder creation as the holder's position argument, which
            // bind uses as the total in the index text.
            return ImageViewHolder.create(action, dismissAction, currentList.size, parent)
        }

        private class ImageDiffCallback : DiffUtil.ItemCallback<WelreTroImageModel>() {

            override fun areContentsTheSame(oldItem: WelreTroImageModel, newItem: WelreTroImageModel): Boolean {
                // Contents are compared with the model's equals, so any field change triggers a
                // rebind.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: WelreTroImageModel, newItem: WelreTroImageModel): Boolean {
                // Items are matched by id, so an image keeps its row when other fields change.
                return oldItem.id == newItem.id
            }
        }

        class ImageViewHolder(
            private val action: (String) -> Unit,
            private val binding: ImageItemBinding,
            private val dismissAction: () -> Unit,
            private val position: Int
        ) : RecyclerView.ViewHolder(binding.root) {

            fun bind(item: WelreTroImageModel) {
                binding.linkButton.visibility = if(item.imageClickUrl.isBlank()) View.GONE else View.VISIBLE
                // Shows the adapter position plus one over the count, e.g. position 0 of 3 images
                // shows "1/3".
                binding.indexText.text = "${getBindingAdapterPosition() + 1}/$position"
                // Listeners are set on every bind, so a recycled holder acts on its current item,
                // not the one it showed before.
                binding.closeButton.setOnThrottledClickListener { dismissAction() }
                binding.imageView.setOnThrottledClickListener {
                    if(item.imageClickUrl.isNotBlank()) {
                        action(item.imageClickUrl)
                    }
                }
                // Loads imageUrl into the image view through the request manager returned by
                // getRequestManager for this view's context.
                getRequestManager(getContext()).load(item.imageUrl).into(binding.imageView)
            }

            companion object {
                fun create(action: (String) -> Unit, dismissAction: () -> Unit, position: Int, parent: ViewGroup): ImageViewHolder {
                    return ImageViewHolder(action, ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), dismissAction, position)
                }
            }
        }
    }
}
