/*
 * Shows an ObviLin item's HTML content in a WebView with a caller-chosen font size, binding once
 * from the constructor.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.enableExternalLinks

class MaterialWebViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    private val obviLin: ObviLin,
    private val fontSize : Int
) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind(){
        itemView.findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        itemView.findViewById<WebView>(ViewIds.webView).enableExternalLinks()
        // Sizes outside 8..32, such as 0 or 40, are ignored, and the WebView keeps its default
        // font size.
        if (fontSize in 8..32) {
            itemView.findViewById<WebView>(ViewIds.webView).settings.defaultFontSize = fontSize
        }
        itemView.findViewById<WebView>(ViewIds.webView).setBackgroundColor(
            ContextCompat.getColor(itemView.context, android.R.color.transparent))
        obviLin.content?.let {
            // A style rule is put in front of the content so images scale down to the view width,
            // keep their aspect ratio and sit inline with text.
            itemView.findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL("",
                "<style>img{display: inline;height: auto;max-width: 100%;}</style>$it",
                "text/html", "UTF-8", "")
        }

    }
}
