package com.talsazo.hrd.ui.main

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.talsazo.hrd.data.DataManager
import org.koin.core.context.GlobalContext

/** The app config the launcher saves from base/config/ (every colour key the screens read), saved the same way. */
object PathsConfig {
    private val keys = listOf("primary", "secondary", "tertiary", "header-background", "header-text", "header-title",
        "information", "notification", "button-check-in", "button-disable", "button-enroll", "button-full",
        "button-waiting", "label-assigned", "label-canceled", "label-end-to-enroll", "label-ended", "label-enrolled",
        "label-full", "label-new", "label-ongoing", "label-open-to-enroll", "label-upcoming", "progress-failed",
        "progress-not-start", "progress-re-submit", "progress-waiting-approve", "progress-waiting-form",
        "progress-waiting-list", "login-button", "login-button-text", "login-text", "login-local-button-text")
    private val contents = listOf("activity", "course", "event", "exam", "learning-path", "live", "onboard", "program",
        "public-learning", "survey", "material-article", "material-audio", "material-document", "material-video",
        "material-external-video", "material-flash-card")

    /** [extra] entries ("\"key\":{...}") are added, or replace the entry of the same key. */
    fun save(vararg extra: String): DataManager {
        val given = extra.map { it.substringBefore(':') }
        val json = ((keys.map { "\"config-$it-color\":{\"value\":\"#336699\"}" } +
            contents.map { "\"content-$it-color\":{\"value\":\"#336699\"}" } +
            "\"grow-competency-package\":{\"value\":\"disable\"}").filter { it.substringBefore(':') !in given } + extra)
            .joinToString(",", "{", "}")
        return GlobalContext.get().get<DataManager>().apply { saveConfigJson(json) }
    }

    /** The texts the user sees under [root] (visible TextViews). */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first TextView under [root] whose text is exactly [text], shown or not. */
    fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The first web view under [root] (a library's page inside its own view). */
    fun webView(root: View): WebView? = root as? WebView
        ?: (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
