/*
 * Cancels a document upload through the data source, keyed by a string id; the Unit result carries
 * no data.
 */
package document

import com.talsazo.hrd.core.UseCase
import data.altevio.AlteVioDataSource
import io.reactivex.Observable
import kotlin.Unit

class CancelDocumentUploadUseCase(private val dataSource: AlteVioDataSource) :
    UseCase<CancelDocumentUploadUseCase.Request, Unit>() {

    override fun createObservable(request: Request): Observable<Unit> {
        return dataSource.requestAlteVioCancelUpload(request.documentId)
    }

    data class Request(
            var documentId : String)
}
