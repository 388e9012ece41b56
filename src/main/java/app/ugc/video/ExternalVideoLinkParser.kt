/*
 * Turns a pasted video link into a pair of a video id and its provider, emitting an error when the
 * link is blank or neither pattern recognises it. The YouTube pattern is tried first. A
 * Dailymotion match afterwards replaces both the id and the provider.
 */
package app.ugc.video

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.util.VideoProvider
import io.reactivex.Observable

class ExternalVideoLinkParser : UseCase<ExternalVideoLinkParser.Request, Pair<String, VideoProvider>>() {
    data class Request(val externalVideoLink: String)

    override fun createObservable(request: Request): Observable<Pair<String, VideoProvider>> {
        if (request.externalVideoLink.isBlank()) {
            return Observable.error(Exception())
        }

        var linkId: String? = null
        /**
         * YouTube is the default, so a hit from the first pattern needs no provider change.
         */
        var linkType: VideoProvider = VideoProvider.YOUTUBE

        // Group 1 captures the YouTube video id
        val matcher = Regex("http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|(?:be-nocookie|be)\\.com\\/(?:watch|[\\w]+\\?(?:feature=[\\w]+.[\\w]+\\&)?v=|v\\/|e\\/|embed\\/|live\\/|shorts\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)", RegexOption.IGNORE_CASE).toPattern().matcher(request.externalVideoLink)
        /**
         * find succeeds when a YouTube address appears anywhere in the text, such as a youtu.be or
         * watch?v= link inside longer input.
         */
        if (matcher.find() || matcher.matches()) {
            linkId = matcher.group(1)
        }

        val dailyMotionMatcher = Regex("^.+dailymotion.com\\/(video|hub)\\/([^_]+)[^#]*(#video=([^_&]+))?") .toPattern().matcher(request.externalVideoLink)
        /**
         * matches needs the whole link to fit the Dailymotion pattern, from its first character to
         * its last.
         */
        if (dailyMotionMatcher.matches()) {
            linkType = VideoProvider.DAILYMOTION
            linkId = request.externalVideoLink.split("/").firstOrNull()
        }

        /**
         * A null id here means neither pattern matched, which leads to the error below.
         */
        linkId?.let {
            return Observable.just(it to linkType)
        }

        return Observable.error(Exception("External video is invalid."))
    }
}
