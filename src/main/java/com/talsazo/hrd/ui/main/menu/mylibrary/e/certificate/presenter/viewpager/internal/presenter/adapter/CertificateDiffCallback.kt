/*
 * Lets DiffUtil match old and new certificates by id, then skip rebinding a matched row only when
 * the two items are equal by ==.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.adapter

import androidx.recyclerview.widget.DiffUtil
import model.CertificateItem

class CertificateDiffCallback : DiffUtil.ItemCallback<CertificateItem>() {

    override fun areItemsTheSame(
        oldItem: CertificateItem,
        newItem: CertificateItem
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: CertificateItem,
        newItem: CertificateItem
    ): Boolean = oldItem == newItem
}
