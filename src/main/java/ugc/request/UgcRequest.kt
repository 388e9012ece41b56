package ugc.request

import com.talsazo.hrd.data.model.request.UploadUgcImageSelectRequest

/**
 * A UGC material by id (params); the update calls also carry the cover image choice (body).
 */
data class UgcRequest(
    val params: Int,
    val body: UploadUgcImageSelectRequest = UploadUgcImageSelectRequest(),
)
