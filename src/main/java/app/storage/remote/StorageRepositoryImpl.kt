/*
 * Carries out the remote storage calls: getting upload URLs, uploading a whole file or single
 * parts, completing a multipart upload, fetching pre-signed URLs and downloading. Most methods
 * wrap one `storageService` call in an `ApiCall` whose `mapResponse` returns its input unchanged,
 * and return that call's `execute()` result as a Flow. The file and part uploads use their own
 * `ApiCall` subclasses, which reach `storageService` through this repository. A multipart upload
 * links three calls: the part data from `uploadPart` is the type that `MultipartCompleteRequest`
 * carries into `completeMultipartUpload`.
 */
package app.storage.remote

import app.config2.Preferences
import reactive.ApiObservable
import com.talsazo.data.common.ApiCall
import com.talsazo.storage.datasource.StorageService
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

class StorageRepositoryImpl(
        internal val storageService: StorageService,
        private val authPreferences: Preferences,
) : StorageRepository {

    override suspend fun getUploadUrl(
            requestBody: UploadUrlRequest
    ): Flow<UploadUrlResponse> {

        return object : ApiCall<UploadUrlResponse, UploadUrlResponse>() {

            override suspend fun callService(): UploadUrlResponse {

                // The access token is read inside `callService`, not when `getUploadUrl` is
                // called, so it is whatever token is stored when the call actually runs.
                return storageService.fetchUploadUrl(authPreferences.accessToken, requestBody)
            }

            override fun mapResponse(from: UploadUrlResponse): UploadUrlResponse {

                return from
            }
        }.execute()
    }

    override suspend fun getMultipartUploadUrl(
            requestBody: UploadUrlRequest
    ): Flow<MultipartUploadResponse> {

        return object : ApiCall<MultipartUploadResponse, MultipartUploadResponse>() {

            override suspend fun callService(): MultipartUploadResponse {

                return storageService.fetchUploadMultipartUrl(
                        authPreferences.accessToken,
                        requestBody
                )
            }

            override fun mapResponse(from: MultipartUploadResponse): MultipartUploadResponse {

                return from
            }
        }.execute()
    }

    override suspend fun uploadFile(
            response: UploadUrlResponse,
            file: File
    ): Flow<Response<Unit>> {

        // No access token is passed here. The upload is authorised by the signed form fields
        // inside `response`.
        return UploadFileCall(
            response,
            file,
            this
        ).execute()
    }

    override fun callDownloadFile(fileUrl: String): ApiObservable<Response<ResponseBody>> {

        // Returns the service observable directly, with no `ApiCall` wrapper and no access token.
        return storageService.callDownloadFile(fileUrl)
    }


    override suspend fun uploadPart(
            url: String,
            bytes: ByteArray,
            partNumber: Int
    ): Flow<MultipartCompleteRequest.PartData> {

        // Like `uploadFile`, this sends no access token. It sends only to the given `url`.
        return UploadPartCall(
            bytes,
            this,
            url,
            partNumber
        ).execute()
    }

    override suspend fun getPreSignedUrl(requestBody: GetStorageRequest): Flow<GetPreSignedUrlResponse> {

        return object : ApiCall<GetPreSignedUrlResponse, GetPreSignedUrlResponse>() {

            override suspend fun callService(): GetPreSignedUrlResponse {
                return storageService.getPreSigned(
                        authPreferences.accessToken,
                        requestBody
                )
            }

            override fun mapResponse(from: GetPreSignedUrlResponse): GetPreSignedUrlResponse {
                return from
            }
        }.execute()
    }

    override suspend fun completeMultipartUpload(requestBody: MultipartCompleteRequest): Flow<Response<Unit>> {
        return object : ApiCall<Response<Unit>, Response<Unit>>() {

            override suspend fun callService(): Response<Unit> {

                return storageService.fetchCompleteMultipartUrl(
                        authPreferences.accessToken,
                        requestBody
                )
            }

            override fun mapResponse(from: Response<Unit>): Response<Unit> {

                return from
            }
        }.execute()
    }
}
