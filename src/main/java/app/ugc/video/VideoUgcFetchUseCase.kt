/*
 * Loads the stored external video with the given id from the repository and emits its response
 * unchanged; the request holds only that id.
 */
package app.ugc.video

import app.ugc.ExternalVideoRepository2
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.Observable

class VideoUgcFetchUseCase (private val dataSource: ExternalVideoRepository2) : UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse>() {
    data class Request(val videoId: Int)

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        return dataSource.fetchExternalVideo(request.videoId)
    }
}
