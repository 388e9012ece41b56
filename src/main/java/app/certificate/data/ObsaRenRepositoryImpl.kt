/*
 * Implements the certificate data source on top of ObsaRenApi and returns RxJava Observables. The
 * two list lookups pass each raw Retrofit response through an injected mapper function, so the
 * status and body checks live outside this class. Upload and listing calls instead flatMap each
 * BaseResponse through mapObservableResponse, using a Gson TypeToken for the target type.
 */
package app.certificate.data

import certificate.CertificateDataSource
import certificatemodel.CertificateResponse
import certificatemodel.CertificateUploadRequest
import certificatemodel.CertificateUploadResponse
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.mapObservableResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.datasource.network.ObsaRenApi
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Function
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Adapts ObsaRenApi calls to CertificateDataSource; the filter and content-type lists go
 * through the injected objects, while upload and list calls reparse BaseResponse.
 */
class ObsaRenRepositoryImpl(
    private val api: ObsaRenApi,
    private val mapperFilterContentProvider: Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>>,
    private val mapperFilterContentType: Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>>
) : CertificateDataSource {

    /**
     * The anonymous TypeToken subclass keeps the CertificateResponse type information for
     * mapObservableResponse. The !! turns a null emission into a NullPointerException, which
     * reaches subscribers as an error signal.
     */
    private fun mapCertificateListResponse(response: BaseResponse<CertificateResponse>): ObservableSource<CertificateResponse> {
        val type = object : TypeToken<CertificateResponse>() {}.type
        return response.mapObservableResponse(type).map { it!! }
    }

    /**
     * This works the same way as the certificate-list mapping but targets
     * CertificateUploadResponse; a null result also ends the stream with an error.
     */
    private fun mapUploadResponse(response: BaseResponse<CertificateUploadResponse>): ObservableSource<CertificateUploadResponse> {
        val type = object : TypeToken<CertificateUploadResponse>() {}.type
        return response.mapObservableResponse(type).map { it!! }
    }

    /**
     * Errors that the mapper throws, such as HttpErrorException, end this Observable with an error
     * instead of emitting a list.
     */
    override fun fetchContentTypes(): Observable<ArrayList<BaseContentType>> =
        api.requestFilterContentType("json")
            .map<ArrayList<BaseContentType>>(mapperFilterContentType)

    override fun fetchFilterOptions(): Observable<ArrayList<Filter.Option>> =
        api.requestFilterProvider("json")
            .map<ArrayList<Filter.Option>>(mapperFilterContentProvider)

    /**
     * The five arguments go into CertificateUploadRequest in the same order they are received, and
     * the literal "json" is passed as the second API argument.
     */
    override fun createCertificate(
        name: String,
        contentName: String,
        desc: String,
        typeId: Int,
        data: String
    ): Observable<CertificateUploadResponse> =
        api.requestUploadObsaRen(
            CertificateUploadRequest(
                name,
                contentName,
                desc,
                typeId,
                data
            ), "json"
        )
            .flatMap {
                mapUploadResponse(it)
            }

    /**
     * The type, keyword, page and filter map are passed to the API unchanged, and each response
     * becomes one reparsed CertificateResponse.
     */
    override fun requestObsaRenInternal(
        type: String,
        keyword: String,
        page: Int,
        filter: HashMap<String, Any>
    ): Observable<CertificateResponse> =
        api.requestObsaRenInternal(type, keyword, page, filter)
            .flatMap {
                mapCertificateListResponse(it)
            }
}
