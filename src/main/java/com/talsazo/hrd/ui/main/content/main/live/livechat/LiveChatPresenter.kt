/*
 * Connects a live class screen to the server. WebSocket text frames become view updates, and REST
 * calls join and stamp the live session. The inner listener turns each text frame into a
 * BaseSocket with Gson and passes it to handleSocketMessage. That method switches on the event
 * name, converts the untyped data into a typed model, stores it in a field and calls a show method
 * that forwards it to the attached view. Some of that state links events: the answer_list branch
 * reads the question stored by an earlier action_log_publish event, and reaction filtering uses
 * the userId set by loadUserId. Each REST method subscribes on the io scheduler, observes on the
 * Android main thread and registers its disposable with the base presenter; failures hide loading
 * and show the error or status code.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSocket
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.LiveDuration
import com.talsazo.hrd.data.model.response.success.live.LiveStatus
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.live.Reaction
import com.talsazo.hrd.data.model.response.success.live.ReactionList
import com.talsazo.hrd.data.model.response.success.live.ReactionShow
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import logging.Logger
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager supplies the user id, the csrf token and every REST observable used below.
 */
class LiveChatPresenter(private val mDataManager: DataManager) : BasePresenter<LiveChatView>() {
    /**
     * Stays 0 until loadUserId runs, so reaction filtering before then compares against 0.
     */
    private var userId: Int = 0
    /**
     * Starts at 1 and is then replaced by the next value of each message_list page, which is
     * passed to the view unchanged.
     */
    private var pageNext: Int? = 1
    private var answerList: ArrayList<Answer>? = null
    /**
     * Reading any of these lateinit fields before the socket event that assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMessageList: ArrayList<NewMessage>
    private lateinit var mReactionList: ArrayList<ReactionList>
    private lateinit var mReactionShow: ReactionShow
    private lateinit var mLearnerCount: NotificationCount
    private lateinit var mQuestion: Question
    private lateinit var mDuration: LiveDuration
    private lateinit var mLiveStatus: LiveStatus
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var mMessage: NewMessage
    private lateinit var webSocketListener: LiveSocketListener

    companion object

    /**
     * These TypeToken subclasses keep the generic type arguments, such as ArrayList<NewMessage>,
     * at runtime so Gson can build typed lists despite type erasure.
     */
    class MessageListType : TypeToken<ArrayList<NewMessage>>() {}
    class ReactionListType : TypeToken<ArrayList<ReactionList>>() {}
    class AnswerListType : TypeToken<ArrayList<Answer>>() {}
    class MessageBaseListType : TypeToken<BaseResponseList>() {}
    class NewMessageType : TypeToken<NewMessage>() {}
    class ReactionType : TypeToken<ReactionShow>() {}
    class LearnerCountType : TypeToken<NotificationCount>() {}
    class QuestionType : TypeToken<Question>() {}
    class LiveDurationType : TypeToken<LiveDuration>() {}
    class LiveStatusType : TypeToken<LiveStatus>() {}

    /**
     * Gson throws on malformed JSON, and that exception leaves onMessage without reaching the
     * dispatcher.
     */
    private fun parseSocket (socket: String) : BaseSocket =
            Gson().fromJson(socket, BaseSocket::class.java)

    inner class LiveSocketListener : WebSocketListener(){
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Logger.instance.write("-------------------------> onClosed")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Logger.instance.write("-------------------------> onClosing")
            Logger.instance.write("Closing : $code -- $reason")
            // Answers the peer's close with the normal code 1000, then cancel drops the connection
            // at once instead of waiting for the close handshake.
            webSocket.close(1000, null)
            webSocket.cancel()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            super.onFailure(webSocket, t, response)
            Logger.instance.write("Socket Error : " + t.message + " response: "+response)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            Logger.instance.write("-------------------------> onMessage bytes")
            // Binary frames are only logged as hex; they are never dispatched.
            Logger.instance.write("Receiving bytes : " + bytes.hex())
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            val socketChatMessage = parseSocket(text)
            // Every text frame goes through the same dispatcher, on the thread where OkHttp
            // delivers socket callbacks.
            handleSocketMessage(socketChatMessage, webSocket)
        }

        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            super.onOpen(webSocket, response)
            Logger.instance.write("-------------------------> onOpen: $response")
            // Right after connecting, the client sends {"event":"live_duration","data":""}; the
            // reply is handled by the live_duration branch below.
            val jsonObject = JSONObject()
            jsonObject.put("event", "live_duration")
            jsonObject.put("data", "")
            webSocket.send(jsonObject.toString())
        }
    }

    // Dispatches a received socket event by its name
    fun handleSocketMessage(socketChatMessage: BaseSocket, webSocket: WebSocket) {
        // No switch to the main thread happens here, unlike the REST paths, so view calls run on
        // the socket's callback thread.
        when (socketChatMessage.event) {
            "live_duration" -> {
                Logger.instance.write("-------------------------> onMessage live duration")
                // socketChatMessage.data has no static type, so it is written back to JSON,
                // wrapped in JSONObject and parsed again into the model; data that is not a JSON
                // object makes JSONObject throw.
                mDuration = Gson().fromJson(JSONObject(Gson().toJson(socketChatMessage.data)).toString(), LiveDurationType().type)
                Logger.instance.write("-------------------------> live duration: $mDuration")
                showLiveDuration(mDuration)
            }
            "live_status" -> {
                Logger.instance.write("-------------------------> onMessage Live Status")
                mLiveStatus = Gson().fromJson(JSONObject(Gson().toJson(socketChatMessage.data)).toString(), LiveStatusType().type)
                Logger.instance.write("-------------------------> mLiveStatus: $mLiveStatus")
                // Only the status, status_rtmp and last_interrupt_duration fields reach the view.
                showLiveStatus(mLiveStatus.status, mLiveStatus.status_rtmp, mLiveStatus.last_interrupt_duration)
            }
            "reaction_list" -> {
                Logger.instance.write("-------------------------> onMessage re-action list")
                // List events cast data to ArrayList before wrapping it in JSONArray, so an object
                // payload throws ClassCastException.
                mReactionList = Gson().fromJson(JSONArray(socketChatMessage.data as ArrayList<*>?).toString(), ReactionListType().type)
                for (m in mReactionList)
                    Logger.instance.write(m.id.toString() + ", " + m.code + ", "+m.image)
                showReactionList(mReactionList)
            }
            "reaction" -> {
                Logger.instance.write("-------------------------> onMessage Receive Reaction")
                mReactionShow = Gson().fromJson(JSONObject(Gson().toJson(socketChatMessage.data)).toString(), ReactionType().type)
                Logger.instance.write("------------------------> userID" + userId)
                // Leave out the current user's own reactions
                showReactions(mReactionShow.results.filter {
                    Logger.instance.write("------------------------> account_id" + it.account_id)
                    // For example, with userId 7, reactions with account_id 7 are dropped, while
                    // those with account_id 3 or null are shown.
                    it.account_id == null || it.account_id != userId
                })
            }
            "message" -> {
                Logger.instance.write("-------------------------> onMessage 1 New Message")
                mMessage = Gson().fromJson(JSONObject(Gson().toJson(socketChatMessage.data)).toString(), NewMessageType().type)
                Logger.instance.write(mMessage.account.id.toString() + ": " + mMessage.message)
                showNewMessage(mMessage)
            }
            "answer_list" -> {
                Logger.instance.write("-------------------------> onMessage answer list")
                // mQuestion must already be set by an action_log_publish event; otherwise this
                // read throws.
                Logger.instance.write("-------------------------> publish question answer list: $mQuestion")
                answerList = Gson().fromJson(JSONArray(socketChatMessage.data as ArrayList<*>?).toString(), AnswerListType().type)
                Logger.instance.write("-------------------------> mAnswerList: $answerList")
                // The answers are paired with the most recently published question, not with a
                // question id taken from this payload.
                showAnswerList(mQuestion, answerList)
            }
            "action_log_publish" -> {
                Logger.instance.write("-------------------------> onMessage action log")
                mQuestion = Gson().fromJson(JSONObject(Gson().toJson(socketChatMessage.data)).toString(), QuestionType().type)
                Logger.instance.write("-------------------------> publish question action log: $mQuestion")

                // Codes other than the three handled here are ignored after mQuestion is stored.
                when (mQuestion.code) {
                    "unpublish" -> hideQuestion()
                    "question" -> {
                        // A questionnaire is shown at once. A poll is only shown after the server
                        // answers the request below with an answer_list event. Other detail types
                        // do nothing.
                        when (mQuestion.detail.type) {
                            0 -> {
                                Logger.instance.write("-------------------------> QUESTIONNAIRE")
                                showQuestionnaire(mQuestion)
                            }
                            1 -> {
                                Logger.instance.write("-------------------------> POLL")
                                // Builds
                                // {"event":"answer_list","data":{"question_id":<detail.id>}} and
                                // sends it on the same socket that delivered this event.
                                val jsonObject = JSONObject()
                                val jsonData = JSONObject()
                                jsonData.put("question_id", mQuestion.detail.id)
                                jsonObject.put("event", "answer_list")
                                jsonObject.put("data", jsonData)
                                Logger.instance.write("------------------> send: $jsonObject")
                                webSocket.send(jsonObject.toString())
                            }
                        }
                    }
                    "question_result" -> {
                        // Results are shown with no answer list and the third view argument false.
                        showQuestionResult(mQuestion)
                    }
                }
            }
            "learner_count" -> {
                // The learner count is later shown through the view's unread-count method.
                mLearnerCount = Gson().fromJson(JSONObject(Gson().toJson(socketChatMessage.data)).toString(), LearnerCountType().type)
                Logger.instance.write("-------------------------> onMessage learner count")
                Logger.instance.write("-------------------------> learner count: " + mLearnerCount.count)
                showLearnerCount(mLearnerCount.count)
            }
            "message_list" -> {
                Logger.instance.write("-------------------------> onMessage list")
                // The payload is parsed in two steps: first the paging envelope, then its results
                // array into NewMessage objects.
                mBaseResponseList = Gson().fromJson(JSONObject(Gson().toJson(socketChatMessage.data)).toString(), MessageBaseListType().type)
                mMessageList = Gson().fromJson(JSONArray(mBaseResponseList.results).toString(), MessageListType().type)
                for (m in mMessageList)
                    Logger.instance.write(m.account.id.toString() + ": " + m.message)
                // The page's next value replaces pageNext even when it is null.
                pageNext = mBaseResponseList.next
                Logger.instance.write("--------------------------> page_next: $pageNext")
                showMessages(mMessageList, pageNext)
            }
            else -> {
                // Unknown events are only logged, and no field or view changes.
                Logger.instance.write("-------------------------> onMessage other")
                Logger.instance.write("---------> other event: " + socketChatMessage.event)
                Logger.instance.write("---------> other data: " + socketChatMessage.data)
            }
        }
    }

    // PUBLISH TYPE: 0 for Questionnaire & 1 Poll

    fun hideQuestion() {
        // Every show method calls view?., so it does nothing if no view is attached.
        view?.hideQuestion()
    }

    fun showLiveStatus(status: Int, statusRtmp: Boolean, lastPlayerTime: Float?) {
        view?.showLiveStatus(status, statusRtmp, lastPlayerTime)
    }

    fun showMessages(mMessageList: ArrayList<NewMessage>, pageNext: Int?) {
        view?.showNewMessages(mMessageList, pageNext)
    }

    fun showNewMessage(mMessage: NewMessage) {
        view?.appendMessage(mMessage)
    }

    fun showLiveDuration(mLiveDuration: LiveDuration) {
        // The view is called only when duration is non-null. The value is converted with toInt and
        // shown through showViewerCount.
        mLiveDuration.duration?.let { view?.showViewerCount(it.toInt()) }
    }

    fun showReactionList(mReactionList: ArrayList<ReactionList>) {
        view?.showReactionList(mReactionList)
    }

    fun showReactions(mReactionShow: List<Reaction>) {
        view?.showReactions(mReactionShow)
    }

    fun showLearnerCount(i : Int) {
        // The learner count is forwarded to showUnreadCount.
        view?.showUnreadCount(i)
    }

    fun showAnswerList(mQuestion: Question, mAnswerList: ArrayList<Answer>?) {
        // The answer-list path and the questionnaire path both pass true as the third argument;
        // only showQuestionResult passes false.
        view?.showQuestion(mQuestion, mAnswerList, true)
    }

    fun showQuestionResult(mQuestion: Question) {
        view?.showQuestion(mQuestion, null, false)
    }

    fun showQuestionnaire(mQuestion: Question) {
        view?.showQuestion(mQuestion, null, true)
    }

    fun bindDataManager() {
        view?.setDataManagerValue(mDataManager)
    }

    /**
     * Only the listener is created and handed to the view through showMessageMenu; this method
     * does not open a socket.
     */
    fun connectSocket() {
        view?.showLoading()
        webSocketListener = LiveSocketListener()
        view?.showMessageMenu(webSocketListener)
    }

    /**
     * Must run before reaction events arrive so that the current user's own reactions are filtered
     * out.
     */
    fun loadUserId() {
        view?.setDialogViews()
        userId = mDataManager.userId
    }

    fun joinClassSession(classId: Int, sessionId: Int, lessonId: Int, isLearningPath: Boolean, unitId: Int, itemId: Int) {
        checkViewAttached()
        // The learning-path endpoint is used only when all three conditions hold; for example,
        // isLearningPath true with unitId 0 falls back to the class endpoint.
        val observable = if (isLearningPath && unitId != 0 && itemId != 0)
            mDataManager.callLearningPathScheduleSectionClassesSessionJoinLive(mDataManager.csrfToken, unitId, itemId, classId, sessionId, lessonId)
        else
            mDataManager.callClassesSessionJoinLive(mDataManager.csrfToken, classId, sessionId, lessonId)
        val disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res -> onClassJoinResponse(res) }
                ) { th -> onClassJoinError(th) }
        addDisposable(disposable)
    }

    private fun onClassJoinResponse(res: Response<*>) {
        // A success only logs, so loading is not hidden here. Codes in neither range are ignored.
        when {
            res.code() in ServiceResult.success -> Logger.instance.write("--------------------- join live")
            res.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(res.code())
            }
        }
    }

    private fun onClassJoinError(th: Throwable) {
        view?.hideLoading()
        view?.showError(th)
    }

    fun stampClassSession(classId: Int, sessionId: Int, lessonId: Int, sectionId: Int, unitId: Int, pageId: Int, stepId: Int, sectionIndex: Int, device: String, isLearningPath: Boolean, learningPath: Int, schedule: Int) {
        checkViewAttached()
        // The selection works like joinClassSession but tests learningPath and schedule. Neither
        // stamp call passes the csrf token.
        val observable = if (isLearningPath && learningPath != 0 && schedule != 0)
            mDataManager.callLearningPathScheduleSectionClassesSessionLiveSlotStamp(learningPath, schedule, classId, sessionId, lessonId, sectionId, unitId, pageId, stepId, sectionIndex, device)
        else mDataManager.callClassesSessionLiveSlotStamp(classId, sessionId, lessonId, sectionId, unitId, pageId, stepId, sectionIndex, device)
        val disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res -> onStampResponse(res) }
                ) { th -> onStampError(th) }
        addDisposable(disposable)
    }

    private fun onStampResponse(res: Response<*>) {
        // A success does nothing. An error code hides loading and shows that code through
        // showProgress.
        when {
            res.code() in ServiceResult.success -> {}
            res.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(res.code())
            }
        }
    }

    private fun onStampError(th: Throwable) {
        view?.hideLoading()
        view?.showError(th)
    }

    fun joinLive(id: Int){
        checkViewAttached()
        // Joins by a single id, with the csrf token, and the responses are handled like the class
        // join.
        val disposable = mDataManager.callJoinLive(mDataManager.csrfToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onJoinLiveResponse(response) },
                        { throwable -> onJoinLiveError(throwable) })
        addDisposable(disposable)
    }

    private fun onJoinLiveResponse(response: Response<*>){
        when {
            response.code() in ServiceResult.success -> Logger.instance.write("--------------------- join live")
            response.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onJoinLiveError(th: Throwable){
        view?.hideLoading()
        view?.showError(th)
    }

    fun stampLearningPath(classId: Int, sessionId: Int, lessonId: Int, sectionId: Int, unitId: Int, pageId: Int, stepId: Int, itemId: Int, device: String) {
        checkViewAttached()
        // Always uses the learning-path stamp endpoint, and takes itemId where stampClassSession
        // takes sectionIndex.
        val disposable = mDataManager.callLearningPathLiveSlotStamp(classId, sessionId, lessonId, sectionId, unitId, pageId, stepId, itemId, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res -> onLearningStampResponse(res) }
                ) { th -> onLearningStampError(th) }
        addDisposable(disposable)
    }

    private fun onLearningStampResponse(res: Response<*>) {
        when {
            res.code() in ServiceResult.success -> {}
            res.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(res.code())
            }
        }
    }

    private fun onLearningStampError(th: Throwable) {
        view?.hideLoading()
        view?.showError(th)
    }

    fun fetchLiveActionLog(classId: Int) {
        checkViewAttached()
        // Fetches the question log for the class; the reply goes to the view in a list instead of
        // through the socket dispatcher.
        val observable = mDataManager.callLiveActionLog(classId)
        val disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res -> onLiveActionLogResponse(res) }
                ) { th -> onLiveActionLogError(th) }
        addDisposable(disposable)
    }

    private fun onLiveActionLogResponse(res: Response<*>) {
        // The body is cast without checking its element type. A null body produces no view call.
        Logger.instance.write("-----------------------------> callLiveActionLog ${res.body()}")
        (res.body() as ArrayList<Question>?)?.let { view?.showQuestions(it) }
    }

    private fun onLiveActionLogError(th: Throwable) {
        view?.hideLoading()
        view?.showError(th)
    }

    fun fetchLiveMessenger(classId: Int, lat: Float, lng: Float) {
        checkViewAttached()
        // lat and lng are passed to the data manager unchanged.
        val observable = mDataManager.callLiveActionMessenger(classId, lat, lng)
        val disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res -> onLiveMessengerResponse(res) }
                ) { th -> onLiveMessengerError(th) }
        addDisposable(disposable)
    }

    /**
     * A null body skips showLastMessage, and nothing hides loading on this success path.
     */
    private fun onLiveMessengerResponse(res: Response<*>) {
        Logger.instance.write("-----------------------------> callLiveActionMessenger${res.body()}")
        (res.body() as LastMessenger?)?.let { view?.showLastMessage(it) }
    }

    private fun onLiveMessengerError(th: Throwable) {
        view?.hideLoading()
        view?.showError(th)
    }

    fun stampLiveSlot(classId: Int, sessionId: Int, lessonId: Int, sectionId: Int, unitId: Int, pageId: Int, device: String) {
        checkViewAttached()
        // The shortest stamp call: it has no step, index or learning-path ids.
        val disposable = mDataManager.callLiveSlotStamp(classId, sessionId, lessonId, sectionId, unitId, pageId, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res -> onLiveSlotStampResponse(res) }
                ) { th -> onLiveSlotStampError(th) }
        addDisposable(disposable)
    }

    private fun onLiveSlotStampResponse(res: Response<*>) {
        // Same handling as the other stamps: a success is silent and an error code goes to
        // showProgress.
        when {
            res.code() in ServiceResult.success -> {}
            res.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(res.code())
            }
        }
    }

    private fun onLiveSlotStampError(th: Throwable) {
        view?.hideLoading()
        view?.showError(th)
    }
}
