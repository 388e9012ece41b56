/*
 * Exposes the data source's content-type fetch as a use case that takes no input, so callers run
 * it through the UseCase base with Unit.
 */
package search.usecase

import certificate.CertificateDataSource
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.base.BaseContentType
import io.reactivex.Observable

/**
 * Loads the content types the internal e-certificate filter offers.
 */
class ContentTypeUseCase(private val dataSource: CertificateDataSource) : UseCase<Unit, ArrayList<BaseContentType>>() {

    override fun createObservable(request: Unit): Observable<ArrayList<BaseContentType>> {
        return dataSource.fetchContentTypes()
    }
}
