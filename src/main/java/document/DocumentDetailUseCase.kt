package document

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import data.altevio.AlteVioDataSource
import yj.e_2

class DocumentDetailUseCase(private val dataSource: AlteVioDataSource) :
        UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>>() {

    /**
     * Detail comes back as a list, not as the single UgcMainResponse the upload use cases return.
     */
    override fun createObservable(request: Request): e_2<List<UgcMainResponse>> {
        return dataSource.requestAlteVioDetail(request.documentId)
    }

    data class Request(val documentId : String)
}
