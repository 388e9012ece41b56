/*
 * Adapts MaterialExternalService to ExternalVideoRepository2. Each method passes its arguments to
 * one service request and maps the emitted retrofit Response through an injected Function, so
 * callers get UgcMainResponse values instead of raw responses. Only the upload path uses
 * mapperExternalVideoUpload. Fetch and both image updates share mapperRequestExternalVideo. The
 * class holds no state beyond the service and the two mappers.
 */
package app.externalvideo.data

import app.ugc.ExternalVideoRepository2
import app.upload2.ExternalUploadBody
import app.upload2.MaterialExternalUploadRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.datasource.network.MaterialExternalService
import io.reactivex.functions.Function
import retrofit2.Response
import io.reactivex.Observable

class ExternalVideoRepositoryImpl2(
    private val api: MaterialExternalService,
    private val mapperExternalVideoUpload: Function<Response<UgcMainResponse>, UgcMainResponse>,
    private val mapperRequestExternalVideo: Function<Response<UgcMainResponse>, UgcMainResponse>
) :
    ExternalVideoRepository2 {
    override fun fetchExternalVideo(materialId: Int): Observable<UgcMainResponse> {
        // If the mapper throws inside map, the Observable ends with onError instead of emitting a
        // value.
        return api.requestExternalVideo(materialId).map(mapperRequestExternalVideo)
    }

    override fun uploadExternalVideo(
        idPath: Int,
        materialExternalUploadRequest: MaterialExternalUploadRequest
    ): Observable<UgcMainResponse> {
        return api.requestUpLoadExternalVideo(idPath, materialExternalUploadRequest).map(mapperExternalVideoUpload)
    }

    override fun updateImageSession(
        sectionId: Int, request: ExternalUploadBody
    ): Observable<UgcMainResponse> {
        return api.requestUpdateImageSelectCover(sectionId, request, "json")
            .map(mapperRequestExternalVideo)
    }

    override fun updateCoverImage(
        imageId: Int, request: UploadUgcImageUploadRequest
    ): Observable<UgcMainResponse> {
        return api.requestUpdateImageCover(
            imageId, request, "json"
        ).map(mapperRequestExternalVideo)
    }
}
