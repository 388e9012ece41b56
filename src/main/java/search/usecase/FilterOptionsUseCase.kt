/*
 * Exposes the data source's filter-option fetch as a use case with Unit input; the option list it
 * emits reaches the caller without change.
 */
package search.usecase

import certificate.CertificateDataSource
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.filter.Filter
import io.reactivex.Observable

/**
 * Loads the content providers the internal e-certificate filter offers.
 */
class FilterOptionsUseCase(private val dataSource: CertificateDataSource) : UseCase<Unit, ArrayList<Filter.Option>>() {

    override fun createObservable(request: Unit): Observable<ArrayList<Filter.Option>> {
        return dataSource.fetchFilterOptions()
    }
}
