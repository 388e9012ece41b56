/*
 * Drives a chat screen's data: loadInstructors fetches the instructor list and then loads
 * messages, which starts a loop asking every 5 seconds for messages newer than the last one
 * received. Requests run on the io scheduler and deliver on the main thread. Success bodies go to
 * the view, codes in ServiceResult.error go to showProgress, and thrown errors go to hideLoading
 * and showError. mInstructorList must be filled by loadInstructors before either message loader
 * succeeds, since both read it. All subscriptions share the base presenter's disposables, so
 * clearing them stops every request and the polling loop.
 */
package app.messenger

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.remote.ServiceResult
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessengerPresenter(
    private val mDataManager: DataManager
) : BasePresenter<MessageChatView>() {

    private lateinit var mInstructorList: ArrayList<Instructor>
    /**
     * False until the first message response arrives; while false, each message load shows the
     * loading indicator.
     */
    private var instructorsLoaded = false

    override fun attachView(mvpView: MessageChatView) {
        super.attachView(mvpView)
    }

    fun sendComment(id: Int, parentId: Int?, type: Int, content: String?, extra: String?) {
        // Clearing first cancels any pending poll timer, so polling resumes only from the reload
        // started on success.
        clearDisposables()

        checkViewAttached()

        // On success, reloads messages with parentId as the newer-than id and type 2, which also
        // restarts polling; codes in neither range are ignored.
        addDisposable(
            mDataManager.callMessengerMessageComment(
                mDataManager.getCSRFToken(), id, LiveMessengerRequest(type, content, extra)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> loadMessages(id, parentId,2)
                    in ServiceResult.error -> view?.showProgress(response.code())
                    else -> {
                    }
                }
            }, { error ->
                view?.hideLoading(); view?.showError(error)
            })
        )
    }

    fun loadInstructors(id: Int) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(
            mDataManager.callMessengerInstructor(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                    in ServiceResult.success -> {
                        // Must be set before loadMessages below reads it; the unchecked cast
                        // expects the body to be an ArrayList.
                        mInstructorList = response.body()!! as ArrayList<Instructor>
                        loadMessages(id, null,3)
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }
                    else -> {
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        )
    }

    /**
     * Passes messageId as the third argument of callMessengerMessage, while loadOlderMessages
     * passes it as the second.
     */
    fun loadMessages(id: Int, messageId: Int?, type: Int) {
        if (!instructorsLoaded) view?.showLoading()

        checkViewAttached()
        addDisposable(
            mDataManager.callMessengerMessage(id, null, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    instructorsLoaded = true
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Each successful response schedules the next poll, so the loop runs
                            // until a response is not a success, a request fails, or the
                            // disposables are cleared.
                            view?.showMessages(response.body()!! as ArrayList<Message>, mInstructorList, type)
                            // Poll for newer messages after 5 seconds
                            addDisposable(
                                Observable.timer(5000L, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map {
                                        // The next poll starts after the last message in this
                                        // response: a last id of 57 gives loadMessages(id, 57, 3),
                                        // while an empty response reuses the previous messageId.
                                        var lastId = messageId
                                        if ((response.body()!! as ArrayList<Message>).isNotEmpty()) {
                                            lastId = (response.body()!! as List<Message>).last().id
                                        }
                                        loadMessages(id, lastId,3)
                                    }
                                    .subscribe()
                            )
                        }

                        in ServiceResult.error -> view?.showProgress(response.code())
                        else -> {
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Fetches older messages and shows them with the given type; unlike loadMessages it schedules
     * no poll.
     */
    fun loadOlderMessages(id: Int, messageId: Int?, type: Int) {
        if (!instructorsLoaded) view?.showLoading()

        checkViewAttached()
        addDisposable(
            mDataManager.callMessengerMessage(id, messageId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    instructorsLoaded = true
                    when (response.code()) {
                        in ServiceResult.success -> view?.showMessages(response.body()!! as ArrayList<Message>, mInstructorList, type)
                        in ServiceResult.error -> view?.showProgress(response.code())
                        else -> {
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Only calls the view's hideProgress.
     */
    fun showEmptyState() {
        view?.hideProgress()
    }

    fun hideEmptyState() {
        view?.hideEmptyState()
    }

    /**
     * Hands the data manager to the view.
     */
    fun openDetail() {
        view?.setDataManager(mDataManager)
    }
}
