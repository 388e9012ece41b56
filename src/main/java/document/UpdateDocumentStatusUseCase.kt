/*
 * Asks the data source to update the upload status of a document with an Int id, returning a
 * UgcMainResponse.
 */
package document

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import data.altevio.AlteVioDataSource
import io.reactivex.Observable

class UpdateDocumentStatusUseCase(private val dataSource: AlteVioDataSource) :
        UseCase<UpdateDocumentStatusUseCase.Request, UgcMainResponse>() {

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        return dataSource.requestUpdateStatusAlteVioUpload(request.documentId)
    }

    data class Request(var documentId : Int)
}
