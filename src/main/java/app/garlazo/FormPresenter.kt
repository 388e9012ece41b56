/*
 * Drives form screens for several content types by turning each user action into a DataManager
 * request and each result into calls on the attached GarlaZoView. Every request runs on RxJava's
 * io scheduler and reports back on the Android main thread, and its subscription is handed to
 * addDisposable. List loads pass a FormList body to showForms. Submits send the CSRF token with
 * the form map and, on a code in ServiceResult.success, start the matching status check, which
 * asks again every 2500 ms while the server answers 202. On 200 the check waits 1000 ms and then
 * acts: for most types with one closing view call, and for activities by starting an enroll
 * request. Codes in ServiceResult.error go to showProgress, and thrown failures go to showError.
 */
package app.garlazo

import android.widget.Button
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.Observable
import java.net.HttpURLConnection
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The only field is the injected dataManager. The view used by every method comes from
 * BasePresenter, and each view call goes through the ?. operator, so it is skipped whenever view
 * is null instead of failing.
 */
class FormPresenter(
    private val dataManager: DataManager
) :
    BasePresenter<GarlaZoView>() {

    /**
     * Only forwards to BasePresenter; this class keeps no per-view state that would need setting
     * up on attach.
     */
    override fun attachView(mvpView: GarlaZoView) {
        super.attachView(mvpView)
    }

    /**
     * Every load*List method follows this shape: show loading, request the list for the two ids,
     * then route the Response or the thrown failure to its own pair of handlers, which both end
     * the loading state.
     */
    fun loadDocumentList(abilityId: Int, id: Int) {
        // showLoading runs before checkViewAttached, so the loading call is issued, or skipped
        // through ?., before that check happens.
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormDocumentList(abilityId, id)
        // subscribeOn puts the network call on the io scheduler, and observeOn moves both
        // callbacks to the main thread, so every view call in the handlers below runs there.
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDocumentListResponse(it) }, { onDocumentListError(it) })
        // The subscription goes to addDisposable, the same place the 2500 ms polling timers go, so
        // BasePresenter governs how long these stay subscribed.
        addDisposable(disposable)
    }

    /**
     * Called directly and also by onActivityStatusResponse after a 200, with only the id from that
     * check, because abilityId is not part of the enroll request. Its loading state is ended by
     * onActivityEnrollResponse or onActivityEnrollError.
     */
    fun enrollActivity(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callActivityEnroll(id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onActivityEnrollResponse(it) }, { onActivityEnrollError(it) })
        addDisposable(disposable)
    }

    /**
     * Pure pass-through to the view; no request is made and no state changes here.
     */
    fun showEmptyState() {
        view?.showEmptyState()
    }

    /**
     * Only calls hideEmptyState on the view; this method sets up no error display itself.
     */
    fun showErrorState() {
        view?.hideEmptyState()
    }

    fun checkDocumentStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormDocumentStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDocumentStatusResponse(abilityId, id, it) }, { onDocumentStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Calls the view's refresh and nothing else; no data is reloaded by the presenter.
     */
    fun showContent() {
        view?.refresh()
    }

    fun checkActivityStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormActivityStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onActivityStatusResponse(abilityId, id, it) }, { onActivityStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Only asks the view to set its navigation button texts; no connectivity is checked here.
     */
    fun showOffline() {
        view?.setNavigationButtonTexts()
    }

    /**
     * Passes the given button to the view's bindPrimaryButton; the presenter itself does not touch
     * the button.
     */
    fun lockButton(button: Button) {
        view?.bindPrimaryButton(button)
    }

    /**
     * Same as lockButton, but goes through bindSecondaryButton.
     */
    fun unlockButton(button: Button) {
        view?.bindSecondaryButton(button)
    }

    /**
     * Every submit*Form method shows the submitting state and posts the form map with a CSRF
     * token. On a success code it starts the matching status check. An error code or a thrown
     * failure ends in clearError followed by showProgress or showError.
     */
    fun submitDocumentForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        // getCSRFToken is read at the moment of each submit, so every request carries whatever
        // token DataManager holds then; formData is passed on as given.
        val call = dataManager.callFormDocumentSubmit(dataManager.getCSRFToken(), abilityId, id, formData)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDocumentSubmitResponse(abilityId, id, it) }, { onDocumentSubmitError(it) })
        addDisposable(disposable)
    }

    fun showRetry() {
        view?.showRetry()
    }

    /**
     * Hands this presenter's DataManager instance to the view, so both work with the same object.
     */
    fun showFormData() {
        view?.setDataManager(dataManager)
    }

    fun submitActivityForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormActivitySubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onActivitySubmitResponse(abilityId, id, it) }, { onActivitySubmitError(it) })
        addDisposable(disposable)
    }

    fun loadExternalVideoList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormExternalVideoList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onExternalVideoListResponse(it) }, { onExternalVideoListError(it) })
        addDisposable(disposable)
    }

    /**
     * Each *ListResponse handler has these same steps. hideLoading runs first so the loading state
     * ends on every branch, including a code that falls in neither range.
     */
    private fun onDocumentListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            // The body is cast to FormList. A null body makes !! throw NullPointerException inside
            // this callback, and a body of another type throws ClassCastException at the cast,
            // before showForms is reached.
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            // A code in neither ServiceResult.success nor ServiceResult.error gets no further view
            // call; only hideLoading has run.
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onDocumentListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Ends the activity flow that submitActivityForm starts and that onActivityStatusResponse
     * continues on 200. hideLoading clears the state set by enrollActivity's showLoading.
     */
    private fun onActivityEnrollResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            view?.showSubmitSuccess()
        } else {
            // 423 is treated the same as a successful enrollment
            when (code) {
                423 -> {
                    view?.showSubmitSuccess()
                    // The return keeps a 423 from also being tested against ServiceResult.error,
                    // so showProgress is never called for it after showSubmitSuccess.
                    return
                }
            }
            val errorRange = ServiceResult.error
            // Reached only for codes outside the success range other than 423. Codes in neither
            // range leave only hideLoading done.
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * The error callback receives a Throwable instead of a Response. It ends loading and passes
     * the throwable to the view.
     */
    private fun onActivityEnrollError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Status handlers decide by exact code: 202 schedules another check, 200 finishes the flow,
     * and anything else is tested against ServiceResult.error. None of them calls hideLoading. For
     * example, two 202 answers and then a 200 give 2500 + 2500 + 1000 = 6000 ms of scheduled
     * waiting, plus three request round trips, before showSubmitFailure runs.
     */
    private fun onDocumentStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            // 202: the result is still being processed, poll again after a delay
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkDocumentStatus(abilityId, id) }
                .subscribe())
            // 200 is matched before the else branch, so it is never tested against
            // ServiceResult.error, whatever that range contains.
            HttpURLConnection.HTTP_OK -> {
                // The task waits 1000 ms on the java.util.Timer's own thread and then runs its view
                // calls on the main thread, not through the chain used for 202. clearError is always
                // called before showSubmitFailure.
                val timer = Timer()
                // A fresh Timer and task are built for each 200 response, and neither is handed to
                // addDisposable.
                val task = object : TimerTask() {
                    override fun run() {
                        // Cancelling inside run makes this the timer's last task and lets its
                        // background thread finish once run returns.
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showSubmitFailure()
                        }
                    }
                }
                timer.schedule(task, 1000L)
            }
            else -> {
                // For any code other than 202 and 200, an error-range code clears the error state
                // and passes the code to showProgress. Any other code ends the check with no view
                // call, and no further poll is scheduled.
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    /**
     * A failed status request stops the polling, because nothing here schedules another check.
     */
    private fun onDocumentStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Unlike the other status handlers, a 200 here does not end in a single view call. It starts
     * the enroll request, whose own handler shows success or an error code.
     */
    private fun onActivityStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            // Observable.timer fires on RxJava's computation scheduler, and observeOn moves the
            // map, and so the next checkActivityStatus call, to the main thread. Each poll adds
            // one more disposable, and each later check adds its own request subscription.
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkActivityStatus(abilityId, id) }
                .subscribe())
            // This 200 path uses an Rx timer instead of java.util.Timer, so its pending 1000 ms
            // wait is registered through addDisposable like the polls.
            HttpURLConnection.HTTP_OK -> addDisposable(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    view?.clearError()
                    // enrollActivity gets only the id; its showLoading starts a loading state that
                    // the enroll handlers end.
                    enrollActivity(id)
                }
                .subscribe())
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onActivityStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Success starts the first status check at once; the 2500 ms delay applies only after that
     * check answers 202.
     */
    private fun onDocumentSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkDocumentStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                // clearError precedes showProgress for every error-range code in the submit and
                // status handlers. The list and enroll handlers instead call hideLoading before
                // showProgress.
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onDocumentSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Same steps as the document submit response, with checkActivityStatus as the next step, which
     * can lead on to enrollActivity.
     */
    private fun onActivitySubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkActivityStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onActivitySubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Same handling as onDocumentListResponse, applied to the external video list request.
     */
    private fun onExternalVideoListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onExternalVideoListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Article list load, with the same steps as loadDocumentList but through callFormArticleList.
     */
    fun loadArticleList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormArticleList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onArticleListResponse(it) }, { onArticleListError(it) })
        addDisposable(disposable)
    }

    private fun onArticleListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onArticleListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Same state machine as onDocumentStatusResponse. Here the 202 poll calls
     * checkExternalVideoStatus, and a 200 ends in clearError and then showSubmitFailure after 1000
     * ms.
     */
    private fun onExternalVideoStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkExternalVideoStatus(abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showSubmitFailure()
                        }
                    }
                }
                // Scheduling with a single delay and no period runs the task once; timer.cancel
                // inside run then ends this Timer.
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    /**
     * Like every status error handler, it schedules nothing, so a failed request ends the polling
     * loop for this content type.
     */
    private fun onExternalVideoStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Public entry point and also the target of the 202 poll. Each call makes one new request and
     * one new subscription with the same two ids.
     */
    fun checkExternalVideoStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormExternalVideoStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onExternalVideoStatusResponse(abilityId, id, it) }, { onExternalVideoStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * External video submit. On a success code the same abilityId and id go to
     * checkExternalVideoStatus.
     */
    fun submitExternalVideoForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormExternalVideoSubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onExternalVideoSubmitResponse(abilityId, id, it) }, { onExternalVideoSubmitError(it) })
        addDisposable(disposable)
    }

    private fun onExternalVideoSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkExternalVideoStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onExternalVideoSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Article status check, re-entered from onArticleStatusResponse every 2500 ms for as long as
     * the answer is 202.
     */
    fun checkArticleStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormArticleStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onArticleStatusResponse(abilityId, id, it) }, { onArticleStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Article version of the status handler. A 200 ends in clearError and then showSubmitFailure
     * after 1000 ms; an error-range code ends in showProgress.
     */
    private fun onArticleStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkArticleStatus(abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showSubmitFailure()
                        }
                    }
                }
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onArticleStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Article submit. abilityId and id are passed both to the request and on to checkArticleStatus
     * through the success handler.
     */
    fun submitArticleForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormArticleSubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onArticleSubmitResponse(abilityId, id, it) }, { onArticleSubmitError(it) })
        addDisposable(disposable)
    }

    private fun onArticleSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkArticleStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onArticleSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Activity list load, with the same steps as the other list loads and the shared FormList cast
     * in its handler.
     */
    fun loadActivityList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormActivityList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onActivityListResponse(it) }, { onActivityListError(it) })
        addDisposable(disposable)
    }

    private fun onActivityListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onActivityListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Goes through callFormClassesList and the Classes handlers. loadCourseList below uses
     * callFormCourseList and a separate pair of handlers.
     */
    fun loadCoursesList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormClassesList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onClassesListResponse(it) }, { onClassesListError(it) })
        addDisposable(disposable)
    }

    private fun onClassesListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onClassesListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun loadLearningPathList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormLearningPathList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLearningPathListResponse(it) }, { onLearningPathListError(it) })
        addDisposable(disposable)
    }

    private fun onLearningPathListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onLearningPathListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Classes status handler. The closing view call after a 200 is showConfirmDialog, not
     * showSubmitFailure.
     */
    private fun onClassesStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkClassesStatus(abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showConfirmDialog()
                        }
                    }
                }
                // The task fires once after 1000 ms. Until then, each handled 200 response has its
                // own Timer thread waiting.
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onClassesStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Classes status check, called by onClassesSubmitResponse on success and again by the 2500 ms
     * poll after each 202.
     */
    fun checkClassesStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormClassesStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onClassesStatusResponse(abilityId, id, it) }, { onClassesStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Classes submit. Through checkClassesStatus it ends in showConfirmDialog once the server
     * answers 200.
     */
    fun submitClassesForm(
        abilityId: Int,
        id: Int,
        formData: HashMap<String, Any>
    ) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormClassesSubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onClassesSubmitResponse(abilityId, id, it) }, { onClassesSubmitError(it) })
        addDisposable(disposable)
    }

    /**
     * id reaches this handler only through the submit lambda and is passed on unchanged. On
     * success all three values go to checkLearningPathStatus.
     */
    private fun onPathwayFormSubmitResponse(
        learningPathId: Int,
        abilityId: Int,
        id: Int,
        response: Response<*>
    ) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkLearningPathStatus(learningPathId, abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPathwayFormSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    private fun onClassesSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkClassesStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onClassesSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    // The third id is only carried along for the next poll; the request uses the first two.
    fun checkLearningPathStatus(learningPathId: Int, abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callLearningPathFormStatus(learningPathId, abilityId)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLearningPathStatusResponse(learningPathId, abilityId, id, it) }, { onLearningPathStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Learning path status handler. Each 202 poll repeats the request with the same three values,
     * and a 200 ends in clearError and then dismissDialog after 1000 ms.
     */
    private fun onLearningPathStatusResponse(
        learningPathId: Int,
        abilityId: Int,
        id: Int,
        response: Response<*>
    ) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkLearningPathStatus(learningPathId, abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.dismissDialog()
                        }
                    }
                }
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onLearningPathStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * The request sends the token, learningPathId and abilityId. id is not sent and only travels
     * along the status-check chain.
     */
    fun submitFormData(learningPathId: Int, abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callPathwayFormSubmit(
            dataManager.getCSRFToken(),
            learningPathId,
            abilityId,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPathwayFormSubmitResponse(learningPathId, abilityId, id, it) }, { onPathwayFormSubmitError(it) })
        addDisposable(disposable)
    }

    /**
     * Handler for loadCourseList; it is separate from onClassesListResponse but has identical
     * steps.
     */
    private fun onCourseListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCourseListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Course list load through callFormCourseList; its results go to onCourseListResponse and
     * onCourseListError.
     */
    fun loadCourseList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormCourseList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCourseListResponse(it) }, { onCourseListError(it) })
        addDisposable(disposable)
    }

    /**
     * Course status handler. After a 200 and a 1000 ms wait it calls clearError and then
     * showCourseCompleted.
     */
    private fun onCourseStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkCourseStatus(abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showCourseCompleted()
                        }
                    }
                }
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onCourseStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Course status check. A 202 brings control back here after 2500 ms with the same abilityId
     * and id.
     */
    fun checkCourseStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormCourseStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCourseStatusResponse(abilityId, id, it) }, { onCourseStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Course submit. A success code goes to checkCourseStatus; an error code or failure ends in
     * clearError followed by showProgress or showError.
     */
    fun submitCourseForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormCourseSubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCourseSubmitResponse(abilityId, id, it) }, { onCourseSubmitError(it) })
        addDisposable(disposable)
    }

    private fun onCourseSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkCourseStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCourseSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Video list load through callFormVideoList, handled by onVideoListResponse.
     */
    fun loadVideoList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormVideoList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onVideoListResponse(it) }, { onVideoListError(it) })
        addDisposable(disposable)
    }

    private fun onVideoListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onVideoListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Video status check, called after a successful video submit and again by each 202 poll.
     */
    fun checkVideoStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormVideoStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onVideoStatusResponse(abilityId, id, it) }, { onVideoStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Video status handler. 202 polls again after 2500 ms, and 200 ends with clearError and then
     * showSubmitFailure after 1000 ms.
     */
    private fun onVideoStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkVideoStatus(abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showSubmitFailure()
                        }
                    }
                }
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onVideoStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Video submit. The CSRF token is read at call time, and success leads to checkVideoStatus.
     */
    fun submitVideoForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormVideoSubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onVideoSubmitResponse(abilityId, id, it) }, { onVideoSubmitError(it) })
        addDisposable(disposable)
    }

    private fun onVideoSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkVideoStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onVideoSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Audio list load through callFormAudioList, with the shared list handling.
     */
    fun loadAudioList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormAudioList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAudioListResponse(it) }, { onAudioListError(it) })
        addDisposable(disposable)
    }

    private fun onAudioListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onAudioListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Audio status check, called after a successful audio submit and again by each 202 poll.
     */
    fun checkAudioStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormAudioStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAudioStatusResponse(abilityId, id, it) }, { onAudioStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Audio status handler, with the same code handling as the video one: poll on 202, one delayed
     * showSubmitFailure on 200, showProgress for error-range codes.
     */
    private fun onAudioStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkAudioStatus(abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showSubmitFailure()
                        }
                    }
                }
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onAudioStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Audio submit. Success leads to checkAudioStatus with the same ids.
     */
    fun submitAudioForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormAudioSubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAudioSubmitResponse(abilityId, id, it) }, { onAudioSubmitError(it) })
        addDisposable(disposable)
    }

    private fun onAudioSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkAudioStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onAudioSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Flash card list load through callFormFlashCardList, with the shared list handling.
     */
    fun loadFlashCardList(abilityId: Int, id: Int) {
        view?.showLoading()
        checkViewAttached()
        val call = dataManager.callFormFlashCardList(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFlashCardListResponse(it) }, { onFlashCardListError(it) })
        addDisposable(disposable)
    }

    private fun onFlashCardListResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            val formList = response.body() as FormList?
            view?.showForms(formList!!)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onFlashCardListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Flash card status check, called after a successful flash card submit and again by each 202
     * poll.
     */
    fun checkFlashCardStatus(abilityId: Int, id: Int) {
        checkViewAttached()
        val call = dataManager.callFormFlashCardStatus(abilityId, id)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFlashCardStatusResponse(abilityId, id, it) }, { onFlashCardStatusError(it) })
        addDisposable(disposable)
    }

    /**
     * Flash card status handler. For example, one 202 then a 200 give 2500 + 1000 = 3500 ms of
     * scheduled waiting before clearError and showSubmitFailure run.
     */
    private fun onFlashCardStatusResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        when (code) {
            HttpURLConnection.HTTP_ACCEPTED -> addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { checkFlashCardStatus(abilityId, id) }
                .subscribe())
            HttpURLConnection.HTTP_OK -> {
                val timer = Timer()
                val task = object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        AndroidSchedulers.mainThread().scheduleDirect {
                            view?.clearError()
                            view?.showSubmitFailure()
                        }
                    }
                }
                timer.schedule(task, 1000L)
            }
            else -> {
                val errorRange = ServiceResult.error
                if (code in errorRange) {
                    view?.clearError()
                    view?.showProgress(response.code())
                }
            }
        }
    }

    private fun onFlashCardStatusError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }

    /**
     * Flash card submit. Success leads to checkFlashCardStatus, and error-range codes end in
     * clearError and then showProgress.
     */
    fun submitFlashCardForm(abilityId: Int, id: Int, formData: HashMap<String, Any>) {
        view?.showSubmitting()
        checkViewAttached()
        val call = dataManager.callFormFlashCardSubmit(
            dataManager.getCSRFToken(),
            abilityId,
            id,
            formData
        )
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFlashCardSubmitResponse(abilityId, id, it) }, { onFlashCardSubmitError(it) })
        addDisposable(disposable)
    }

    private fun onFlashCardSubmitResponse(abilityId: Int, id: Int, response: Response<*>) {
        val code = response.code()
        val successRange = ServiceResult.success
        if (code in successRange) {
            checkFlashCardStatus(abilityId, id)
        } else {
            val errorRange = ServiceResult.error
            if (code in errorRange) {
                view?.clearError()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onFlashCardSubmitError(throwable: Throwable) {
        view?.clearError()
        view?.showError(throwable)
    }
}
