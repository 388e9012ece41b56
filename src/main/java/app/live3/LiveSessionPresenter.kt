/*
 * Drives a live class session screen: it posts chat messages and reactions, loads session detail
 * and polls the live status, and reports each outcome to the attached LiveView. Every request
 * subscribes on the io scheduler, delivers on the main thread and is registered with
 * addDisposable. Polling keeps itself going: each HTTP 200 status response stores the Live and
 * starts a 3000 ms timer that calls fetchLiveStatus again. The loop ends when a response is not
 * 200 or the request fails. Status and detail responses both write mLive, so whichever arrives
 * last sets its value.
 */
package app.live3

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.Observable
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveSessionPresenter(private val mDataManager: DataManager): BasePresenter<LiveView>() {

    /**
     * Only read right after it is assigned in the same handler, so no read reaches it
     * uninitialized.
     */
    private lateinit var mLive: Live

    private fun handleMessengerResponse(response: retrofit2.Response<*>) {
        // Success tells the view the join succeeded, an error code goes to showProgress, and a
        // code in neither range is ignored.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.onJoinSuccess()
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Hides loading, then passes the throwable to the view; the reaction, status and detail error
     * handlers do the same.
     */
    private fun handleMessengerError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun handleReactionResponse(response: retrofit2.Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showEmptyState()
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleReactionError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun handleStatusResponse(classId: Int, sessionId: Int, response: retrofit2.Response<*>) {
        when (response.code()) {
            // Only exactly 200 stores the Live and re-arms the poll, so any other code ends the
            // polling loop.
            HttpURLConnection.HTTP_OK -> {
                // A null body or a body of another type throws here, before the next poll is
                // armed.
                mLive = response.body()!! as Live
                // Poll the live status again after 3 seconds
                val disposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { pollLiveStatus(classId = classId, sessionId = sessionId, tick = it) }
                    .subscribe()
                // observeOn comes before map, so the timer's single tick runs the next request on
                // the main thread; each cycle adds this timer and a new status subscription.
                addDisposable(disposable)
                view?.showLive(mLive)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * The tick value is unused. Each tick simply reissues the status request, which schedules
     * the next poll on another 200.
     */
    private fun pollLiveStatus(classId: Int, sessionId: Int, tick: Long) {
        fetchLiveStatus(classId, sessionId)
    }

    private fun handleStatusError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun handleDetailResponse(type: Int, response: retrofit2.Response<*>) {
        // Runs for every response code, balancing the showLoading in fetchSessionDetail.
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                val body = response.body()!!
                // The body must be a Session with a non-null live, or this throws before any view
                // call.
                mLive = (body as Session).live!!
                // Types 1 and 2 show the Session with its Live, type 3 shows only the Live, and
                // any other type shows nothing.
                when (type) {
                    1,2 -> {
                        view?.showSession(response.body()!! as Session, mLive, type)
                    }
                    3 -> {
                        view?.showLiveDetail(mLive)
                    }
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    override fun attachView(mvpView: LiveView) {
        super.attachView(mvpView)
    }

    fun sendMessenger(classId: Int, sessionId: Int, recipientId: Int, message: String?, name: String?) {
        checkViewAttached()
        // The CSRF token is read at call time, and message and name may be null.
        val disposable = mDataManager.callClassesSessionMessengerComment(mDataManager.getCSRFToken(), classId, sessionId, LiveMessengerRequest(recipientId, message, name))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleMessengerResponse(response)
            }, { e ->
                handleMessengerError(e)
            })
        addDisposable(disposable)
    }

    fun sendReaction(classId: Int, sessionId: Int, code: String) {
        checkViewAttached()
        val disposable = mDataManager.callClassesSessionReaction(mDataManager.getCSRFToken(), classId, sessionId, LiveReactionRequest(code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleReactionResponse(response)
            }, { e->
                handleReactionError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Nothing tracks an active poll, so calling this while a loop is running starts a second,
     * independent loop.
     */
    fun fetchLiveStatus(classId: Int, sessionId: Int) {
        checkViewAttached()
        val disposable = mDataManager.callClassesSessionStatus(classId, sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleStatusResponse(classId, sessionId, response)
            }, { e ->
                handleStatusError(e)
            })
        addDisposable(disposable)
    }

    fun fetchSessionDetail(classId: Int, sessionId: Int, type: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callClassesSessionDetail(id = classId, sessionId = sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleDetailResponse(type, response)
            }, { e->
                handleDetailError(e)
            })
        addDisposable(disposable)
    }

    /**
     * Only hides progress; polling is not stopped here.
     */
    fun notifyLiveEnded() {
        view?.hideProgress()
    }

    fun refreshLiveData() {
        view?.setDataManager(mDataManager)
    }

}
