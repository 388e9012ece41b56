/*
 * Turns an uploaded file's certificate details into one createCertificate call on the data source.
 * The reply is reduced to an Observable of CertificateResponse2, which the UseCase base runs.
 */
package usecase

import certificate.CertificateDataSource
import com.talsazo.hrd.core.UseCase
import io.reactivex.Observable
import model.CertificateResponse2

/**
 * Adds an external e-certificate whose file was uploaded (AddObsaRenUploadFilePresenter): data is
 * the uploaded file's path.
 */
class UploadECertificateUseCase(private val dataSource: CertificateDataSource) : UseCase<UploadECertificateUseCase.Params, CertificateResponse2>() {

    /**
     * The fields go to createCertificate in this order, with data last.
     */
    data class Params(
        val name: String,
        val contentName: String,
        val desc: String,
        val userBadgeId: Int,
        val data: String
    )

    override fun createObservable(request: Params): Observable<CertificateResponse2> {
        /**
         * Only the id of the data source's reply is carried into CertificateResponse2.
         */
        return dataSource.createCertificate(request.name, request.contentName, request.desc, request.userBadgeId, request.data)
            .map { CertificateResponse2(it.id) }
    }
}
