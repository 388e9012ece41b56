/*
 * Provider methods for the certificate feature: Retrofit generates ObsaRenApi, the ObsaRen
 * repository is wrapped as the CertificateDataSource, and the two mappers are handed out as RxJava
 * Functions from a Retrofit Response to its list.
 */
package certificate

import app.certificate.data.ContentTypeMapper
import app.certificate.data.ObsaRenRepositoryImpl
import app.certificate.data.FilterOptionsMapper
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.datasource.network.ObsaRenApi
import io.reactivex.functions.Function
import retrofit2.Response
import retrofit2.Retrofit

class CertificateModule {

  fun provideObsaRenApi(retrofit: Retrofit): ObsaRenApi {
    // Retrofit generates the ObsaRenApi implementation from the interface's annotations.
    return retrofit.create(ObsaRenApi::class.java)
  }

  fun provideCertificateDataSource(dataSourceNetwork: ObsaRenRepositoryImpl): CertificateDataSource {
    return CertificateDataSourceImpl(remoteDataSource = dataSourceNetwork)
  }

  /**
   * Returns the same mapper, only typed as the Function interface, so consumers depend on that
   * type; this compiles only while FilterOptionsMapper implements it.
   */
  fun provideFilterContentMapper(mapperFilterContentProvider: FilterOptionsMapper): Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> {
    return mapperFilterContentProvider
  }

  fun provideFilterContentTypeMapper(mapperFilterContentType: ContentTypeMapper): Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>> {
    return mapperFilterContentType
  }
}
