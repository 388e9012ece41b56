/*
 * Loads an ObviLin material descriptor for a class, course, learning-path or onboarding slot, then
 * downloads the file at its url and passes the descriptor and the byte stream to
 * NewMaterialDocView. Each load chains two requests with flatMap. The map step stores the body in
 * the shared mObviLin field and returns the storage download, and the success handler later reads
 * that same field. The stamp methods post slot progress with a query map only while a view is
 * attached, and they act on few of their results. Network work runs on Schedulers.io, callbacks
 * run on the main thread, and every subscription goes through addDisposable.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.koin.core.component.inject
import retrofit2.Response
import app.storage.remote.StorageRepository
import java.util.HashMap

class ObviLinPresenter(
    private val mDataManager: DataManager
) : BasePresenter<NewMaterialDocView>() {

    private val storageRepository by inject<StorageRepository>()

    /**
     * Written by the map step of every load flow and read by the success handlers, so it holds
     * whichever descriptor was stored most recently.
     */
    private lateinit var mObviLin: ObviLin

//  CLASS

    fun loadClassBralaVel(
        courseId: Int,
        slotId: Int,
        isOnLearningPath: Boolean,
        pathId: Int,
        scheduleId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        // All three conditions must hold to use the learning-path schedule call. For example,
        // isOnLearningPath true with pathId 5 and scheduleId 0 falls back to
        // callClassesBralaVelObviLin.
        val callBralaVel = if (isOnLearningPath && pathId != 0 && scheduleId != 0) {
            mDataManager.callLearningPathScheduleSectionClassesBralaVelObviLin(pathId, scheduleId, courseId, slotId)
        } else {
            mDataManager.callClassesBralaVelObviLin(courseId, slotId)
        }
        // The first observeOn runs the map step, which may touch the view, on the main thread. The
        // second observeOn brings the download result back to the main thread.
        val disposable = callBralaVel
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { mapClassBralaVel(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onClassBralaVelSuccess(it) },
                { onClassBralaVelError(it) }
            )
        addDisposable(disposable)
    }

    /**
     * Stores the descriptor on success and reports the status code on error, then in both cases
     * returns a download of mObviLin.url on the IO scheduler.
     */
    private fun mapClassBralaVel(response: Response<ObviLin>): Single<Response<ResponseBody>> {
        val code = response.code()
        if (code in ServiceResult.success) {
            mObviLin = response.body()!!
        } else if (code in ServiceResult.error) {
            view?.showProgress(response.code())
        }
        return storageRepository.callDownloadFile(mObviLin.url!!)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Reads mObviLin, which the preceding map step set before this download was started.
     */
    private fun onClassBralaVelSuccess(response: Response<ResponseBody>) {
        view?.hideLoading()
        view?.showMaterial(mObviLin, response.body()!!.byteStream())
    }

    private fun onClassBralaVelError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

//  COURSE

    fun loadCourseBralaVel(courseId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callCourseBralaVelObviLin(courseId, slotId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { mapCourseBralaVel(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onCourseBralaVelSuccess(it) },
                { onCourseBralaVelError(it) }
            )
        addDisposable(disposable)
    }

    private fun mapCourseBralaVel(response: Response<ObviLin>): Single<Response<ResponseBody>> {
        val code = response.code()
        if (code in ServiceResult.success) {
            mObviLin = response.body()!!
        } else if (code in ServiceResult.error) {
            view?.showProgress(response.code())
        }
        return storageRepository.callDownloadFile(mObviLin.url!!)
            .subscribeOn(Schedulers.io())
    }

    private fun onCourseBralaVelSuccess(response: Response<ResponseBody>) {
        view?.hideLoading()
        val material = mObviLin
        // If the download body is null, nothing is shown, but loading has already been hidden
        // above.
        response.body()?.let {
            view?.showMaterial(material, it.byteStream())
        }
    }

    private fun onCourseBralaVelError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Unlike the load methods, this does not show loading. The caller gets a result only through
     * callSuccess, with the body of a success response.
     */
    fun loadCourseSlotStamp(
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>,
        callSuccess: (response: BaseProgress) -> (Unit)
    ) {
        // When no view is attached, no request is made and callSuccess is never invoked.
        if (isViewAttached()) {
            val disposable = mDataManager.callCourseSlotStamp(courseId, slotId, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onStampSuccess(callSuccess, it) },
                    { ignoreError(it) }
                )
            addDisposable(disposable)
        }
    }

    /**
     * Only codes in ServiceResult.success invoke the callback. Codes in the error range, or in
     * neither range, return without any effect.
     */
    private fun onStampSuccess(callSuccess: (response: BaseProgress) -> (Unit), response: Response<BaseProgress>) {
        val code = response.code()
        if (code in ServiceResult.success) {
            callSuccess.invoke(response.body()!!)
        } else if (code in ServiceResult.error) {
            // stamp errors are ignored
        }
    }

    /**
     * Thrown failures of the course stamp are dropped, so the view never receives showError for
     * them.
     */
    private fun ignoreError(throwable: Throwable) {
        // stamp failures are ignored
    }

//  LEARNING PATH

    fun loadLearningPathBralaVel(pathId: Int, scheduleId: Int, courseId: Int, slotId: Int) {
        // Always calls the section course endpoint; this flow has no branch on its ids.
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callLearningPathSectionCourseBralaVelObviLin(pathId, scheduleId, courseId, slotId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { mapLearningPathBralaVel(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onLearningPathBralaVelSuccess(it) },
                { onLearningPathBralaVelError(it) }
            )
        addDisposable(disposable)
    }

    private fun mapLearningPathBralaVel(response: Response<ObviLin>): Single<Response<ResponseBody>> {
        val code = response.code()
        if (code in ServiceResult.success) {
            mObviLin = response.body()!!
        } else if (code in ServiceResult.error) {
            view?.showProgress(response.code())
        }
        return storageRepository.callDownloadFile(mObviLin.url!!)
            .subscribeOn(Schedulers.io())
    }

    private fun onLearningPathBralaVelSuccess(response: Response<ResponseBody>) {
        view?.hideLoading()
        view?.showMaterial(mObviLin, response.body()!!.byteStream())
    }

    private fun onLearningPathBralaVelError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun loadLearningPathSlotStamp(pathId: Int, scheduleId: Int, courseId: Int, slotId: Int, entryId: Int, queryMap: HashMap<String, Any>) {
        if (isViewAttached()) {
            // courseId only selects the endpoint and is passed to neither call. For example,
            // courseId 0 uses callLearningPathSectionCourseSlotStamp, while courseId 12 uses
            // callLearningPathScheduleSectionCourseSlotStamp.
            val callApi = if (courseId == 0) {
                mDataManager.callLearningPathSectionCourseSlotStamp(pathId, scheduleId, slotId, entryId, queryMap)
            } else {
                mDataManager.callLearningPathScheduleSectionCourseSlotStamp(pathId, scheduleId, slotId, entryId, queryMap)
            }
            val disposable = callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onLearningPathStampSuccess(it) },
                    { onLearningPathStampError(it) }
                )
            addDisposable(disposable)
        }
    }

    /**
     * No response code has any effect here; only thrown failures reach the view, through
     * onLearningPathStampError.
     */
    private fun onLearningPathStampSuccess(response: Response<*>) {
        val code = response.code()
        if (code in ServiceResult.success) {
            // nothing to do on success
        } else if (code in ServiceResult.error) {
            // stamp errors are ignored
        }
    }

    private fun onLearningPathStampError(throwable: Throwable) {
        view?.showError(throwable)
    }

//    ONBOARD

    fun loadOnboardBralaVel(boardingId: Int, sectionId: Int, courseId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The onboarding map step below follows the same rules as the class map step: it stores
        // mObviLin on success and then downloads mObviLin.url.
        val disposable = mDataManager.callOnboardSectionCourseBralaVelObviLin(boardingId, sectionId, courseId, slotId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { mapOnboardBralaVel(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onDownloadSuccess(it) },
                { onDownloadError(it) }
            )
        addDisposable(disposable)
    }

    private fun mapOnboardBralaVel(response: Response<ObviLin>): Single<Response<ResponseBody>> {
        val code = response.code()
        if (code in ServiceResult.success) {
            mObviLin = response.body()!!
        } else if (code in ServiceResult.error) {
            view?.showProgress(response.code())
        }
        return storageRepository.callDownloadFile(mObviLin.url!!)
            .subscribeOn(Schedulers.io())
    }

    private fun onDownloadSuccess(response: Response<ResponseBody>) {
        val material = mObviLin
        // hideLoading is inside the let block, so a null body leaves the loading indicator shown.
        // This is unlike the course handler.
        response.body()?.let {
            view?.hideLoading()
            view?.showMaterial(material, it.byteStream())
        }
    }

    private fun onDownloadError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

//  ONBOARD SLOT STAMP

    fun loadOnboardSlotStamp(
        boardingId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>
    ) {
        if (isViewAttached()) {
            // The result is not passed back to the caller. Response codes are only classified, and
            // a thrown failure goes to showError.
            val disposable = mDataManager.callOnboardSectionCourseSlotStamp(boardingId, sectionId, courseId, slotId, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { checkStampResponse(it) },
                    { onStampError(it) }
                )
            addDisposable(disposable)
        }
    }

    /**
     * Both branches are empty, so the code is only classified. Codes outside both ranges match no
     * branch, which a when statement allows.
     */
    private fun checkStampResponse(response: Response<*>) {
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                // nothing to do on success
            }
            in ServiceResult.error -> {
                // stamp errors are ignored
            }
        }
    }

    private fun onStampError(throwable: Throwable) {
        view?.showError(throwable)
    }

    /**
     * Forwards readiness to the view's onViewReady; does nothing when no view is attached.
     */
    fun notifyViewReady() {
        view?.onViewReady()
    }

    fun notifyDataManagerReady() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Only delegates to BasePresenter.attachView and adds no extra setup.
     */
    override fun attachView(mvpView: NewMaterialDocView) {
        super.attachView(mvpView)
    }
}
