/*
 * Supplies the AlteVio document feature's objects. It creates the Retrofit API and exposes the
 * repository behind the AlteVioDataSource interface by wrapping it in DelegatingDataSource. It
 * also returns each mapper typed as an RxJava Function from a Retrofit Response to its result.
 * Every provider only returns or wraps its argument, so the caller builds the mappers and
 * repository.
 */
package data.altevio

import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.document.datasource.network.AlteVioApi
import io.reactivex.functions.Function
import altevio.data.AlteVioRepository
import altevio.data.PdfDownloadMapper
import altevio.data.StringResponseMapper
import altevio.data.UgcListMapper
import altevio.data.UgcMainResponseMapper
import altevio.data.UnitResponseMapper
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import kotlin.Unit

class AlteVioModule {
    /**
     * The proxy takes its base URL and converters from the Retrofit instance passed in.
     */
    fun provideAlteVioApi(retrofit: Retrofit): AlteVioApi {
        return retrofit.create(AlteVioApi::class.java)
    }

    fun provideDataSource(dataSourceNetwork: AlteVioRepository): AlteVioDataSource {
        // Exposes the repository only through the AlteVioDataSource interface, wrapped in
        // a forwarding layer.
        return DelegatingDataSource(dataSourceNetwork)
    }

    /**
     * Returning the mapper as Function lets consumers depend on the Response-to-result shape
     * rather than the concrete mapper class.
     */
    fun provideResponseMapper(mapper: UnitResponseMapper): Function<Response<Unit>, Unit> = mapper
    fun provideUgcListMapper(mapper: UgcListMapper): Function<Response<BaseResponseList>, List<UgcMainResponse>> = mapper
    /**
     * Input and output types are both Response<ResponseBody>, so callers receive a Retrofit
     * response rather than an unwrapped body.
     */
    fun provideFileUploadMapper(mapper: PdfDownloadMapper): Function<Response<ResponseBody>, Response<ResponseBody>> = mapper
    fun provideUgcMapper(mapper: UgcMainResponseMapper): Function<Response<UgcMainResponse>, UgcMainResponse> = mapper
    fun provideStringMapper(mapper: StringResponseMapper): Function<Response<String>, String> = mapper
}
