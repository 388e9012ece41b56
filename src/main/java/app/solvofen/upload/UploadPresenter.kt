/*
 * Drives an upload screen's network calls and reports each result to an attached
 * PublicRequestView. Each public request method calls checkViewAttached and builds a DataManager
 * request. The request runs on the io scheduler, delivers on the Android main thread, and its
 * subscription is registered through addDisposable. A private success handler then branches on the
 * HTTP code against ServiceResult.success and ServiceResult.error, and a matching error handler
 * forwards the throwable. File upload is a three-step chain, uploadFile, then checkUploadedFile,
 * then uploadDetailResumable, and screen loading likewise runs loadContentDetail before
 * loadLearningResult.
 */
package app.solvofen.upload

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class UploadPresenter(private val dataManager: DataManager) : BasePresenter<PublicRequestView>() {

    /**
     * Set only by a successful content-detail response and read in handleLearningResultSuccess.
     * Reading it before that throws UninitializedPropertyAccessException, so the learning result
     * is meant to be loaded through loadContentDetail.
     */
    private lateinit var publicRequest: PublicRequest
    /**
     * Overwritten by each successful learning-result response and passed straight on to
     * showPublicRequest.
     */
    private lateinit var learningResult: LearningResult

    /**
     * Hands this presenter's DataManager to the view; the safe call makes it a no-op while no view
     * is attached.
     */
    fun onDataReady() {
        view?.setDataManager(dataManager)
    }

    /**
     * Delegates to BasePresenter unchanged.
     */
    override fun attachView(mvpView: PublicRequestView) {
        super.attachView(mvpView)
    }

    /**
     * Submit uploaded learning
     */
    fun submitLearning(learningId: Int, note: String, type: Int, instructor : String) {
        // view?.onRefresh runs before checkViewAttached and is skipped silently when no view is
        // attached. The request carries the CSRF token with the learning id, note, type and
        // instructor.
        view?.onRefresh()

        checkViewAttached()
        val disposable = dataManager.callSolvoFenUploadSubmit(
                dataManager.getCSRFToken(),
                learningId,
                note,
                type,
                instructor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> handleSubmitSuccess(response) },
                        { throwable -> handleSubmitError(throwable) })
        addDisposable(disposable)
    }

    /**
     * showEmpty runs for every HTTP code before branching. A success code calls onRetry, an error
     * code passes the numeric code to showProgress, and a code in neither range does nothing more.
     */
    private fun handleSubmitSuccess(response: Response<*>) {
        view?.showEmpty()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.onRetry()
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }

    }

    /**
     * Failures arrive here instead of a Response; every error handler in this presenter pairs
     * showEmpty with showError.
     */
    private fun handleSubmitError(throwable: Throwable) {
        view?.showEmpty()
        view?.showError(throwable)
    }


    /**
     * Call upload to remote
     */
    fun uploadFile(
        learningId: Int,
        fileName: String,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) {
        view?.onRefresh()

        checkViewAttached()
        // This first call sends only the CSRF token, learningId and fileName. The body and
        // fileUpload parts are captured in the success lambda and carried unchanged through the
        // check step to uploadDetailResumable.
        val disposable = dataManager.callSolvoFenUpload(
                dataManager.getCSRFToken(),
                learningId,
                fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> handleUploadSuccess(learningId, fileName, body, fileUpload, response) },
                        { throwable -> handleUploadError(throwable) })
        addDisposable(disposable)
    }

    private fun handleUploadSuccess(
        learningId: Int,
        fileName: String,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
        response: Response<*>
    ) {
        // Unlike the other success handlers, showEmpty is not called on success here because the
        // chain continues. It runs only on an error code or in a later step.
        when (response.code()) {
            in ServiceResult.success -> {
                // The body must be a non-null BaseAttachment: a null body throws at !!, and
                // another type throws ClassCastException. Its id keys the check and send calls
                // that follow.
                checkUploadedFile(
                    learningId,
                    fileName, body, fileUpload,
                    response.body()!! as BaseAttachment
                )
            }
            in ServiceResult.error -> {
                view?.showEmpty()
                view?.showProgress(response.code())
            }
        }

    }


    /**
     * A failure in the first call ends the chain, so the check and send steps never start.
     */
    private fun handleUploadError(throwable: Throwable) {
        view?.showEmpty()
        view?.showError(throwable)
    }

    /**
     * Upload file by resumable
     * check file already upload or not
     */
    fun checkUploadedFile(
        learningId: Int,
        fileName: String,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
        upload: BaseAttachment
    ) {
        checkViewAttached()
        // The existence check sends learningId and upload.id but no CSRF token, unlike the calls
        // that change data.
        val disposable = dataManager.callSolvoFenUploadDetailResumableCheck(
            learningId,
            upload.id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleUploadCheckSuccess(learningId, upload, fileName, body, fileUpload, response)
            }, { throwable ->
                handleUploadCheckError(throwable)
            })
        addDisposable(disposable)
    }

    private fun handleUploadCheckSuccess(
        learningId: Int,
        upload: BaseAttachment,
        fileName: String,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
        response: Response<*>
    ) {
        // Only 404, meaning the file is not uploaded yet, goes on to send the bytes. Other codes
        // end the chain here and reset the refresh state started in uploadFile.
        when (response.code()) {
            // Not uploaded yet
            HttpURLConnection.HTTP_NOT_FOUND -> {
                // Kotlin's when is tried top to bottom, so 404 reaches the send step even if it
                // also lies inside ServiceResult.error. Any other code that is not in
                // ServiceResult.error falls to else and only calls showEmpty.
                uploadDetailResumable(learningId, upload, fileName, body, fileUpload)
            }
            in ServiceResult.error -> {
                view?.showEmpty()
                view?.showProgress(response.code())
            }
            else -> {
                view?.showEmpty()
            }
        }
    }


    /**
     * A failed check also ends the chain without sending the file.
     */
    private fun handleUploadCheckError(throwable: Throwable) {
        view?.showEmpty()
        view?.showError(throwable)
    }


    fun uploadDetailResumable(
        learningId: Int,
        upload: BaseAttachment,
        fileName: String,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) {
        checkViewAttached()
        // The CSRF token, attachment id, multipart body and fileUpload parts go out together. This
        // is the only call in the presenter that transmits file content.
        val disposable = dataManager.callSolvoFenUploadDetailResumable(
            dataManager.getCSRFToken(),
            learningId,
            upload.id,
            body,
            fileUpload
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleUploadDetailResumableSuccess(upload, fileName, response)
            }, { throwable ->
                handleUploadDetailResumableError(throwable)
            })
        addDisposable(disposable)
    }

    private fun handleUploadDetailResumableSuccess(
        upload: BaseAttachment,
        fileName: String,
        response: Response<*>
    ) {
        view?.showEmpty()
        when (response.code()) {
            in ServiceResult.success -> {
                // Mutates the same BaseAttachment returned by the first upload call, replacing its
                // name with the fileName given to uploadFile before the view receives it.
                upload.name = fileName
                view?.showUploadedFile(upload)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }

    }

    private fun handleUploadDetailResumableError(throwable: Throwable) {
        view?.showEmpty()
        view?.showError(throwable)
    }

    /**
     * Clear all uploaded
     */
    fun clearAllUploads(learningId: Int) {
        view?.onRefresh()

        checkViewAttached()
        // Clears every upload under learningId with the CSRF token; success is reported through
        // showContent rather than per file.
        val disposable = dataManager.callSolvoFenUploadClearAll(
                dataManager.getCSRFToken(),
                learningId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> handleClearAllSuccess(response) },
                        { throwable -> handleClearAllError(throwable) })
        addDisposable(disposable)
    }

    private fun handleClearAllSuccess(response: Response<*>) {
        view?.showEmpty()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showContent()
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleClearAllError(throwable: Throwable) {
        view?.showEmpty()
        view?.showError(throwable)
    }

    /**
     * Delete uploaded file
     */
    fun deleteUpload(learningId: Int, uploadId: Int) {
        view?.onRefresh()

        checkViewAttached()
        val disposable = dataManager.callSolvoFenUploadDelete(
                dataManager.getCSRFToken(),
                learningId,
                uploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> handleDeleteSuccess(uploadId, response) },
                        { throwable -> handleDeleteError(throwable) })
        addDisposable(disposable)
    }

    private fun handleDeleteSuccess(uploadId: Int, response: Response<*>) {
        view?.showEmpty()
        when (response.code()) {
            in ServiceResult.success -> {
                // The id comes from deleteUpload's argument, captured in the lambda, because the
                // response body is not read.
                view?.showStatus(uploadId)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }

    }

    private fun handleDeleteError(throwable: Throwable) {
        view?.showEmpty()
        view?.showError(throwable)
    }

    /**
     * Load learning result
     */

    fun loadLearningResult(learningId: Int, silent: Boolean) {
        // Calls neither onRefresh nor showLoading. Any loading state was started by
        // loadContentDetail, and both handlers below call hideLoading.
        checkViewAttached()
        val disposable = dataManager.callSolvoFenLearningResult(
                learningId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> handleLearningResultSuccess(silent, response) },
                        { throwable -> handleLearningResultError(throwable) })
        addDisposable(disposable)
    }

    private fun handleLearningResultSuccess(silent: Boolean, response: Response<*>) {
        view?.hideLoading()
        view?.showEmpty()
        when (response.code()) {
            in ServiceResult.success -> {
                // A null body throws at !!. Otherwise the fresh result and the stored
                // publicRequest go to the view together, with silent passed on unchanged from
                // loadContentDetail.
                learningResult = response.body()!! as LearningResult
                view?.showPublicRequest(publicRequest, learningResult, silent)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }

    }

    /**
     * Unlike the upload error handlers, this also calls hideLoading to end the loading state that
     * loadContentDetail may have shown.
     */
    private fun handleLearningResultError(throwable: Throwable) {
        view?.hideLoading()
        view?.showEmpty()
        view?.showError(throwable)
    }

    /**
     * Load content request detail
     */
    fun loadContentDetail(requestId: Int, learningId: Int, silent: Boolean) {
        // With silent = true only showLoading is skipped; the flag still travels to
        // loadLearningResult and then to showPublicRequest.
        if (!silent) {
            view?.showLoading()
        }

        checkViewAttached()
        val disposable = dataManager.callContentRequestDetail(
                requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> handleContentDetailSuccess(learningId, silent, response) },
                        { throwable -> handleContentDetailError(throwable) })
        addDisposable(disposable)
    }

    private fun handleContentDetailSuccess(learningId: Int, silent: Boolean, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                // On success hideLoading is deferred: the detail is stored and the learning result
                // is fetched next, and its handlers hide the loading state. A code in neither
                // range calls no view method at all.
                publicRequest = response.body()!! as PublicRequest
                //Load learning result
                loadLearningResult(learningId, silent)
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showEmpty()
                view?.showProgress(response.code())
            }
        }

    }

    private fun handleContentDetailError(throwable: Throwable) {
        view?.hideLoading()
        view?.showEmpty()
        view?.showError(throwable)
    }

    /**
     * Only notifies the view; it starts no request and changes no presenter state.
     */
    fun resetUploadState() {
        view?.onUploadReset()
    }

    /**
     * Like resetUploadState, only notifies the view; no subscription is disposed here.
     */
    fun onUploadCancelled() {
        view?.onUploadCancel()
    }
}
