/*
 * Declares the storage calls as suspend functions returning Flows, plus one download that returns
 * an ApiObservable instead. The parameter types link the calls: uploadFile takes an
 * UploadUrlResponse, and uploadPart yields the PartData type that a MultipartCompleteRequest
 * carries into completeMultipartUpload.
 */
package app.storage.remote

import reactive.ApiObservable
import com.talsazo.storage.model.request.GetStorageRequest
import com.talsazo.storage.model.request.MultipartCompleteRequest
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.GetPreSignedUrlResponse
import com.talsazo.storage.model.response.MultipartUploadResponse
import com.talsazo.storage.model.response.UploadUrlResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

/** File storage calls (upload URLs, single and multipart uploads, downloads); StorageRepositoryImpl. */
interface StorageRepository {

    suspend fun getUploadUrl(requestBody: UploadUrlRequest): Flow<UploadUrlResponse>

    suspend fun getMultipartUploadUrl(requestBody: UploadUrlRequest): Flow<MultipartUploadResponse>

    suspend fun uploadFile(response: UploadUrlResponse, file: File): Flow<Response<Unit>>

    fun callDownloadFile(fileUrl: String): ApiObservable<Response<ResponseBody>>

    /**
     * Sends one chunk of bytes to the given URL; the PartData it emits is the per-part entry a
     * completion request holds.
     */
    suspend fun uploadPart(url: String, bytes: ByteArray, partNumber: Int): Flow<MultipartCompleteRequest.PartData>

    suspend fun getPreSignedUrl(requestBody: GetStorageRequest): Flow<GetPreSignedUrlResponse>

    suspend fun completeMultipartUpload(requestBody: MultipartCompleteRequest): Flow<Response<Unit>>
}
