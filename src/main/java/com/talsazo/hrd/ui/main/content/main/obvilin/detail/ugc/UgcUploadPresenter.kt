/*
 * Fetches and updates user-made audio, image and video material for a view. Each request goes
 * through DataManager on the io scheduler, its result is handled on the main thread, and it is
 * registered with addDisposable. Every handler hides loading, then sends codes in
 * ServiceResult.success to a caller callback or to showUgcMain, codes in ServiceResult.error to
 * showProgress, and thrown errors to showError. The two poll methods request again once a second
 * until uploadStatus is 3. The image uploads send the CSRF token read from DataManager.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class UgcUploadPresenter(private val dataManager: DataManager) :
    BasePresenter<UgcMaterialCreateView>() {

    private val uploadUseCase by inject<UploadFileDispatchUseCase>()

    override fun attachView(mvpView: UgcMaterialCreateView) {
        super.attachView(mvpView)
    }

    /**
     * Shows loading and requests the audio material by id once. The body goes to callSuccess
     * rather than to the view, so the caller decides what is displayed.
     */
    fun loadAudioUgc(
        id: Int,
        callSuccess: (UgcMainResponse) -> Unit,
    ) {
        getContentView()?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callAudioUGC(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                with(getContentView()) {
                    this?.hideLoading()
                    // A code in neither ServiceResult group matches no branch, so the screen is
                    // left with loading hidden and nothing shown.
                    when (response.code()) {
                        in ServiceResult.success -> callSuccess(response.body()!!)
                        in ServiceResult.error -> this?.showProgress(response.code())
                    }
                }
            }, { throwable ->
                with(getContentView()) {
                    this?.hideLoading()
                    this?.showError(throwable)
                }
            }))
    }

    /**
     * Polls the same audio endpoint as loadAudioUgc until the upload finishes. For example, a body
     * with uploadStatus 1 hides loading, waits one second and calls this method again, which shows
     * loading again. A later body with uploadStatus 3 ends the loop and is passed to showUgcMain.
     * An error code or a thrown error schedules no timer, so polling stops there.
     */
    fun pollAudioUploadStatus(id: Int) {
        checkViewAttached()
        getContentView()?.showLoading()
        addDisposable(dataManager.callAudioUGC(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                with(getContentView()) {
                    this?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Request again every second until uploadStatus is 3
                            if (response.body()!!.uploadStatus != 3) {
                                // A one-second timer delivers on the main thread, so the
                                // wait happens before the next request is made.
                                addDisposable(
                                    Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                        .subscribe { pollAudioUploadStatus(id) },
                                )
                            } else {
                                this?.hideLoading()
                                getContentView()?.showUgcMain(response.body() !!)
                            }
                        }
                        in ServiceResult.error -> {
                            this?.hideLoading()
                            this?.showProgress(response.code())
                        }
                    }
                }
            }, { throwable ->
                with(getContentView()) {
                    this?.hideLoading()
                    this?.showError(throwable)
                }
            }))
    }

    /**
     * Sends the image update with the CSRF token from DataManager. It does not call showLoading
     * itself and only hides loading when the response or error arrives.
     */
    fun uploadImageUgc(
        id: Int,
        body: UploadUgcImageUploadRequest,
        callSuccess: (UgcMainResponse) -> Unit,
    ) {
        checkViewAttached()
        addDisposable(
            dataManager.callUpdateImageUpload(dataManager.getCSRFToken(), id, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    with(getContentView()) {
                        this?.hideLoading()
                        when (it.code()) {
                            in ServiceResult.success -> callSuccess(it.body()!!)
                            in ServiceResult.error -> this?.showProgress(it.code())
                        }
                    }
                }, {
                    with(getContentView()) {
                        this?.hideLoading()
                        this?.showError(it)
                    }
                }),
        )
    }

    /**
     * Same flow as uploadImageUgc, but against the audio image endpoint, and it shows loading
     * before the request.
     */
    fun uploadAudioImageUgc(
        id: Int,
        body: UploadUgcImageUploadRequest,
        callSuccess: (UgcMainResponse) -> Unit,
    ) {
        getContentView()?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callUpdateImageUploadAudio(dataManager.getCSRFToken(), id, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    with(getContentView()) {
                        this?.hideLoading()
                        when (it.code()) {
                            in ServiceResult.success -> callSuccess(it.body()!!)
                            in ServiceResult.error -> this?.showProgress(it.code())
                        }
                    }
                }, {
                    with(getContentView()) {
                        this?.hideLoading()
                        this?.showError(it)
                    }
                }),
        )
    }

    /**
     * Video counterpart of loadAudioUgc: one request by id, with the body passed to callSuccess.
     */
    fun loadVideoUgc(
        id: Int,
        callSuccess: (UgcMainResponse) -> Unit,
    ) {
        getContentView()?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callVideoUGC(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                with(getContentView()) {
                    this?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> callSuccess(response.body()!!)
                        in ServiceResult.error -> this?.showProgress(response.code())
                    }
                }
            }, { throwable ->
                with(getContentView()) {
                    this?.hideLoading()
                    this?.showError(throwable)
                }
            }))
    }

    /**
     * Polls the video endpoint once a second until uploadStatus is 3. Unlike the audio poll, it
     * does not hide loading between rounds. The indicator stays up from the first request until
     * status 3, an error code or a thrown error.
     */
    fun pollVideoUploadStatus(id: Int) {
        checkViewAttached()
        getContentView()?.showLoading()
        addDisposable(dataManager.callVideoUGC(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                with(getContentView()) {
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Request again every second until uploadStatus is 3
                            if (response.body()!!.uploadStatus != 3) {
                                // Each round registers its own timer through addDisposable, and
                                // the next request starts only after that timer fires on the main
                                // thread.
                                addDisposable(
                                    Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                        .subscribe { pollVideoUploadStatus(id) },
                                )
                            } else {
                                this?.hideLoading()
                                getContentView()?.showUgcMain(response.body() !!)
                            }
                        }
                        in ServiceResult.error -> {
                            this?.hideLoading()
                            this?.showProgress(response.code())
                        }
                    }
                }
            }, { throwable ->
                with(getContentView()) {
                    this?.hideLoading()
                    this?.showError(throwable)
                }
            }))
    }

    /**
     * Asks the view to clear its content; when no view is attached, the safe call does nothing.
     */
    fun notifyUploadFinished() {
        getContentView()?.clearContent()
    }

    fun syncViewData() {
        // Hands this presenter's DataManager to the view, so both work with the same instance.
        getContentView()?.setDataManager(dataManager)
    }
}
