package document

import com.talsazo.hrd.core.UseCase
import data.altevio.AlteVioDataSource
import yj.e_2
import yk.t_2

class CancelDocumentUploadUseCase(private val dataSource: AlteVioDataSource) :
    UseCase<CancelDocumentUploadUseCase.Request, t_2>() {

    /**
     * The id is a String here, while the upload and update use cases take an Int.
     */
    override fun createObservable(request: Request): e_2<t_2> {
        return dataSource.requestAlteVioCancelUpload(request.documentId)
    }

    data class Request(
            var documentId : String)
}
