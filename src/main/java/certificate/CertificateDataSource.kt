/*
 * Declares the certificate data calls as RxJava Observables, so each result or failure reaches the
 * caller through its subscription, not a return value.
 */
package certificate

import certificatemodel.CertificateResponse
import certificatemodel.CertificateUploadResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import io.reactivex.Observable

/**
 * The e-certificate calls: the filter lists, uploading an external certificate, and one page of
 * the user's certificates.
 */
interface CertificateDataSource {
    /**
     * Content types offered as a certificate filter.
     */
    fun fetchContentTypes(): Observable<ArrayList<BaseContentType>>

    fun fetchFilterOptions(): Observable<ArrayList<Filter.Option>>

    /**
     * The upload form's values go in as separate arguments; the emitted response carries the new
     * record's id.
     */
    fun createCertificate(
        name: String,
        contentName: String,
        desc: String,
        user_badge_id: Int,
        data: String
    ): Observable<CertificateUploadResponse>

    /**
     * page selects which page is fetched; filter carries extra criteria keyed by name.
     */
    fun requestObsaRenInternal(
        type: String,
        keyword: String,
        page: Int,
        filter: HashMap<String, Any>
    ): Observable<CertificateResponse>
}
