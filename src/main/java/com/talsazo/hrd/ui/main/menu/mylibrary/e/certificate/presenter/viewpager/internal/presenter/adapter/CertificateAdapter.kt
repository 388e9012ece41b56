/*
 * Shows certificate rows in a load-more list. Each row gets a CertificateViewHolder built with the
 * shared Preferences, and every bind hands the holder the item, its position and both click
 * callbacks.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.adapter

import android.view.ViewGroup
import app.config2.Preferences
import loadmore.LoadMoreAdapter
import model.CertificateItem

class CertificateAdapter(
    private val pref: Preferences
) : LoadMoreAdapter<CertificateItem, CertificateViewHolder>(
    CertificateDiffCallback()
) {

    /**
     * Read at bind time, so a row keeps whichever callback was set when it was last bound.
     */
    var onClickSeeDetail: ((CertificateItem) -> Unit)? = null
    var onItemClick: ((CertificateItem) -> Unit)? = null

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CertificateViewHolder =
        CertificateViewHolder.create(parent, pref)

    override fun bindItem(holder: CertificateViewHolder, position: Int) {
        holder.bind(
            item = getItem(position),
            position = position,
            onItemClick = onItemClick,
            onClickSeeDetail = onClickSeeDetail
        )
    }
}
