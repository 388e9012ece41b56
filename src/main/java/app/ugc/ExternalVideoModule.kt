/*
 * Builds the external-video data layer from inputs the caller supplies: a Retrofit service, a
 * repository wrapped in a forwarding layer, and two response mappers exposed as RxJava Function
 * types. None of its methods keeps state.
 */
package app.ugc

import app.externalvideo.data.ExternalVideoRepositoryImpl2
import app.externalvideo.data.UgcRequestResponseMapper
import app.externalvideo.data.UgcResponseMapper
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.datasource.network.MaterialExternalService
import io.reactivex.functions.Function
import retrofit2.Response
import retrofit2.Retrofit

class ExternalVideoModule {

    fun provideExternalService(retrofit: Retrofit): MaterialExternalService = retrofit.create(MaterialExternalService::class.java)

    /**
     * Callers get the forwarder, which passes each call unchanged to the given repository.
     */
    fun provideDataSource(dataSourceNetwork: ExternalVideoRepositoryImpl2): ExternalVideoRepository = ForwardingUgcDataSource(dataSourceNetwork)

    fun provideImageMapper(mapper: UgcResponseMapper): Function<Response<UgcMainResponse>, UgcMainResponse> = mapper

    fun provideRequestMapper(mapper: UgcRequestResponseMapper): Function<Response<UgcMainResponse>, UgcMainResponse> = mapper
}
