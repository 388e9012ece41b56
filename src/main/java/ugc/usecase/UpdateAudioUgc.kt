/*
 * Updates audio UGC by handing the whole request, not just its params, to the repository and
 * returning the repository's Observable of UgcMainResponse unchanged.
 */
package ugc.usecase

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.repository.UGCRepository
import ugc.request.UgcRequest
import io.reactivex.Observable

class UpdateAudioUgc(private val repository: UGCRepository) :
    UseCase<UgcRequest, UgcMainResponse>() {

    override fun createObservable(request: UgcRequest): Observable<UgcMainResponse> {
        return repository.updateAudioUGC(request)
    }
}
