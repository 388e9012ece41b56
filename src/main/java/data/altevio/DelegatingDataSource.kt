/*
 * Implements AlteVioDataSource by forwarding to another AlteVioDataSource. Each of its eight
 * overrides passes its arguments unchanged to the wrapped instance and returns that call's result,
 * adding no logic of its own.
 */
package data.altevio

import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import document.UgcImageSelectCoverRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The wrapped instance is fixed at construction; AlteVioModule passes the repository here.
 */
class DelegatingDataSource(private val dataSource: AlteVioDataSource) : AlteVioDataSource {
    override fun requestUpdateStatusAlteVioUpload(id: Int)= dataSource.requestUpdateStatusAlteVioUpload(id)
    override fun uploadUgcImage(id: Int,request: UploadUgcImageUploadRequest)= dataSource.uploadUgcImage(id,request)
    override fun uploadUgcDocument(ugcId: Int,withQuestion: Boolean, name: String?,content: String?)= dataSource.uploadUgcDocument(ugcId,withQuestion,name,content)
    override fun updateUgcDocument(ugcId: Int,request: UgcImageSelectCoverRequest)= dataSource.updateUgcDocument(ugcId,request)
    /**
     * The file part and the map of form fields reach the wrapped source exactly as given.
     */
    override fun uploadFileToUgc(id: Int,file: MultipartBody.Part,fileUpload: HashMap<String, RequestBody>)= dataSource.uploadFileToUgc(id,file,fileUpload)
    override fun requestDownloadPdf(url: String) = dataSource.requestDownloadPdf(url)
    override fun requestAlteVioCancelUpload(documentId: String) = dataSource.requestAlteVioCancelUpload(documentId)
    override fun requestAlteVioDetail(documentId: String) = dataSource.requestAlteVioDetail( documentId)
}
