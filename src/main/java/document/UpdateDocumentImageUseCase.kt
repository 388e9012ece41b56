/*
 * Sets a document's cover image: the Int image id is wrapped in a UgcImageSelectCoverRequest body,
 * which is sent with the Int document id to the data source's update call, returning a
 * UgcMainResponse.
 */
package document

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import data.altevio.AlteVioDataSource
import io.reactivex.Observable

class UpdateDocumentImageUseCase(private val dataSource: AlteVioDataSource) :
        UseCase<UpdateDocumentImageUseCase.Request, UgcMainResponse>() {

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        val imageRequest = UgcImageSelectCoverRequest(request.imageId)
        return dataSource.updateUgcDocument(request.documentId, imageRequest)
    }

    data class Request(
            val documentId : Int,
            val imageId : Int
    )
}
