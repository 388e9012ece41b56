/*
 * Shows an ObviLin item's image and HTML content as one list row. All binding runs once from the
 * constructor, so each holder shows only the ObviLin it was built with.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.loadWithBlank

class MaterialHeaderViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    private val obviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind(){
        itemView.findViewById<ImageView>(ViewIds.imgTitle).loadWithBlank(obviLin.image)
        // Font size is fixed at 24 here, unlike the configurable size of the web-content row.
        itemView.findViewById<WebView>(ViewIds.webView).settings?.javaScriptEnabled = true
        itemView.findViewById<WebView>(ViewIds.webView).settings.defaultFontSize = 24
        itemView.findViewById<WebView>(ViewIds.webView).setBackgroundColor(
            ContextCompat.getColor(itemView.context, android.R.color.transparent))
        // Null content leaves the WebView with no data loaded; otherwise the string is loaded as
        // UTF-8 HTML with empty base and history URLs.
        obviLin.content?.let {
            itemView.findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL(
                "",
                it,
                "text/html",
                "UTF-8",
                ""
            )
        }
    }
}
