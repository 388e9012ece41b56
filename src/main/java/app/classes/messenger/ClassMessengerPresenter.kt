/*
 * Drives a class session's messenger screen: it deletes messages, fetches one message list by id,
 * and runs two polling loops that keep fetching message chunks after a given id. Each public
 * method runs its DataManager call on the io scheduler and delivers the Response on the Android
 * main thread. A private handler then branches on the HTTP status code against the
 * ServiceResult.success and ServiceResult.error ranges. Subscriptions go through addDisposable,
 * and results reach the screen through the nullable view, so a callback that arrives with no view
 * does nothing. Throwables from any call lead to hideLoading and then showError on the view.
 */
package app.classes.messenger

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.live.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassMessengerPresenter(private val mDataManager: DataManager) :
    BasePresenter<LiveMessengerView>() {

    override fun attachView(mvpView: LiveMessengerView) = super.attachView(mvpView)

    /**
     * Asks the server to delete one message, sending the CSRF token from DataManager along with
     * the session, class and message ids.
     */
    fun deleteSessionMessenger(sessionId: Int, classId: Int, messengerId: Int) {
        checkViewAttached()

        addDisposable(
            mDataManager.callClassesSessionMessengerDelete(
                mDataManager.getCSRFToken(),
                sessionId,
                classId,
                messengerId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleDeleteResponse(messengerId, response) },
                    { e -> handleDeleteError(e) }
                )
        )
    }

    /**
     * On a success code the view is told which message went away by the messengerId passed to the
     * call, not by anything in the body; a code in neither range is ignored.
     */
    private fun handleDeleteResponse(messengerId: Int, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.onMessengerDeleted(messengerId)
            }
            in ServiceResult.error -> {
                // The status code itself is handed to showProgress, so the view decides how to
                // present the failure.
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleDeleteError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Starts the fast polling loop: each successful fetch schedules the next one, so a single call
     * keeps fetching until a response falls outside the success range or the request fails.
     */
    fun loadMessengerChunk(sessionId: Int, classId: Int, messengerId: Int, requestType: Int) {
        checkViewAttached()

        addDisposable(
            mDataManager.callClassesSessionMessengerChunk(sessionId, classId, messengerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        handleChunkResponse(
                            requestType,
                            sessionId,
                            classId,
                            messengerId,
                            response
                        )
                    },
                    { e -> handleChunkError(e) }
                )
        )
    }

    private fun handleChunkResponse(
        requestType: Int,
        sessionId: Int,
        classId: Int,
        messengerId: Int,
        response: Response<ArrayList<Messenger>>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                // The body is treated as non-null on success; this batch is shown with the
                // caller's requestType, while every follow-up poll passes 3.
                view?.showMessengerChunk(response.body()!!, requestType)

                // Poll again after the delay, continuing from the first received id if any
                addDisposable(
                    Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            // Example: a poll with messengerId 40 whose body holds ids [41, 42,
                            // 45] makes the next request start at 45; an empty body repeats the
                            // request from 40.
                            var lastId: Int = messengerId
                            if (response.body()!!.isNotEmpty()) {
                                lastId = response.body()!!.last().id
                            }

                            // The next poll is issued 3000 ms after this response arrives, so the
                            // real interval is the delay plus the request time.
                            loadMessengerChunk(sessionId, classId, lastId, 3)
                        }
                        .subscribe())
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleChunkError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Fetches a single list by message id, with no follow-up polling.
     */
    fun loadMessengerById(sessionId: Int, classId: Int, messengerId: Int) {
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesSessionMessengerByID(sessionId, classId, messengerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleByIdResponse(response) },
                    { e -> handleByIdError(e) }
                )
        )
    }

    /**
     * On success the body is treated as non-null and passed whole to showMessengerList.
     */
    private fun handleByIdResponse(response: Response<BaseResponseList>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showMessengerList(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleByIdError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Same loop as loadMessengerChunk but with a 10000 ms pause and a separate view callback; the
     * two loops keep their own parameters and can run side by side.
     */
    fun loadMessengerChunkWithDelay(sessionId: Int, classId: Int, messengerId: Int, requestType: Int) {
        checkViewAttached()

        addDisposable(
            mDataManager.callClassesSessionMessengerChunk(sessionId, classId, messengerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        handleDelayedChunkResponse(
                            requestType,
                            sessionId,
                            classId,
                            messengerId,
                            response
                        )
                    },
                    { e -> handleDelayedChunkError(e) }
                )
        )
    }

    private fun handleDelayedChunkResponse(
        requestType: Int,
        sessionId: Int,
        classId: Int,
        messengerId: Int,
        response: Response<ArrayList<Messenger>>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {

                view?.showDelayedMessengerChunk(response.body()!!, requestType)

                // Poll again after the delay, continuing from the first received id if any
                addDisposable(
                    Observable.timer(10000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            // Same cursor rule: the last element's id, or the incoming id when
                            // nothing new arrived.
                            var lastId: Int = messengerId
                            if (response.body()!!.isNotEmpty()) {
                                lastId = response.body()!!.last().id
                            }

                            loadMessengerChunkWithDelay(sessionId, classId, lastId, 3)
                        }
                        .subscribe())
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleDelayedChunkError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Gives the view the presenter's own DataManager instance.
     */
    fun provideDataManager() {
        view?.setDataManager(mDataManager)
    }

}
