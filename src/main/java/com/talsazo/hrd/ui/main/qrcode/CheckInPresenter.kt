/*
 * Sends check-in codes to the server through DataManager and turns each reply into a call on the
 * attached QRCodeView. Each public check-in method starts one RxJava request on the IO scheduler,
 * receives the reply on the Android main thread, and registers the subscription with
 * addDisposable. A private handler then sorts the reply by HTTP status in the same order every
 * time. A success status shows the check-in result, 400 and 406 show a parsed error message, and
 * other codes in ServiceResult.error go to showProgress. A thrown error goes to showError.
 */
package com.talsazo.hrd.ui.main.qrcode

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheckInPresenter (private val mDataManager: DataManager) : BasePresenter<QRCodeView>() {

    override fun attachView(mvpView: QRCodeView) {
        super.attachView(mvpView)
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }

    /**
     * Only switches the view's check-in loading indicator on, and showManualEntry switches it off;
     * neither one starts a request.
     */
    fun showScanner() {
        view?.showCheckInLoading()
    }

    fun showManualEntry() {
        view?.hideCheckInLoading()
    }

    /**
     * Passes the presenter's own DataManager to the view; no request is made here.
     */
    fun showCheckInHistory() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Sends the code with a fixed second argument "5". Because results are observed on the main
     * thread, the handlers can call the view directly.
     */
    fun checkIn(code: String) {
        checkViewAttached()
        addDisposable(mDataManager.callCheckIn(code, "5")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<CheckIn> -> onCheckInSuccess(response) }
            ) { error: Throwable -> onCheckInError(error) })
    }

    /**
     * Example: a 400 reply goes to showCode with the parsed detail. A status that is not a
     * success, not 400 or 406, and not in ServiceResult.error produces no view call.
     */
    private fun onCheckInSuccess(response: Response<CheckIn>) {
        val code = response.code()
        if (code in ServiceResult.success) {
            // This is the only handler that passes the server's check_in_list; the others pass an
            // empty list. A null popup_text becomes an empty string.
            view?.showCheckIns(
                response.body()!!.check_in_list,
                response.body()!!.popup_text ?: "",
                response.body()!!.datetime_checkin
            )
        } else if (code == ServiceResult.Error_400 || code == ServiceResult.Error_406) {
            // These codes carry an error message in the response body
            view?.showCode(ErrorResponseParser.parseErrorDetail(response))
        } else if (response.code() in ServiceResult.error) {
            // The 400/406 branch is checked first, so those two codes go to showCode even if
            // ServiceResult.error also contains them.
            view?.showProgress(response.code())
        }
    }

    private fun onCheckInError(e: Throwable) {
        view?.showError(e)
    }

    /**
     * Checks in to one class by its id. It uses the same threading and disposal as checkIn.
     */
    fun checkClassesCheckIn(classesId: Int, code: String) {
        checkViewAttached()
        addDisposable(mDataManager.callClassesCheckIn(classesId, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Response<CheckInPath.Progress.Detail> ->
                    onClassesCheckInSuccess(response)
                }
            ) { error: Throwable ->
                onClassesCheckInError(
                    error
                )
            }
        )
    }

    private fun onClassesCheckInSuccess(response: Response<CheckInPath.Progress.Detail>) {
        // The when takes the first branch that matches, so the branch order has the same effect as
        // in onCheckInSuccess. A success shows only the popup text and check-in time.
        when  {
            response.code() in ServiceResult.success ->
                view?.showCheckIns(
                    emptyList(),
                    response.body()!!.popup_text ?: "",
                    response.body()!!.datetime_checkin
                )

            response.code() == ServiceResult.Error_400 || response.code() == ServiceResult.Error_406 ->
                view?.showCode(ErrorResponseParser.parseErrorDetail(response))

            response.code() in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    private fun onClassesCheckInError(e: Throwable) {
        view?.showError(e)
    }

    /**
     * Checks in to a section of a learning path schedule. All four values go into one DataManager
     * call.
     */
    fun checkLearningPathSection(classesId: Int, learningPathId: Int, sectionId: Int, code: String) {
        checkViewAttached()
        addDisposable(mDataManager.callLearningPathScheduleSectionClassesCheckIn(classesId, learningPathId, sectionId, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Response<CheckInPath.Progress.Detail> ->
                    onLearningPathSuccess(
                        response
                    )
                }
            ) { error: Throwable ->
                onLearningPathError(
                    error
                )
            }
        )
    }

    /**
     * Maps statuses to view calls exactly as onClassesCheckInSuccess does, here for the learning
     * path reply.
     */
    private fun onLearningPathSuccess(response: Response<CheckInPath.Progress.Detail>) {
        when  {
            response.code() in ServiceResult.success ->
                view?.showCheckIns(
                    emptyList(),
                    response.body()!!.popup_text ?: "",
                    response.body()!!.datetime_checkin
                )

            response.code() == ServiceResult.Error_400 || response.code() == ServiceResult.Error_406 ->
                view?.showCode(ErrorResponseParser.parseErrorDetail(response))

            response.code() in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    private fun onLearningPathError(e: Throwable) {
        view?.showError(e)
    }

    /**
     * Wraps the check-in ids in a CheckinMultipleRequest and sends them with the single code in
     * one request.
     */
    fun checkInMultiple(code: String, checkin_id_list: List<Int>) {
        view?.showError()
        checkViewAttached()
        addDisposable(mDataManager.callCheckInMutiple(code, CheckinMultipleRequest(checkin_id_list))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Response<CheckIn> ->
                    onCheckInMultipleSuccess(
                        response
                    )
                }
            ) { error: Throwable ->
                onCheckInMultipleError(
                    error
                )
            }
        )
    }

    /**
     * showEmpty runs before the status is examined, and onCheckInMultipleError also calls it
     * first. As a result, the view gets showEmpty for every outcome.
     */
    private fun onCheckInMultipleSuccess(response: Response<CheckIn>) {
        view?.showEmpty()
        val code = response.code()
        if (code in ServiceResult.success) {
            view?.showCheckIns(
                emptyList(),
                response.body()!!.popup_text ?: "",
                response.body()!!.datetime_checkin
            )
        } else if (code == ServiceResult.Error_400 || code == ServiceResult.Error_406) {
            view?.showCode(ErrorResponseParser.parseErrorDetail(response))
        } else if (response.code() in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    private fun onCheckInMultipleError(e: Throwable) {
        view?.showEmpty()
        view?.showError(e)
    }
}
