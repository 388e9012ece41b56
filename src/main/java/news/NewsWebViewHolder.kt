/*
 * Renders one news item's HTML description in a WebView with JavaScript turned on. A stylesheet
 * placed in front of the HTML sets a font from the app assets and scales images to fit.
 */
package news

import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class NewsWebViewHolder(context: Context, itemView: View, mNewsUpdate: NewsUpdate) :
    RecyclerView.ViewHolder(itemView) {

    private val newsUpdate = mNewsUpdate

    init {
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(): Unit = with(itemView) {
        findViewById<WebView>(ViewIds.wvContent).settings.javaScriptEnabled = true
        // The description is emitted on an io thread and delivered on the main thread, where
        // loadContent touches the WebView.
        Observable.just(newsUpdate.desc)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loadContent(itemView, it)
            }
    }

    private fun loadContent(view: View, it: String?) = with(view) {
        val mimeType = "text/html"
        val encoding = "UTF-8"
        // The img rules keep pictures inline and no wider than the page, with height following the
        // width.
        val style =
            "<style type=\"text/css\">@font-face {" + "font-family: ibmplexsansmedium;" + "src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")" + "} " + "body{font-family:ibmplexsansmedium} img{display: inline;height: auto;max-width: 100%;" + "}" + "</style>"
        val data = String.format("%s%s", style, it)
        // Empty base and history URLs are passed, and the text is loaded as HTML in UTF-8.
        findViewById<WebView>(ViewIds.wvContent).loadDataWithBaseURL("", data, mimeType, encoding, "")
    }
}
