package app.ugc

import app.upload2.ExternalUploadBody
import app.upload2.MaterialExternalUploadRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.Observable

/**
 * Sends every call to the wrapped repository with the same arguments and returns its Observable result
 * unchanged. It adds no caching, mapping or error handling of its own.
 */
internal class ForwardingUgcDataSource constructor(private val dataSource: ExternalVideoRepository) : ExternalVideoRepository {
    override fun updateCoverImage(id: Int, request: UploadUgcImageUploadRequest): Observable<UgcMainResponse> {
        return dataSource.updateCoverImage(id, request)
    }

    override fun updateImageSession(id: Int, request: ExternalUploadBody): Observable<UgcMainResponse> {
        return dataSource.updateImageSession(id, request)
    }

    override fun fetchExternalVideo(id: Int): Observable<UgcMainResponse> {
        return dataSource.fetchExternalVideo(id)
    }

    override fun uploadExternalVideo(id: Int, materialExternalUploadRequest: MaterialExternalUploadRequest): Observable<UgcMainResponse> {
        return dataSource.uploadExternalVideo(id, materialExternalUploadRequest)
    }
}
