package app.ugc

import app.upload2.ExternalUploadBody
import app.upload2.MaterialExternalUploadRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.Observable

/**
 * The external-video UGC calls (fetch, upload, cover image); ExternalVideoRepositoryImpl2 answers
 * them from MaterialExternalService.
 */
interface ExternalVideoRepository2 {
    fun fetchExternalVideo(materialId: Int): Observable<UgcMainResponse>

    fun uploadExternalVideo(idPath: Int, materialExternalUploadRequest: MaterialExternalUploadRequest): Observable<UgcMainResponse>

    fun updateImageSession(sectionId: Int, request: ExternalUploadBody): Observable<UgcMainResponse>

    fun updateCoverImage(imageId: Int, request: UploadUgcImageUploadRequest): Observable<UgcMainResponse>
}

/** The same data source under the name ForwardingUgcDataSource and ExternalVideoModule use. */
typealias ExternalVideoRepository = ExternalVideoRepository2
