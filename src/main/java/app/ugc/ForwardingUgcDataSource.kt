package app.ugc

import app.upload2.ExternalUploadBody
import app.upload2.MaterialExternalUploadRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import yj.e_2

/**
 * Sends every call to the wrapped repository with the same arguments and returns its e_2 result
 * unchanged. It adds no caching, mapping or error handling of its own.
 */
internal class ForwardingUgcDataSource constructor(private val dataSource: ExternalVideoRepository) : ExternalVideoRepository {
    override fun uploadImage(id: Int, request: UploadUgcImageUploadRequest): e_2<UgcMainResponse> {
        return dataSource.uploadImage(id, request)
    }

    override fun uploadRequest(id: Int, request: ExternalUploadBody): e_2<UgcMainResponse> {
        return dataSource.uploadRequest(id, request)
    }

    override fun fetchUgc(id: Int): e_2<UgcMainResponse> {
        return dataSource.fetchUgc(id)
    }

    override fun uploadMaterial(id: Int, materialExternalUploadRequest: MaterialExternalUploadRequest): e_2<UgcMainResponse> {
        return dataSource.uploadMaterial(id, materialExternalUploadRequest)
    }
}
