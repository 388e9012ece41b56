/*
 * Presenter for discussion threads on video, audio and course content. Each public request method
 * makes a first view call, then calls checkViewAttached, then subscribes to a DataManager call on
 * the io scheduler and observes it on the Android main thread. The response is then routed by its
 * HTTP code into the ServiceResult.success or ServiceResult.error range. Success results go to the
 * caller's callSuccess lambda, and every subscription is registered through addDisposable. Video
 * and audio methods pick their endpoint from contentType, course methods take none, and every
 * write and reaction call passes mDataManager.cSRFToken.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.disposables.Disposable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import java.lang.reflect.Type
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class DiscussionPresenter(private val mDataManager: DataManager) : BasePresenter<DiscussionView>() {

    /**
     * Inside the body, addDisposable(this) takes one argument, so it resolves to the inherited
     * member rather than to this receiver-only extension. The JvmName gives the extension its own
     * JVM method name, so its compiled form does not collide with the same-named member it
     * delegates to.
     */
    @JvmName("addDisposableTo")
    private fun Disposable.addDisposable() = addDisposable(this)

    /**
     * Sends a like/reaction for a course discussion and reports the new like total. On success the
     * body is cast to Reaction and only its count_likes reaches callSuccess. A response code
     * outside both ServiceResult ranges matches no branch, so neither the view nor callSuccess is
     * touched.
     */
    fun reactToCourseDiscussion(course_id: Int, discussion_id: Int, callSuccess: (Int) -> Unit) {
        view?.showProgress()
        checkViewAttached()
        // The CSRF token is read from DataManager at call time, before the request is subscribed.
        mDataManager.callCourseDiscussionReaction(mDataManager.cSRFToken, course_id, discussion_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        view?.showError()
                        // The cast assumes the success body is a Reaction; a null or differently
                        // typed body makes this cast throw instead of calling callSuccess.
                        callSuccess((res.body() as Reaction).count_likes)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        // The error branch passes the raw HTTP status code to the view's
                        // showProgress overload.
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Loads the replies of one course discussion and hands them back as a fresh ArrayList; it uses
     * the same parsing path as loadReplies.
     */
    fun fetchCourseReplies(course_id: Int, discussion_id: Int, callSuccess: (ArrayList<Discussion>) -> Unit) {
        view?.showProgress()
        checkViewAttached()
        mDataManager.callCourseDiscussionReplyList(course_id, discussion_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        view?.showError()
                        val replies = arrayListOf<Discussion>()
                        // Re-serialize the raw results and parse them into Discussion objects
                        val results = (res.body() as BaseResponseList).results
                        // An anonymous TypeToken subclass keeps the generic element type at
                        // runtime, which Gson needs because Collection<Discussion> is erased to
                        // Collection.
                        val type: Type = object : TypeToken<Collection<Discussion>>() {}.type
                        // Results are first wrapped in an org.json JSONArray and turned into JSON
                        // text, then parsed back with a new Gson instance. For example, a results
                        // list holding two reply objects becomes a two-element JSON array string
                        // and comes out as two Discussion instances.
                        val parsed: Collection<Discussion> = Gson().fromJson(JSONArray(results).toString(), type)
                        replies.addAll(parsed)
                        callSuccess(replies)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Deletes a video or audio discussion post. On success nothing is shown on the view: the
     * method only logs and calls callSuccess.
     */
    fun deleteDiscussion(
        contentType: String,
        course_id: Int,
        discussion_id: Int,
        callSuccess: () -> Unit
    ) {
        view?.showProgress()
        // Only the exact string "video.video" selects the video endpoint; any other contentType,
        // including an empty one, falls through to the audio endpoint. The same rule is used by
        // every method that takes contentType.
        val callApi = if (contentType == "video.video") {
            mDataManager.callVideoDiscussionDeletePost(mDataManager.cSRFToken, course_id, discussion_id)
        } else {
            mDataManager.callAudioDiscussionDeletePost(mDataManager.cSRFToken, course_id, discussion_id)
        }
        checkViewAttached()
        callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        // Timber.e logs at error level even though this is the success path.
                        Timber.e("deleted!")
                        callSuccess()
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Loads the discussion list for one topic and sort order. deviceRotation picks the pair of
     * view calls used: showProgress before the request and showError() after it when true, or
     * showLoading and hideLoading when false.
     */
    fun loadDiscussions(
        contentType: String,
        course_id: Int, topic_id: Int, ordering: String,
        deviceRotation: Boolean, callSuccess: (BaseResponseList) -> Unit
    ) {
        if (deviceRotation) {
            view?.showProgress()
        } else {
            view?.showLoading()
        }
        val callApi = if (contentType == "video.video") {
            mDataManager.callVideoDiscussion(course_id, topic_id, ordering)
        } else {
            mDataManager.callAudioDiscussion(course_id, topic_id, ordering)
        }
        checkViewAttached()
        callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                if (deviceRotation) {
                    // This runs before the code is checked, so the chosen closing call happens for
                    // every response, including codes outside both ServiceResult ranges.
                    view?.showError()
                } else {
                    view?.hideLoading()
                }
                when (res.code()) {
                    in ServiceResult.success -> {
                        // The !! means a success code with a null body throws here rather than
                        // calling callSuccess.
                        callSuccess(res.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                if (deviceRotation) {
                    view?.showError()
                } else {
                    view?.hideLoading()
                }
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Edits a video or audio discussion post with the given field map and returns the updated
     * Discussion.
     */
    fun editDiscussion(
        contentType: String,
        course_id: Int,
        discussion_id: Int,
        body: HashMap<String, String>,
        callSuccess: (data: Discussion) -> Unit
    ) {
        view?.showProgress()
        val callApi = if (contentType == "video.video") {
            mDataManager.callVideoDiscussionEditPost(mDataManager.cSRFToken, course_id, discussion_id, body)
        } else {
            mDataManager.callAudioDiscussionEditPost(mDataManager.cSRFToken, course_id, discussion_id, body)
        }
        checkViewAttached()
        callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                view?.showError()
                // showError() has already run for every response by this point, so the error
                // branch calls it a second time before passing the code to showProgress.
                when (res.code()) {
                    in ServiceResult.success -> {
                        Timber.e("edited!")
                        callSuccess(res.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Creates a video or audio discussion post from discussionRequest and returns the created
     * Discussion.
     */
    fun postDiscussion(
        contentType: String,
        course_id: Int,
        discussionRequest: DiscussionRequest,
        callSuccess: (data: Discussion) -> Unit
    ) {
        view?.showProgress()
        val callApi = if (contentType == "video.video") {
            mDataManager.callVideoDiscussionPost(mDataManager.cSRFToken, course_id, discussionRequest)
        } else {
            mDataManager.callAudioDiscussionPost(mDataManager.cSRFToken, course_id, discussionRequest)
        }
        checkViewAttached()
        callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        // The view is only touched on success when comment_type equals 2; for any
                        // other value the success path goes straight to callSuccess.
                        if (discussionRequest.comment_type == 2) {
                            view?.showError()
                        }
                        callSuccess(res.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Same flow as reactToCourseDiscussion, but the endpoint is chosen by contentType and the
     * success body is again cast to Reaction to extract count_likes.
     */
    fun reactToDiscussion(contentType: String, course_id: Int, discussion_id: Int, callSuccess: (Int) -> Unit) {
        view?.showProgress()
        val callApi = if (contentType == "video.video") {
            mDataManager.callVideoDiscussionReaction(mDataManager.cSRFToken, course_id, discussion_id)
        } else {
            mDataManager.callAudioDiscussionReaction(mDataManager.cSRFToken, course_id, discussion_id)
        }
        checkViewAttached()
        callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        view?.showError()
                        callSuccess((res.body() as Reaction).count_likes)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Loads the replies of a video or audio discussion, choosing the endpoint by contentType, and
     * parses them through JSONArray and Gson like fetchCourseReplies.
     */
    fun loadReplies(contentType: String, course_id: Int, discussion_id: Int, callSuccess: (ArrayList<Discussion>) -> Unit) {
        view?.showProgress()
        val callApi = if (contentType == "video.video") {
            mDataManager.callVideoDiscussionReplyList(course_id, discussion_id)
        } else {
            mDataManager.callAudioDiscussionReplyList(course_id, discussion_id)
        }
        checkViewAttached()
        callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        view?.showError()
                        val replies = arrayListOf<Discussion>()
                        // Re-serialize the raw results and parse them into Discussion objects
                        val results = (res.body() as BaseResponseList).results
                        val type: Type = object : TypeToken<Collection<Discussion>>() {}.type
                        val parsed: Collection<Discussion> = Gson().fromJson(JSONArray(results).toString(), type)
                        replies.addAll(parsed)
                        callSuccess(replies)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Pure delegation to the view; nothing happens if no view is attached.
     */
    fun initBottomSheetDialog() {
        view?.initBottomSheetDialog()
    }

    fun initProgressDialog() {
        view?.initProgressDialog()
    }

    override fun attachView(mvpView: DiscussionView) {
        super.attachView(mvpView)
    }

    /**
     * Course counterpart of deleteDiscussion: it takes no contentType, and on success it only logs
     * and calls callSuccess.
     */
    fun deleteCourseDiscussion(course_id: Int, discussion_id: Int, callSuccess: () -> Unit) {
        view?.showProgress()
        checkViewAttached()
        mDataManager.callCourseDiscussionDeletePost(mDataManager.cSRFToken, course_id, discussion_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        Timber.e("deleted!")
                        callSuccess()
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Course counterpart of loadDiscussions. The page argument is not sent to
     * callCourseDiscussion; it only decides whether the success path makes the closing view call.
     */
    fun loadCourseDiscussions(
        course_id: Int, topic_id: Int, ordering: String,
        deviceRotation: Boolean, page: Int, callSuccess: (BaseResponseList) -> Unit
    ) {
        if (deviceRotation) {
            view?.showProgress()
        } else {
            view?.showLoading()
        }
        checkViewAttached()
        mDataManager.callCourseDiscussion(course_id, topic_id, ordering)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        // Only the first page clears the loading state
                        if (page == 0) {
                            // For page 1 the success branch skips both closing calls and goes
                            // straight to callSuccess, while the error and failure paths make them
                            // whatever the page is.
                            if (deviceRotation) {
                                view?.showError()
                            } else {
                                view?.hideLoading()
                            }
                        }
                        // The !! means a null success body throws here instead of reaching
                        // callSuccess.
                        callSuccess(res.body()!!)
                    }
                    in ServiceResult.error -> {
                        if (deviceRotation) {
                            view?.showError()
                        } else {
                            view?.hideLoading()
                        }
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                if (deviceRotation) {
                    view?.showError()
                } else {
                    view?.hideLoading()
                }
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Course counterpart of editDiscussion, with the same double showError() call on the error
     * path.
     */
    fun editCourseDiscussion(
        course_id: Int,
        discussion_id: Int,
        body: HashMap<String, String>,
        callSuccess: (data: Discussion) -> Unit
    ) {
        view?.showProgress()
        checkViewAttached()
        mDataManager.callCourseDiscussionEditPost(mDataManager.cSRFToken, course_id, discussion_id, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                view?.showError()
                when (res.code()) {
                    in ServiceResult.success -> {
                        Timber.e("edited!")
                        callSuccess(res.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            }).addDisposable()
    }

    /**
     * Course counterpart of postDiscussion; comment_type 2 again decides whether the view is
     * touched on success.
     */
    fun postCourseDiscussion(
        course_id: Int,
        discussionRequest: DiscussionRequest,
        callSuccess: (data: Discussion) -> Unit
    ) {
        view?.showProgress()
        checkViewAttached()
        mDataManager.callCourseDiscussionPost(mDataManager.cSRFToken, course_id, discussionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                when (res.code()) {
                    in ServiceResult.success -> {
                        if (discussionRequest.comment_type == 2) {
                            view?.showError()
                        }
                        callSuccess(res.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showError()
                        view?.showProgress(res.code())
                    }
                }
            }, { err ->
                view?.showError()
                view?.showError(err)
            })
            .addDisposable()
    }
}
