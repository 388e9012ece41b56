/*
 * Fills one certificate row with its name, download window, thumbnail and download button. The
 * certificate, its optional thumbnail bitmap and the click callback all come in through the
 * constructor, and the views are filled once, from init. The download window text depends on the
 * certificate's expiry type and, for type 2, on whether it is approved. The button can only be
 * pressed when the certificate is approved, a bitmap exists and the download period is active;
 * otherwise it is drawn dimmed.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.viewholder.image

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton

/**
 * Each holder is bound to the one certificate it was built with, so showing a different item needs
 * a new holder.
 */
class CertificateViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val certificate: Obsaren,
    private val bitmap: Bitmap?,
    val clickListener: CertificateClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Constructor properties are set before init runs, so the views can be filled here as soon as
     * the holder exists.
     */
    init {
        bindCertificate()
    }

    fun bindCertificate() {
        // Both dates are converted to UTC strings up front, but only the fixed-period branch and
        // the approved type 2 branch display them.
        val startDate = DateTimeHelper.toUtcDateString(certificate.content_period_download.datetime_start)
        val endDate = DateTimeHelper.toUtcDateString(certificate.content_period_download.datetime_end)

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).setText(certificate.name)

        val imgDate = itemView.findViewById<AppCompatImageView>(ViewIds.imgDate)
        imgDate.setImageTintHex(dataManager.getPrimaryColor())

        // A type_expire other than 0, 1 or 2 matches no branch, so both period text views keep
        // whatever the layout already holds.
        when (certificate.content_period_download.type_expire) {
            0 -> { // ไม่หมดอายุ
                itemView.findViewById<TextViewCustom>(ViewIds.tvDownloadPeriod)
                    .setText(String.format("%s : %s", dataManager.getDict("download"), dataManager.getDict("no_expiry")))
                itemView.findViewById<TextViewCustom>(ViewIds.tvUntil).visibility = View.GONE
            }
            1 -> { // คงที่
                itemView.findViewById<TextViewCustom>(ViewIds.tvDownloadPeriod)
                    .setText(String.format("%s : %s", dataManager.getDict("download"), DateTimeHelper.formatDateShort(startDate)))
                itemView.findViewById<TextViewCustom>(ViewIds.tvUntil)
                    .setText(String.format("%s %s", dataManager.getDict("until"), DateTimeHelper.formatDateShort(endDate)))
            }
            // Before approval there are no real dates yet, so the text gives a day count taken
            // from download_duration (for example 7 days after approval). After approval it shows
            // start and end dates, the same way as type 1.
            2 -> {
                if (!certificate.is_approve) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDownloadPeriod).setText(
                        String.format(
                            "%s : %s",
                            dataManager.getDict("download"),
                            PluralFormatter.formatChoice(dataManager.getDict("days_after_approval"), certificate.download_duration)
                        )
                    )
                    itemView.findViewById<TextViewCustom>(ViewIds.tvUntil).visibility = View.GONE
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDownloadPeriod)
                        .setText(String.format("%s : %s", dataManager.getDict("download"), DateTimeHelper.formatDateShort(startDate)))
                    itemView.findViewById<TextViewCustom>(ViewIds.tvUntil)
                        .setText(String.format("%s %s", dataManager.getDict("until"), DateTimeHelper.formatDateShort(endDate)))
                }
            }
        }

        // Certificate Thumbnail
        if (bitmap != null) {
            itemView.findViewById<ImageView>(ViewIds.imgCertificate).setImageBitmap(bitmap)
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgCertificate).setImageResource(R.drawable.noimage)
        }

        // Download Button
        val btnDownload = certificate.is_approve && bitmap != null && certificate.content_period_download.is_active == true
        itemView.findViewById<MaterialButton>(ViewIds.btnDownload).apply {
            isEnabled = btnDownload
            alpha = if (btnDownload) 1f else 0.5f
            // The disabled branch sets only the background tint. The stroke and icon colours are
            // set only when the button is enabled.
            if (!isEnabled) {
                setBackgroundTintHex(dataManager.getButtonDisableColor())
            } else {
                setBackgroundTintHex(dataManager.getPrimaryColor())
                strokeColor = ColorStateList.valueOf(Color.parseColor(dataManager.getPrimaryColor()))
                iconTint = ColorStateList.valueOf(Color.WHITE)
            }
            text = dataManager.getDict("download")
            // The callback receives no certificate data, so the listener has to know on its own
            // which certificate this holder shows.
            setOnDelayClickListener { clickListener.onDownloadClick() }
        }
    }

    interface CertificateClickListener {
        fun onDownloadClick()
    }
}
