/*
 * Implements AlteVioDataSource by forwarding each call to AlteVioApi and passing the returned
 * Observable through one of the injected mapper Functions. The repository keeps no state and needs
 * no call order, so status checks and body extraction come entirely from whichever mapper instance
 * was supplied. Three of the API calls also take the fixed string "json" as their last argument.
 */
package altevio.data

import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.document.datasource.network.AlteVioApi
import data.altevio.AlteVioDataSource
import io.reactivex.functions.Function
import document.AlteVioPostRequest
import document.UgcImageSelectCoverRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Observable

/**
 * The six mappers are injected rather than built here, so the same repository can be wired with
 * different response handling; each API call is paired with exactly one of them.
 */
class AlteVioRepository(
    private val api: AlteVioApi,
    private val mapperDetail: Function<Response<BaseResponseList>, List<UgcMainResponse>>,
    private val mapperUpload: Function<Response<String>, String>,
    private val mapperUpdateStatusUpload: Function<Response<UgcMainResponse>, UgcMainResponse>,
    private val mapperDownloadPdf: Function<Response<ResponseBody>, Response<ResponseBody>>,
    private val mapperCancelUpload: Function<Response<Unit>, Unit>
) : AlteVioDataSource {

    /**
     * This method, postAlteVio, updateImageSection and the status update share
     * mapperUpdateStatusUpload, since each yields a single UgcMainResponse.
     */
    override fun uploadUgcImage(
        id: Int,
        request: UploadUgcImageUploadRequest
    ): Observable<UgcMainResponse> {
        return api.requestUpdateImageCover(id, request, "json")
            .map(mapperUpdateStatusUpload)
    }

    /**
     * The three loose arguments are packed into an AlteVioPostRequest in the order allowDownload,
     * inputFile, inputFilename; null file values are passed on unchanged.
     */
    override fun uploadUgcDocument(
        id: Int,
        allowDownload: Boolean,
        inputFile: String?,
        inputFilename: String?
    ): Observable<UgcMainResponse> {
        return api.requestAlteVioPost(
            id,
            AlteVioPostRequest(
                allowDownload,
                inputFile,
                inputFilename
            )
        ).map(mapperUpdateStatusUpload)
    }

    /**
     * The call sent is requestUpdateImageSelectCover, with the cover-selection request for this
     * id.
     */
    override fun updateUgcDocument(
        id: Int,
        request: UgcImageSelectCoverRequest
    ): Observable<UgcMainResponse> {
        return api.requestUpdateImageSelectCover(id, request, "json")
            .map(mapperUpdateStatusUpload)
    }

    /**
     * The file goes as one multipart part, and every entry of fileUpload goes as an extra named
     * part; the reply is reduced to a String.
     */
    override fun uploadFileToUgc(
        id: Int,
        file: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): Observable<String> {
        return api.requestAlteVioUpload(id, file, fileUpload, "json")
            .map(mapperUpload)
    }

    /**
     * This call takes a URL rather than an id, and its mapper keeps the whole Response, so the
     * caller still gets the status and the body stream.
     */
    override fun requestDownloadPdf(url: String): Observable<Response<ResponseBody>> {
        return api.requestDownloadPdf(url)
            .map(mapperDownloadPdf)
    }

    /**
     * Documents are addressed here and in requestAlteVioDetail by a String id, while the other
     * methods take an Int.
     */
    override fun requestAlteVioCancelUpload(documentId: String): Observable<Unit> {
        return api.requestAlteVioCancelUpload(documentId)
            .map(mapperCancelUpload)
    }

    override fun requestAlteVioDetail(documentId: String): Observable<List<UgcMainResponse>> {
        return api.requestAlteVioDetail(documentId).map(mapperDetail)
    }

    override fun requestUpdateStatusAlteVioUpload(id: Int): Observable<UgcMainResponse> {
        return api.requestUpdateStatusAlteVioUpload(id).map(mapperUpdateStatusUpload)
    }
}
