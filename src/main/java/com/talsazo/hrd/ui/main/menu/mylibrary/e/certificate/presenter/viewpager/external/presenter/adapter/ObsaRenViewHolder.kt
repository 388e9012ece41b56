/*
 * Inflates and fills one certificate row. create builds the holder from the item layout, and bind
 * sets a striped background, the data-binding item and two throttled click handlers before
 * flushing the binding.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemObsaRenExternalBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.kha.R
import model.CertificateItem

class ObsaRenViewHolder(private val binding: ItemObsaRenExternalBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun create(parent: ViewGroup): ObsaRenViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemObsaRenExternalBinding.inflate(inflater, parent, false)
            return ObsaRenViewHolder(binding)
        }
    }

    fun bind(
        item: CertificateItem,
        position: Int,
        onItemClick: ((CertificateItem) -> Unit)?,
        onClickSeeDetail: ((CertificateItem) -> Unit)?
    ) {

        // The background depends only on position parity: even rows such as 0 and 2 get
        // gray_background, and odd rows such as 1 get white.
        applyRowBackground(position)
        binding.setItem(item)
        // The icon fires the see-detail callback and the title fires the item callback; a null
        // callback makes the tap do nothing.
        binding.imgIcon.setOnThrottledClickListener { onClickSeeDetail?.invoke(item) }
        binding.tvTitle.setOnThrottledClickListener { onItemClick?.invoke(item) }
        // Applies the new item to the views now rather than on the next frame.
        binding.executePendingBindings()
    }

    private fun applyRowBackground(position: Int) {
        val colorRes = if (position % 2 == 0 || position == 0)
            R.color.gray_background
        else
            R.color.white

        binding.layoutRoot.setBackgroundColor(
            ContextCompat.getColor(itemView.context, colorRes)
        )
    }
}
