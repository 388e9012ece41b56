/*
 * Compares certificate items for list diffing, using equals for both checks, so a changed field
 * makes an item count as a different item rather than an updated one.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.adapter

import androidx.recyclerview.widget.DiffUtil
import model.CertificateItem

class ObsaRenDiffCallback : DiffUtil.ItemCallback<CertificateItem>() {
    override fun areItemsTheSame(
        oldItem: CertificateItem,
        newItem: CertificateItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: CertificateItem,
        newItem: CertificateItem
    ): Boolean {
        return oldItem == newItem
    }
}
