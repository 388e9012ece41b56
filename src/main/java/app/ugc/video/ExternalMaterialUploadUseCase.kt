/*
 * Uploads external material for an optional id through the repository and emits the server's
 * response.
 */
package app.ugc.video

import app.ugc.ExternalVideoRepository2
import app.upload2.MaterialExternalUploadRequest
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.Observable

class ExternalMaterialUploadUseCase (private val dataSource: ExternalVideoRepository2) : UseCase<ExternalMaterialUploadUseCase.Request, UgcMainResponse>() {
    data class Request(val id: Int?, val materialExternalUploadRequest: MaterialExternalUploadRequest)

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        /**
         * A null id is sent to the repository as 0 instead of failing.
         */
        return dataSource.uploadExternalVideo(request.id ?: 0, request.materialExternalUploadRequest)
    }
}
