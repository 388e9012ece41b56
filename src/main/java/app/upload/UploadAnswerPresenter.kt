/*
 * Sends file uploads and upload deletions through DataManager with its CSRF token, running each
 * call on the io scheduler and reporting on the main thread. Status codes in ServiceResult.success
 * lead to showUploadResult or onFileDeleted, codes in ServiceResult.error go to showProgress, and
 * codes in neither range are ignored. Any throwable goes to showError. Results are passed with
 * view?., so none reach a detached view.
 */
package app.upload

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.remote.ServiceResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UploadAnswerPresenter(private val dataManager: DataManager) : BasePresenter<UploadView>() {

    override fun attachView(mvpView: UploadView) {
        super.attachView(mvpView)
    }

    /**
     * checkViewAttached runs before the request; the outcome comes back through
     * handleUploadResponse or handleUploadError.
     */
    fun uploadFile(bodyFileUpload: MultipartBody.Part, surveyBodyId: RequestBody) {
        checkViewAttached()
        dataManager.callUpload(dataManager.csrfToken, bodyFileUpload, surveyBodyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                handleUploadResponse(response)
            }, {
                    e -> handleUploadError(e)
                })
    }

    fun deleteUpload(uploadId: Int) {
        checkViewAttached()
        dataManager.callUploadDelete(dataManager.csrfToken, uploadId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                handleDeleteResponse(response)
            }, {
                    e -> handleDeleteError(e)
                })
    }

    /**
     * Calls back into the view, so it only has an effect after attachView.
     */
    fun pushDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * The success body must be non-null and a BaseUpload; the error path passes the raw status
     * code, not a progress value.
     */
    private fun handleUploadResponse(response: Response<*>) {
        val code = response.code()
        if(code in ServiceResult.success){
            view?.showUploadResult(response.body()!! as BaseUpload)
        } else if(code in ServiceResult.error){
            view?.showProgress(response.code())
        }
    }

    private fun handleUploadError(e: Throwable) {
        view?.showError(e)
    }

    /**
     * Uses the same code ranges as an upload, but a successful delete calls onFileDeleted.
     */
    private fun handleDeleteResponse(response: Response<*>) {
        val code = response.code()
        if(code in ServiceResult.success){
            view?.onFileDeleted()
        } else if(code in ServiceResult.error){
            view?.showProgress(response.code())
        }
    }

    private fun handleDeleteError(e: Throwable) {
        view?.showError(e)
    }
}
