/*
 * Turns flashcard screen actions into DataManager requests and reports the results to an attached
 * ObviLinDataView. Every request method builds its call, subscribes on the io scheduler, observes
 * on the Android main thread and registers the subscription with addDisposable. On a success
 * status it hands the response body to the caller's callSuccess lambda. Fetch and answer methods
 * show loading first and report error statuses through showProgress. Stamp methods never show
 * loading and on an error status only hide it. A failed request always ends in hideLoading
 * followed by showError.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class FlashCardPresenter (mDataManager: DataManager) : BasePresenter<ObviLinDataView>(){

    private val mDataManager : DataManager = mDataManager
    /**
     * These three only forward to the view. showLoadingState calls the view's showEmptyState,
     * showEmptyState calls clearData, and showRetryState hands the view this presenter's
     * DataManager. Each does nothing while no view is attached.
     */
    fun showLoadingState(){view?.showEmptyState()}
    fun showEmptyState(){view?.clearData()}
    fun showRetryState(){view?.setDataManager(mDataManager)}

    override fun attachView(mvpView: ObviLinDataView) {
        super.attachView(mvpView)
    }


    fun fetchCardList(
        courseId: Int,
        callSuccess: (UgcMainResponse.FlashCardList) -> Unit
    ) {

        view?.showLoading()

        checkViewAttached()

        // The CSRF token is read from DataManager when the call is built, so each fetch uses the
        // token current at that moment.
        addDisposable(mDataManager.callCardList(mDataManager.getCSRFToken(),courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.hideLoading()
                // 201 is matched before the ServiceResult.success range, so it always reaches
                // callSuccess whatever that range holds. A status in neither range gets nothing
                // beyond the hideLoading above.
                when (response.code()) {
                    201 -> {
                        // body() is forced with !!, so a success response without a body throws
                        // here instead of reaching callSuccess.
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.success -> callSuccess(response.body()!!)
                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { throwable ->
                Timber.d("response.oode"+throwable)
                view?.hideLoading()
                // A failed request arrives here instead of a response, and the view gets the
                // throwable itself. A response with an error status instead goes to showProgress
                // with its numeric code.
                view?.showError(throwable)
            }) )
    }

    fun fetchFlashCardUgc(
        flashCardId: Int,
        callSuccess: (UgcMainResponse) -> Unit
    ) {

        view?.showLoading()

        checkViewAttached()

        // Unlike fetchCardList, this request carries no CSRF token; only the flashcard id is
        // passed.
        addDisposable(mDataManager.callFlashCardUGC(flashCardId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.hideLoading()
                when (response.code()) {
                    201 -> {
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.success -> callSuccess(response.body()!!)
                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { throwable ->
                Timber.d("response.oode"+throwable)
                view?.hideLoading()
                view?.showError(throwable)
            }) )
    }

    fun stampCourseFlashCard(
        courseId: Int,
        flashCardId: Int,
        sequence: Int,
        device: String,
        time: Int,
        callSuccess: (BaseProgress) -> Unit
    ) {


        // Stamps issue no showLoading, so the hideLoading calls below have no matching show in
        // this method.
        checkViewAttached()

        addDisposable(mDataManager.callCourseFlashCardStamp(courseId, flashCardId, sequence, device, time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // There is no separate 201 case here, so a 201 is passed on only if it
                        // lies inside ServiceResult.success.
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        // An error status is not shown to the user. The view only hides its
                        // loading state, and the caller's callback never runs.
                        view?.hideLoading()
                    }
                }
            }, { throwable ->

                view?.hideLoading()
                view?.showError(throwable)
            }) )
    }


    fun stampFlashCard(
        token: String?,
        flashCardId: Int,
        componentId: Int,
        learningPathId: Int,
        courseId: Int,
        mode: Int,
        sequence: Int,
        device: String,
        time: Int,
        callSuccess: (BaseProgress) -> Unit
    ) {

        checkViewAttached()

        // On a success status callSuccess receives the BaseProgress body. On an error status only
        // hideLoading runs, exactly as in stampCourseFlashCard.
        addDisposable(mDataManager.callFlashCardStamp(flashCardId,componentId,device, time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                    }
                }
            }, { throwable ->

                view?.hideLoading()
                view?.showError(throwable)
            }) )
    }


    fun fetchFlashCardComponent(
        flashCardId: Int,
        componentId: Int,
        callSuccess: (UgcMainResponse.FlashCardComponentResponse) -> Unit
    ) {

        view?.showLoading()

        checkViewAttached()

        view?.showLoading()

        // The loading bracket matches the card list fetch. However, 201 is not matched separately,
        // so it is handled only if it falls inside ServiceResult.success.
        addDisposable(mDataManager.callFlashCardComponent(flashCardId, componentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.hideLoading()
                        // The log line already forces body() with !!, so a missing body fails
                        // before callSuccess is reached.
                        Timber.d("--------------------color"+ response.body()!!)
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
                Timber.d("--------------------color"+throwable)
            }) )
    }

    fun answerQuiz(
        flashCardId: Int,
        quizId: Int,
        answerBody: UgcMainResponse.QuizAnswerBody,
        callSuccess: (UgcMainResponse.FlashCardComponentResponse) -> Unit
    ) {

        view?.showLoading()

        checkViewAttached()

        view?.showLoading()

        // The answer is posted with a CSRF token read at call time and with answerBody unchanged.
        // The reply has the same FlashCardComponentResponse type that fetchFlashCardComponent
        // returns.
        addDisposable(mDataManager.callAnswerQuiz(mDataManager.getCSRFToken(),flashCardId, quizId, answerBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.hideLoading()
                        Timber.d("--------------------color"+ response.body()!!)
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
                Timber.d("--------------------color"+throwable)
            }) )
    }

    fun stampLearningPathCourse(
        learningPathId: Int,
        courseId: Int,
        mode: Int,
        flashCardId: Int,
        sequence: Int,
        score: Int,
        stampType: Int,
        device: String,
        time: Int,
        callSuccess: (BaseProgress) -> Unit
    ) {

        checkViewAttached()


        // mode 0 stamps through the online course endpoint
        val call = if (mode == 0) {
            mDataManager.callLearningPathOnlineCourseFlashCardStamp(
                learningPathId,
                courseId,
                flashCardId,
                sequence,
                stampType,
                device,
                time
            )
        } else {
            // Any mode other than 0, such as 1 or -1, takes this endpoint with the same arguments
            // in the same order.
            mDataManager.callLearningPathCourseFlashCardStamp(
                learningPathId,
                courseId,
                flashCardId,
                sequence,
                stampType,
                device,
                time
            )
        }

        // Both branches build a call of one type, so a single subscription chain serves either
        // endpoint.
        addDisposable(
            call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            callSuccess(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            // As with the other stamps, an error status only hides loading and
                            // leaves callSuccess uncalled.
                            view?.hideLoading()
                        }
                    }
                }, { throwable ->

                    view?.hideLoading()
                    view?.showError(throwable)
                })
        )
    }

    fun stampLearningPathFlashCard(
        learningPathId: Int,
        courseId: Int,
        mode: Int,
        flashCardId: Int,
        sequence: Int,
        device: String,
        time: Int,
        callSuccess: (BaseProgress) -> Unit
    ) {

        checkViewAttached()

        // mode 0 stamps through the online endpoint, otherwise the scheduled one
        val call = if (mode == 0) {
            mDataManager.callLearningPathOnlineFlashCardStamp(
                learningPathId,
                courseId,
                flashCardId,
                sequence,
                device,
                time
            )
        } else {
            mDataManager.callLearningPathScheduleFlashCardStamp(
                learningPathId,
                courseId,
                flashCardId,
                sequence,
                device,
                time
            )
        }

        // The online versus scheduled choice only changes which DataManager method builds the
        // call. Status and failure handling are identical to stampLearningPathCourse.
        addDisposable(
            call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            callSuccess(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                        }
                    }
                }, { throwable ->

                    view?.hideLoading()
                    view?.showError(throwable)
                })
        )
    }

    fun fetchAnswerQuizzes(
        flashCardId: Int,
        learningPathId: Int,
        callSuccess: (BaseResponseList) -> Unit
    ) {

        view?.showLoading()

        checkViewAttached()

        view?.showLoading()

        // The request is keyed by both the flashcard id and the learning path id. On a success
        // status the BaseResponseList body goes to callSuccess.
        addDisposable(mDataManager.callGetAnswerQuiz(flashCardId, learningPathId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                view?.hideLoading()
                // Error statuses go to showProgress with the numeric code, as in the other fetch
                // methods, while showError is reserved for failed requests.
                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.hideLoading()
                        Timber.d("--------------------color"+ response.body()!!)
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
                Timber.d("--------------------color"+throwable)
            }) )
    }
}
