/*
 * Turns one search request into a single data-source call, passing type, keyword, page and filter
 * through unchanged; the use case adds no paging or filtering of its own, and the data source's
 * observable is returned as it is.
 */
package search.usecase

import certificate.CertificateDataSource
import certificatemodel.CertificateResponse
import com.talsazo.hrd.core.UseCase
import io.reactivex.Observable

/**
 * Searches the learner's e-certificates of one source type, with keyword, page and filters.
 */
class ECertificateSearchUseCase(private val dataSource: CertificateDataSource) : UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse>() {
    data class ObsaRenRequest(val type: String, val keyword: String, val page: Int, val filter: HashMap<String, Any>)

    override fun createObservable(request: ObsaRenRequest): Observable<CertificateResponse> {
        return dataSource.requestObsaRenInternal(request.type, request.keyword, request.page, request.filter)
    }
}
