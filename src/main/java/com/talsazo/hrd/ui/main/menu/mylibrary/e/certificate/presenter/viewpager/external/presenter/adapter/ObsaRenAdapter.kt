/*
 * Shows certificate items in a paged list and passes row clicks out to two optional callbacks. The
 * base adapter uses the diff callback to decide which rows changed. It then calls
 * createItemViewHolder to inflate a row and bindItem to fill it.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.adapter

import android.view.ViewGroup
import loadmore.LoadMoreAdapter
import model.CertificateItem

class ObsaRenAdapter :
    LoadMoreAdapter<CertificateItem, ObsaRenViewHolder>(ObsaRenDiffCallback()) {

    private var itemClickListener: ((CertificateItem) -> Unit)? = null
    private var clickSeeDetailListener: ((CertificateItem) -> Unit)? = null

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ObsaRenViewHolder {
        return ObsaRenViewHolder.create(parent)
    }

    override fun bindItem(holder: ObsaRenViewHolder, position: Int) {
        val item = getItem(position)
        // The callbacks are read at bind time, so a listener set later only reaches rows bound
        // after that.
        holder.bind(item, position, itemClickListener, clickSeeDetailListener)
    }

    fun setItemClickListener(listener: ((CertificateItem) -> Unit)?) {
        this.itemClickListener = listener
    }

    fun setClickSeeDetailListener(listener: ((CertificateItem) -> Unit)?) {
        this.clickSeeDetailListener = listener
    }

}
