/*
 * Uploads a file for a document as a multipart request. The file part and the map of named text
 * parts go unchanged to the data source, which returns a String.
 */
package document

import com.talsazo.hrd.core.UseCase
import data.altevio.AlteVioDataSource
import okhttp3.MultipartBody
import okhttp3.RequestBody
import io.reactivex.Observable

class UploadDocumentFileUseCase(private val dataSource: AlteVioDataSource) :
        UseCase<UploadDocumentFileUseCase.Request, String>() {

    override fun createObservable(request: Request): Observable<String> {
        return dataSource.uploadFileToUgc(
                request.documentId,
                request.file,
                request.fileUpload
        )
    }

    data class Request(
            var documentId : Int,
            var file : MultipartBody.Part,
            var fileUpload : HashMap<String, RequestBody>
    )
}
