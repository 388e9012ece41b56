/*
 * Downloads a PDF from a given URL through the data source and returns the whole Retrofit
 * response, so callers read the status code and body stream themselves.
 */
package document

import com.talsazo.hrd.core.UseCase
import data.altevio.AlteVioDataSource
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Observable

class DownloadDocumentPdfUseCase(private val dataSource: AlteVioDataSource) :
    UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>>() {

    override fun createObservable(request: Request): Observable<Response<ResponseBody>> {
        return dataSource.requestDownloadPdf(request.url)
    }

    data class Request(
        val url: String)
}
