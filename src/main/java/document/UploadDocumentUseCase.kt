/*
 * Submits a document upload to the data source with its id, download permission and optional file
 * content and name, returning a UgcMainResponse.
 */
package document

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import data.altevio.AlteVioDataSource
import io.reactivex.Observable

class UploadDocumentUseCase(private val dataSource: AlteVioDataSource) :
    UseCase<UploadDocumentUseCase.Request, UgcMainResponse>() {

    override fun createObservable(request: Request): Observable<UgcMainResponse> {
        return dataSource.uploadUgcDocument(
                request.documentId,
                request.isAllowDownload,
                request.inputFile,
                request.inputFilename
        )
    }

    /**
     * Only documentId is required: Request(5) sends 5, true, null, null, so downloads are allowed
     * and both file fields are empty.
     */
    data class Request(
            val documentId : Int,
            val isAllowDownload : Boolean = true,
            val inputFile : String? = null,
            val inputFilename : String? = null
    )
}
