/*
 * Sets an image as the cover of the video with the given id, wrapping the image string in the
 * request body the repository expects, and emits the server's response.
 */
package app.ugc.video

import app.ugc.ExternalVideoRepository2
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.Observable

class ImageUploadUseCase (private val dataSource: ExternalVideoRepository2) : UseCase<ImageUploadUseCase.Request, UgcMainResponse>() {
    data class Request(val videoId: Int, val image: String)

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        val body = UploadUgcImageUploadRequest(request.image)
        return dataSource.updateCoverImage(request.videoId, body)
    }
}
