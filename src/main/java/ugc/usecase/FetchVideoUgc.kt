/*
 * Fetches video UGC by passing the request's params to the repository, then casting every
 * mapResponse result to UgcMainResponse, which throws ClassCastException on another type, and
 * exposing it as an Observable.
 */
package ugc.usecase

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.repository.UGCRepository
import ugc.request.UgcRequest
import io.reactivex.Observable

class FetchVideoUgc(private val repository: UGCRepository) :
    UseCase<UgcRequest, UgcMainResponse>() {

    override fun createObservable(request: UgcRequest): Observable<UgcMainResponse> =
        repository.callVideoUGC(request.params)
            .map { it.mapResponse() as UgcMainResponse }
            .toObservable()
}
