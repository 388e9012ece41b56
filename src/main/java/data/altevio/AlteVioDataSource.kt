/*
 * Every call returns an RxJava Observable: calls on an item yield a UgcMainResponse, while the
 * file upload yields a String, the PDF download the whole Retrofit Response, cancel a Unit and
 * detail a list.
 */
package data.altevio

import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import document.UgcImageSelectCoverRequest
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The document (AlteVio) calls of a UGC item; AlteVioRepository answers them from AlteVioApi.
 */
interface AlteVioDataSource {
    fun requestUpdateStatusAlteVioUpload(id: Int): Observable<UgcMainResponse>
    fun uploadUgcImage(id: Int, request: UploadUgcImageUploadRequest): Observable<UgcMainResponse>
    fun uploadUgcDocument(ugcId: Int, withQuestion: Boolean, name: String?, content: String?): Observable<UgcMainResponse>
    fun updateUgcDocument(ugcId: Int, request: UgcImageSelectCoverRequest): Observable<UgcMainResponse>
    fun uploadFileToUgc(id: Int, file: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): Observable<String>
    /**
     * The Retrofit Response is kept whole, so the caller can read its status and headers as well
     * as the PDF body.
     */
    fun requestDownloadPdf(url: String): Observable<Response<ResponseBody>>
    fun requestAlteVioCancelUpload(documentId: String): Observable<Unit>
    fun requestAlteVioDetail(documentId: String): Observable<List<UgcMainResponse>>
}
