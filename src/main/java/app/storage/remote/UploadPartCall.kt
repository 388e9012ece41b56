/*
 * Uploads one part's bytes to a part URL, then turns the HTTP response into part data: the
 * response's ETag paired with this part's number, ready for the multipart completion request.
 */
package app.storage.remote

import com.talsazo.data.common.ApiCall
import com.talsazo.storage.model.request.MultipartCompleteRequest
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class UploadPartCall(
        private val bytes: ByteArray,
        private val repository: StorageRepositoryImpl,
        private val url: String,
        private val partNumber: Int,
) : ApiCall<Response<Unit>, MultipartCompleteRequest.PartData>() {

    override fun mapResponse(from: Response<Unit>): MultipartCompleteRequest.PartData {

        // OkHttp header lookup ignores case, so "etag" also matches an "ETag" header. If the
        // header is absent the value is null.
        return MultipartCompleteRequest.PartData(from.headers()["etag"], partNumber)
    }

    override suspend fun callService(): Response<Unit> {

        // `toRequestBody()` is called with no media type, so the part is sent without a
        // Content-Type.
        return repository.storageService.uploadImageFromUrl(
                url,
                bytes.toRequestBody()
        )
    }
}
