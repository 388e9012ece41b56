/*
 * Fetches a document's detail as a list of UgcMainResponse items by passing the string id straight
 * to the data source.
 */
package document

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import data.altevio.AlteVioDataSource
import io.reactivex.Observable

class DocumentDetailUseCase(private val dataSource: AlteVioDataSource) :
        UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>>() {

    override fun createObservable(request: Request): Observable<List<UgcMainResponse>> {
        return dataSource.requestAlteVioDetail(request.documentId)
    }

    /**
     * The id is a String here, as in the cancel request.
     */
    data class Request(val documentId : String)
}
