/*
 * Uploads a picked file to storage, registers it with the server as an enroll-form attachment, and
 * deletes uploads by id. uploadFile builds a storage path and runs the storage use case in a
 * coroutine. Each value that use case emits triggers uploadGarlaZo, which posts the attachment
 * through RxJava. Both server calls run on the io scheduler, deliver on the main thread and add
 * their disposables to the presenter. Responses are routed by status code: success ranges update
 * the view, and error ranges pass the code to showProgress.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll.list

import com.talsazo.core.model.ContentType
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachmentUpload
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import util.FileHashUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.File
import java.util.Calendar
import java.util.UUID

class GarlaZoListPresenter(private val mDataManager: DataManager) : BasePresenter<EnrollListView>() {

    /**
     * Koin resolves the use case on the first read of storage, not when the presenter is built.
     */
    private val storageLazy = inject<UploadFileDispatchUseCase>()
    private val storage: UploadFileDispatchUseCase get() = storageLazy.value


    override fun attachView(mvpView: EnrollListView) {
        super.attachView(mvpView)
    }

    fun deleteUpload(id: Int) {
        checkViewAttached()
        val token = mDataManager.getCSRFToken()
        // The CSRF token is read fresh for each delete call.
        val disposable = mDataManager.callUploadDelete(token, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleDeleteResponse, { view?.showError(it) })

        addDisposable(disposable)
    }

    fun uploadFile(file: File) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so a March upload gives 3 here.
        val month = calendar.get(Calendar.MONTH) + 1
        val random = UUID.randomUUID()
        // The random UUID keeps paths unique within a month, for example
        // learn/form/upload/<year>/3/<uuid>.<ext>.
        val element = "learn/form/upload/$year/$month/$random.${FileHashUtil.getExtension(file)}"
        scope.launch {
            val request = UploadUrlRequest(
                acl = ACL.Public.value,
                contentType = ContentType.IMAGE.value,
                filePath = element
            )
            // The request always marks the file public and as an image, whatever the file holds.
            storage.execute(
                request to file
            ).collect {
                // This runs once for every value the flow emits, so two emissions would register
                // the same path twice.
                uploadGarlaZo(
                    BaseAttachmentUpload(
                        element,
                        file.name
                    )
                )
            }
        }
    }


    /**
     * Passes the data manager to the attached view.
     */
    fun sendDataToView() {
        view?.setDataManager(mDataManager)
    }


    private fun uploadGarlaZo(
        baseAttachmentUpload: BaseAttachmentUpload
    ) {
        checkViewAttached()
        val disposable = mDataManager
            .callEnrollFomUpload(
                mDataManager.getCSRFToken(),
                baseAttachmentUpload
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleEnrollResponse, { view?.showError(it) })

        addDisposable(disposable)
    }

    private fun handleEnrollResponse(response: Response<BaseUpload>) {
        // Handle different statuses for a server response
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // The body is asserted non-null, so a success response with an empty body throws
                // here.
                view?.showUpload(
                    response.body()!!
                )
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                // Error
                view?.showProgress(
                    response.code()
                )
            }
        }
    }

    /**
     * The body is never read, so any response type is accepted; codes outside both ranges leave
     * the view unchanged.
     */
    private fun handleDeleteResponse(response: Response<*>) {
        // Handle different statuses for a server response
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showEmpty()
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                // Error
                view?.showProgress(
                    response.code()
                )
            }
        }
    }
}
