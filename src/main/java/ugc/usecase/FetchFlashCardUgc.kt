/*
 * Fetches flashcard UGC by calling the repository with the request's params, then casting each
 * mapResponse result to UgcMainResponse, which throws ClassCastException on a mismatch, and
 * converting it to an Observable.
 */
package ugc.usecase

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.repository.UGCRepository
import ugc.request.UgcRequest
import io.reactivex.Observable

class FetchFlashCardUgc(private val repository: UGCRepository) :
    UseCase<UgcRequest, UgcMainResponse>() {

    override fun createObservable(request: UgcRequest): Observable<UgcMainResponse> =
        repository.callFlashCardUGC(request.params)
            .map { it.mapResponse() as UgcMainResponse }
            .toObservable()
}
