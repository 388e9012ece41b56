/*
 * Updates the image of the video with the given id, sending the YouTube id and the image id
 * together in one body; either may be null and is passed on as it is.
 */
package app.ugc.video

import app.ugc.ExternalVideoRepository2
import app.upload2.ExternalUploadBody
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.Observable

class YoutubeImageLinkUseCase (private val dataSource: ExternalVideoRepository2) : UseCase<YoutubeImageLinkUseCase.Request, UgcMainResponse>() {
    data class Request(val videoId: Int, val imageId: Int?, val youtubeId: String?)

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        val body = ExternalUploadBody(request.youtubeId, request.imageId)
        return dataSource.updateImageSession(request.videoId, body)
    }
}
