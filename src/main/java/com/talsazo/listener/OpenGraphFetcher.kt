package com.talsazo.listener

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Loads a web page in the background and reports its link preview to [listener] on the main
 * thread. A page that cannot be read is still reported, with the URL alone, so callers waiting
 * for every link always hear back.
 */
class OpenGraphFetcher(private val listener: SettingLoadListener) {

    fun fetch(url: String) {
        executor.execute {
            val result = try {
                val request = Request.Builder().url(url).header("User-Agent", "Mozilla/5.0").build()
                client.newCall(request).execute().use { response ->
                    val html = response.body?.string().orEmpty()
                    parse(url, html)
                }
            } catch (e: Exception) {
                OpenGraphResult(url = url)
            }
            mainHandler.post { listener.onSettingLoaded(result) }
        }
    }

    companion object {
        private val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())

        private val metaTag = Regex("<meta\\s+[^>]*>", RegexOption.IGNORE_CASE)
        private val attribute = Regex("(property|name|content)\\s*=\\s*([\"'])(.*?)\\2", RegexOption.IGNORE_CASE)
        private val titleTag = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

        /** Reads the og: meta tags of [html]; the page title stands in for a missing og:title. */
        fun parse(url: String, html: String): OpenGraphResult {
            val tags = HashMap<String, String>()
            metaTag.findAll(html).forEach { tag ->
                val attrs = attribute.findAll(tag.value).associate { it.groupValues[1].lowercase() to it.groupValues[3] }
                val key = (attrs["property"] ?: attrs["name"])?.lowercase() ?: return@forEach
                val content = attrs["content"] ?: return@forEach
                if (key.startsWith("og:") && key !in tags) tags[key] = content
            }
            return OpenGraphResult(
                url = tags["og:url"] ?: url,
                title = tags["og:title"] ?: titleTag.find(html)?.groupValues?.get(1)?.trim(),
                description = tags["og:description"],
                imageUrl = tags["og:image"],
            )
        }
    }
}
