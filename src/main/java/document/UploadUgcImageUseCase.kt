/*
 * Uploads an image for a document: the image string is wrapped in an UploadUgcImageUploadRequest
 * body, which is sent with the Int document id to the data source.
 */
package document

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import data.altevio.AlteVioDataSource
import io.reactivex.Observable

class UploadUgcImageUseCase(private val dataSource: AlteVioDataSource) :
        UseCase<UploadUgcImageUseCase.Request, UgcMainResponse>() {

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        // A new body is built on every call, from the values in the given Request.
        val uploadRequest = UploadUgcImageUploadRequest(request.image)
        return dataSource.uploadUgcImage(request.documentId, uploadRequest)
    }

    data class Request(
            val documentId : Int,
            val image : String
    )
}
