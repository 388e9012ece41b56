package app.storage.remote

import com.talsazo.data.common.ApiCall
import com.talsazo.storage.model.response.UploadUrlResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File

/**
 * Sends a file as a multipart form POST to the URL in an upload-url response, using the signed
 * fields from that same response.
 */
class UploadFileCall(
        private val response: UploadUrlResponse,
        private val file: File,
        private val repository: StorageRepositoryImpl,
) : ApiCall<Response<Unit>, Response<Unit>>() {

    override fun mapResponse(from: Response<Unit>): Response<Unit> {

        return from
    }

    override suspend fun callService(): Response<Unit> {

        // Each form field is copied directly from `response.fields`. The `file` part is added
        // after all policy and signature fields, because presigned POST uploads of this form
        // expect the file field last.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("acl", response.fields.acl)
            .addFormDataPart("Content-Type", response.fields.contentType)
            .addFormDataPart("key", response.fields.key)
            .addFormDataPart("x-amz-algorithm", response.fields.algorithm)
            .addFormDataPart("x-amz-credential", response.fields.credential)
            .addFormDataPart("x-amz-date", response.fields.date)
            .addFormDataPart("policy", response.fields.policy)
            .addFormDataPart("x-amz-signature", response.fields.signature)
            .addFormDataPart(
                "file",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaType())
            )
            .build()

        // Goes through the repository's `storageService` and sends the body to `response.url`
        // rather than a fixed endpoint.
        return repository.storageService.uploadImage(
                response.url,
                requestBody
        )
    }
}
