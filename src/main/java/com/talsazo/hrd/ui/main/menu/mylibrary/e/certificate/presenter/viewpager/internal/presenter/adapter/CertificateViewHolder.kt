/*
 * Renders one certificate row through a data-binding layout. bind sets the item, shows the date
 * only when one is present, shades the row by position, colours the date from a Preferences lookup
 * keyed by content type, and wires throttled taps on the icon and title to the given callbacks.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemObsaRenInternalBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import app.config2.Preferences
import model.CertificateItem

class CertificateViewHolder(
    private val binding: ItemObsaRenInternalBinding,
    private val pref: Preferences
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Even positions get gray and odd ones white, so rows 0 and 2 are gray and row 1 is white. The
     * colour is set on every bind, so recycled rows take the new shade.
     */
    private fun setRowBackground(position: Int) {
        val colorRes =
            if (position % 2 == 0 || position == 0)
                R.color.gray_background
            else
                R.color.white

        binding.root.setBackgroundColor(
            ContextCompat.getColor(itemView.context, colorRes)
        )
    }

    private fun applyDateColors(item: CertificateItem) {
        // A missing content type becomes an empty code. The returned value is used as the hex
        // colour for both the text and a width-2 stroke.
        val colorHex = ContentTypeHelper.prefKeyForContentType(pref, item.contentType?.code.orEmpty())

        binding.dateText.apply {
            setTextColorHex(colorHex)
            setStrokeHex(2, colorHex)
        }
    }

    fun bind(
        item: CertificateItem,
        position: Int,
        onItemClick: ((CertificateItem) -> Unit)?,
        onClickSeeDetail: ((CertificateItem) -> Unit)?
    ) {
        binding.setItem(item)
        // Set both ways on each bind, so a recycled row that hid the date shows it again.
        binding.dateText.isVisible = !item.date.isNullOrEmpty()

        setRowBackground(position)
        applyDateColors(item)

        binding.iconImage.setOnThrottledClickListener {
            onClickSeeDetail?.invoke(item)
        }

        binding.titleText.setOnThrottledClickListener {
            onItemClick?.invoke(item)
        }

        // Applies the new item to the views now rather than on the next frame, so text and
        // visibility are current before layout.
        binding.executePendingBindings()

    }

    companion object {
        fun create(
            parent: ViewGroup,
            pref: Preferences
        ): CertificateViewHolder {
            val binding = ItemObsaRenInternalBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CertificateViewHolder(binding, pref)
        }
    }
}
