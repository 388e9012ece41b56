/*
 * Installs a WebViewClient that sends every http or https link to an external app through
 * ACTION_VIEW. Returning true keeps the WebView from loading those links, while any other scheme
 * is left for the WebView to load itself.
 */
package com.talsazo.hrd.extension

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

fun WebView.enableExternalLinks() {
    this.webViewClient = object : WebViewClient()  {
        // API 24 and later call this request overload and older versions call the String overload
        // below, so both overloads apply the same rule.
        @TargetApi(24)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Logger.log("webview ::  url1 is ${request?.url}")
            // A null request becomes the string "null", which matches neither prefix, so false is
            // returned.
            val url = request?.url.toString()
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view!!.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.log("webview ::  url2 is $url")
            if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
                view!!.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            return false
        }
    }
}
