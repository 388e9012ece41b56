/*
 * Implements CertificateDataSource on top of another CertificateDataSource, so consumers see one
 * interface while CertificateModule chooses the backing source; each Observable is returned as is,
 * so subscription, threading and errors are decided by that source.
 */
package certificate

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import certificatemodel.CertificateResponse
import certificatemodel.CertificateUploadResponse
import io.reactivex.Observable

/**
 * Pure delegation: every call goes unchanged to remoteDataSource, with no caching, mapping or
 * error handling. The module supplies ObsaRenRepositoryImpl as that source.
 */
class CertificateDataSourceImpl(
  private val remoteDataSource: CertificateDataSource,
) : CertificateDataSource {

  override fun fetchContentTypes(): Observable<ArrayList<BaseContentType>> {
    return remoteDataSource.fetchContentTypes()
  }

  override fun fetchFilterOptions(): Observable<ArrayList<Filter.Option>> {
    return remoteDataSource.fetchFilterOptions()
  }

  override fun createCertificate(
    name: String,
    contentName: String,
    desc: String,
    user_badge_id: Int,
    data: String
  ): Observable<CertificateUploadResponse> {
    // Arguments keep the interface's positional order; name, contentName, desc and data are all
    // Strings, so a swap here would still compile.
    return remoteDataSource.createCertificate(
      name,
      contentName,
      desc,
      user_badge_id,
      data
    )
  }

  override fun requestObsaRenInternal(
    type: String,
    keyword: String,
    page: Int,
    filter: HashMap<String, Any>
  ): Observable<CertificateResponse> {
    // page and filter go through unchecked; any rules on them belong to the remote source.
    return remoteDataSource.requestObsaRenInternal(type, keyword, page, filter)
  }
}
