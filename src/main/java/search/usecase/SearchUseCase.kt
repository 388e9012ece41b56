package search.usecase

import certificate.CertificateDataSource
import com.talsazo.hrd.core.UseCase
import io.reactivex.Observable
import model.CertificateResponse2

/**
 * Adds an external e-certificate given by link (AddObsaRenUrlPresenter): the request's fields go to
 * CertificateDataSource.createCertificate in its parameter order.
 */
class SearchUseCase(private val dataSource: CertificateDataSource) : UseCase<SearchUseCase.SearchRequest2, CertificateResponse2>() {

    /** contents: the certificate's name, description: the content name, mode: the badge type. */
    data class SearchRequest2(
        val contents: String,
        val description: String,
        val id: String,
        val mode: Int,
        val link: String
    )

    override fun createObservable(request: SearchRequest2): Observable<CertificateResponse2> {
        return dataSource.createCertificate(request.contents, request.description, request.id, request.mode, request.link)
            .map { CertificateResponse2(it.id) }
    }
}
